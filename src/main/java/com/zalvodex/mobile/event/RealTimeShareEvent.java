/*
 * Marker event with no data; its constructor leaves sender null.
 */
package com.zalvodex.mobile.event;

public class RealTimeShareEvent extends BaseEvent {

    public RealTimeShareEvent(){
        super();
    }
}
