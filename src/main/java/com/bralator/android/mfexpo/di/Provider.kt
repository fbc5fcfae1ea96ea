package com.bralator.android.mfexpo.di

/**
 * Gives access to a component of type [C].
 */
interface Provider<out C> {

    /**
     * Returns the component of type C held by the implementer.
     */
    fun get(): C
}
