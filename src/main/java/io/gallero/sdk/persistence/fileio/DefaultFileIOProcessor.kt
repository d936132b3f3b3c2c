package io.gallero.sdk.persistence.fileio

import android.app.Application

/** Saves files as they are. */
class DefaultFileIOProcessor(application: Application) : FileIOProcessor
