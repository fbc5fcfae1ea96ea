package com.bralator.android.common.domain.model

/**
 * Empty marker interface shared by the model objects.
 */
interface ExpoObject
