/*
 * Creates ViewModels from a map of classes to providers, such as a Dagger multibinding supplies.
 * create first looks up the exact class, then falls back to a registered subtype.
 */
package com.bralator.android.mfexpo.di.viewmodel

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Factory for [ViewModel] to be used with [ViewModelProviders].
 */
class ViewModelFactory constructor(private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>)
    : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    public override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator: Provider<ViewModel>? = creators[modelClass]
        if (creator == null) {
            // The fallback takes the first key that is the requested class or a subtype of it, so
            // with several matches the map's iteration order decides.
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        if (creator == null) {
            throw IllegalArgumentException("unknown model class " + modelClass)
        }
        try {
            return creator.get() as T
        } catch (e: Exception) {
            // Any provider failure is rethrown unchecked, with the original exception as the
            // cause.
            throw RuntimeException(e)

        }

    }

}
