/*
 * Supplies VoteDataRepository instances to the dependency graph, each built from a Retrofit and a
 * Firestore taken from their providers at that moment.
 */
package com.bralator.android.common.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import retrofit2.Retrofit;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for VoteDataRepository. It keeps no instance, so every get() yields a new repository
 * unless the caller wraps this factory.
 */
public final class VoteDataRepository_Factory implements Factory<VoteDataRepository> {

  private final Provider<Retrofit> retrofitProvider;

  private final Provider<FirebaseFirestore> firestoreProvider;

  public VoteDataRepository_Factory(Provider<Retrofit> retrofitProvider, Provider<FirebaseFirestore> firestoreProvider) {
    this.retrofitProvider = retrofitProvider;
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public VoteDataRepository get() {
    // Arguments are evaluated left to right, so Retrofit is requested before Firestore, and both
    // providers are asked again on every call.
    return new VoteDataRepository(retrofitProvider.get(), firestoreProvider.get());
  }

  /**
   * Static entry point, the same as calling the constructor with both providers.
   */
  public static Factory<VoteDataRepository> create(Provider<Retrofit> retrofitProvider, Provider<FirebaseFirestore> firestoreProvider) {
    return new VoteDataRepository_Factory(retrofitProvider, firestoreProvider);
  }
}
