/*
 * Supplies VoteRepository to Dagger by passing a VoteDataRepository from its provider to
 * VoteContestModule.provideVoteRepository and returning the module's result, which must not be
 * null.
 */
package com.bralator.android.mfexpo.features.contest;

import com.bralator.android.common.data.repository.VoteDataRepository;
import com.bralator.android.common.domain.repository.VoteRepository;

import dagger.internal.Preconditions;

public final class VoteRepositoryFactory implements dagger.internal.Factory<VoteRepository> {
  /**
   * The module instance is held rather than a class because provideVoteRepository is an instance
   * method called on it at each get.
   */
  private final VoteContestModule module;

  private final javax.inject.Provider<VoteDataRepository> voteDataRepositoryProvider;

  public VoteRepositoryFactory(
      VoteContestModule module,
      javax.inject.Provider<VoteDataRepository> voteDataRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert voteDataRepositoryProvider != null;
    this.voteDataRepositoryProvider = voteDataRepositoryProvider;
  }

  @Override
  public VoteRepository get() {
    // A null from the module triggers NullPointerException with this message, so dependents of
    // VoteRepository never see null from this factory.
    return Preconditions.checkNotNull(
        module.provideVoteRepository(voteDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<VoteRepository> create(
      VoteContestModule module,
      javax.inject.Provider<VoteDataRepository> voteDataRepositoryProvider) {
    return new VoteRepositoryFactory(module, voteDataRepositoryProvider);
  }
}
