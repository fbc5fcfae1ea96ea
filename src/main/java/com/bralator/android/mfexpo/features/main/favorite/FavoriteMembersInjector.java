package com.bralator.android.mfexpo.features.main.favorite;

import dagger.MembersInjector;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.features.navigation.Navigator;

import javax.inject.Provider;

/**
 * Sets the fragment's navigator and viewModelFactory fields from the providers given at creation.
 */
public final class FavoriteMembersInjector implements MembersInjector<FavoriteFragment> {
  private final Provider<Navigator> dependencyProvider;

  private final Provider<ViewModelProvider.Factory> factoryProvider;

  public FavoriteMembersInjector(Provider<Navigator> dependencyProvider, Provider<ViewModelProvider.Factory> factoryProvider) {  
    assert dependencyProvider != null;
    this.dependencyProvider = dependencyProvider;
    assert factoryProvider != null;
    this.factoryProvider = factoryProvider;
  }

  @Override
  public void injectMembers(FavoriteFragment instance) {  
    // Null is rejected explicitly so that the failure message names the cause.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Both fields are overwritten on every call. The navigator is assigned before the factory.
    instance.navigator = dependencyProvider.get();
    instance.viewModelFactory = factoryProvider.get();
  }

  public static MembersInjector<FavoriteFragment> create(Provider<Navigator> dependencyProvider, Provider<ViewModelProvider.Factory> factoryProvider) {  
    return new FavoriteMembersInjector(dependencyProvider, factoryProvider);
  }
}
