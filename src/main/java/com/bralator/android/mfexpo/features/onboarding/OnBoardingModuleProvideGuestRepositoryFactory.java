/*
 * Turns a GuestDataRepository into a GuestRepository by taking one from its provider and passing
 * it to OnBoardingModule.provideGuestRepository, then refuses a null result.
 */
package com.bralator.android.mfexpo.features.onboarding;

import com.bralator.android.common.data.repository.GuestDataRepository;
import com.bralator.android.common.domain.repository.GuestRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnBoardingModuleProvideGuestRepositoryFactory
    implements Factory<GuestRepository> {
  private final OnBoardingModule onBoardingModule;

  private final Provider<GuestDataRepository> guestDataRepositoryProvider;

  public OnBoardingModuleProvideGuestRepositoryFactory(
      OnBoardingModule onBoardingModule,
      Provider<GuestDataRepository> guestDataRepositoryProvider) {
    assert onBoardingModule != null;
    this.onBoardingModule = onBoardingModule;
    assert guestDataRepositoryProvider != null;
    this.guestDataRepositoryProvider = guestDataRepositoryProvider;
  }

  @Override
  public GuestRepository get() {
    return provideGuestRepository();
  }

  /**
   * Each call asks the data-repository provider again and calls the module again. In
   * DaggerOnBoardingComponent this factory sits inside DoubleCheck, so there it runs once per
   * component. A null from the module throws a NullPointerException with the message below.
   */
  public GuestRepository provideGuestRepository() {
    return Preconditions.checkNotNull(
        onBoardingModule.provideGuestRepository(guestDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GuestRepository> create(
      OnBoardingModule onBoardingModule,
      Provider<GuestDataRepository> guestDataRepositoryProvider) {
    return new OnBoardingModuleProvideGuestRepositoryFactory(
        onBoardingModule, guestDataRepositoryProvider);
  }
}
