/*
 * Exposes the module's Context as a Dagger Factory; provideContext() rejects a null result with a
 * NullPointerException carrying the @Provides message.
 */
package com.bralator.android.mfexpo.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ContextProvider implements Factory<Context> {

  private final ApplicationModule module;

  public ContextProvider(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * No caching here; AppComponentImpl wraps this factory in DoubleCheck.
   */
  @Override
  public Context get() {
    return provideContext();
  }

  public Context provideContext() {
    return Preconditions.checkNotNull(module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(ApplicationModule module) {
    return new ContextProvider(module);
  }
}
