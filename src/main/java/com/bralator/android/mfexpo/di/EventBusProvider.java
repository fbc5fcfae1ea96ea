/*
 * Feeds ApplicationModule.provideEventBus() into Dagger: get() delegates to provideEventBus(),
 * which throws NullPointerException if the module returns null.
 */
package com.bralator.android.mfexpo.di;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class EventBusProvider implements Factory<EventBus> {

  private final ApplicationModule module;

  public EventBusProvider(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Each call reaches the module again; the single EventBus seen through
   * AppComponentImpl.eventBus() comes from its DoubleCheck wrapper.
   */
  @Override
  public EventBus get() {
    return provideEventBus();
  }

  public EventBus provideEventBus() {
    return Preconditions.checkNotNull(module.provideEventBus(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<EventBus> create(ApplicationModule module) {
    return new EventBusProvider(module);
  }
}
