/*
 * Sets a MainActivity's navigator and viewModelFactory fields from two providers, with one get()
 * on each provider per injectMembers call. DaggerMainComponent creates it with its navigator
 * provider and cached ViewModelProvider.Factory, and calls it from inject(MainActivity).
 */
package com.bralator.android.mfexpo.features.main;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.features.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
  private final Provider<Navigator> activityComponentProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public MainActivityMembersInjector(
      Provider<Navigator> activityComponentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    assert activityComponentProvider != null;
    this.activityComponentProvider = activityComponentProvider;
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<Navigator> activityComponentProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new MainActivityMembersInjector(activityComponentProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Null is rejected before either provider is touched, so nothing is fetched for a missing
    // target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned directly, so they must be non-private and visible to this package;
    // injecting the same activity again overwrites both with fresh get() results.
    instance.navigator = activityComponentProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
