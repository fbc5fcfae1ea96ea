/*
 * Supplies ViewModelFactory instances to Dagger by taking the map from ViewModel classes to
 * ViewModel providers out of the injected provider and handing it to the ViewModelFactory
 * constructor.
 */
package com.bralator.android.mfexpo.di.viewmodel;

import dagger.internal.Factory;

import android.arch.lifecycle.ViewModel;

import java.util.Map;

public final class ViewModelFactoryProvider implements Factory<ViewModelFactory> {
  private final javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> providerMapProvider;

  public ViewModelFactoryProvider(
      javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>> providerMapProvider) {
    assert providerMapProvider != null;
    this.providerMapProvider = providerMapProvider;
  }

  @Override
  public ViewModelFactory get() {
    // The map is fetched on each get call rather than at construction, so the provider decides
    // whether calls share one map.
    return new ViewModelFactory(providerMapProvider.get());
  }

  public static Factory<ViewModelFactory> create(
      javax.inject.Provider<Map<Class<? extends ViewModel>, javax.inject.Provider<ViewModel>>>
          providerMapProvider) {
    return new ViewModelFactoryProvider(providerMapProvider);
  }
}
