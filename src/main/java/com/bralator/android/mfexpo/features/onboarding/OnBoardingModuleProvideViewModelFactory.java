/*
 * Exposes the OnBoardingViewModel as a plain ViewModel by routing it through
 * OnBoardingModule.provideViewModel. This is what lets DaggerOnBoardingComponent put it in its
 * class-keyed ViewModel map.
 */
package com.bralator.android.mfexpo.features.onboarding;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnBoardingModuleProvideViewModelFactory implements Factory<ViewModel> {
  private final OnBoardingModule onBoardingModule;

  private final Provider<OnBoardingViewModel> onBoardingViewModelProvider;

  public OnBoardingModuleProvideViewModelFactory(
      OnBoardingModule onBoardingModule,
      Provider<OnBoardingViewModel> onBoardingViewModelProvider) {
    assert onBoardingModule != null;
    this.onBoardingModule = onBoardingModule;
    assert onBoardingViewModelProvider != null;
    this.onBoardingViewModelProvider = onBoardingViewModelProvider;
  }

  @Override
  public ViewModel get() {
    return provideViewModel();
  }

  /**
   * Each call takes a new value from onBoardingViewModelProvider, which in
   * DaggerOnBoardingComponent constructs a new OnBoardingViewModel every time. A null module
   * result throws NullPointerException.
   */
  public ViewModel provideViewModel() {
    return Preconditions.checkNotNull(
        onBoardingModule.provideViewModel(onBoardingViewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModel> create(
      OnBoardingModule onBoardingModule,
      Provider<OnBoardingViewModel> onBoardingViewModelProvider) {
    return new OnBoardingModuleProvideViewModelFactory(
        onBoardingModule, onBoardingViewModelProvider);
  }
}
