/*
 * Adapts a ViewModelFactory into the ViewModelProvider.Factory type by calling
 * OnBoardingModule.provideViewModelFactory with the instance from mainComponentProvider.
 */
package com.bralator.android.mfexpo.features.onboarding;

import android.arch.lifecycle.ViewModelProvider;

import com.bralator.android.mfexpo.di.viewmodel.ViewModelFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnBoardingModuleProvideViewModelProviderFactory
    implements Factory<ViewModelProvider.Factory> {
  private final OnBoardingModule onBoardingModule;

  private final Provider<ViewModelFactory> mainComponentProvider;

  /**
   * The asserts only run with assertions enabled. Without them a null argument is stored and the
   * failure moves to the first get().
   */
  public OnBoardingModuleProvideViewModelProviderFactory(
      OnBoardingModule onBoardingModule, Provider<ViewModelFactory> mainComponentProvider) {
    assert onBoardingModule != null;
    this.onBoardingModule = onBoardingModule;
    assert mainComponentProvider != null;
    this.mainComponentProvider = mainComponentProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    return provideViewModelFactory();
  }

  /**
   * Not cached itself: every call asks the provider and the module again.
   * DaggerOnBoardingComponent wraps it in DoubleCheck, so one result is kept per component. A null
   * result raises NullPointerException.
   */
  public ViewModelProvider.Factory provideViewModelFactory() {
    return Preconditions.checkNotNull(
        onBoardingModule.provideViewModelFactory(mainComponentProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ViewModelProvider.Factory> create(
      OnBoardingModule onBoardingModule, Provider<ViewModelFactory> mainComponentProvider) {
    return new OnBoardingModuleProvideViewModelProviderFactory(
        onBoardingModule, mainComponentProvider);
  }
}
