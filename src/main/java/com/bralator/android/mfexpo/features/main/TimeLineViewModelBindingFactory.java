/*
 * Connects the TimeLineViewModel provider to MainModule. Every request pulls a TimeLineViewModel,
 * passes it through provideTimeLineViewModel, and returns the module's result typed as ViewModel.
 */
package com.bralator.android.mfexpo.features.main;

import android.arch.lifecycle.ViewModel;

import com.bralator.android.mfexpo.features.main.timeline.TimeLineViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes TimeLineViewModel as a plain ViewModel for the class-keyed map. Every get() builds a
 * fresh view model through MainModule.
 */
public final class TimeLineViewModelBindingFactory implements Factory<ViewModel> {
  private final MainModule module;

  /**
   * Asked once per get(); its result is passed straight into the module method.
   */
  private final Provider<TimeLineViewModel> timeLineViewModelProvider;

  public TimeLineViewModelBindingFactory(
      MainModule module, Provider<TimeLineViewModel> timeLineViewModelProvider) {
    // The asserts hold only with assertions enabled; otherwise a null module or provider shows up
    // at the first get().
    assert module != null;
    this.module = module;
    assert timeLineViewModelProvider != null;
    this.timeLineViewModelProvider = timeLineViewModelProvider;
  }

  @Override
  public ViewModel get() {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideTimeLineViewModel(timeLineViewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, the same as calling the constructor.
   */
  public static Factory<ViewModel> create(
      MainModule module, Provider<TimeLineViewModel> timeLineViewModelProvider) {
    return new TimeLineViewModelBindingFactory(module, timeLineViewModelProvider);
  }
}
