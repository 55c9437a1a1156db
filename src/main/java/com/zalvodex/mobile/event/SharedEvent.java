package com.zalvodex.mobile.event;

public class SharedEvent extends BaseEvent{

    /**
     * Calls the no-argument base constructor, so sender stays null.
     */
    public SharedEvent(){
        super();
    }
}
