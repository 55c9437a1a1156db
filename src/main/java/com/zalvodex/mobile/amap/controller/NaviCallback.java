package com.zalvodex.mobile.amap.controller;

import com.amap.api.navi.SimpleNaviListener;

/**
 * A screen's listener for navigation events, registered with NaviController while the screen is
 * resumed; it overrides only the events it needs.
 */
public abstract class NaviCallback extends SimpleNaviListener {
}
