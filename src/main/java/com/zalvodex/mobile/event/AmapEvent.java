/*
 * Event that carries one AmapEventType value, which can be replaced after construction; it uses
 * the no-argument base constructor, so sender stays null.
 */
package com.zalvodex.mobile.event;

public class AmapEvent extends BaseEvent {

    private AmapEventType amapEventType;

    public AmapEvent(AmapEventType amapEventType) {
        this.amapEventType = amapEventType;
    }

    public AmapEventType getAmapEventType() {
        return amapEventType;
    }

    public void setAmapEventType(AmapEventType amapEventType) {
        this.amapEventType = amapEventType;
    }
}
