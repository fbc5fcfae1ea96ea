/*
 * Builds a new CompanyViewModel on each get call. It takes a CompanyRepository from its provider
 * and passes it to the view model's constructor, then runs the members injector over the new
 * object before returning it. create only wraps the constructor.
 */
package com.bralator.android.mfexpo.features.main.company;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.bralator.android.common.domain.repository.CompanyRepository;

import javax.inject.Provider;

public final class CompanyViewModelFactory implements Factory<CompanyViewModel> {
  private final MembersInjector<CompanyViewModel> viewModelLazy;

  private final Provider<CompanyRepository> repositoryProvider;

  public CompanyViewModelFactory(MembersInjector<CompanyViewModel> viewModelLazy, Provider<CompanyRepository> repositoryProvider) {  
    assert viewModelLazy != null;
    this.viewModelLazy = viewModelLazy;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CompanyViewModel get() {  
    // Constructor injection comes first and member injection second, so the repository is already
    // in place before any injected fields are set. MembersInjectors.injectMembers returns the same
    // instance it was given.
    return MembersInjectors.injectMembers(viewModelLazy, new CompanyViewModel(repositoryProvider.get()));
  }

  public static Factory<CompanyViewModel> create(MembersInjector<CompanyViewModel> viewModelLazy, Provider<CompanyRepository> repositoryProvider) {  
    return new CompanyViewModelFactory(viewModelLazy, repositoryProvider);
  }
}
