/*
 * Supplies a GuestRepository by getting a GuestDataRepository from its provider and passing it to
 * MainModule.provideGuestRepository on each get(). In DaggerMainComponent this factory sits behind
 * DoubleCheck, and the cached result feeds both favorite interactors and the timeline, venue and
 * favorite view models.
 */
package com.bralator.android.mfexpo.features.main;

import com.bralator.android.common.data.repository.GuestDataRepository;
import com.bralator.android.common.domain.repository.GuestRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class GuestRepositoryFactory implements Factory<GuestRepository> {
  private final MainModule module;

  private final Provider<GuestDataRepository> guestDataRepositoryProvider;

  public GuestRepositoryFactory(
      MainModule module, Provider<GuestDataRepository> guestDataRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert guestDataRepositoryProvider != null;
    this.guestDataRepositoryProvider = guestDataRepositoryProvider;
  }

  @Override
  public GuestRepository get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideGuestRepository(guestDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GuestRepository> create(
      MainModule module, Provider<GuestDataRepository> guestDataRepositoryProvider) {
    return new GuestRepositoryFactory(module, guestDataRepositoryProvider);
  }
}
