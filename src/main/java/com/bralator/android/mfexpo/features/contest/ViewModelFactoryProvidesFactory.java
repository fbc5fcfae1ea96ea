/*
 * Exposes the module's ViewModelProvider.Factory binding: get obtains a ViewModelFactory from its
 * provider, hands it to VoteContestModule.provideViewModelFactory, and returns the result under
 * the framework's factory type.
 */
package com.bralator.android.mfexpo.features.contest;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactory;

import dagger.internal.Preconditions;

public final class ViewModelFactoryProvidesFactory
    implements dagger.internal.Factory<ViewModelProvider.Factory> {
  private final VoteContestModule module;

  private final javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider;

  public ViewModelFactoryProvidesFactory(
      VoteContestModule module, javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider) {
    // Both arguments are checked only when assertions are enabled, and both are kept and read
    // again at every get.
    assert module != null;
    this.module = module;
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // Preconditions.checkNotNull throws NullPointerException with the given message if the module
    // returns null, so a consumer of ViewModelProvider.Factory never receives null from here.
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(viewModelFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static dagger.internal.Factory<ViewModelProvider.Factory> create(
      VoteContestModule module, javax.inject.Provider<ViewModelFactory> viewModelFactoryProvider) {
    return new ViewModelFactoryProvidesFactory(module, viewModelFactoryProvider);
  }
}
