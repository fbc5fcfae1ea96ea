/*
 * Adapts ApplicationModule's Navigator method to a Provider, so the graph can hand out Navigators
 * built from the current UserSession binding. get() and provideNavigator() do the same work, and
 * create() is the static way in.
 */
package com.bralator.android.mfexpo.di;

import com.bralator.android.mfexpo.features.auth.UserSession;
import com.bralator.android.mfexpo.features.navigation.Navigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the Navigator from the module, feeding it the UserSession binding.
 */
public final class NavigatorProvider implements Factory<Navigator> {

  private final ApplicationModule module;

  /**
   * Asked once for every Navigator built; whether the same session comes back depends on how this
   * provider is scoped.
   */
  private final Provider<UserSession> userSessionProvider;

  public NavigatorProvider(
      ApplicationModule module,
      Provider<UserSession> userSessionProvider) {
    // Both asserts run only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert userSessionProvider != null;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public Navigator get() {
    // The module method runs again on every call, so any reuse of one Navigator must come from a
    // caching wrapper or the module itself.
    return provideNavigator();
  }

  /**
   * The UserSession is pulled from userSessionProvider before the module is asked. A null Navigator
   * throws NullPointerException with this message.
   */
  public Navigator provideNavigator() {
    return Preconditions.checkNotNull(module.provideNavigator(userSessionProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Navigator> create(
      ApplicationModule module,
      Provider<UserSession> userSessionProvider) {
    return new NavigatorProvider(module, userSessionProvider);
  }
}
