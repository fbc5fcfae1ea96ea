/*
 * Supplies VenueDataRepository instances to the dependency graph, each built around the Firestore
 * the provider returns when asked.
 */
package com.bralator.android.common.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for VenueDataRepository. It keeps no instance, so every get() yields a new repository
 * unless the caller wraps this factory.
 */
public final class VenueDataRepository_Factory implements Factory<VenueDataRepository> {

  private final Provider<FirebaseFirestore> firestoreProvider;

  public VenueDataRepository_Factory(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public VenueDataRepository get() {
    // The Firestore provider is consulted on every call, so sharing one Firestore depends on that
    // provider's scoping.
    return new VenueDataRepository(firestoreProvider.get());
  }

  /**
   * Static entry point, equivalent to the constructor.
   */
  public static Factory<VenueDataRepository> create(Provider<FirebaseFirestore> firestoreProvider) {
    return new VenueDataRepository_Factory(firestoreProvider);
  }
}
