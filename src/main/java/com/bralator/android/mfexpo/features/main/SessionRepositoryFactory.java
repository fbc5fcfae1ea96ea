/*
 * Supplies the SessionRepository by passing a TimeLineDataRepository from its provider to
 * MainModule.provideSessionRepository, so the session repository is built over the timeline data
 * repository. DaggerMainComponent caches it with DoubleCheck and hands it to the timeline and
 * favorite view models.
 */
package com.bralator.android.mfexpo.features.main;

import com.bralator.android.common.data.repository.TimeLineDataRepository;
import com.bralator.android.common.domain.repository.SessionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionRepositoryFactory implements Factory<SessionRepository> {
  private final MainModule module;

  private final Provider<TimeLineDataRepository> timeLineDataRepositoryProvider;

  public SessionRepositoryFactory(
      MainModule module, Provider<TimeLineDataRepository> timeLineDataRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert timeLineDataRepositoryProvider != null;
    this.timeLineDataRepositoryProvider = timeLineDataRepositoryProvider;
  }

  @Override
  public SessionRepository get() {
    // The provider is queried on every call here, and only the DoubleCheck wrapper in the
    // component limits that to once; a null module result throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSessionRepository(timeLineDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SessionRepository> create(
      MainModule module, Provider<TimeLineDataRepository> timeLineDataRepositoryProvider) {
    return new SessionRepositoryFactory(module, timeLineDataRepositoryProvider);
  }
}
