/*
 * Supplies the GuestRepository binding by asking the SpeechDetailModule to produce it from a
 * GuestDataRepository. get delegates to provide, which fetches the data repository from its
 * provider, passes it to the module and checks the result. The class keeps no instance itself, and
 * the speech detail component wraps it in DoubleCheck for reuse. create only wraps the
 * constructor.
 */
package com.bralator.android.mfexpo.features.main.speech;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.bralator.android.common.data.repository.GuestDataRepository;
import com.bralator.android.common.domain.repository.GuestRepository;

import javax.inject.Provider;

public final class GuestRepositoryProvider implements Factory<GuestRepository> {
  private final SpeechDetailModule moduleInstance;

  private final Provider<GuestDataRepository> guestDataRepositoryProvider;

  public GuestRepositoryProvider(SpeechDetailModule moduleInstance, Provider<GuestDataRepository> guestDataRepositoryProvider) {  
    assert moduleInstance != null;
    this.moduleInstance = moduleInstance;
    assert guestDataRepositoryProvider != null;
    this.guestDataRepositoryProvider = guestDataRepositoryProvider;
  }

  @Override
  public GuestRepository get() {  
    return provide();
  }

  public GuestRepository provide() {  
    // A null from provideGuestRepository throws a NullPointerException with this message, so
    // callers never receive null.
    return Preconditions.checkNotNull(moduleInstance.provideGuestRepository(guestDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GuestRepository> create(SpeechDetailModule moduleInstance, Provider<GuestDataRepository> guestDataRepositoryProvider) {  
    return new GuestRepositoryProvider(moduleInstance, guestDataRepositoryProvider);
  }
}
