package com.fennomex.camera.lite.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * Posts app events on the default EventBus; an event is a type code.
 */
public final class EventBusHelper {
    private EventBusHelper() {
    }

    public static void post(Event event) {
        EventBus.getDefault().post(event);
    }

    /** Registers a subscriber unless it already is one. */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    /** Marks a class that subscribes to these events. */
    public interface Subscriber {
    }

    public static final class Event {
        private final int type;

        public Event(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }
}
