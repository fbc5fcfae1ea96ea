/*
 * Supplies a VenueRopository by taking a VenueDataRepository from its provider and passing it to
 * MainModule.provideVenueRepository on each get(). DaggerMainComponent caches the result with
 * DoubleCheck and gives it to the venue view model.
 */
package com.bralator.android.mfexpo.features.main;

import com.bralator.android.common.data.repository.VenueDataRepository;
import com.bralator.android.common.domain.repository.VenueRopository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VenueRepositoryFactory implements Factory<VenueRopository> {
  private final MainModule module;

  private final Provider<VenueDataRepository> venueDataRepositoryProvider;

  public VenueRepositoryFactory(
      MainModule module, Provider<VenueDataRepository> venueDataRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert venueDataRepositoryProvider != null;
    this.venueDataRepositoryProvider = venueDataRepositoryProvider;
  }

  @Override
  public VenueRopository get() {
    // No caching here: two get() calls on an unwrapped instance run the module method twice, and a
    // null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideVenueRepository(venueDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<VenueRopository> create(
      MainModule module, Provider<VenueDataRepository> venueDataRepositoryProvider) {
    return new VenueRepositoryFactory(module, venueDataRepositoryProvider);
  }
}
