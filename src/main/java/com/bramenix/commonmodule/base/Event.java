package com.bramenix.commonmodule.base;

/**
 * A message on the EventBus: a code that says what happened and the data that goes with it.
 */
public class Event<T> {
    private final int eventCode;
    private final T e;

    public Event(int eventCode, T e) {
        this.eventCode = eventCode;
        this.e = e;
    }

    public int getEventCode() {
        return eventCode;
    }

    public T getE() {
        return e;
    }
}
