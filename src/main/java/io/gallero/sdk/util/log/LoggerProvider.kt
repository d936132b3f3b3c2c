package io.gallero.sdk.util.log

/** Holds the logger that the SDK logs through. */
object LoggerProvider {
    private var logger: Logger = StubLogger()

    fun setLogger(logger: Logger) {
        this.logger = logger
    }

    fun getLogger(): Logger = logger
}
