/*
 * Turns ApplicationModule.provideUserSession() into a Provider and checks the result for null each
 * time it is asked.
 */
package com.bralator.android.mfexpo.di;

import com.bralator.android.mfexpo.features.auth.UserSession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Exposes module.provideUserSession() as the UserSession binding.
 */
public final class UserSessionProvider implements Factory<UserSession> {

  /**
   * The module that builds the session; nothing is cached here.
   */
  private final ApplicationModule module;

  public UserSessionProvider(ApplicationModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public UserSession get() {
    // Same as provideUserSession(). The module runs on each call, so sessions are shared only if
    // the module or a wrapper caches them.
    return provideUserSession();
  }

  /**
   * A null from the module throws NullPointerException with this message.
   */
  public UserSession provideUserSession() {
    return Preconditions.checkNotNull(module.provideUserSession(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static equivalent of the constructor, typed as Factory.
   */
  public static Factory<UserSession> create(ApplicationModule module) {
    return new UserSessionProvider(module);
  }
}
