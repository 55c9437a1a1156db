/*
 * Lets soft-keyboard backspaces reach key handling as DEL key events. The view wraps the input
 * connection it gives the IME in DeleteKeyInputConnection. That wrapper rewrites a one-character
 * backward delete into a DEL press and release, sent through the same connection.
 */
package com.zalvodex.mobile.widget.richtext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

public class DeletableEditText extends EditText {

    /**
     * Turns a single-character backward delete from the IME into DEL key events.
     */
    public class DeleteKeyInputConnection extends InputConnectionWrapper {

        public DeleteKeyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Only the plain backspace case, one character before the cursor and none after, is
            // rewritten. Any other delete, such as a selection or a word, goes to the wrapped
            // connection unchanged.
            if (beforeLength == 1 && afterLength == 0) {
                // The && sends the UP only if the DOWN was accepted, and returns true only when
                // both were.
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            return super.sendKeyEvent(event);
        }


    }

    public DeletableEditText(Context context) {
        super(context);
    }

    public DeletableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeletableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        // Passing mutable true lets the wrapper's target be replaced later through setTarget.
        return new DeleteKeyInputConnection(super.onCreateInputConnection(outAttrs), true);
    }
}
