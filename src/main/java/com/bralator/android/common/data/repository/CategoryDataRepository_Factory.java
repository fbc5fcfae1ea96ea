/*
 * Supplies CategoryDataRepository instances to the dependency graph, each built around the
 * Firestore instance the given provider returns at that moment.
 */
package com.bralator.android.common.data.repository;

import com.google.firebase.firestore.FirebaseFirestore;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Dagger factory for CategoryDataRepository. It keeps no instance, so every get() yields a new repository
 * unless the caller wraps this factory.
 */
public final class CategoryDataRepository_Factory implements Factory<CategoryDataRepository> {

  private final Provider<FirebaseFirestore> firestoreProvider;

  public CategoryDataRepository_Factory(Provider<FirebaseFirestore> firestoreProvider) {
    this.firestoreProvider = firestoreProvider;
  }

  @Override
  public CategoryDataRepository get() {
    // The Firestore provider is asked on every call, so whether repositories share one Firestore
    // depends on how that provider is scoped.
    return new CategoryDataRepository(firestoreProvider.get());
  }

  /**
   * Static entry point, the same as calling the constructor.
   */
  public static Factory<CategoryDataRepository> create(Provider<FirebaseFirestore> firestoreProvider) {
    return new CategoryDataRepository_Factory(firestoreProvider);
  }
}
