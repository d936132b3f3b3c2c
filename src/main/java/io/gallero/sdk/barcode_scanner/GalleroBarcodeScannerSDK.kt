package io.gallero.sdk.barcode_scanner

import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import io.gallero.sdk.barcode.GalleroBarcodeDetector
import io.gallero.sdk.barcode.document.BarcodeDocumentParser
import io.gallero.sdk.barcode_scanner.di.AndroidModule
import io.gallero.sdk.barcode_scanner.di.DaggerGalleroBarcodeScannerSDKComponent
import io.gallero.sdk.barcode_scanner.di.GalleroBarcodeScannerSDKComponent
import io.gallero.sdk.barcode_scanner.di.GalleroBarcodeScannerSDKModule
import io.gallero.sdk.blob.BlobFactory
import io.gallero.sdk.blob.BlobManager
import io.gallero.sdk.persistence.BarcodeFileStorage
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sap.SdkLicenseInfo

/**
 * The main entry point for the Gallero Barcode Scanner SDK.
 * Initialize this object with an Android [Context] before using it.
 */
class GalleroBarcodeScannerSDK constructor(
    context: Context
) {

    /**
     * Initialize this object with an [Activity].
     *
     * @param[activity] `Activity`
     */
    constructor(activity: Activity) : this(activity as Context)

    /**
     * Initialize this object with a [Service].
     *
     * @param[service] `Service`
     */
    constructor(service: Service) : this(service as Context)

    /**
     * Initialize this object with an [Application].
     *
     * @param[application] `Application`
     */
    constructor(application: Application) : this(application as Context)

    /**
     * The component is built once and kept in the companion object. Every later instance reuses
     * it, whatever context that instance is given.
     */
    init {
        if (sdkComponent == null) {
            // applicationContext must be an Application, or this cast throws ClassCastException.
            sdkComponent = DaggerGalleroBarcodeScannerSDKComponent
                .builder()
                .androidModule(AndroidModule((context.applicationContext as Application)))
                .galleroBarcodeScannerSDKModule(GalleroBarcodeScannerSDKModule())
                .build()
        }
        // The result is discarded. The call only makes sure the SAP manager is obtained from the
        // component at construction time.
        sdkComponent!!.sapManager()
    }

    /**
     * Return instance of barcode detector.
     *
     * @return Barcode detector
     */
    fun createBarcodeDetector(): GalleroBarcodeDetector {
        // This throws NullPointerException if the component was set to null after construction.
        // The same holds for every accessor below that uses `!!`.
        return sdkComponent!!.barcodeDetector()
    }

    /**
     * Return instance of document parser for barcode objects
     *
     * @return Barcode document parser
     */
    fun createBarcodeDocumentParser(): BarcodeDocumentParser {
        return sdkComponent!!.barcodeDocumentParser()
    }

    /**
     * Return instance of file storage
     * @return File storage
     */
    fun createBarcodeFileStorage(): BarcodeFileStorage {
        return sdkComponent!!.provideBarcodeFileStorage()
    }

    /**
     * Returns [BlobFactory] for blob-related operations.
     *
     * @returns The default blob factory.
     */
    fun createBlobFactory(): BlobFactory = sdkComponent!!.blobFactory()

    /**
     * Returns [BlobManager] for blob-related operations, like getting prepared
     * barcode scanner's model.
     *
     * @returns An instance of [BlobManager].
     */
    fun createBlobManager(): BlobManager = sdkComponent!!.blobManger()

    /**
     * Returns an instance of [FileIOProcessor] which Gallero SDK uses for file IO
     * operations.
     *
     * @returns An instance of [FileIOProcessor].
     */
    fun fileIOProcessor(): FileIOProcessor = sdkComponent!!.provideFileIOProcessor()

    /**
     * Returns the current license info.
     *
     * @return [SdkLicenseInfo]
     */
    val licenseInfo: SdkLicenseInfo
        get() = sdkComponent!!.sapManager().licenseStatus

    /**
     * DI component of the SDK.
     */
    val galleroBarcodeScannerSDKComponent: GalleroBarcodeScannerSDKComponent?
        get() = sdkComponent

    companion object {

        /**
         * This is shared by all instances. The init block fills it only when it is null, and the
         * public setter below can replace or clear it.
         */
        private var sdkComponent: GalleroBarcodeScannerSDKComponent? = null

        /**
         * DI component of the SDK.
         */
        var galleroBarcodeScannerSDKComponent: GalleroBarcodeScannerSDKComponent?
            get() {
                return sdkComponent
            }
            set(galleroBarcodeScannerSDKComponent) {
                sdkComponent = galleroBarcodeScannerSDKComponent
            }
    }
}
