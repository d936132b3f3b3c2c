package io.gallero.sdk.barcode_scanner

import android.app.Application
import android.preference.PreferenceManager
import android.util.Log
import io.gallero.common.util.NativeLogger
import io.gallero.common.util.TensorFlowUtils
import io.gallero.sap.IGalleroSDKLicenseErrorHandler
import io.gallero.sap.SdkLicenseInfo
import io.gallero.sdk.SDKLicenseErrorHandlerImpl
import io.gallero.sdk.barcode_scanner.di.GalleroBarcodeScannerSDKModule
import io.gallero.sdk.persistence.FileStorageSettings
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.security.SapSingleton
import io.gallero.sdk.ui.camera.CameraUiSettings
import io.gallero.sdk.util.log.DebugLog
import io.gallero.sdk.util.log.Logger
import io.gallero.sdk.util.log.LoggerProvider
import io.gallero.sdk.util.log.StubLogger
import java.io.File
import java.io.IOException
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.apache.commons.io.FileUtils

/**
 * Chain calls helper class for SDK initialization.
 */
class GalleroBarcodeScannerSDKInitializer() {

    private var nativeLoggingEnabled = false
    private var debugLoggingEnabled = false

    private var logger: Logger? = null
    private var licenseKeySet = false

    private var precompileGpuMlModelsEnabled = false
    /**
     * This is assigned only in precompileGpuMlModels(), which also sets the enabled flag. It is
     * read only when that flag is true, so it is never read before assignment.
     */
    private lateinit var precompilingGpuMlModelsCallback: () -> Unit

    private var errorHandler: IGalleroSDKLicenseErrorHandler? = null
    private var xnnpackAcceleration = true
    private var gpuAcceleration = true

    private var cameraUiSettings: CameraUiSettings = CameraUiSettings(false)

    /**
     * Enable or disable TFLite GPU based acceleration. Calling this function is not required and enabled by default
     *
     * @param enable [Boolean]
     * @return GalleroBarcodeScannerSDKInitializer
     */
    fun allowGpuAcceleration(
        enable: Boolean
    ): GalleroBarcodeScannerSDKInitializer {
        gpuAcceleration = enable
        return this
    }

    fun allowXnnpackAcceleration(
        enable: Boolean
    ): GalleroBarcodeScannerSDKInitializer {
        xnnpackAcceleration = enable
        return this
    }

    /**
     * Create instance of Gallero Barcode Scanner SDK
     * @param application
     */
    fun initialize(application: Application): SdkLicenseInfo {
        // An explicit logger wins. withLogging(false) assigns StubLogger to that field, so calling
        // withLogging(false) after logger() replaces the custom logger.
        val actualLogger = logger ?: if (debugLoggingEnabled) {
            DebugLog(application)
        } else StubLogger()

        LoggerProvider.setLogger(actualLogger)
        // Without a license() call in this chain, any key stored in the default preferences by an
        // earlier run is removed.
        if (!licenseKeySet) {
            PreferenceManager
                .getDefaultSharedPreferences(application)
                .edit()
                .remove("GALLERO_SDK_LICENSE_KEY")
                .apply()
        }

        // The libraries load before the native logger and SAP manager are set up below, with
        // "tflite" loaded ahead of "scanbotsdk".
        loadNativeLibraries()

        LoggerProvider.getLogger().also { actualLogger ->
            if (nativeLoggingEnabled) {
                NativeLogger.setNativeLogger(actualLogger)
            }
            SapSingleton.initializeSapManager(application)
            val manager = SapSingleton.getInstance()
            manager.setLicenceErrorHandler(SDKLicenseErrorHandlerImpl(errorHandler, actualLogger))

            GalleroBarcodeScannerSDKModule.setCameraUiSettings(cameraUiSettings)

            // This is set before model preparation, so isInitialized() reports true even if one of
            // the steps below throws.
            initialized = true

            precompileTensorFlowPrograms(application)
            preloadBlobModels(application)

            val licenseStatus = manager.licenseStatus
            actualLogger.i("GalleroSDKInitializer", licenseStatus.licenseStatusMessage)
            return licenseStatus
        }
    }

    /**
     * In order to handle the license error intelligently, you have set your own implementation of the
     * [IGalleroSDKLicenseErrorHandler] interface so that SDK will give advice to end users
     *
     * @param licenseErrorHandler [IGalleroSDKLicenseErrorHandler]
     * @return GalleroBarcodeScannerSDKInitializer
     */
    fun licenceErrorHandler(
        licenseErrorHandler: IGalleroSDKLicenseErrorHandler
    ): GalleroBarcodeScannerSDKInitializer {
        errorHandler = licenseErrorHandler
        return this
    }

    /**
     *  Provide Valid License Key
     *  @param application Application
     *  @param license String
     *  @return GalleroBarcodeScannerSDKInitializer
     */
    fun license(
        application: Application,
        license: String
    ): GalleroBarcodeScannerSDKInitializer {
        // apply() writes the key asynchronously. licenseKeySet tells initialize() to keep the key
        // instead of removing it.
        PreferenceManager.getDefaultSharedPreferences(application).edit()
            .putString("GALLERO_SDK_LICENSE_KEY", license)
            .apply()
        licenseKeySet = true
        return this
    }

    /**
     * Provide you own logger implementation
     *
     * @param logger [Logger]
     * @return GalleroBarcodeScannerSDKInitializer
     */
    fun logger(logger: Logger): GalleroBarcodeScannerSDKInitializer {
        this.logger = logger
        return this
    }

    /**
     * Setup Pre-compiled GPU binary machine learning programs loading.
     *
     * @param precompilingCallback
     * @return GalleroBarcodeScannerSDKInitializer
     */
    fun precompileGpuMlModels(
        precompilingCallback: () -> Unit = {},
    ): GalleroBarcodeScannerSDKInitializer {
        precompilingGpuMlModelsCallback = precompilingCallback
        precompileGpuMlModelsEnabled = true
        return this
    }

    /**
     * Set an app specific folder under which the Gallero SDK files will be saved.
     *
     * @param application Application
     * @param sdkFilesDirectory File The Gallero SDK files directory
     */
    fun sdkFilesDirectory(application: Application, sdkFilesDirectory: File): GalleroBarcodeScannerSDKInitializer {
        // The path persists across launches. Nothing in this class removes it, so a later run
        // without this call still finds the previous path.
        PreferenceManager
            .getDefaultSharedPreferences(application)
            .edit()
            .putString("CUSTOM_SDK_FILES_PATH", sdkFilesDirectory.path)
            .apply()
        return this
    }

    fun useCameraXRtuUi(
        enable: Boolean,
    ): GalleroBarcodeScannerSDKInitializer {
        cameraUiSettings = CameraUiSettings(
            enable,
        )
        return this
    }

    /**
     * Enables or disables encryption of the files saved by Gallero SDK.
     *
     * A custom IO  processor can optionally  be used as well.
     *
     * @param enableFileEncryption Boolean Enable file encryption
     * @param fileIOProcessor [FileIOProcessor] an optional parameter for custom IO processor, if it is null - Gallero SDK will use their internal one
     */
    fun useFileEncryption(
        enableFileEncryption: Boolean,
        fileIOProcessor: FileIOProcessor? = null
    ): GalleroBarcodeScannerSDKInitializer {
        // The settings go to a static setter on the module, not to this builder instance.
        FileStorageSettings
            .Builder()
            .useFileEncryption(enableFileEncryption)
            .apply { if (fileIOProcessor != null) useCustomFileIOProcessor(fileIOProcessor) }
            .build()
            .apply { GalleroBarcodeScannerSDKModule.setFileStorageSettings(this) }
        return this
    }

    /**
     * Methods you call in order to enable or disable Gallero SDK internal logging
     *
     * @param enableNativeLogging is needed to receive native log messages when needed.
     */
    fun withLogging(
        useLog: Boolean,
        enableNativeLogging: Boolean = false
    ): GalleroBarcodeScannerSDKInitializer {
        if (useLog) {
            // This only logs a warning; the flags below are stored either way.
            Log.w("Gallero Barcode SDK", "Logging enabled in non-debug build, consider switching it off")
        }
        debugLoggingEnabled = useLog
        nativeLoggingEnabled = enableNativeLogging
        if (!useLog) {
            logger = StubLogger()
        }
        return this
    }

    /**
     * Constructing the SDK here builds the DI component if none exists yet. Both barcode model
     * files are then deleted, and failures are ignored.
     */
    private fun preloadBlobModels(application: Application) {
        val blobManager = GalleroBarcodeScannerSDK(application).createBlobManager()
        deleteBlobFile(blobManager::getBarcodeBinarizationModelFile, false)
        deleteBlobFile(blobManager::getBarcodeDetectionModelFile, false)
    }

    private fun precompileTensorFlowPrograms(application: Application) {
        TensorFlowUtils.prepareTensorFlow(xnnpackAcceleration, gpuAcceleration)

        // Precompilation runs on the shared single-thread dispatcher, not the caller's thread. The
        // callback is delivered on the main thread once it finishes.
        if (!precompileGpuMlModelsEnabled) return
        MainScope().launch(singleThreadDispatcher) {
            val codeCache = application.codeCacheDir.absolutePath
            TensorFlowUtils.precompilePrograms(codeCache)
            withContext(Dispatchers.Main) {
                precompilingGpuMlModelsCallback()
            }
        }
    }

    /**
     * An IOException from the getter or from deleteDirectory is swallowed. deleteQuietly does not
     * throw when deletion fails.
     */
    private fun deleteBlobFile(blobLazySafeGetter: () -> File, isDirectory: Boolean) {
        try {
            val blobFile = blobLazySafeGetter()
            if (isDirectory) {
                FileUtils.deleteDirectory(blobFile)
            } else {
                FileUtils.deleteQuietly(blobFile)
            }
        } catch (_: IOException) {
        }
    }

    private fun loadNativeLibraries() {
        System.loadLibrary("tflite")
        System.loadLibrary("scanbotsdk")
    }

    companion object {
        /**
         * Is SDK initialized
         */
        private var initialized: Boolean = false

        /**
         * There is one thread for the whole process, so precompilation started by repeated
         * initialize() calls runs one job after another.
         */
        private val singleThreadDispatcher: ExecutorCoroutineDispatcher =
            Executors.newSingleThreadExecutor().asCoroutineDispatcher()

        /**
         * Is SDK initialized
         */
        @JvmStatic
        fun isInitialized(): Boolean {
            return initialized
        }
    }
}
