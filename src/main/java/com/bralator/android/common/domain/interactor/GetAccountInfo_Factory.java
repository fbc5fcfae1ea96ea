/*
 * Dagger factory that builds a GetAccountInfo from a GuestRepository: get() pulls the repository,
 * constructs the interactor, then runs member injection on that same object before handing it
 * back.
 */
package com.bralator.android.common.domain.interactor;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

import com.bralator.android.common.domain.repository.GuestRepository;

public final class GetAccountInfo_Factory implements Factory<GetAccountInfo> {

  private final MembersInjector<GetAccountInfo> getAccountInfoMembersInjector;

  private final Provider<GuestRepository> repositoryProvider;

  public GetAccountInfo_Factory(
      MembersInjector<GetAccountInfo> getAccountInfoMembersInjector,
      Provider<GuestRepository> repositoryProvider) {
    this.getAccountInfoMembersInjector = getAccountInfoMembersInjector;
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * Every call yields a new GetAccountInfo, and nothing is cached here; whether the repository is
   * shared depends on repositoryProvider. Injection runs after the constructor, so injected
   * members are still unset while the constructor runs.
   */
  @Override
  public GetAccountInfo get() {
    return MembersInjectors.injectMembers(
        getAccountInfoMembersInjector, new GetAccountInfo(repositoryProvider.get()));
  }

  public static Factory<GetAccountInfo> create(
      MembersInjector<GetAccountInfo> getAccountInfoMembersInjector,
      Provider<GuestRepository> repositoryProvider) {
    return new GetAccountInfo_Factory(getAccountInfoMembersInjector, repositoryProvider);
  }
}
