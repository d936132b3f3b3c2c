/*
 * Walks once through the SDK under Robolectric, printing what it sees and asserting nothing. It
 * configures the SDK and initializes it, then waits on the main looper until GPU precompilation
 * reports back. Next it prints which class each SDK factory method yields. It then hosts the React
 * Native root view and frame layout in an activity and sends a command through an event receiver,
 * the way JavaScript would. Finally it emits an event to a JavaScript side built on ReactContext.
 */
package io.gallero.barcodesdk.plugin.reactnative.components.base.views

import android.app.Activity
import android.os.Looper
import android.widget.FrameLayout
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter
import io.gallero.barcodesdk.plugin.reactnative.components.base.communication.RNGalleroEventEmitter
import io.gallero.barcodesdk.plugin.reactnative.components.base.communication.RNGalleroEventReceiver
import io.gallero.sdk.barcode_scanner.GalleroBarcodeScannerSDK
import io.gallero.sdk.barcode_scanner.GalleroBarcodeScannerSDKInitializer
import io.gallero.sdk.util.log.Logger
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Example: an app's use of the SDK, and a plugin component's use of the React Native base classes
 * with the JavaScript side played here. Run under Robolectric by the README's example command.
 */
@RunWith(RobolectricTestRunner::class)
class GalleroExample {

    /**
     * Robolectric's main looper does not run by itself; this advances its clock by 100 ms and runs
     * every task that is due by then.
     */
    private fun runMainLooper() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    @Test
    fun run() {
        val app = RuntimeEnvironment.getApplication()
        // The key and the SDK files folder can be overridden with -D system properties when the
        // example is run.
        val key = System.getProperty("gallero.licenseKey", "EXAMPLE-LICENSE-KEY")
        val filesDir = File(System.getProperty("gallero.sdkFilesDir", File(app.filesDir, "gallero-sdk").path))
        var precompiled = false

        val info = GalleroBarcodeScannerSDKInitializer()
            .license(app, key)
            .licenceErrorHandler { feature, licenseInfo ->
                println("Licence error handler told: $feature (${licenseInfo.licenseStatusMessage})")
            }
            .logger(object : Logger {
                override fun i(tag: String, message: String) = println("log $tag: $message")
            })
            .sdkFilesDirectory(app, filesDir)
            .useFileEncryption(false)
            .useCameraXRtuUi(true)
            .precompileGpuMlModels { precompiled = true }
            .initialize(app)
        // Spins until the precompile callback has set the flag; if that callback is never run,
        // this loop does not end.
        while (!precompiled) runMainLooper()
        println("Licence: ${info.licenseStatusMessage}; GPU programs precompiled: $precompiled")

        // Created only once initialization, including the precompile wait above, has finished.
        val sdk = GalleroBarcodeScannerSDK(app)
        println("Detector: ${sdk.createBarcodeDetector().javaClass.simpleName}")
        println("Document parser: ${sdk.createBarcodeDocumentParser().javaClass.simpleName}")
        println("File storage: ${sdk.createBarcodeFileStorage().javaClass.simpleName}")
        println("Blob factory: ${sdk.createBlobFactory().javaClass.simpleName}")
        val blobManager = sdk.createBlobManager()
        // Each call makes sure the SDK files folder exists, throwing IOException if it cannot be
        // created, and returns a fixed file name inside it.
        println("Models: ${blobManager.getBarcodeDetectionModelFile()}, ${blobManager.getBarcodeBinarizationModelFile()}")
        println("File IO processor: ${sdk.fileIOProcessor().javaClass.simpleName}")
        // The !! throws NullPointerException if the SDK has no component.
        println("Camera UI: ${sdk.galleroBarcodeScannerSDKComponent!!.provideCameraUiSettings()}")

        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val activity = controller.get()
        // The id 7 becomes the target tag of the event emitted at the end.
        val root = RNGalleroNativeComponentRootView(activity).apply { id = 7 }
        val frame = RNGalleroNativeComponentFrameLayout(activity, null)
        activity.setContentView(root)
        root.addView(frame)
        root.addLayoutChangeListener { w, h, _, _, _, _ -> println("Root view laid out: ${w}x$h") }
        frame.addLayoutChangeListener { w, h, _, _, _, _ -> println("Frame layout laid out: ${w}x$h") }
        // The layout listeners can fire only once the activity is shown and the looper has run.
        controller.start().resume().visible()
        runMainLooper()
        // A fresh layout pass makes the frame report its size to its listener again.
        frame.requestLayout()
        runMainLooper()

        val startScanning = RNGalleroEventReceiver.JavaScriptEvent { "startScanning" }
        val receiver = RNGalleroEventReceiver(
            { event, data -> println("Command received: ${event.name} $data") },
            arrayOf(startScanning)
        )
        // The map pairs each command name, common ones included, with the numeric id that
        // JavaScript would send.
        val commands = receiver.getCommandsMap()
        println("Commands for JS: $commands")
        // receiveCommand takes the id as a String, so the looked-up number is converted first.
        receiver.receiveCommand(commands.getValue("startScanning").toString(), JavaOnlyArray.of("QR_CODE"))

        // Plays the JavaScript side: every getJSModule call returns an RCTEventEmitter that prints
        // what it receives, cast unchecked to the requested type.
        val jsSide = object : ReactContext(activity) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = object : RCTEventEmitter {
                override fun receiveEvent(targetTag: Int, eventName: String, event: WritableMap?) =
                    println("JS received event $eventName for view $targetTag: $event")
                override fun receiveTouches(eventName: String, touches: WritableArray, changedIndices: WritableArray) {}
            } as T
        }
        // The event is addressed to the root view's id 7 and carries the reason map as its
        // payload.
        RNGalleroEventEmitter(jsSide, root).emitEvent(
            RNGalleroEventEmitter.CommonEvents.REQUEST_COMPONENT_RELOAD, JavaOnlyMap.of("reason", "example"))
    }
}
