/*
 * Supplies GuestDataRepository instances to the dependency graph, each built from a Retrofit and a
 * Firestore taken from their providers at that moment.
 */
package com.bralator.android.common.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for GuestDataRepository. It keeps no instance, so every get() yields a new repository
 * unless the caller wraps this factory.
 */
public final class GuestDataRepository_Factory implements Factory<GuestDataRepository> {

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public GuestDataRepository_Factory(Provider<Retrofit> retrofitProvider, Provider<FirebaseFirestore> firestoreProvider) {
    this.retrofitProvider = retrofitProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public GuestDataRepository get() {
    // Java evaluates arguments left to right, so the Retrofit provider is asked before the
    // Firestore one, and both are asked again on every call.
    return new GuestDataRepository(retrofitProvider.get(), firestoreProvider.get());
  }

  /**
   * Static entry point, the same as calling the constructor with both providers.
   */
  public static Factory<GuestDataRepository> create(Provider<Retrofit> retrofitProvider, Provider<FirebaseFirestore> firestoreProvider) {
    return new GuestDataRepository_Factory(retrofitProvider, firestoreProvider);
  }
}
