/*
 * Inflates its layout into itself and starts out gone; show makes it visible and starts the
 * wheel's frame animation, and hide stops the animation before hiding it.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalvodex.mobile.R;

/** A full-size loading overlay: a turning wheel and a text, hidden until show. */
public class LoadingView extends FrameLayout {

    private final ImageView wheel;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.base_view_loading, this, true);
        wheel = findViewById(R.id.base_img_loading_wheel);
        // Being clickable, the overlay takes touches meant for the views beneath it while shown.
        setClickable(true);
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
        ((AnimationDrawable) wheel.getDrawable()).start();
    }

    public void hide() {
        ((AnimationDrawable) wheel.getDrawable()).stop();
        setVisibility(GONE);
    }

    /**
     * showLoading and hideLoading only forward to show and hide.
     */
    public void showLoading() {
        show();
    }

    public void hideLoading() {
        hide();
    }
}
