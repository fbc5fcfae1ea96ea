/*
 * Turns ApplicationModule.provideFirestore() into a Dagger Factory; provideFirestore() throws
 * NullPointerException with the @Provides message if the module yields null.
 */
package com.bralator.android.mfexpo.di;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirestoreProvider implements Factory<FirebaseFirestore> {

  private final ApplicationModule module;

  public FirestoreProvider(ApplicationModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Consulted on every call; the DoubleCheck wrapper in AppComponentImpl makes sure the module is
   * asked once per component.
   */
  @Override
  public FirebaseFirestore get() {
    return provideFirestore();
  }

  public FirebaseFirestore provideFirestore() {
    return Preconditions.checkNotNull(module.provideFirestore(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FirebaseFirestore> create(ApplicationModule module) {
    return new FirestoreProvider(module);
  }
}
