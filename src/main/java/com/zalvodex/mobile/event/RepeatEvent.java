/*
 * Carries one repeat string set in the constructor; it does not extend BaseEvent, so it has no
 * sender.
 */
package com.zalvodex.mobile.event;

public class RepeatEvent {

    private String repeat;

    public RepeatEvent(String repeat) {
        this.repeat = repeat;
    }

    public String getRepeat() {
        return repeat;
    }

}
