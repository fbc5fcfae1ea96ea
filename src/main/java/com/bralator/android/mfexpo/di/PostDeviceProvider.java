/*
 * Binds the PostDevice interactor by asking ApplicationModule.providePostDevice(), and rejects a
 * null result with NullPointerException.
 */
package com.bralator.android.mfexpo.di;

import com.bralator.android.common.domain.interactor.PostDevice;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PostDeviceProvider implements Factory<PostDevice> {

  private final ApplicationModule module;

  public PostDeviceProvider(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Uncached here; the single PostDevice returned by AppComponentImpl.postDevice() comes from the
   * DoubleCheck around this factory.
   */
  @Override
  public PostDevice get() {
    return providePostDevice();
  }

  public PostDevice providePostDevice() {
    return Preconditions.checkNotNull(module.providePostDevice(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PostDevice> create(ApplicationModule module) {
    return new PostDeviceProvider(module);
  }
}
