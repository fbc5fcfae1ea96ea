/*
 * Creates a new MainViewModel on every get() by passing a CategoryRepository from its provider to
 * the constructor, then running the members injector over the result. DaggerMainComponent passes a
 * no-op injector and a DoubleCheck-cached repository, so every MainViewModel it makes shares one
 * CategoryRepository.
 */
package com.bralator.android.mfexpo.features.main;

import com.bralator.android.common.domain.repository.CategoryRepository;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class MainViewModelProvider implements Factory<MainViewModel> {
  private final MembersInjector<MainViewModel> mainViewModelMembersInjector;

  private final Provider<CategoryRepository> categoryRepositoryProvider;

  public MainViewModelProvider(
      MembersInjector<MainViewModel> mainViewModelMembersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    assert mainViewModelMembersInjector != null;
    this.mainViewModelMembersInjector = mainViewModelMembersInjector;
    assert categoryRepositoryProvider != null;
    this.categoryRepositoryProvider = categoryRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    // MembersInjectors.injectMembers returns the same instance after injecting it, which lets
    // construction and injection fit in one expression.
    return MembersInjectors.injectMembers(
        mainViewModelMembersInjector, new MainViewModel(categoryRepositoryProvider.get()));
  }

  public static Factory<MainViewModel> create(
      MembersInjector<MainViewModel> mainViewModelMembersInjector,
      Provider<CategoryRepository> categoryRepositoryProvider) {
    return new MainViewModelProvider(mainViewModelMembersInjector, categoryRepositoryProvider);
  }
}
