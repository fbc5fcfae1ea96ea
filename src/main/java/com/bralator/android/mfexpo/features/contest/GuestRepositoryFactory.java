/*
 * Supplies GuestRepository to Dagger by passing a GuestDataRepository from its provider to
 * VoteContestModule.provideGuestRepository and returning the module's result, which must not be
 * null.
 */
package com.bralator.android.mfexpo.features.contest;

import com.bralator.android.common.data.repository.GuestDataRepository;
import com.bralator.android.common.domain.repository.GuestRepository;

import dagger.internal.Preconditions;

public final class GuestRepositoryFactory implements dagger.internal.Factory<GuestRepository> {
  private final VoteContestModule module;

  private final javax.inject.Provider<GuestDataRepository> guestDataRepositoryProvider;

  public GuestRepositoryFactory(
      VoteContestModule module,
      javax.inject.Provider<GuestDataRepository> guestDataRepositoryProvider) {
    // These asserts run only when the JVM has assertions enabled, and otherwise a null argument is
    // stored and fails later in get.
    assert module != null;
    this.module = module;
    assert guestDataRepositoryProvider != null;
    this.guestDataRepositoryProvider = guestDataRepositoryProvider;
  }

  @Override
  public GuestRepository get() {
    // A null return from the module method raises NullPointerException with this message instead
    // of handing null to whatever depends on GuestRepository.
    return Preconditions.checkNotNull(
        module.provideGuestRepository(guestDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<GuestRepository> create(
      VoteContestModule module,
      javax.inject.Provider<GuestDataRepository> guestDataRepositoryProvider) {
    return new GuestRepositoryFactory(module, guestDataRepositoryProvider);
  }
}
