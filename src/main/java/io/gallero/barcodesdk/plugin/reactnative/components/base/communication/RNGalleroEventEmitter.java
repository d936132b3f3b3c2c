/*
 * Sends named native events from Android to React Native JavaScript, addressed to the React tag of
 * one root view group. It also builds the event registration map that a view manager exposes. A
 * caller creates one emitter per root view and calls emitEvent with any NativeEvent. The static
 * helpers work on arrays of NativeEvent: concatEvents merges CommonEvents with a component's own
 * events, and getMapForNativeEvents turns the result into registrations.
 */
package io.gallero.barcodesdk.plugin.reactnative.components.base.communication;

import android.view.ViewGroup;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

public class RNGalleroEventEmitter {
    private final RCTEventEmitter jsEventEmitter;
    private final ReactContext reactContext;
    private final ViewGroup rootViewGroup;

    public RNGalleroEventEmitter(ReactContext reactContext, ViewGroup rootViewGroup) {
        this.reactContext = reactContext;
        // The RCTEventEmitter JS module is looked up once, at construction, and reused for every
        // emit.
        this.jsEventEmitter = reactContext.getJSModule(RCTEventEmitter.class);
        this.rootViewGroup = rootViewGroup;
    }

    public void emitEvent(NativeEvent nativeEvent, WritableMap param) {
        // The target tag is the root view's id, read at emit time, so JS gets the event on the
        // component whose React tag equals that id.
        jsEventEmitter.receiveEvent(
                rootViewGroup.getId(),
                nativeEvent.getName(),
                param
        );
    }

    public static Map<String, Object> getMapForNativeEvents(NativeEvent[] nativeEvents) {
        MapBuilder.Builder<String, Object> builder = MapBuilder.builder();
        for (NativeEvent e : nativeEvents) {
            // Each entry maps the event name to a map whose registrationName is that same name,
            // e.g. requestComponentReload maps to {registrationName: requestComponentReload}.
            builder.put(e.getName(), MapBuilder.of("registrationName", e.getName()));
        }
        return builder.build();
    }

    /**
     * Places all events of the longer array first, followed by the events of the shorter one.
     */
    public static NativeEvent[] concatEvents(NativeEvent[] events1, NativeEvent[] events2) {
        int firstEventsNum = events1.length;
        int secondEventsNum = events2.length;

        int uniqueEventsMin = Math.min(firstEventsNum, secondEventsNum);
        int uniqueEventsMax = Math.max(firstEventsNum, secondEventsNum);
        int sizeConcat = firstEventsNum + secondEventsNum;

        NativeEvent[] all = new NativeEvent[sizeConcat];

        for (int i = 0; i < uniqueEventsMax; i++) {
            // Equal lengths make the condition false, so events1 goes first. With lengths 1 and 3,
            // slots 0-2 hold events2 and slot 3 holds events1[0].
            all[i] = secondEventsNum > firstEventsNum ? events2[i] : events1[i];

            if (i < uniqueEventsMin) {
                all[i + uniqueEventsMax] = secondEventsNum > firstEventsNum ? events1[i] : events2[i];
            }
        }
        return all;
    }

    public enum CommonEvents implements NativeEvent {
        REQUEST_COMPONENT_RELOAD("requestComponentReload"),
        ;

        private final String name;

        CommonEvents(String value) {
            this.name = value;
        }

        @Override
        public String getName() {
            return this.name;
        }
    }


    public interface NativeEvent {
        String getName();
    }
}
