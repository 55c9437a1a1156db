/*
 * Holds the list of SimpleRVMEvent items as given; it is null until set.
 */
package com.zalvodex.mobile.mirror.entity;

import java.util.List;

/**
 * 影像实体类
 */
public class RvmData {

    private List<SimpleRVMEvent> events;

    public List<SimpleRVMEvent> getEvents() {
        return events;
    }

    public void setEvents(List<SimpleRVMEvent> events) {
        this.events = events;
    }
}
