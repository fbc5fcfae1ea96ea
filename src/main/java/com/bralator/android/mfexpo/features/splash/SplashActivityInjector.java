/*
 * Dagger members injector for SplashActivity. It keeps one Navigator provider, and each
 * injectMembers call writes a newly requested Navigator into the activity's navigator field.
 */
package com.bralator.android.mfexpo.features.splash;

import com.bralator.android.mfexpo.features.navigation.Navigator;

/**
 * Assigns the splash screen's navigator field from the provider on each injection.
 */
public final class SplashActivityInjector implements dagger.MembersInjector<SplashActivity> {
  private final javax.inject.Provider<Navigator> navigatorProvider;

  public SplashActivityInjector(javax.inject.Provider<Navigator> navigatorProvider) {
    // The assert runs only with assertions enabled; otherwise a null provider surfaces as a
    // NullPointerException in injectMembers.
    assert navigatorProvider != null;
    this.navigatorProvider = navigatorProvider;
  }

  public static dagger.MembersInjector<SplashActivity> create(
      javax.inject.Provider<Navigator> navigatorProvider) {
    return new SplashActivityInjector(navigatorProvider);
  }

  @Override
  public void injectMembers(SplashActivity instance) {
    // Rejects a null activity before the provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.navigator = navigatorProvider.get();
  }
}
