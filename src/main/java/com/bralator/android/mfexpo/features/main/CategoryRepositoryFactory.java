/*
 * Supplies a CategoryRepository by taking a CategoryDataRepository from its provider and passing
 * it to MainModule.provideCategoryRepository on every get() call. DaggerMainComponent wraps this
 * factory in DoubleCheck, so within one component the module method runs at most once.
 */
package com.bralator.android.mfexpo.features.main;

import com.bralator.android.common.data.repository.CategoryDataRepository;
import com.bralator.android.common.domain.repository.CategoryRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CategoryRepositoryFactory implements Factory<CategoryRepository> {
  private final MainModule module;

  private final Provider<CategoryDataRepository> categoryDataRepositoryProvider;

  public CategoryRepositoryFactory(
      MainModule module, Provider<CategoryDataRepository> categoryDataRepositoryProvider) {
    // The asserts run only with assertions enabled; otherwise a null argument is stored and fails
    // later inside get().
    assert module != null;
    this.module = module;
    assert categoryDataRepositoryProvider != null;
    this.categoryDataRepositoryProvider = categoryDataRepositoryProvider;
  }

  @Override
  public CategoryRepository get() {
    // A null from the module method is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideCategoryRepository(categoryDataRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CategoryRepository> create(
      MainModule module, Provider<CategoryDataRepository> categoryDataRepositoryProvider) {
    return new CategoryRepositoryFactory(module, categoryDataRepositoryProvider);
  }
}
