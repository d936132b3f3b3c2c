package io.gallero.sdk.persistence

import io.gallero.sdk.persistence.fileio.FileIOProcessor

/** How the SDK saves its files: encrypted or not, and by which custom processor. */
class FileStorageSettings private constructor(
    val encryptionEnabled: Boolean,
    val customFileIOProcessor: FileIOProcessor?
) {
    class Builder {
        private var encryptionEnabled = false
        private var customFileIOProcessor: FileIOProcessor? = null

        fun useFileEncryption(enable: Boolean) = apply { encryptionEnabled = enable }

        fun useCustomFileIOProcessor(fileIOProcessor: FileIOProcessor) =
            apply { customFileIOProcessor = fileIOProcessor }

        fun build() = FileStorageSettings(encryptionEnabled, customFileIOProcessor)
    }
}
