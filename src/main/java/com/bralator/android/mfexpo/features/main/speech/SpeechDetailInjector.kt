/*
 * Declares the one entry point for injecting a SpeechDetailActivity instance.
 */
package com.bralator.android.mfexpo.features.main.speech

/**
 * Implemented by the DI component, which fills this activity's injected fields.
 */
interface SpeechDetailInjector {
    fun inject(activity: SpeechDetailActivity)
}
