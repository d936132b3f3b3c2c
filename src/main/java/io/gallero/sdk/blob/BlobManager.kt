package io.gallero.sdk.blob

import android.content.res.AssetManager
import io.gallero.sdk.persistence.BlobStoreStrategy
import java.io.File
import java.io.IOException

/** Gives the SDK's blobs, such as the barcode scanner's models, in the SDK files folder. */
class BlobManager(
    private val blobStoreStrategy: BlobStoreStrategy,
    assetManager: AssetManager,
    blobFactory: BlobFactory
) {
    @Throws(IOException::class)
    fun getBarcodeDetectionModelFile(): File =
        File(blobStoreStrategy.getSdkFilesDirectory(), "barcode_detection.tflite")

    @Throws(IOException::class)
    fun getBarcodeBinarizationModelFile(): File =
        File(blobStoreStrategy.getSdkFilesDirectory(), "barcode_binarization.tflite")
}
