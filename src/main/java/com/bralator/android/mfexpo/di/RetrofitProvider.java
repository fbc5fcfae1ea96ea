/*
 * Lets the dependency graph obtain the Retrofit configured by ApplicationModule, forwarding each
 * get() to the module's method behind a null check.
 */
package com.bralator.android.mfexpo.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes module.provideRetrofit(), under the retrofit2.Retrofit type, for AppComponentImpl.retrofit().
 */
public final class RetrofitProvider implements Factory<retrofit2.Retrofit> {

  /**
   * Source of the Retrofit; this class keeps no instance of its own.
   */
  private final ApplicationModule module;

  /**
   * Enforced only with assertions enabled; otherwise a null module fails at the first get().
   */
  public RetrofitProvider(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public retrofit2.Retrofit get() {
    // Calls the module on every request, so sharing one Retrofit has to come from the module or a
    // caching wrapper.
    return provideRetrofit();
  }

  /**
   * Returns the Retrofit from the module, which must not be null.
   */
  public retrofit2.Retrofit provideRetrofit() {
    return Preconditions.checkNotNull(module.provideRetrofit(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Creates a {@link RetrofitProvider} for the given module.
   */
  public static Factory<retrofit2.Retrofit> create(ApplicationModule module) {
    return new RetrofitProvider(module);
  }
}
