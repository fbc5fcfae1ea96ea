/*
 * Copies a navigator and a ViewModelProvider.Factory from two providers into an
 * OnBoardingActivity's fields each time injectMembers runs. DaggerOnBoardingComponent builds it
 * through create and calls it from inject.
 */
package com.bralator.android.mfexpo.features.onboarding;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.features.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class OnBoardingActivityMembersInjector implements MembersInjector<OnBoardingActivity> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public OnBoardingActivityMembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<OnBoardingActivity> create(
      Provider<Navigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new OnBoardingActivityMembersInjector(navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(OnBoardingActivity instance) {
    // Null is refused before either provider is touched. The fields are then set navigator first,
    // so a failing viewModelFactory provider leaves the navigator already assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigator = navigatorProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
