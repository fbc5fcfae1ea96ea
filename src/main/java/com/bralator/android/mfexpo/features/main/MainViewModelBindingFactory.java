/*
 * Links the MainViewModel provider to MainModule. Each request takes a MainViewModel, passes it
 * through provideMainViewModel, and returns the module's result as a ViewModel.
 */
package com.bralator.android.mfexpo.features.main;

import android.arch.lifecycle.ViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes MainViewModel as a plain ViewModel in the class-keyed map. Each get() yields a new view
 * model.
 */
public final class MainViewModelBindingFactory implements Factory<ViewModel> {
  private final MainModule module;

  /**
   * Asked once per get(); its result goes to the module.
   */
  private final Provider<MainViewModel> mainViewModelProvider;

  public MainViewModelBindingFactory(MainModule module, Provider<MainViewModel> mainViewModelProvider) {
    // Checked only with assertions enabled; otherwise a null argument fails at the first get().
    assert module != null;
    this.module = module;
    assert mainViewModelProvider != null;
    this.mainViewModelProvider = mainViewModelProvider;
  }

  @Override
  public ViewModel get() {
    // A null from the module raises a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideMainViewModel(mainViewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, equivalent to the constructor.
   */
  public static Factory<ViewModel> create(
      MainModule module, Provider<MainViewModel> mainViewModelProvider) {
    return new MainViewModelBindingFactory(module, mainViewModelProvider);
  }
}
