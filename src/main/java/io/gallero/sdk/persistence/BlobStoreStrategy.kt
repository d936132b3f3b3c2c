package io.gallero.sdk.persistence

import android.app.Application
import android.content.SharedPreferences
import java.io.File
import java.io.IOException

/** Decides where the SDK's files live: the folder set by sdkFilesDirectory(), else the app's files folder. */
class BlobStoreStrategy(
    private val application: Application,
    private val sharedPreferences: SharedPreferences
) {
    @Throws(IOException::class)
    fun getSdkFilesDirectory(): File {
        val directory = sharedPreferences.getString("CUSTOM_SDK_FILES_PATH", null)?.let(::File)
            ?: application.filesDir
        if (!directory.isDirectory && !directory.mkdirs()) {
            throw IOException("Could not create the SDK files folder $directory")
        }
        return directory
    }
}
