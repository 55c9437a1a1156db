/*
 * Implements every Transition.TransitionListener callback as an empty body, so a subclass or
 * anonymous class overrides only the events it handles. @TargetApi only tells lint the class uses
 * KitKat APIs; it adds no runtime version check.
 */
package com.zalvodex.mobile.blog.listener;

import android.annotation.TargetApi;
import android.os.Build;
import android.transition.Transition;

/**
 * Transition listener whose events do nothing; callers override the ones they need.
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class OnTransitionListener implements Transition.TransitionListener {

    @Override
    public void onTransitionStart(Transition transition) {
    }

    @Override
    public void onTransitionEnd(Transition transition) {
    }

    @Override
    public void onTransitionCancel(Transition transition) {
    }

    @Override
    public void onTransitionPause(Transition transition) {
    }

    @Override
    public void onTransitionResume(Transition transition) {
    }
}
