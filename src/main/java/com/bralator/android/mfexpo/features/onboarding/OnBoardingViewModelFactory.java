/*
 * Builds a new OnBoardingViewModel on each get() from a PostCreateAccount and a GetAccountInfo
 * taken from their providers, then applies the members injector to it. create is the static form
 * of the constructor used by DaggerOnBoardingComponent. That component passes a no-op injector, so
 * there the view model receives nothing beyond its constructor arguments.
 */
package com.bralator.android.mfexpo.features.onboarding;

import com.bralator.android.common.domain.interactor.GetAccountInfo;
import com.bralator.android.common.domain.interactor.PostCreateAccount;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class OnBoardingViewModelFactory implements Factory<OnBoardingViewModel> {
  private final MembersInjector<OnBoardingViewModel> membersInjector;

  private final Provider<PostCreateAccount> postCreateAccountProvider;

  private final Provider<GetAccountInfo> getAccountInfoProvider;

  public OnBoardingViewModelFactory(
      MembersInjector<OnBoardingViewModel> membersInjector,
      Provider<PostCreateAccount> postCreateAccountProvider,
      Provider<GetAccountInfo> getAccountInfoProvider) {
    assert membersInjector != null;
    this.membersInjector = membersInjector;
    assert postCreateAccountProvider != null;
    this.postCreateAccountProvider = postCreateAccountProvider;
    assert getAccountInfoProvider != null;
    this.getAccountInfoProvider = getAccountInfoProvider;
  }

  @Override
  public OnBoardingViewModel get() {
    return provideViewModel();
  }

  /**
   * The providers are asked in argument order, PostCreateAccount first. injectMembers returns the
   * object it was given, so the caller gets the same instance that was just constructed and
   * injected.
   */
  public OnBoardingViewModel provideViewModel() {
    return MembersInjectors.injectMembers(
        membersInjector,
        new OnBoardingViewModel(
            postCreateAccountProvider.get(),
            getAccountInfoProvider.get()));
  }

  public static Factory<OnBoardingViewModel> create(
      MembersInjector<OnBoardingViewModel> membersInjector,
      Provider<PostCreateAccount> postCreateAccountProvider,
      Provider<GetAccountInfo> getAccountInfoProvider) {
    return new OnBoardingViewModelFactory(
        membersInjector,
        postCreateAccountProvider,
        getAccountInfoProvider);
  }
}
