/*
 * Builds PostFavorite interactors for Dagger, passing a GuestRepository into the constructor and
 * then applying the member injector to the new object.
 */
package com.bralator.android.common.domain.interactor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.bralator.android.common.domain.repository.GuestRepository;

public final class PostFavorite_Factory implements Factory<PostFavorite> {

  private final MembersInjector<PostFavorite> postFavoriteMembersInjector;

  private final Provider<GuestRepository> repositoryProvider;

  public PostFavorite_Factory(
      MembersInjector<PostFavorite> postFavoriteMembersInjector,
      Provider<GuestRepository> repositoryProvider) {
    this.postFavoriteMembersInjector = postFavoriteMembersInjector;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The repository is fetched and the constructor runs first; injectMembers then fills the
   * remaining members of that same instance, which is the one returned.
   */
  @Override
  public PostFavorite get() {
    return MembersInjectors.injectMembers(
        postFavoriteMembersInjector, new PostFavorite(repositoryProvider.get()));
  }

  /**
   * Static entry point equivalent to the public constructor.
   */
  public static Factory<PostFavorite> create(
      MembersInjector<PostFavorite> postFavoriteMembersInjector,
      Provider<GuestRepository> repositoryProvider) {
    return new PostFavorite_Factory(postFavoriteMembersInjector, repositoryProvider);
  }
}
