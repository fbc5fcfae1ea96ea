/*
 * Links the VenueViewModel provider to MainModule. Each request takes a VenueViewModel, passes it
 * through provideVenueViewModel, and returns the module's result as a ViewModel.
 */
package com.bralator.android.mfexpo.features.main;

import android.arch.lifecycle.ViewModel;

import com.bralator.android.mfexpo.features.main.venue.VenueViewModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Exposes VenueViewModel as a plain ViewModel for the class-keyed map. Each get() produces a new
 * view model through MainModule.
 */
public final class VenueViewModelBindingFactory implements Factory<ViewModel> {
  private final MainModule module;

  /**
   * Asked once per get(); its result goes directly to the module.
   */
  private final Provider<VenueViewModel> venueViewModelProvider;

  public VenueViewModelBindingFactory(
      MainModule module, Provider<VenueViewModel> venueViewModelProvider) {
    // Enforced only with assertions enabled; otherwise a null module or provider fails at the
    // first get().
    assert module != null;
    this.module = module;
    assert venueViewModelProvider != null;
    this.venueViewModelProvider = venueViewModelProvider;
  }

  @Override
  public ViewModel get() {
    // A null result from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideVenueViewModel(venueViewModelProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point, equivalent to calling the constructor.
   */
  public static Factory<ViewModel> create(
      MainModule module, Provider<VenueViewModel> venueViewModelProvider) {
    return new VenueViewModelBindingFactory(module, venueViewModelProvider);
  }
}
