/*
 * Int sentinels, 1 for the default and -1 for unset, plus toPx, which multiplies by screen density
 * and truncates.
 */
package com.bralator.android.common.extensions

import com.bralator.android.common.utils.ResourceUtil

val Int.Companion.SETTING_DEFAULT: Int
    get() = 1

val Int.Companion.NON_SET: Int
    get() = -1

fun Int.toPx(): Int {
    return (this * ResourceUtil.getScreenSize().density).toInt()
}
