package io.gallero.sdk.persistence.fileio

import android.app.Application

/** Saves files encrypted. */
class EncryptedFileIOProcessor(application: Application) : FileIOProcessor
