/*
 * Supplies TimeLineDataRepository instances to the dependency graph, each built around whatever
 * Firestore the provider gives at the time.
 */
package com.bralator.android.common.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for TimeLineDataRepository. It keeps no instance, so every get() yields a new repository
 * unless the caller wraps this factory.
 */
public final class TimeLineDataRepository_Factory implements Factory<TimeLineDataRepository> {

  private final Provider<FirebaseFirestore> firestoreProvider;

  public TimeLineDataRepository_Factory(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public TimeLineDataRepository get() {
    // The provider is asked on every call, so whether all timeline repositories share one
    // Firestore depends on how it is scoped.
    return new TimeLineDataRepository(firestoreProvider.get());
  }

  /**
   * Static entry point, the same as calling the constructor.
   */
  public static Factory<TimeLineDataRepository> create(Provider<FirebaseFirestore> firestoreProvider) {
    return new TimeLineDataRepository_Factory(firestoreProvider);
  }
}
