/*
 * Keeps one SapManager and replaces it when initialization is called with a different Application
 * instance. getInstance() throws IllegalStateException until initialization has run.
 */
package io.gallero.sdk.security

import android.app.Application
import io.gallero.sap.SapManager

/** Holds the application's one SapManager. */
object SapSingleton {
    private var sapManager: SapManager? = null

    @JvmStatic
    @Synchronized
    fun initializeSapManager(application: Application) {
        if (sapManager?.application !== application) {
            sapManager = SapManager(application)
        }
    }

    @JvmStatic
    fun getInstance(): SapManager =
        checkNotNull(sapManager) { "initializeSapManager() was not called" }
}
