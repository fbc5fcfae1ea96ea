/*
 * Dagger factory for PostVoteForSpeaker; unlike the guest-account factories beside it, it draws on
 * a VoteRepository. get() constructs the interactor with that repository and then applies members
 * injection.
 */
package com.bralator.android.common.domain.interactor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.bralator.android.common.domain.repository.VoteRepository;

public final class PostVoteForSpeaker_Factory implements Factory<PostVoteForSpeaker> {

  private final MembersInjector<PostVoteForSpeaker> postVoteForSpeakerMembersInjector;

  private final Provider<VoteRepository> repositoryProvider;

  public PostVoteForSpeaker_Factory(
      MembersInjector<PostVoteForSpeaker> postVoteForSpeakerMembersInjector,
      Provider<VoteRepository> repositoryProvider) {
    this.postVoteForSpeakerMembersInjector = postVoteForSpeakerMembersInjector;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Each call builds a new PostVoteForSpeaker. The repository is whatever repositoryProvider
   * returns, so whether it is shared depends on how that provider is bound.
   */
  @Override
  public PostVoteForSpeaker get() {
    return MembersInjectors.injectMembers(
        postVoteForSpeakerMembersInjector, new PostVoteForSpeaker(repositoryProvider.get()));
  }

  public static Factory<PostVoteForSpeaker> create(
      MembersInjector<PostVoteForSpeaker> postVoteForSpeakerMembersInjector,
      Provider<VoteRepository> repositoryProvider) {
    return new PostVoteForSpeaker_Factory(postVoteForSpeakerMembersInjector, repositoryProvider);
  }
}
