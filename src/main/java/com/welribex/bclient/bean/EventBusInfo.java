/*
 * Pairs an EventBusType tag with an untyped payload, so one message class can carry any event.
 * Receivers check getType() and cast getData() to what that event carries.
 */
package com.welribex.bclient.bean;

public class EventBusInfo {
    EventBusType type;
    Object data;
    public EventBusInfo(EventBusType type, Object data) {
        this.type = type;
        this.data = data;
    }

    public Object getData() {
        return data;
    }

    public EventBusType getType() {
        return type;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setType(EventBusType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // A null type or data prints as null.
        return "EventBusInfo{" +
                "type=" + type +
                ", data=" + data +
                '}';
    }
}
