package com.bramenix.shellmall.utils;

/**
 * An EventBus event between a dialog-like screen and the screen below it: a code and its data.
 */
public class DialogEvent<T> {

    private final int eventCode;
    private final T e;

    public DialogEvent(int eventCode, T e) {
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
