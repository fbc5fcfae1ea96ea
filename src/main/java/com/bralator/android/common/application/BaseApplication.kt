/*
 * Stores the running Application in INSTANCE during onCreate, so code without a Context can reach
 * it.
 */
package com.bralator.android.common.application

import android.app.Application

open class BaseApplication: Application() {

    companion object {
        lateinit var INSTANCE: BaseApplication
    }

    override fun onCreate() {
        super.onCreate()
        INSTANCE = this
    }
}
