/*
 * Produces the ViewModelProvider.Factory that the speech detail activity receives. provide takes
 * the di.viewmodel ViewModelFactory from its provider, passes it to the module's
 * provideViewModelFactory and checks the result for null. The component memoizes it, so one
 * factory serves every activity that component injects. create only wraps the constructor.
 */
package com.bralator.android.mfexpo.features.main.speech;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactory;

import javax.inject.Provider;

public final class ViewModelFactoryProvider implements Factory<ViewModelProvider.Factory> {
  private final SpeechDetailModule moduleInstance;

  /**
   * The ViewModelFactory here is the di.viewmodel class built over the view model map, not this
   * class.
   */
  private final Provider<ViewModelFactory> dependenciesProvider;

  public ViewModelFactoryProvider(SpeechDetailModule moduleInstance, Provider<ViewModelFactory> dependenciesProvider) {  
    assert moduleInstance != null;
    this.moduleInstance = moduleInstance;
    assert dependenciesProvider != null;
    this.dependenciesProvider = dependenciesProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {  
    return provide();
  }

  public ViewModelProvider.Factory provide() {  
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(moduleInstance.provideViewModelFactory(dependenciesProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelProvider.Factory> create(SpeechDetailModule moduleInstance, Provider<ViewModelFactory> dependenciesProvider) {  
    return new ViewModelFactoryProvider(moduleInstance, dependenciesProvider);
  }
}
