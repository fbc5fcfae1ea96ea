/*
 * Glide's generated entry point for this app. The options, components and manifest-parsing hooks
 * are each forwarded to one ApplicationGlideModule instance, and no other module classes are
 * excluded. The request manager factory builds the app's own RequestManager subtype.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;

import com.bralator.android.mfexpo.di.ApplicationGlideModule;
import com.bralator.android.mfexpo.di.ExpoRequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor makes of ApplicationGlideModule: Glide finds this class by name,
 * applies the module, and hands out ExpoRequestManager, which ExpoGlide expects.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  /**
   * Created once with this class and reused by every hook below.
   */
  private final ApplicationGlideModule appGlideModule = new ApplicationGlideModule();

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  /**
   * This method is package-private in GeneratedAppGlideModule, so only a class in
   * com.bumptech.glide can override it; the same holds for getRequestManagerFactory.
   */
  @NonNull
  @Override
  Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @NonNull
  @Override
  RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
    return new RequestManagerRetriever.RequestManagerFactory() {
      @NonNull
      @Override
      public RequestManager build(@NonNull Glide glide, @NonNull Lifecycle lifecycle,
          @NonNull RequestManagerTreeNode treeNode, @NonNull Context context) {
        // Built for every lifecycle and context Glide asks about, so every RequestManager it hands
        // out is this subtype.
        return new ExpoRequestManager(glide, lifecycle, treeNode, context);
      }
    };
  }
}
