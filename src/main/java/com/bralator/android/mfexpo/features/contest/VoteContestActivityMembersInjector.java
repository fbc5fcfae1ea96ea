/*
 * Fills VoteContestActivity's viewModelFactory field from a ViewModelProvider.Factory provider, so
 * injectMembers must run on the activity before that field is read.
 */
package com.bralator.android.mfexpo.features.contest;

import android.arch.lifecycle.ViewModelProvider;

public final class VoteContestActivityMembersInjector
    implements dagger.MembersInjector<VoteContestActivity> {
  private final javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public VoteContestActivityMembersInjector(
      javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static dagger.MembersInjector<VoteContestActivity> create(
      javax.inject.Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new VoteContestActivityMembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(VoteContestActivity instance) {
    // A null activity fails fast with an explicit NullPointerException before the provider is
    // consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is assigned directly, which works because it is visible within this package, and
    // the provider is asked again on each injection.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
