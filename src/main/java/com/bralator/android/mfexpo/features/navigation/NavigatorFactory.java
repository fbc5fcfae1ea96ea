/*
 * Dagger factory for Navigator. create wraps the UserSession provider, and get() passes that
 * provider's current value to Navigator's constructor; the factory keeps no Navigator of its own.
 */
package com.bralator.android.mfexpo.features.navigation;

import dagger.internal.Factory;

/**
 * Each get() creates a new Navigator. The UserSession is requested at that moment, so sessions are
 * shared only if that provider shares them.
 */
public final class NavigatorFactory implements Factory<Navigator> {
  private final javax.inject.Provider<com.bralator.android.mfexpo.features.auth.UserSession> userSessionProvider;

  public NavigatorFactory(
      javax.inject.Provider<com.bralator.android.mfexpo.features.auth.UserSession> userSessionProvider) {
    // The assert checks only when assertions are enabled; otherwise a null provider fails with a
    // NullPointerException at the first get().
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public Navigator get() {
    return new Navigator(userSessionProvider.get());
  }

  public static Factory<Navigator> create(
      javax.inject.Provider<com.bralator.android.mfexpo.features.auth.UserSession> userSessionProvider) {
    return new NavigatorFactory(userSessionProvider);
  }
}
