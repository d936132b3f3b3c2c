package io.gallero.sdk.util.log

/** Drops every message: logging switched off. */
class StubLogger : Logger {
    override fun i(tag: String, message: String) {
    }
}
