/*
 * Supplies a CompanyRepository by fetching a CompanyDataRepository from its provider and passing
 * it to MainModule.provideCompanyRepository each time get() is called. DaggerMainComponent caches
 * it through DoubleCheck, so the data repository provider is asked only on the first request.
 */
package com.bralator.android.mfexpo.features.main;

import com.bralator.android.common.data.repository.CompanyDataRepository;
import com.bralator.android.common.domain.repository.CompanyRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CompanyRepositoryFactory implements Factory<CompanyRepository> {
  private final MainModule module;

  private final Provider<CompanyDataRepository> companyDataRepositoryProvider;

  public CompanyRepositoryFactory(
      MainModule module, Provider<CompanyDataRepository> companyDataRepositoryProvider) {
    // These asserts are skipped unless the JVM runs with assertions enabled, so they do not
    // guarantee a null check.
    assert module != null;
    this.module = module;
    assert companyDataRepositoryProvider != null;
    this.companyDataRepositoryProvider = companyDataRepositoryProvider;
  }

  @Override
  public CompanyRepository get() {
    return Preconditions.checkNotNull(
        module.provideCompanyRepository(companyDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CompanyRepository> create(
      MainModule module, Provider<CompanyDataRepository> companyDataRepositoryProvider) {
    return new CompanyRepositoryFactory(module, companyDataRepositoryProvider);
  }
}
