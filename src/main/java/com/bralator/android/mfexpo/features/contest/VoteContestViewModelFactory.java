/*
 * Builds VoteContestViewModel for Dagger in two steps: the constructor receives a
 * PostVoteForSpeaker, a VoteRepository and a GetAccountInfo, each taken from its own provider, and
 * then the members injector fills any injectable fields or methods on the new object before it is
 * returned. The four collaborators are fixed at construction and only read afterwards, so the
 * factory keeps no other state.
 */
package com.bralator.android.mfexpo.features.contest;

import com.bralator.android.common.domain.interactor.GetAccountInfo;
import com.bralator.android.common.domain.interactor.PostVoteForSpeaker;
import com.bralator.android.common.domain.repository.VoteRepository;

public final class VoteContestViewModelFactory implements dagger.internal.Factory<VoteContestViewModel> {
  private final dagger.MembersInjector<VoteContestViewModel> voteContestViewModelMembersInjector;

  private final javax.inject.Provider<PostVoteForSpeaker> postVoteForSpeakerProvider;

  private final javax.inject.Provider<VoteRepository> voteRepositoryProvider;

  private final javax.inject.Provider<GetAccountInfo> getAccountInfoProvider;

  public VoteContestViewModelFactory(
      dagger.MembersInjector<VoteContestViewModel> voteContestViewModelMembersInjector,
      javax.inject.Provider<PostVoteForSpeaker> postVoteForSpeakerProvider,
      javax.inject.Provider<VoteRepository> voteRepositoryProvider,
      javax.inject.Provider<GetAccountInfo> getAccountInfoProvider) {
    assert voteContestViewModelMembersInjector != null;
    this.voteContestViewModelMembersInjector = voteContestViewModelMembersInjector;
    assert postVoteForSpeakerProvider != null;
    this.postVoteForSpeakerProvider = postVoteForSpeakerProvider;
    assert voteRepositoryProvider != null;
    this.voteRepositoryProvider = voteRepositoryProvider;
    assert getAccountInfoProvider != null;
    this.getAccountInfoProvider = getAccountInfoProvider;
  }

  @Override
  public VoteContestViewModel get() {
    // MembersInjectors.injectMembers runs the injector on the instance and returns that same
    // instance, so the constructor arguments are in place before member injection happens.
    return dagger.internal.MembersInjectors.injectMembers(
        voteContestViewModelMembersInjector,
        new VoteContestViewModel(
            postVoteForSpeakerProvider.get(),
            voteRepositoryProvider.get(),
            getAccountInfoProvider.get()));
  }

  public static dagger.internal.Factory<VoteContestViewModel> create(
      dagger.MembersInjector<VoteContestViewModel> voteContestViewModelMembersInjector,
      javax.inject.Provider<PostVoteForSpeaker> postVoteForSpeakerProvider,
      javax.inject.Provider<VoteRepository> voteRepositoryProvider,
      javax.inject.Provider<GetAccountInfo> getAccountInfoProvider) {
    return new VoteContestViewModelFactory(
        voteContestViewModelMembersInjector,
        postVoteForSpeakerProvider,
        voteRepositoryProvider,
        getAccountInfoProvider);
  }
}
