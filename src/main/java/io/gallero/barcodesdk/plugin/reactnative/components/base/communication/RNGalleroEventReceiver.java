/*
 * Turns numeric command ids sent from JavaScript into JavaScriptEvent values and hands them to an
 * IEventHandler. At construction the four CommonEvents are merged with the component's own events,
 * and each event gets a sequential id. getCommandsMap gives the JS side the name-to-id pairs, and
 * receiveCommand maps an incoming id back to its event. Both directions depend on the array order
 * fixed in the constructor.
 */
package io.gallero.barcodesdk.plugin.reactnative.components.base.communication;

import androidx.annotation.Nullable;

import com.facebook.react.bridge.ReadableArray;

import java.util.HashMap;
import java.util.Map;

public class RNGalleroEventReceiver {
    private final HashMap<Integer, String> eventsMap = new HashMap<>();
    private final JavaScriptEvent[] events;
    private final IEventHandler handler;

    public RNGalleroEventReceiver(IEventHandler handler, JavaScriptEvent[] events) {
        this.handler = handler;
        // With 2 component events, the four common ones form the longer array and come first: they
        // get ids 1-4 and the component's events get 5-6. With 5 component events, those get ids
        // 1-5 and the common ones get 6-9.
        this.events = concatEvents(CommonEvents.values(), events);
        prepare();
    }

    public void receiveCommand(String commandId, ReadableArray array) {
        // A non-numeric commandId makes parseInt throw NumberFormatException, while a numeric id
        // that prepare never assigned is dropped without calling the handler.
        int commandIdInt = Integer.parseInt(commandId);
        if (!eventsMap.containsKey(commandIdInt)) {
            return;
        }

        // The id leads to a name, and a linear scan leads from the name back to the event; if
        // names repeat, the first matching event in the array wins.
        JavaScriptEvent event = getEventFromName(eventsMap.get(commandIdInt));
        handler.eventHandler_eventReceived(event, array);
    }

    public Map<String, Integer> getCommandsMap() {
        Map<String, Integer> map = new HashMap<>();
        for (Integer index : eventsMap.keySet()) {
            // Inverts the id map; when two events share a name, only one of their ids is kept, and
            // which one depends on HashMap iteration order.
            map.put(eventsMap.get(index), index);
        }
        return map;
    }


    // Command ids start at 1
    private void prepare() {
        int index = 1;
        for (JavaScriptEvent e : events) {
            eventsMap.put(index++, e.getName());
        }
    }

    @Nullable
    public JavaScriptEvent getEventFromName(String name) {
        for (JavaScriptEvent e : events) {
            if (e.getName().equals(name)) {
                return e;
            }
        }
        return null;
    }

    @Nullable
    public CommonEvents getCommonEventFromName(String name) {
        JavaScriptEvent event = getEventFromName(name);
        // instanceof is false for null, so both an unknown name and a component-defined event give
        // null.
        if (!(event instanceof CommonEvents)) {
            return null;
        }
        return (CommonEvents) event;
    }


    /**
     * Places all events of the longer array first, followed by the events of the shorter one.
     */
    public static JavaScriptEvent[] concatEvents(JavaScriptEvent[] events1, JavaScriptEvent[] events2) {
        int firstEventsNum = events1.length;
        int secondEventsNum = events2.length;

        int uniqueEventsMin = Math.min(firstEventsNum, secondEventsNum);
        int uniqueEventsMax = Math.max(firstEventsNum, secondEventsNum);
        int sizeConcat = firstEventsNum + secondEventsNum;

        JavaScriptEvent[] all = new JavaScriptEvent[sizeConcat];

        for (int i = 0; i < uniqueEventsMax; i++) {
            // Equal lengths put events1 first; in the constructor that is the common events.
            all[i] = secondEventsNum > firstEventsNum ? events2[i] : events1[i];

            if (i < uniqueEventsMin) {
                all[i + uniqueEventsMax] = secondEventsNum > firstEventsNum ? events1[i] : events2[i];
            }
        }
        return all;
    }

    public enum CommonEvents implements JavaScriptEvent {
        COMPONENT_DID_UPDATE("componentDidUpdate"),
        COMPONENT_DID_MOUNT("componentDidMount"),
        COMPONENT_WILL_UNMOUNT("componentWillUnmount"),
        ORIENTATION_CHANGED("orientationChanged"),
        ;

        private final String name;

        CommonEvents(String name) {
            this.name = name;
        }

        @Override
        public String getName() {
            return this.name;
        }
    }

    public interface JavaScriptEvent {
        String getName();
    }

    public interface IEventHandler {
        void eventHandler_eventReceived(JavaScriptEvent event, ReadableArray data);
    }
}
