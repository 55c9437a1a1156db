/*
 * Page refresh request tagged with a RefreshSource that can be replaced after construction; the
 * constructor leaves sender null.
 */
package com.zalvodex.mobile.event;

/**
 * 刷新页面
 */
public class RefreshOnEvent extends BaseEvent {

    private RefreshSource refreshType;

    public RefreshOnEvent(RefreshSource refreshType) {
        this.refreshType = refreshType;
    }

    public RefreshSource getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(RefreshSource refreshType) {
        this.refreshType = refreshType;
    }

}
