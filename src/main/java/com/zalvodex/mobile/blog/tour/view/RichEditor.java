package com.zalvodex.mobile.blog.tour.view;

import android.content.Context;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

/**
 * The served rich editor with what TourRichEditor adds to it: a listener told of the text on each
 * side of the cursor when a block is inserted into the text (the cursor is taken to be at the end
 * of the text, as the page's script reports no caret), and a listener told when delete is pressed
 * in an empty editor.
 */
public class RichEditor extends jp.wasabeef.richeditor.RichEditor {

    public interface e_2 {
        void onSplitHtmlByFocusListener(String preHtml, String nextHtml);
    }

    public interface f_2 {
        void onKeyDeleteListener();
    }

    private f_2 onKeyDownListener;

    public RichEditor(@NonNull Context context) {
        super(context);
    }

    /** Tells the listener at once of the text before and after the cursor. */
    public void setFocusSplitHtmlChangeListener(e_2 listener) {
        String html = getHtml();
        listener.onSplitHtmlByFocusListener(html == null ? "" : html, "");
    }

    public void setOnKeyDownListerer(f_2 listener) {
        onKeyDownListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_DEL
                && onKeyDownListener != null && (getHtml() == null || getHtml().isEmpty())) {
            onKeyDownListener.onKeyDeleteListener();
        }
        return super.dispatchKeyEvent(event);
    }
}
