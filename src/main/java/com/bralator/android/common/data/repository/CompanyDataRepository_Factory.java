/*
 * Supplies CompanyDataRepository instances to the dependency graph, each built around whatever
 * Firestore the provider returns when asked.
 */
package com.bralator.android.common.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CompanyDataRepository. It keeps no instance, so every get() yields a new repository
 * unless the caller wraps this factory.
 */
public final class CompanyDataRepository_Factory implements Factory<CompanyDataRepository> {

  private final Provider<FirebaseFirestore> firestoreProvider;

  public CompanyDataRepository_Factory(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public CompanyDataRepository get() {
    // The provider is consulted anew on each call, so sharing one Firestore across repositories
    // depends on that provider's scoping.
    return new CompanyDataRepository(firestoreProvider.get());
  }

  /**
   * Static entry point, equivalent to the constructor.
   */
  public static Factory<CompanyDataRepository> create(Provider<FirebaseFirestore> firestoreProvider) {
    return new CompanyDataRepository_Factory(firestoreProvider);
  }
}
