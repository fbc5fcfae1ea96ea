/*
 * Creates a FavoriteViewModel on each get call from three collaborators, a SessionRepository, a
 * GuestRepository and a PostUnFavorite interactor, each pulled from its own provider. The members
 * injector is then applied to the result. The constructor stores the providers once and only get
 * reads them, so every view model from one factory draws on the same three sources. create only
 * wraps the constructor.
 */
package com.bralator.android.mfexpo.features.main.favorite;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.bralator.android.common.domain.interactor.PostUnFavorite;
import com.bralator.android.common.domain.repository.GuestRepository;
import com.bralator.android.common.domain.repository.SessionRepository;

import javax.inject.Provider;

public final class FavoriteViewModelFactory implements Factory<FavoriteViewModel> {
  /**
   * This is applied after the constructor has run, so it can set only injected fields and never
   * the constructor-supplied collaborators.
   */
  private final MembersInjector<FavoriteViewModel> viewModelLazy;

  private final Provider<SessionRepository> sessionRepositoryProvider;

  private final Provider<GuestRepository> guestRepositoryProvider;

  private final Provider<PostUnFavorite> postUnFavoriteProvider;

  public FavoriteViewModelFactory(MembersInjector<FavoriteViewModel> viewModelLazy, Provider<SessionRepository> sessionRepositoryProvider, Provider<GuestRepository> guestRepositoryProvider, Provider<PostUnFavorite> postUnFavoriteProvider) {  
    assert viewModelLazy != null;
    this.viewModelLazy = viewModelLazy;
    assert sessionRepositoryProvider != null;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    assert guestRepositoryProvider != null;
    this.guestRepositoryProvider = guestRepositoryProvider;
    assert postUnFavoriteProvider != null;
    this.postUnFavoriteProvider = postUnFavoriteProvider;
  }

  @Override
  public FavoriteViewModel get() {  
    // The providers are read in argument order: session, guest, then un-favorite. A new view model
    // is built on every call, and this class keeps none of them.
    return MembersInjectors.injectMembers(viewModelLazy, new FavoriteViewModel(sessionRepositoryProvider.get(), guestRepositoryProvider.get(), postUnFavoriteProvider.get()));
  }

  public static Factory<FavoriteViewModel> create(MembersInjector<FavoriteViewModel> viewModelLazy, Provider<SessionRepository> sessionRepositoryProvider, Provider<GuestRepository> guestRepositoryProvider, Provider<PostUnFavorite> postUnFavoriteProvider) {  
    return new FavoriteViewModelFactory(viewModelLazy, sessionRepositoryProvider, guestRepositoryProvider, postUnFavoriteProvider);
  }
}
