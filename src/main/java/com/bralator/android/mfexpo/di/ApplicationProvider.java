/*
 * Rejects a null from the module with a NullPointerException carrying the @Provides message, so a
 * module that returns nothing fails at the first lookup.
 */
package com.bralator.android.mfexpo.di;

import com.bralator.android.mfexpo.application.ExpoApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Binds ExpoApplication through module.provideApplication().
 */
public final class ApplicationProvider implements Factory<ExpoApplication> {

  private final ApplicationModule module;

  public ApplicationProvider(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Calls the module on every invocation; the single shared instance comes from the DoubleCheck
   * wrapper that AppComponentImpl puts around this factory.
   */
  @Override
  public ExpoApplication get() {
    return provideApplication();
  }

  public ExpoApplication provideApplication() {
    return Preconditions.checkNotNull(module.provideApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExpoApplication> create(ApplicationModule module) {
    return new ApplicationProvider(module);
  }
}
