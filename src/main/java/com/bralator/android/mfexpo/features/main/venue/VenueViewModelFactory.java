/*
 * Creates a VenueViewModel on each get() from a VenueRopository, a GuestRepository and the
 * PostFavorite and PostUnFavorite interactors, each fetched from its provider, and then hands the
 * new object to the members injector. get() just calls provideViewModel, and the static create
 * wraps the constructor so the result can be used wherever a Factory<VenueViewModel> is expected.
 */
package com.bralator.android.mfexpo.features.main.venue;

import com.bralator.android.common.domain.interactor.PostFavorite;
import com.bralator.android.common.domain.interactor.PostUnFavorite;
import com.bralator.android.common.domain.repository.GuestRepository;
import com.bralator.android.common.domain.repository.VenueRopository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class VenueViewModelFactory implements Factory<VenueViewModel> {
  private final MembersInjector<VenueViewModel> membersInjector;

  private final Provider<VenueRopository> venueRepositoryProvider;

  private final Provider<GuestRepository> guestRepositoryProvider;

  private final Provider<PostFavorite> postFavoriteProvider;

  private final Provider<PostUnFavorite> postUnFavoriteProvider;

  public VenueViewModelFactory(
      MembersInjector<VenueViewModel> membersInjector,
      Provider<VenueRopository> venueRepositoryProvider,
      Provider<GuestRepository> guestRepositoryProvider,
      Provider<PostFavorite> postFavoriteProvider,
      Provider<PostUnFavorite> postUnFavoriteProvider) {
    // The null checks are Java asserts, active only with assertions enabled. Otherwise a null
    // provider is stored and fails with a NullPointerException when get() calls it.
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert venueRepositoryProvider != null;
    this.venueRepositoryProvider = venueRepositoryProvider;
    assert guestRepositoryProvider != null;
    this.guestRepositoryProvider = guestRepositoryProvider;
    assert postFavoriteProvider != null;
    this.postFavoriteProvider = postFavoriteProvider;
    assert postUnFavoriteProvider != null;
    this.postUnFavoriteProvider = postUnFavoriteProvider;
  }

  @Override
  public VenueViewModel get() {
    return provideViewModel();
  }

  /**
   * Nothing is cached, so each call yields a new view model and asks all four providers again,
   * left to right; whether those providers return shared objects depends on how they were built.
   * The injector runs after the constructor, and injectMembers returns that same instance.
   */
  public VenueViewModel provideViewModel() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new VenueViewModel(
            venueRepositoryProvider.get(),
            guestRepositoryProvider.get(),
            postFavoriteProvider.get(),
            postUnFavoriteProvider.get()));
  }

  public static Factory<VenueViewModel> create(
      MembersInjector<VenueViewModel> membersInjector,
      Provider<VenueRopository> venueRepositoryProvider,
      Provider<GuestRepository> guestRepositoryProvider,
      Provider<PostFavorite> postFavoriteProvider,
      Provider<PostUnFavorite> postUnFavoriteProvider) {
    return new VenueViewModelFactory(
        membersInjector,
        venueRepositoryProvider,
        guestRepositoryProvider,
        postFavoriteProvider,
        postUnFavoriteProvider);
  }
}
