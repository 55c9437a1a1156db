/*
 * Event carrying a selector id and a tag string, both set by the constructor and read through
 * public fields.
 */
package com.zalvodex.mobile.bases.event;

import com.zalvodex.mobile.event.BaseEvent;

public class SwitchTitleISelectorTagEvent extends BaseEvent {
    public String selectorID;
    public String tag;
    public SwitchTitleISelectorTagEvent(String selectorID, String tag) {
        this.selectorID=selectorID;
        this.tag=tag;
    }
}
