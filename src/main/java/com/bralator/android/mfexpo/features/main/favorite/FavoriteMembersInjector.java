/*
 * Fills the injectable fields of a FavoriteFragment after it has been created. Each injectMembers
 * call reads a Navigator and a ViewModelProvider.Factory from the two stored providers and writes
 * them directly into the fragment's navigator and viewModelFactory fields. create only wraps the
 * constructor.
 */
package com.bralator.android.mfexpo.features.main.favorite;

import dagger.MembersInjector;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.features.navigation.Navigator;

import javax.inject.Provider;

public final class FavoriteMembersInjector implements MembersInjector<FavoriteFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public FavoriteMembersInjector(Provider<Navigator> navigatorProvider, Provider<ViewModelProvider.Factory> factoryProvider) {  
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(FavoriteFragment instance) {  
    // Fails fast with a NullPointerException on a null fragment, so neither provider is touched
    // for a call that cannot succeed.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both providers are read on every call, and the instances assigned depend entirely on how
    // those providers are scoped.
    instance.navigator = navigatorProvider.get();
    instance.viewModelFactory = factoryProvider.get();
  }

  public static MembersInjector<FavoriteFragment> create(Provider<Navigator> navigatorProvider, Provider<ViewModelProvider.Factory> factoryProvider) {  
    return new FavoriteMembersInjector(navigatorProvider, factoryProvider);
  }
}
