package com.ak.jhg.utils;

/**
 * An EventBus event carrying one text.
 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
