/*
 * Publishes VoteContestViewModel under the general ViewModel type: get obtains one through its
 * provider and passes it to VoteContestModule.provideViewModel, whose non-null result is returned.
 */
package com.bralator.android.mfexpo.features.contest;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Preconditions;

public final class VoteContestViewModelBindingFactory implements dagger.internal.Factory<ViewModel> {
  private final VoteContestModule module;

  private final javax.inject.Provider<VoteContestViewModel> voteContestViewModelProvider;

  public VoteContestViewModelBindingFactory(
      VoteContestModule module,
      javax.inject.Provider<VoteContestViewModel> voteContestViewModelProvider) {
    assert module != null;
    this.module = module;
    assert voteContestViewModelProvider != null;
    this.voteContestViewModelProvider = voteContestViewModelProvider;
  }

  @Override
  public ViewModel get() {
    // Each call asks the provider for a view model anew, and a null from provideViewModel throws
    // NullPointerException with this message rather than being returned.
    return Preconditions.checkNotNull(
        module.provideViewModel(voteContestViewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ViewModel> create(
      VoteContestModule module,
      javax.inject.Provider<VoteContestViewModel> voteContestViewModelProvider) {
    return new VoteContestViewModelBindingFactory(module, voteContestViewModelProvider);
  }
}
