/*
 * Produces the ViewModel stored in the component's class-keyed map. It takes a
 * SpeechDetailViewModel from its provider, passes it to the module's provideViewModel and returns
 * the non-null result. It is not memoized here, so each get yields whatever a fresh view model
 * becomes.
 */
package com.bralator.android.mfexpo.features.main.speech;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.arch.lifecycle.ViewModel;

import javax.inject.Provider;

public final class SpeechViewModelProvider implements Factory<ViewModel> {
  private final SpeechDetailModule moduleInstance;

  private final Provider<SpeechDetailViewModel> speechDetailViewModelProvider;

  public SpeechViewModelProvider(SpeechDetailModule moduleInstance, Provider<SpeechDetailViewModel> speechDetailViewModelProvider) {  
    assert moduleInstance != null;
    this.moduleInstance = moduleInstance;
    assert speechDetailViewModelProvider != null;
    this.speechDetailViewModelProvider = speechDetailViewModelProvider;
  }

  @Override
  public ViewModel get() {  
    return provide();
  }

  public ViewModel provide() {  
    // Rejects a null from provideViewModel with a NullPointerException, so the map never hands out
    // null.
    return Preconditions.checkNotNull(moduleInstance.provideViewModel(speechDetailViewModelProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModel> create(SpeechDetailModule moduleInstance, Provider<SpeechDetailViewModel> speechDetailViewModelProvider) {  
    return new SpeechViewModelProvider(moduleInstance, speechDetailViewModelProvider);
  }
}
