/*
 * Gives code without a Context access to resources, display metrics and the device ID, always
 * through the application context taken from BaseApplication. Every property and method reads
 * again on each call; nothing is cached in this object.
 */
package com.bralator.android.common.utils

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.support.annotation.ColorRes
import android.support.annotation.DimenRes
import android.support.annotation.StringRes
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.util.DisplayMetrics
import com.bralator.android.common.application.BaseApplication
import com.bralator.android.common.extensions.getDeviceId as getStoredDeviceId

object ResourceUtil {

    private val context: Context
        get() = BaseApplication.INSTANCE.applicationContext

    /**
     * Delegates to the Context.getDeviceId extension, imported under another name so the call does
     * not resolve to this property.
     */
    val getDeviceId: String
        get() = context.getStoredDeviceId()

    /**
     * Read fresh on every access from the application resources' display metrics.
     */
    val screenWidthPixels: Int
        get() = getScreenSize().widthPixels

    fun getScreenSize(): DisplayMetrics = context.resources.displayMetrics

    fun getColor(@ColorRes colorRes: Int): Int = ContextCompat.getColor(context, colorRes)

    fun getColorDrawable(color: Int) = ColorDrawable(color)

    /**
     * The result is nullable, so callers must handle a resource that does not resolve to a color
     * state list.
     */
    fun getColorStateList(@ColorRes colorRes: Int): ColorStateList? = ContextCompat.getColorStateList(context, colorRes)

    /**
     * Formats args into the string resource the way String.format does; with no args, the raw
     * string comes back.
     */
    fun getString(@StringRes stringRes: Int, vararg args: Any): String = context.getString(stringRes, *args)

    fun getDimension(@DimenRes dimenRes: Int): Float = context.resources.getDimension(dimenRes)

    /**
     * Unlike getDimension, the result is rounded to whole pixels, and a non-zero size never
     * becomes 0.
     */
    fun getDimensionPixelSize(@DimenRes dimenRes: Int): Int = context.resources.getDimensionPixelSize(dimenRes)

    /**
     * No font asset ships, so the platform typeface for the view's android:textStyle.
     */
    fun getTypeFace(context: Context, attrs: AttributeSet?): Typeface =
        Typeface.defaultFromStyle(attrs?.getAttributeIntValue(ANDROID_NAMESPACE, "textStyle", Typeface.NORMAL) ?: Typeface.NORMAL)

    /**
     * Namespace URI under which getTypeFace looks up the textStyle attribute.
     */
    private const val ANDROID_NAMESPACE = "http://schemas.android.com/apk/res/android"
}
