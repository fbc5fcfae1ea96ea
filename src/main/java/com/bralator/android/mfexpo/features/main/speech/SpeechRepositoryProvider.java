/*
 * Supplies the SpeechRepository binding by handing a SpeechDataRepository to the
 * SpeechDetailModule's provideSpeechRepository. get delegates to provide, which reads the data
 * repository from its provider, calls the module and rejects a null result. No instance is kept
 * here, and the speech detail component memoizes it with DoubleCheck. create only wraps the
 * constructor.
 */
package com.bralator.android.mfexpo.features.main.speech;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.bralator.android.common.data.repository.SpeechDataRepository;
import com.bralator.android.common.domain.repository.SpeechRepository;

import javax.inject.Provider;

public final class SpeechRepositoryProvider implements Factory<SpeechRepository> {
  private final SpeechDetailModule moduleInstance;

  private final Provider<SpeechDataRepository> speechDataRepositoryProvider;

  public SpeechRepositoryProvider(SpeechDetailModule moduleInstance, Provider<SpeechDataRepository> speechDataRepositoryProvider) {  
    assert moduleInstance != null;
    this.moduleInstance = moduleInstance;
    assert speechDataRepositoryProvider != null;
    this.speechDataRepositoryProvider = speechDataRepositoryProvider;
  }

  @Override
  public SpeechRepository get() {  
    return provide();
  }

  public SpeechRepository provide() {  
    // A null from the module becomes a NullPointerException with this message instead of a null
    // repository reaching the view model.
    return Preconditions.checkNotNull(moduleInstance.provideSpeechRepository(speechDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SpeechRepository> create(SpeechDetailModule moduleInstance, Provider<SpeechDataRepository> speechDataRepositoryProvider) {  
    return new SpeechRepositoryProvider(moduleInstance, speechDataRepositoryProvider);
  }
}
