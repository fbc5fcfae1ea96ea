/*
 * Dagger members injector for FloorFragment. The constructor, or create, stores two providers.
 * injectMembers asks each provider for one value and writes the values into the fragment's fields,
 * navigator first. Nothing is kept between calls, so the providers passed in decide whether
 * instances are shared.
 */
package com.bralator.android.mfexpo.features.main.venue;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.features.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the navigator and viewModelFactory fields of a FloorFragment. Both providers are asked
 * anew on every injection.
 */
public final class FloorFragmentMembersInjector implements MembersInjector<FloorFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public FloorFragmentMembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // The assert checks only when assertions are enabled; otherwise a null provider is stored and
    // shows up as a NullPointerException at the first injectMembers.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<FloorFragment> create(
      Provider<Navigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new FloorFragmentMembersInjector(navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(FloorFragment instance) {
    // A null fragment is rejected before either provider is asked, so no dependency is created for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If viewModelFactoryProvider.get() throws, navigator has already been assigned.
    instance.navigator = navigatorProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
