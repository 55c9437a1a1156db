/*
 * Single no-argument callback that a caller fires to notify a listener.
 */
package com.zalvodex.mobile.callback;

/**
 * Describe:回调监听
 */
public interface OnCallbackListener {
    void onCallback();
}
