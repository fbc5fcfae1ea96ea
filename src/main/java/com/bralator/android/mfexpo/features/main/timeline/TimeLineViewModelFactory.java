/*
 * Builds a TimeLineViewModel on each get() by pulling a SessionRepository, a GuestRepository and
 * the PostFavorite and PostUnFavorite interactors from their providers. It passes them to the
 * constructor, then runs the members injector on the new object. get() delegates to
 * provideViewModel, and create is a static shorthand for the constructor, so callers can hold the
 * result as a Factory<TimeLineViewModel>.
 */
package com.bralator.android.mfexpo.features.main.timeline;

import com.bralator.android.common.domain.interactor.PostFavorite;
import com.bralator.android.common.domain.interactor.PostUnFavorite;
import com.bralator.android.common.domain.repository.GuestRepository;
import com.bralator.android.common.domain.repository.SessionRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TimeLineViewModelFactory implements Factory<TimeLineViewModel> {
  private final MembersInjector<TimeLineViewModel> membersInjector;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<GuestRepository> guestRepositoryProvider;

  private final Provider<PostFavorite> postFavoriteProvider;

  private final Provider<PostUnFavorite> postUnFavoriteProvider;

  public TimeLineViewModelFactory(
      MembersInjector<TimeLineViewModel> membersInjector,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<GuestRepository> guestRepositoryProvider,
      Provider<PostFavorite> postFavoriteProvider,
      Provider<PostUnFavorite> postUnFavoriteProvider) {
    // Assertions only fire when enabled at run time. In normal builds a null argument is kept and
    // surfaces as a NullPointerException on the first get().
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert sessionRepositoryProvider != null;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    assert guestRepositoryProvider != null;
    this.guestRepositoryProvider = guestRepositoryProvider;
    assert postFavoriteProvider != null;
    this.postFavoriteProvider = postFavoriteProvider;
    assert postUnFavoriteProvider != null;
    this.postUnFavoriteProvider = postUnFavoriteProvider;
  }

  @Override
  public TimeLineViewModel get() {
    return provideViewModel();
  }

  /**
   * No instance is cached here: two calls give two distinct view models, and each call asks every
   * provider once, in constructor-argument order. MembersInjectors.injectMembers returns the same
   * object it injected, so the result is the fully injected view model.
   */
  public TimeLineViewModel provideViewModel() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new TimeLineViewModel(
            sessionRepositoryProvider.get(),
            guestRepositoryProvider.get(),
            postFavoriteProvider.get(),
            postUnFavoriteProvider.get()));
  }

  public static Factory<TimeLineViewModel> create(
      MembersInjector<TimeLineViewModel> membersInjector,
      Provider<SessionRepository> sessionRepositoryProvider,
      Provider<GuestRepository> guestRepositoryProvider,
      Provider<PostFavorite> postFavoriteProvider,
      Provider<PostUnFavorite> postUnFavoriteProvider) {
    return new TimeLineViewModelFactory(
        membersInjector,
        sessionRepositoryProvider,
        guestRepositoryProvider,
        postFavoriteProvider,
        postUnFavoriteProvider);
  }
}
