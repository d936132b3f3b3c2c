package io.gallero.common.util

import io.gallero.sdk.util.log.Logger

/** Keeps the logger that the native engine's log lines go to. */
object NativeLogger {
    private var logger: Logger? = null

    fun setNativeLogger(logger: Logger) {
        this.logger = logger
    }

    /** Called by the native engine for each line it logs. */
    @JvmStatic
    fun log(tag: String, message: String) {
        logger?.i(tag, message)
    }
}
