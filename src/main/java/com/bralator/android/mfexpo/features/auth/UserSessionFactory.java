/*
 * Creates UserSession objects with their no-argument constructor through one shared factory
 * object.
 */
package com.bralator.android.mfexpo.features.auth;

import dagger.internal.Factory;

/**
 * Holds no state, so one shared instance serves every caller. Each get() still returns a new
 * UserSession.
 */
public final class UserSessionFactory implements Factory<UserSession> {
  private static final UserSessionFactory INSTANCE = new UserSessionFactory();

  @Override
  public UserSession get() {
    return new UserSession();
  }

  /**
   * Always returns the same INSTANCE.
   */
  public static Factory<UserSession> factory() {
    return INSTANCE;
  }
}
