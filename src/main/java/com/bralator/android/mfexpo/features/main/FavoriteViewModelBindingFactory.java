/*
 * Connects the FavoriteViewModel provider to MainModule. Each request pulls a FavoriteViewModel,
 * passes it through provideFavoriteViewModel, and returns the module's result typed as ViewModel.
 */
package com.bralator.android.mfexpo.features.main;

import android.arch.lifecycle.ViewModel;

import com.bralator.android.mfexpo.features.main.favorite.FavoriteViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes FavoriteViewModel as a plain ViewModel for the class-keyed map. Every get() creates a
 * new view model through MainModule.
 */
public final class FavoriteViewModelBindingFactory implements Factory<ViewModel> {
  private final MainModule module;

  /**
   * Asked once per get(); its result goes straight into the module method.
   */
  private final Provider<FavoriteViewModel> favoriteViewModelProvider;

  public FavoriteViewModelBindingFactory(
      MainModule module, Provider<FavoriteViewModel> favoriteViewModelProvider) {
    // The asserts run only when assertions are enabled, so otherwise a null module or provider
    // surfaces at the first get().
    assert module != null;
    this.module = module;
    assert favoriteViewModelProvider != null;
    this.favoriteViewModelProvider = favoriteViewModelProvider;
  }

  @Override
  public ViewModel get() {
    // A null result from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideFavoriteViewModel(favoriteViewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, the same as calling the constructor.
   */
  public static Factory<ViewModel> create(
      MainModule module, Provider<FavoriteViewModel> favoriteViewModelProvider) {
    return new FavoriteViewModelBindingFactory(module, favoriteViewModelProvider);
  }
}
