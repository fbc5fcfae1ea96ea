/*
 * Supplies PostUnFavorite instances for Dagger: it reads a GuestRepository from
 * repositoryProvider, constructs the interactor with it and runs members injection before
 * returning it.
 */
package com.bralator.android.common.domain.interactor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.bralator.android.common.domain.repository.GuestRepository;

public final class PostUnFavorite_Factory implements Factory<PostUnFavorite> {

  /**
   * Applied after construction to each new instance this factory returns.
   */
  private final MembersInjector<PostUnFavorite> postUnFavoriteMembersInjector;

  private final Provider<GuestRepository> repositoryProvider;

  public PostUnFavorite_Factory(
      MembersInjector<PostUnFavorite> postUnFavoriteMembersInjector,
      Provider<GuestRepository> repositoryProvider) {
    this.postUnFavoriteMembersInjector = postUnFavoriteMembersInjector;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * A fresh PostUnFavorite is made per call. An exception from repositoryProvider.get() propagates
   * before the constructor runs, so no partly built interactor is returned.
   */
  @Override
  public PostUnFavorite get() {
    return MembersInjectors.injectMembers(
        postUnFavoriteMembersInjector, new PostUnFavorite(repositoryProvider.get()));
  }

  public static Factory<PostUnFavorite> create(
      MembersInjector<PostUnFavorite> postUnFavoriteMembersInjector,
      Provider<GuestRepository> repositoryProvider) {
    return new PostUnFavorite_Factory(postUnFavoriteMembersInjector, repositoryProvider);
  }
}
