/*
 * Copies any List into a new mutable ArrayList, keeping element order.
 */
package com.bralator.android.common.extensions

fun <T> List<T>.toArrayList(): ArrayList<T> {
    val arrayList = ArrayList<T>()
    arrayList.addAll(this)
    return arrayList
}
