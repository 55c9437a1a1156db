/*
 * Contract for items that supply a display title and an icon resource id.
 */
package com.zalvodex.mobile.view;

/**
 * 提供标题和图标资源
 */
public interface TitledIcon {
    String getTitle();
    int  getIconResId();
}
