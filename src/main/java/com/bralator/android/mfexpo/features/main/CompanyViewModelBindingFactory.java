/*
 * Sits between the concrete company view model provider and MainModule. On each request it takes a
 * CompanyViewModel from the provider, passes it to provideCompanyViewModel, and returns the
 * module's result typed as ViewModel.
 */
package com.bralator.android.mfexpo.features.main;

import android.arch.lifecycle.ViewModel;

import com.bralator.android.mfexpo.features.main.company.CompanyViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes CompanyViewModel as a plain ViewModel for the class-keyed map. Every get() builds a new
 * view model through MainModule.
 */
public final class CompanyViewModelBindingFactory implements Factory<ViewModel> {
  private final MainModule module;

  /**
   * Asked once per get(); its result is handed straight to the module.
   */
  private final Provider<CompanyViewModel> companyViewModelProvider;

  public CompanyViewModelBindingFactory(
      MainModule module, Provider<CompanyViewModel> companyViewModelProvider) {
    // Both checks run only with assertions enabled. Without them, a null module or provider fails
    // at the first get().
    assert module != null;
    this.module = module;
    assert companyViewModelProvider != null;
    this.companyViewModelProvider = companyViewModelProvider;
  }

  @Override
  public ViewModel get() {
    // A null result from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCompanyViewModel(companyViewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static Factory<ViewModel> create(
      MainModule module, Provider<CompanyViewModel> companyViewModelProvider) {
    return new CompanyViewModelBindingFactory(module, companyViewModelProvider);
  }
}
