/*
 * Fills the navigator and viewModelFactory fields of a TimeLineFragment from two providers held
 * since construction. create is a static shorthand for the constructor, and injectMembers must run
 * on a non-null fragment before either field is read.
 */
package com.bralator.android.mfexpo.features.main.timeline;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.features.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeLineMembersInjector implements MembersInjector<TimeLineFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TimeLineMembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // The asserts are checked only when Java assertions are enabled. Otherwise a null provider is
    // stored here and fails later with a NullPointerException inside injectMembers.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<TimeLineFragment> create(
      Provider<Navigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TimeLineMembersInjector(navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(TimeLineFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigator = navigatorProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
