/*
 * Glide RequestBuilder subclass whose overrides narrow return types to ExpoRequestBuilder, so
 * chained calls keep the subclass. The inherited entry points addListener, load(String) and clone
 * forward to the helpers listener, loadString and copy, and each helper calls the super method
 * explicitly. Every cast relies on the superclass returning a builder of this class.
 * ExpoRequestManager creates these builders through the package-private constructor.
 */
package com.bralator.android.mfexpo.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

public class ExpoRequestBuilder<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

  /**
   * The raw RequestListener is passed to listener(), which calls super.addListener; routing back
   * to this.addListener would recurse without end.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder addListener(@Nullable RequestListener requestListener) {
    return listener(requestListener);
  }

  /**
   * loadString() reaches RequestBuilder.load(String) through super rather than this override,
   * which keeps the two methods from calling each other in a loop.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder load(@Nullable String string) {
    return loadString(string);
  }

  @Override
  @CheckResult
  public RequestBuilder clone() {
    return copy();
  }

  /**
   * The cast holds only while super.apply returns an ExpoRequestBuilder; any other type would
   * throw ClassCastException at this point.
   */
  @Override
  @SuppressWarnings("unchecked")
  @CheckResult
  @NonNull
  public ExpoRequestBuilder<TranscodeType> apply(@NonNull RequestOptions options) {
    return (ExpoRequestBuilder<TranscodeType>) super.apply(options);
  }

  /**
   * Unlike the other helpers, this one changes this builder in place and returns it. When getMutableOptions()
   * yields ExpoRequestOptions, its typed helper is used directly. Otherwise b is first copied into
   * a fresh ExpoRequestOptions via applyCopy, and the transformations are added to that copy.
   */
  @SuppressWarnings("unchecked")
  @CheckResult
  @NonNull
  public ExpoRequestBuilder<TranscodeType> transform(@NonNull Transformation<Bitmap>... transformation) {
    // Both branches store the result back into requestOptions, so later calls on this builder see
    // the added transformations.
    if (getMutableOptions() instanceof ExpoRequestOptions) {
      requestOptions = ((ExpoRequestOptions) getMutableOptions()).transformationsCopy(transformation);
    } else {
      requestOptions = new ExpoRequestOptions().applyCopy(requestOptions).transformationsCopy(transformation);
    }
    return this;
  }

  @SuppressWarnings("unchecked")
  @CheckResult
  @NonNull
  public ExpoRequestBuilder<TranscodeType> listener(
      @Nullable RequestListener<TranscodeType> requestListener
  ) {
    return (ExpoRequestBuilder<TranscodeType>) super.addListener(requestListener);
  }

  @Override
  @SuppressWarnings("unchecked")
  @CheckResult
  @NonNull
  public ExpoRequestBuilder<TranscodeType> load(@Nullable Object model) {
    return (ExpoRequestBuilder<TranscodeType>) super.load(model);
  }

  @SuppressWarnings("unchecked")
  @CheckResult
  @NonNull
  public ExpoRequestBuilder<TranscodeType> loadString(@Nullable String string) {
    return (ExpoRequestBuilder<TranscodeType>) super.load(string);
  }

  /**
   * super.clone() is RequestBuilder's clone, so clone() and copy() end on one path without
   * recursion.
   */
  @SuppressWarnings("unchecked")
  @CheckResult
  public ExpoRequestBuilder<TranscodeType> copy() {
    return (ExpoRequestBuilder<TranscodeType>) super.clone();
  }

  /**
   * Package-private, so builders are made only from within this package, as
   * ExpoRequestManager.asResource does.
   */
  ExpoRequestBuilder(@NonNull Glide glide, @NonNull RequestManager requestManager,
      @NonNull Class<TranscodeType> transcodeClass, @NonNull Context context) {
    super(glide, requestManager, transcodeClass, context);
  }
}
