/*
 * Event kinds with a mutable field index that defaults to -1 and is set through the chainable
 * updateField.
 */
package com.zalvodex.mobile.event;

public enum EventType {
    ADD, DELETE, UPDATE, QUERY, UNBINDBOX, UNBINDMIRROR;

    public int updatefield = -1;

    /**
     * Mutates the shared enum constant, so UPDATE.updateField(3) leaves UPDATE.updatefield at 3
     * for every holder of UPDATE.
     */
    public EventType updateField(int updatefield) {
        this.updatefield = updatefield;
        return this;
    }
}
