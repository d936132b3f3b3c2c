/*
 * Robolectric tests set up GalleroBarcodeScannerSDKInitializer through its chained setters, call
 * initialize, and then read the result through GalleroBarcodeScannerSDK objects built on the test
 * Application. They check the licence status, the key stored in default shared preferences, log
 * output, the XNNPACK flag, the GPU program cache, deleted model files, the chosen FileIOProcessor
 * and the camera UI settings. The SDK's component is a static field shared by every instance, so
 * setUp clears it before each test. A recording Logger turns each call into a tagged line so tests
 * can compare the exact log output.
 */
package io.gallero.sdk.barcode_scanner

import android.app.Application
import android.os.Looper
import android.preference.PreferenceManager
import io.gallero.common.util.NativeLogger
import io.gallero.common.util.TensorFlowUtils
import io.gallero.sap.SdkFeature
import io.gallero.sdk.barcode.StubGalleroBarcodeDetector
import io.gallero.sdk.barcode.document.StubBarcodeDocumentParser
import io.gallero.sdk.persistence.fileio.DefaultFileIOProcessor
import io.gallero.sdk.persistence.fileio.EncryptedFileIOProcessor
import io.gallero.sdk.persistence.fileio.FileIOProcessor
import io.gallero.sdk.ui.camera.CameraUiSettings
import io.gallero.sdk.util.log.Logger
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class GalleroBarcodeScannerSDKInitializerTest {
    private lateinit var app: Application
    private val logged = mutableListOf<String>()
    /**
     * Only i is overridden, and each call appends "tag: message", which is the format the first
     * test compares against.
     */
    private val logger = object : Logger {
        override fun i(tag: String, message: String) {
            logged += "$tag: $message"
        }
    }

    @Before
    fun setUp() {
        app = RuntimeEnvironment.getApplication()
        // Clearing the static component keeps a component built in an earlier test from answering
        // this test's sdk() calls.
        GalleroBarcodeScannerSDK.galleroBarcodeScannerSDKComponent = null
    }

    private fun sdk() = GalleroBarcodeScannerSDK(app)

    @Test
    fun initializeReturnsLicenceInfoAndLogsItThroughTheLogger() {
        val info = GalleroBarcodeScannerSDKInitializer().logger(logger).initialize(app)

        assertTrue(info.licenseStatusMessage.startsWith("No license key is set"))
        // The logger gets exactly one line, tagged GalleroSDKInitializer, carrying the same
        // message that initialize returned.
        assertEquals(listOf("GalleroSDKInitializer: ${info.licenseStatusMessage}"), logged)
        assertTrue(GalleroBarcodeScannerSDKInitializer.isInitialized())
    }

    @Test
    fun keyIsStoredAndRefusedAndTheHandlerIsToldOfEachUnlicensedFeature() {
        val told = mutableListOf<SdkFeature>()
        GalleroBarcodeScannerSDKInitializer().license(app, "SOME-KEY").logger(logger)
            .licenceErrorHandler { feature, _ -> told += feature }.initialize(app)
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        assertEquals("SOME-KEY", prefs.getString("GALLERO_SDK_LICENSE_KEY", null))

        // Each create call on the unlicensed Barcode feature returns a stub and tells the handler
        // once, so these two calls give two Barcode entries.
        assertTrue(sdk().createBarcodeDetector() is StubGalleroBarcodeDetector)
        assertTrue(sdk().createBarcodeDocumentParser() is StubBarcodeDocumentParser)
        assertEquals(listOf(SdkFeature.Barcode, SdkFeature.Barcode), told)
        assertTrue(logged.last().startsWith("GalleroLicense: No license for Barcode"))
        assertTrue(sdk().licenseInfo.licenseStatusMessage.startsWith("The license key was refused"))

        // A later initialize with no license() call removes the stored key, and the status goes
        // back to "No license key is set".
        GalleroBarcodeScannerSDKInitializer().initialize(app)
        assertNull(prefs.getString("GALLERO_SDK_LICENSE_KEY", null))
        assertTrue(sdk().licenseInfo.licenseStatusMessage.startsWith("No license key is set"))
    }

    @Test
    fun loggingSwitches() {
        // withLogging(false) silences even a logger that was set explicitly.
        GalleroBarcodeScannerSDKInitializer().logger(logger).withLogging(false).initialize(app)
        assertTrue(logged.isEmpty())

        // With both flags on and no custom logger, the initializer's line goes to Android's log,
        // which ShadowLog captures, and NativeLogger lines go there too.
        GalleroBarcodeScannerSDKInitializer().withLogging(true, true).initialize(app)
        NativeLogger.log("NativeTag", "native line")
        assertEquals(1, ShadowLog.getLogsForTag("GalleroSDKInitializer").size)
        assertEquals("native line", ShadowLog.getLogsForTag("NativeTag").single().msg)
    }

    @Test
    fun gpuProgramsPrecompileOffTheMainThreadThenTheCallbackRunsOnIt() {
        var callbackOnMain: Boolean? = null
        GalleroBarcodeScannerSDKInitializer().allowXnnpackAcceleration(false)
            .precompileGpuMlModels { callbackOnMain = Looper.myLooper() == Looper.getMainLooper() }
            .initialize(app)
        assertFalse(TensorFlowUtils.xnnpackAcceleration)

        // The callback is posted to the main looper, which Robolectric only runs when it is idled,
        // so the loop idles it every 10 ms for up to 5 s; callbackOnMain stays null until the
        // callback runs.
        val deadline = System.currentTimeMillis() + 5000
        while (callbackOnMain == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(true, callbackOnMain)
        // The precompiled programs are cached under codeCacheDir/gpu_programs.
        assertTrue(File(app.codeCacheDir, "gpu_programs").isDirectory)
    }

    @Test
    fun initializeDeletesTheModelFilesInTheSdkFilesDirectory() {
        val dir = File(app.filesDir, "custom-sdk-files")
        val initializer = GalleroBarcodeScannerSDKInitializer().sdkFilesDirectory(app, dir)
        // sdkFilesDirectory already takes effect before initialize, so a blob manager built here
        // places both model files in dir.
        val blobManager = sdk().createBlobManager()
        val models = listOf(blobManager.getBarcodeDetectionModelFile(), blobManager.getBarcodeBinarizationModelFile())
        models.forEach { it.writeText("model") }
        assertEquals(listOf(dir, dir), models.map { it.parentFile })

        // initialize deletes both model files it finds in that directory.
        initializer.initialize(app)
        assertTrue(models.none { it.exists() })
    }

    @Test
    fun fileEncryptionDecidesTheFileIOProcessor() {
        val custom = object : FileIOProcessor {}
        // The static component is cleared before each initialize so each variant builds a new
        // component rather than reusing the previous processor.
        fun processorAfter(initializer: GalleroBarcodeScannerSDKInitializer): FileIOProcessor {
            GalleroBarcodeScannerSDK.galleroBarcodeScannerSDKComponent = null
            initializer.initialize(app)
            return sdk().fileIOProcessor()
        }

        // Encryption with no processor gives an EncryptedFileIOProcessor, encryption with a custom
        // processor returns that same instance, and turning encryption off ignores the custom one.
        assertTrue(processorAfter(GalleroBarcodeScannerSDKInitializer().useFileEncryption(true)) is EncryptedFileIOProcessor)
        assertSame(custom, processorAfter(GalleroBarcodeScannerSDKInitializer().useFileEncryption(true, custom)))
        assertTrue(processorAfter(GalleroBarcodeScannerSDKInitializer().useFileEncryption(false, custom)) is DefaultFileIOProcessor)
    }

    @Test
    fun cameraUiSettingsFollowUseCameraXRtuUi() {
        GalleroBarcodeScannerSDKInitializer().useCameraXRtuUi(true).initialize(app)
        assertEquals(CameraUiSettings(true), sdk().galleroBarcodeScannerSDKComponent!!.provideCameraUiSettings())
    }

    @Test
    fun theComponentIsBuiltOnceAndAnswersForEveryContext() {
        // An SDK built on an Activity creates the component, and an SDK built on the Application
        // then reuses that same instance; its provided Application is the app, not the activity.
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).get()
        val component = GalleroBarcodeScannerSDK(activity).galleroBarcodeScannerSDKComponent!!
        val sdk = sdk()

        assertSame(component, sdk.galleroBarcodeScannerSDKComponent)
        assertSame(app, component.provideApplication())
        assertSame(sdk.fileIOProcessor(), component.provideImageFileIOProcessor())
        // Without sdkFilesDirectory, the model files go to filesDir.
        assertEquals(app.filesDir, sdk.createBlobManager().getBarcodeDetectionModelFile().parentFile)
        // These calls only have to finish without throwing.
        sdk.createBlobFactory()
        sdk.createBarcodeFileStorage()
    }
}
