/*
 * A process-wide publish/subscribe hub. Listeners register per event type into an EnumMap of
 * lists, and sendType creates a fresh HcbEvent and calls each listener registered for that type,
 * synchronously on the caller's thread. The map and the lists are not synchronized.
 */
package com.dorrivik.tlcs.biz;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 事件中心: screens register for event types and get each sent event in onEvent.
 */
public class EventCenter {

    public enum EventType {
        EVT_PUSHDT, EVT_LOGOUT, EVT_EDITINFO, EVT_RZSUCCESS, EVT_DOORDER, EVT_CHANGEORDERTYPE
    }

    public static class HcbEvent {
        public EventType type;

        public HcbEvent(EventType type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(HcbEvent event);
    }

    private static final EventCenter instance = new EventCenter();

    private final Map<EventType, List<EventListener>> listeners = new EnumMap<>(EventType.class);

    public static EventCenter getInstance() {
        return instance;
    }

    public void registEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        // Registering the same listener twice for one type changes nothing, so the listener is
        // called once per event.
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public void unregistEvent(EventListener listener, EventType type) {
        List<EventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void sendType(EventType type) {
        List<EventListener> list = listeners.get(type);
        // No listener has ever registered for this type, so nothing is sent.
        if (list == null) {
            return;
        }
        HcbEvent event = new HcbEvent(type);
        // Iterating over a copy lets a listener unregister or register during delivery without a
        // ConcurrentModificationException.
        for (EventListener listener : new ArrayList<>(list)) {
            listener.onEvent(event);
        }
    }
}
