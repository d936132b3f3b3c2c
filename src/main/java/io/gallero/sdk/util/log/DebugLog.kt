/*
 * Forwards each info message to android.util.Log.i with the caller's tag unchanged.
 */
package io.gallero.sdk.util.log

import android.app.Application
import android.util.Log

/** Logs through android.util.Log. */
class DebugLog(application: Application) : Logger {
    override fun i(tag: String, message: String) {
        Log.i(tag, message)
    }
}
