package com.zalvodex.mobile.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * An EditText that tells its listener when back is pressed while the soft keyboard is up, so the
 * screen can hide the comment box together with the keyboard.
 */
public class KeyboardEditText extends AppCompatEditText {

    private OnBackPressListener mListener;

    public KeyboardEditText(Context context) {
        super(context);
    }

    public KeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnbackListener(OnBackPressListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && mListener != null) {
            mListener.onBackPress();
        }
        return super.onKeyPreIme(keyCode, event);
    }

    public interface OnBackPressListener {
        void onBackPress();
    }
}
