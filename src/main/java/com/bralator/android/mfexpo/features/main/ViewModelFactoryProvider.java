/*
 * Turns the ViewModelFactory from its provider into the ViewModelProvider.Factory that screens are
 * injected with, by calling MainModule.provideViewModelFactory. DaggerMainComponent feeds it the
 * cached class-keyed factory and wraps this one in DoubleCheck too.
 */
package com.bralator.android.mfexpo.features.main;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Factory<ViewModelProvider.Factory> {
  private final MainModule module;

  private final Provider<ViewModelFactory> viewModelMapProvider;

  public ViewModelFactoryProvider(
      MainModule module, Provider<ViewModelFactory> viewModelMapProvider) {
    // Asserts apply only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert viewModelMapProvider != null;
    this.viewModelMapProvider = viewModelMapProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // A null from provideViewModelFactory becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideViewModelFactory(viewModelMapProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelProvider.Factory> create(
      MainModule module, Provider<ViewModelFactory> viewModelMapProvider) {
    return new ViewModelFactoryProvider(module, viewModelMapProvider);
  }
}
