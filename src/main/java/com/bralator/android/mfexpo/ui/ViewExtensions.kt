/*
 * Shorthand extensions for setting a view's visibility and for inflating a layout as a child of a
 * group.
 */
package com.bralator.android.mfexpo.ui

import android.support.annotation.LayoutRes
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

fun View.show() = run { visibility = View.VISIBLE }

/**
 * INVISIBLE keeps the view's layout space, while gone removes the view from layout as well.
 */
fun View.invisible() = run { visibility = View.INVISIBLE }

fun View.gone() = run { visibility = View.GONE }

/**
 * The group supplies layout params, but the view is not attached, so the caller must add it.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)
