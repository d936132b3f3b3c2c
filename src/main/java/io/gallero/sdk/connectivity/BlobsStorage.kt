package io.gallero.sdk.connectivity

import android.content.SharedPreferences

/** Keeps what is known of the SDK's blobs in the app's preferences. */
class BlobsStorage(sharedPreferences: SharedPreferences)
