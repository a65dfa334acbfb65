/*
 * Immutable key and payload pair. The one-argument constructor leaves the payload null, so a
 * receiver must check getObject before using it.
 */
package com.talvaro.dev.libs.base.eventbus;

/**
 * An EventBus message: a key and an optional payload.
 */
public class MessageEvent {

    private final String message;

    private final Object object;

    public MessageEvent(String message) {
        this(message, null);
    }

    public MessageEvent(String message, Object object) {
        this.message = message;
        this.object = object;
    }

    public String getMessage() {
        return message;
    }

    public Object getObject() {
        return object;
    }
}
