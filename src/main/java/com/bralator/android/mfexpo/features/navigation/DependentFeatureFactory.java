package com.bralator.android.mfexpo.features.navigation;

import dagger.internal.Factory;

/**
 * Each get() creates a new Navigator. The UserSession is requested at that moment, so sessions are
 * shared only if that provider shares them.
 */
public final class DependentFeatureFactory implements Factory<Navigator> {
  private final javax.inject.Provider<com.bralator.android.mfexpo.features.auth.UserSession> featureModelProvider;

  public DependentFeatureFactory(
      javax.inject.Provider<com.bralator.android.mfexpo.features.auth.UserSession> featureModelProvider) {
    assert featureModelProvider != null;
    this.featureModelProvider = featureModelProvider;
  }

  @Override
  public Navigator get() {
    return new Navigator(featureModelProvider.get());
  }

  public static Factory<Navigator> create(
      javax.inject.Provider<com.bralator.android.mfexpo.features.auth.UserSession> featureModelProvider) {
    return new DependentFeatureFactory(featureModelProvider);
  }
}
