/*
 * Creates a SpeechDetailViewModel on each get call from a SpeechRepository, a PostFavorite and a
 * PostUnFavorite, each read from its own provider, and then runs the members injector over it.
 * Each call yields a distinct view model, while sharing of the collaborators depends on the
 * providers' scoping. create only wraps the constructor.
 */
package com.bralator.android.mfexpo.features.main.speech;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import com.bralator.android.common.domain.interactor.PostFavorite;
import com.bralator.android.common.domain.interactor.PostUnFavorite;
import com.bralator.android.common.domain.repository.SpeechRepository;

import javax.inject.Provider;

public final class SpeechDetailViewModelFactory implements Factory<SpeechDetailViewModel> {
  /**
   * The speech detail component passes a no-op injector here, so in that wiring nothing is set
   * after construction.
   */
  private final MembersInjector<SpeechDetailViewModel> viewModelLazy;

  private final Provider<SpeechRepository> speechRepositoryProvider;

  private final Provider<PostFavorite> postFavoriteProvider;

  private final Provider<PostUnFavorite> postUnFavoriteProvider;

  public SpeechDetailViewModelFactory(MembersInjector<SpeechDetailViewModel> viewModelLazy, Provider<SpeechRepository> speechRepositoryProvider, Provider<PostFavorite> postFavoriteProvider, Provider<PostUnFavorite> postUnFavoriteProvider) {  
    assert viewModelLazy != null;
    this.viewModelLazy = viewModelLazy;
    assert speechRepositoryProvider != null;
    this.speechRepositoryProvider = speechRepositoryProvider;
    assert postFavoriteProvider != null;
    this.postFavoriteProvider = postFavoriteProvider;
    assert postUnFavoriteProvider != null;
    this.postUnFavoriteProvider = postUnFavoriteProvider;
  }

  @Override
  public SpeechDetailViewModel get() {  
    // The providers are read in argument order: speech repository, favorite, then un-favorite.
    // With the component's wiring, both interactors are new per call and share the memoized
    // GuestRepository.
    return MembersInjectors.injectMembers(viewModelLazy, new SpeechDetailViewModel(speechRepositoryProvider.get(), postFavoriteProvider.get(), postUnFavoriteProvider.get()));
  }

  public static Factory<SpeechDetailViewModel> create(MembersInjector<SpeechDetailViewModel> viewModelLazy, Provider<SpeechRepository> speechRepositoryProvider, Provider<PostFavorite> postFavoriteProvider, Provider<PostUnFavorite> postUnFavoriteProvider) {  
    return new SpeechDetailViewModelFactory(viewModelLazy, speechRepositoryProvider, postFavoriteProvider, postUnFavoriteProvider);
  }
}
