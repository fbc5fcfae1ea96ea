/*
 * Typed entry points to Glide that cast the returned RequestManager to ExpoRequestManager; if
 * Glide hands back any other RequestManager type, the cast throws ClassCastException.
 */
package com.bralator.android.mfexpo.di;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bumptech.glide.Glide;

public final class ExpoGlide {

  @NonNull
  public static ExpoRequestManager with(@NonNull Fragment fragment) {
    return (ExpoRequestManager) Glide.with(fragment);
  }

  @NonNull
  public static ExpoRequestManager with(@NonNull View view) {
    return (ExpoRequestManager) Glide.with(view);
  }
}
