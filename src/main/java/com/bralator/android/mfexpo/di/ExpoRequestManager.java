/*
 * Glide RequestManager subclass that makes as() hand out ExpoRequestBuilder and makes the options
 * it stores ExpoRequestOptions. as() builds the subclass directly through asResource(),
 * load(String) goes through loadString(), and setRequestOptions converts options of other types
 * before passing them up.
 */
package com.bralator.android.mfexpo.di;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class ExpoRequestManager extends RequestManager {

  public ExpoRequestManager(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
      @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
    super(glide, lifecycle, treeNode, context);
  }

  /**
   * The raw Class parameter is forwarded to asResource(), which constructs an ExpoRequestBuilder
   * bound to this manager's glide and context.
   */
  @Override
  @CheckResult
  @NonNull
  public RequestBuilder as(@NonNull Class resourceClass) {
    return asResource(resourceClass);
  }

  /**
   * Delegates to loadString(), whose super.load call avoids re-entering this override.
   */
  @Override
  @CheckResult
  @NonNull
  public ExpoRequestBuilder<Drawable> load(@Nullable String string) {
    return loadString(string);
  }

  /**
   * Makes a new builder on every call; nothing is cached.
   */
  @NonNull
  @CheckResult
  public <ResourceType> ExpoRequestBuilder<ResourceType> asResource(
      @NonNull Class<ResourceType> resourceClass) {
    return new ExpoRequestBuilder<>(glide, this, resourceClass, context);
  }

  /**
   * This cast and the one in asDrawable() hold only while the super methods return ExpoRequestBuilder.
   */
  @NonNull
  @CheckResult
  @Override
  public ExpoRequestBuilder<Bitmap> asBitmap() {
    return (ExpoRequestBuilder<Bitmap>) super.asBitmap();
  }

  @NonNull
  @CheckResult
  @Override
  public ExpoRequestBuilder<Drawable> asDrawable() {
    return (ExpoRequestBuilder<Drawable>) super.asDrawable();
  }

  /**
   * The cast holds only while super.load(String) yields an ExpoRequestBuilder; any other builder
   * type throws ClassCastException here.
   */
  @NonNull
  @CheckResult
  public ExpoRequestBuilder<Drawable> loadString(@Nullable String string) {
    return (ExpoRequestBuilder<Drawable>) super.load(string);
  }

  /**
   * Options of any other type are copied into a new ExpoRequestOptions via applyCopy, so super.setRequestOptions
   * only ever receives ExpoRequestOptions.
   */
  @Override
  protected void setRequestOptions(@NonNull RequestOptions requestOptions) {
    // Options already of this type are passed up as they are, without an extra copy.
    if (requestOptions instanceof ExpoRequestOptions) {
      super.setRequestOptions(requestOptions);
    } else {
      super.setRequestOptions(new ExpoRequestOptions().applyCopy(requestOptions));
    }
  }
}
