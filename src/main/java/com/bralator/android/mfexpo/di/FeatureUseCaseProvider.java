package com.bralator.android.mfexpo.di;

import com.bralator.android.mfexpo.features.auth.UserSession;
import com.bralator.android.mfexpo.features.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the Navigator from the module, feeding it the UserSession binding.
 */
public final class FeatureUseCaseProvider implements Factory<Navigator> {

  private final ApplicationModule module;

  private final Provider<UserSession> featureProvider;

  public FeatureUseCaseProvider(
      ApplicationModule module,
      Provider<UserSession> featureProvider) {
    // Both asserts run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert featureProvider != null;
    this.featureProvider = featureProvider;
  }

  @Override
  public Navigator get() {
    return provideFeaturePresenter();
  }

  /**
   * The UserSession is pulled from featureProvider before the module is asked. A null Navigator
   * throws NullPointerException with this message.
   */
  public Navigator provideFeaturePresenter() {
    return Preconditions.checkNotNull(module.provideNavigator(featureProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Navigator> create(
      ApplicationModule module,
      Provider<UserSession> featureProvider) {
    return new FeatureUseCaseProvider(module, featureProvider);
  }
}
