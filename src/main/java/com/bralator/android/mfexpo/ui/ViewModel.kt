package com.bralator.android.mfexpo.ui

import android.arch.lifecycle.ViewModel
import android.arch.lifecycle.ViewModelProvider
import android.arch.lifecycle.ViewModelProviders
import android.support.v4.app.Fragment

/**
 * Gets this fragment's view model of type [T] from [factory] and runs [body] on it.
 */
inline fun <reified T : ViewModel> Fragment.viewModel(factory: ViewModelProvider.Factory, body: T.() -> Unit): T =
    ViewModelProviders.of(this, factory).get(T::class.java).apply(body)
