/*
 * Glide RequestOptions subclass whose overrides keep chained calls typed as ExpoRequestOptions.
 * Each override forwards to a final helper, such as sizeMultiplierCopy or copyOptions, which
 * invokes the matching super method and casts its result. The helpers must call super rather than
 * the override, or each pair would call itself in a loop, and every cast relies on the superclass
 * handing back an object of this class. ExpoRequestManager and ExpoRequestBuilder create instances
 * through new ExpoRequestOptions().applyCopy(...).
 */
package com.bralator.android.mfexpo.di;

import android.graphics.Bitmap;
import android.support.annotation.CheckResult;
import android.support.annotation.FloatRange;
import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.RequestOptions;

public final class ExpoRequestOptions extends RequestOptions implements Cloneable {


  /**
   * The 0.0 to 1.0 range is declared by annotation only; this method adds no check of its own.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return sizeMultiplierCopy(sizeMultiplier);
  }

  /**
   * Width and height pass through untouched to overrideSizeCopy; no check is added here.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestOptions override(int width, int height) {
    return overrideSizeCopy(width, height);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions downsample(@NonNull DownsampleStrategy strategy) {
    return downsampleCopy(strategy);
  }

  /**
   * The raw Option and Object are handed to the generic setOptionCopy as an unchecked conversion,
   * so a value of the wrong type for the option is not caught at compile time here.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestOptions set(@NonNull Option option, @NonNull Object value) {
    return setOptionCopy(option, value);
  }

  /**
   * A raw Transformation goes to transformCopy, which expects Transformation<Bitmap>; the compiler
   * accepts this as an unchecked conversion, so a non-Bitmap transformation is not rejected here.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestOptions transform(@NonNull Transformation transformation) {
    return transformCopy(transformation);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions apply(@NonNull RequestOptions other) {
    return applyCopy(other);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions priority(@NonNull Priority priority) {
    return priorityCopy(priority);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions skipMemoryCache(boolean skipMemoryCache) {
    return skipMemoryCacheCopy(skipMemoryCache);
  }

  /**
   * Array form of transform(). The whole array is passed to the varargs transformationsCopy as its
   * argument array, not wrapped as a single element.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestOptions transforms(@NonNull Transformation[] transformations) {
    return transformationsCopy(transformations);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return diskCacheStrategyCopy(diskCacheStrategy);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions format(@NonNull DecodeFormat format) {
    return formatCopy(format);
  }

  /**
   * decode() is routed to resourceClassCopy, so helper names do not always mirror the override
   * names.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestOptions decode(@NonNull Class clazz) {
    return resourceClassCopy(clazz);
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions onlyRetrieveFromCache(boolean onlyRetrieveFromCache) {
    return onlyRetrieveFromCacheCopy(onlyRetrieveFromCache);
  }

  /**
   * copyOptions() reaches super.clone(); calling clone() there instead would loop.
   */
  @Override
  @CheckResult
  public RequestOptions clone() {
    return copyOptions();
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions dontAnimate() {
    return dontAnimateCopy();
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions dontTransform() {
    return dontTransformCopy();
  }

  @Override
  @CheckResult
  @NonNull
  public RequestOptions centerCrop() {
    return centerCropCopy();
  }

  @Override
  @NonNull
  public RequestOptions fitCenter() {
    return fitCenterCopy();
  }

  @Override
  @NonNull
  public RequestOptions centerInside() {
    return centerInsideCopy();
  }

  /**
   * Each helper below casts its super result, and a ClassCastException would follow if the
   * superclass returned a different RequestOptions type.
   */
  @CheckResult
  @NonNull
  public final ExpoRequestOptions sizeMultiplierCopy(
      @FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (ExpoRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  @NonNull
  public final ExpoRequestOptions skipMemoryCacheCopy(boolean skipMemoryCache) {
    return (ExpoRequestOptions) super.skipMemoryCache(skipMemoryCache);
  }

  @CheckResult
  @NonNull
  public final ExpoRequestOptions diskCacheStrategyCopy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (ExpoRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @CheckResult
  @NonNull
  public final ExpoRequestOptions priorityCopy(@NonNull Priority priority) {
    return (ExpoRequestOptions) super.priority(priority);
  }

  @CheckResult
  @NonNull
  public final ExpoRequestOptions onlyRetrieveFromCacheCopy(boolean onlyRetrieveFromCache) {
    return (ExpoRequestOptions) super.onlyRetrieveFromCache(onlyRetrieveFromCache);
  }

  @CheckResult
  @NonNull
  public final ExpoRequestOptions overrideSizeCopy(int width, int height) {
    return (ExpoRequestOptions) super.override(width, height);
  }

  @CheckResult
  @NonNull
  public final ExpoRequestOptions formatCopy(@NonNull DecodeFormat format) {
    return (ExpoRequestOptions) super.format(format);
  }

  /**
   * Returns whatever RequestOptions.clone() produces, cast to this class; clone() delegates here.
   */
  @CheckResult
  public final ExpoRequestOptions copyOptions() {
    return (ExpoRequestOptions) super.clone();
  }

  @CheckResult
  @NonNull
  public final <T> ExpoRequestOptions setOptionCopy(@NonNull Option<T> option, @NonNull T value) {
    return (ExpoRequestOptions) super.set(option, value);
  }

  @CheckResult
  @NonNull
  public final ExpoRequestOptions resourceClassCopy(@NonNull Class<?> clazz) {
    return (ExpoRequestOptions) super.decode(clazz);
  }

  @CheckResult
  @NonNull
  public final ExpoRequestOptions downsampleCopy(@NonNull DownsampleStrategy strategy) {
    return (ExpoRequestOptions) super.downsample(strategy);
  }

  @CheckResult
  @NonNull
  public final ExpoRequestOptions dontAnimateCopy() {
    return (ExpoRequestOptions) super.dontAnimate();
  }

  @CheckResult
  @NonNull
  public final ExpoRequestOptions dontTransformCopy() {
    return (ExpoRequestOptions) super.dontTransform();
  }

  @CheckResult
  @NonNull
  public final ExpoRequestOptions centerCropCopy() {
    return (ExpoRequestOptions) super.centerCrop();
  }

  @CheckResult
  @NonNull
  public final ExpoRequestOptions transformCopy(@NonNull Transformation<Bitmap> transformation) {
    return (ExpoRequestOptions) super.transform(transformation);
  }

  @SafeVarargs
  @CheckResult
  @NonNull
  public final ExpoRequestOptions transformationsCopy(@NonNull Transformation<Bitmap>... transformation) {
    return (ExpoRequestOptions) super.transforms(transformation);
  }

  /**
   * ExpoRequestManager.setRequestOptions and ExpoRequestBuilder.transform call this on a fresh
   * instance to carry a plain RequestOptions' settings over into this class.
   */
  @CheckResult
  @NonNull
  public final ExpoRequestOptions applyCopy(@NonNull RequestOptions other) {
    return (ExpoRequestOptions) super.apply(other);
  }

  @NonNull
  public final ExpoRequestOptions fitCenterCopy() {
    return (ExpoRequestOptions) super.fitCenter();
  }

  @NonNull
  public final ExpoRequestOptions centerInsideCopy() {
    return (ExpoRequestOptions) super.centerInside();
  }
}
