/*
 * Supplies SpeechDataRepository instances to the dependency graph, each built around the Firestore
 * the provider returns at that moment.
 */
package com.bralator.android.common.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for SpeechDataRepository. It keeps no instance, so every get() yields a new repository
 * unless the caller wraps this factory.
 */
public final class SpeechDataRepository_Factory implements Factory<SpeechDataRepository> {

  private final Provider<FirebaseFirestore> firestoreProvider;

  public SpeechDataRepository_Factory(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public SpeechDataRepository get() {
    // The Firestore provider is asked on every call, so whether repositories share one Firestore
    // depends on its scoping.
    return new SpeechDataRepository(firestoreProvider.get());
  }

  /**
   * Static entry point, equivalent to the constructor.
   */
  public static Factory<SpeechDataRepository> create(Provider<FirebaseFirestore> firestoreProvider) {
    return new SpeechDataRepository_Factory(firestoreProvider);
  }
}
