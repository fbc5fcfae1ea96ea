/*
 * Sealed navigation targets: default, a typed target, or a floor id.
 */
package com.bralator.android.mfexpo.features.common

sealed class Navigation {

    object Default : Navigation()

    class Typed(private val type: String) : Navigation()

    class Floor(val floorId: String) : Navigation()
}
