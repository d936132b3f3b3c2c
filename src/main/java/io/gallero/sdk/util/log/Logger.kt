package io.gallero.sdk.util.log

/** Where the SDK's log messages go. */
interface Logger {
    fun i(tag: String, message: String)
}
