package com.bralator.android.mfexpo.di

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * Application Glide config.
 */
@GlideModule
class ApplicationGlideModule : AppGlideModule()
