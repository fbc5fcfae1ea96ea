/*
 * Sets a VenueFragment's navigator and viewModelFactory fields from providers kept since
 * construction, with create as a static shorthand for the constructor. injectMembers has to run on
 * the fragment before either field is used.
 */
package com.bralator.android.mfexpo.features.main.venue;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.features.navigation.Navigator;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects into VenueFragment, whose navigator goes into its navigator field. Both providers are
 * asked on every call.
 */
public final class VenueFragmentMembersInjector implements MembersInjector<VenueFragment> {
  private final Provider<Navigator> navigatorProvider;

  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VenueFragmentMembersInjector(
      Provider<Navigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    // These asserts only act when assertions are enabled; without them a null provider is accepted
    // here.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<VenueFragment> create(
      Provider<Navigator> navigatorProvider,
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VenueFragmentMembersInjector(navigatorProvider, viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VenueFragment instance) {
    // A null fragment is rejected up front with a NullPointerException, so neither provider is
    // asked in that case.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigator = navigatorProvider.get();
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
