/*
 * Robolectric tests for the React Native base pieces. The emitter must address native events to
 * the root view's id. The receiver must number its commands and dispatch by id. The frame layout
 * must report its geometry on a layout pass. The root view must size its children and fire
 * one-shot child-removal listeners.
 */
package io.gallero.barcodesdk.plugin.reactnative.components.base.views

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import com.facebook.react.bridge.JavaOnlyArray
import com.facebook.react.bridge.JavaOnlyMap
import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.RCTEventEmitter
import io.gallero.barcodesdk.plugin.reactnative.components.base.communication.RNGalleroEventEmitter
import io.gallero.barcodesdk.plugin.reactnative.components.base.communication.RNGalleroEventReceiver
import io.gallero.barcodesdk.plugin.reactnative.components.base.communication.RNGalleroEventReceiver.JavaScriptEvent
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReactNativeBaseClassesTest {
    /**
     * A fully set-up activity for views that only need a context; the root view test builds its
     * own so that it can add children before the activity is shown.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Advances the paused main looper by 100 ms so that posted layout work runs.
     */
    private fun runFrames() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * One class serves as both a command and a native event, with only a name.
     */
    private class Event(private val eventName: String) : JavaScriptEvent, RNGalleroEventEmitter.NativeEvent {
        override fun getName() = eventName
    }

    @Test
    fun emitEventReachesTheJsEmitterAddressedToTheRootView() {
        val received = mutableListOf<Any?>()
        val jsEmitter = object : RCTEventEmitter {
            override fun receiveEvent(targetTag: Int, eventName: String, event: WritableMap?) {
                received.addAll(listOf(targetTag, eventName, event))
            }
            override fun receiveTouches(eventName: String, touches: WritableArray, changedIndices: WritableArray) {}
        }
        val reactContext = object : ReactContext(activity) {
            @Suppress("UNCHECKED_CAST")
            override fun <T : JavaScriptModule> getJSModule(jsInterface: Class<T>): T = jsEmitter as T
        }
        val root = FrameLayout(activity).apply { id = 42 }
        // Custom events come first and the common ones after, as the name check below expects.
        val events = RNGalleroEventEmitter.concatEvents(
            RNGalleroEventEmitter.CommonEvents.values(), arrayOf(Event("barcodeFound"), Event("error")))
        val param = JavaOnlyMap.of("text", "123")

        RNGalleroEventEmitter(reactContext, root).emitEvent(events[0], param)

        // The emitter is expected to report the root's id 42 as the target and to pass the
        // parameter map through as it is.
        assertEquals(listOf(42, "barcodeFound", param), received)
        assertEquals(listOf("barcodeFound", "error", "requestComponentReload"), events.map { it.name })
        assertEquals(mapOf("registrationName" to "error"), RNGalleroEventEmitter.getMapForNativeEvents(events)["error"])
    }

    @Test
    fun commandsReachTheHandlerByTheirIds() {
        val handled = mutableListOf<Pair<JavaScriptEvent, ReadableArray>>()
        val args = JavaOnlyArray.of("arg")
        val two = Array(2) { Event("custom$it") }
        val five = Array(5) { Event("custom$it") }
        val receiverOfTwo = RNGalleroEventReceiver({ e, a -> handled += e to a }, arrayOf<JavaScriptEvent>(*two))
        val receiverOfFive = RNGalleroEventReceiver({ e, a -> handled += e to a }, arrayOf<JavaScriptEvent>(*five))

        // Ids are checked on receivers with different counts of custom commands, so any change in
        // how ids are placed around the common commands shows up here.
        assertEquals(5, receiverOfTwo.getCommandsMap()["custom0"])
        assertEquals(6, receiverOfFive.getCommandsMap()["componentDidUpdate"])
        receiverOfTwo.receiveCommand("5", args)
        receiverOfFive.receiveCommand("6", args)
        // Id 7 is not a command of the receiver of two, and the handled list below expects it to
        // be dropped without a call.
        receiverOfTwo.receiveCommand("7", args)

        // Only the two known ids reach a handler, each with its args array unchanged.
        assertEquals(listOf(two[0] to args, RNGalleroEventReceiver.CommonEvents.COMPONENT_DID_UPDATE to args), handled)
        assertEquals(RNGalleroEventReceiver.CommonEvents.ORIENTATION_CHANGED, receiverOfTwo.getCommonEventFromName("orientationChanged"))
        assertEquals(null, receiverOfTwo.getCommonEventFromName("custom1"))
    }

    @Test
    fun frameLayoutRequestLayoutTellsItsListenersItsSize() {
        val frame = RNGalleroNativeComponentFrameLayout(activity, null)
        activity.setContentView(frame)
        runFrames()
        val sizes = mutableListOf<List<Int>>()
        // The listener is added after the first layout, so only the requested pass below is
        // recorded.
        frame.addLayoutChangeListener { w, h, l, t, r, b -> sizes += listOf(w, h, l, t, r, b) }

        frame.requestLayout()
        runFrames()

        assertTrue(frame.width > 0)
        // Exactly one call is expected, with width, height, left, top, right and bottom in that
        // order.
        assertEquals(listOf(listOf(frame.width, frame.height, frame.left, frame.top, frame.right, frame.bottom)), sizes)
    }

    @Test
    fun rootViewSizesItsChildrenAfterAFrameAndTellsChildRemovedListenersOnce() {
        // The activity is created but not yet shown, so children can be added before any layout.
        val controller = Robolectric.buildActivity(Activity::class.java).create()
        val root = RNGalleroNativeComponentRootView(controller.get())
        controller.get().setContentView(root)
        val child = FrameLayout(activity)
        val other = View(activity)
        root.addView(child)
        root.addView(other)
        val removed = mutableListOf<View>()
        root.addOneShotChildRemovedListener { removed += it }
        // Adds a throwaway view and removes it at once, before the activity is shown; the final
        // assertion expects this removal not to be reported.
        root.removeView(View(activity).also(root::addView))
        controller.start().resume().visible()
        runFrames()

        assertTrue(root.width > 0 && root.height > 0)
        assertEquals(listOf(root.width, root.height), listOf(child.width, child.height))
        assertEquals(2f, child.z)
        root.removeView(other)
        root.removeView(child)
        // Only other is reported: the listener is one-shot, so removing child afterwards adds
        // nothing.
        assertEquals(listOf(other), removed)
    }
}
