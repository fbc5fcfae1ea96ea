/*
 * Dagger factory producing PostCreateAccount interactors: constructor injection takes a
 * GuestRepository from repositoryProvider, and then field and method injection is applied through
 * the stored MembersInjector.
 */
package com.bralator.android.common.domain.interactor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.bralator.android.common.domain.repository.GuestRepository;

public final class PostCreateAccount_Factory implements Factory<PostCreateAccount> {

  private final MembersInjector<PostCreateAccount> postCreateAccountMembersInjector;

  private final Provider<GuestRepository> repositoryProvider;

  public PostCreateAccount_Factory(
      MembersInjector<PostCreateAccount> postCreateAccountMembersInjector,
      Provider<GuestRepository> repositoryProvider) {
    this.postCreateAccountMembersInjector = postCreateAccountMembersInjector;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * No instance is cached, so two get() calls return two distinct PostCreateAccount objects. A
   * single shared instance would need a wrapper such as DoubleCheck around this factory.
   */
  @Override
  public PostCreateAccount get() {
    return MembersInjectors.injectMembers(
        postCreateAccountMembersInjector, new PostCreateAccount(repositoryProvider.get()));
  }

  public static Factory<PostCreateAccount> create(
      MembersInjector<PostCreateAccount> postCreateAccountMembersInjector,
      Provider<GuestRepository> repositoryProvider) {
    return new PostCreateAccount_Factory(postCreateAccountMembersInjector, repositoryProvider);
  }
}
