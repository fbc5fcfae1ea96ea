/*
 * Fills the injectable fields of a CompanyFragment once the fragment already exists. The two
 * providers are stored by the constructor, and each injectMembers call pulls a Navigator and a
 * ViewModelProvider.Factory from them and assigns them straight to the fragment's fields. The
 * static create method only wraps the constructor.
 */
package com.bralator.android.mfexpo.features.main.company;

import dagger.MembersInjector;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.features.navigation.Navigator;

import javax.inject.Provider;

public final class CompanyMembersInjector implements MembersInjector<CompanyFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public CompanyMembersInjector(Provider<Navigator> navigatorProvider, Provider<ViewModelProvider.Factory> factoryProvider) {  
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(CompanyFragment instance) {  
    // A null target is rejected with a NullPointerException before either provider is asked for
    // anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The providers are asked again on every call, so whether two fragments share one Navigator or
    // factory depends on how those providers are scoped.
    instance.navigator = navigatorProvider.get();
    instance.viewModelFactory = factoryProvider.get();
  }

  public static MembersInjector<CompanyFragment> create(Provider<Navigator> navigatorProvider, Provider<ViewModelProvider.Factory> factoryProvider) {  
    return new CompanyMembersInjector(navigatorProvider, factoryProvider);
  }
}
