/*
 * setText stores the raw text and shows the result of split, which breaks the line wherever the
 * measured run of characters would pass the content width. onSizeChanged splits the stored text
 * again whenever the width changes.
 */
package com.zalvodex.mobile.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that breaks its text at whatever character reaches the line's end, instead of only
 * at spaces, so long text without spaces fills each line.
 */
public class AutoSplitTextView extends AppCompatTextView {

    private String rawText;

    public AutoSplitTextView(Context context) {
        super(context);
    }

    public AutoSplitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only String arguments reach this overload; other CharSequence arguments go to TextView's
     * setText unsplit.
     */
    public void setText(String text) {
        rawText = text;
        super.setText(split(text));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Before the first layout the width is 0 and split returns the text unchanged, so the
        // breaks first appear here.
        if (rawText != null && w != oldw) {
            super.setText(split(rawText));
        }
    }

    private String split(String text) {
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        if (text == null || width <= 0) {
            return text;
        }
        Paint paint = getPaint();
        StringBuilder out = new StringBuilder();
        // Existing line breaks are kept, and the -1 limit keeps trailing empty lines, so "a\n"
        // stays two lines.
        for (String line : text.replaceAll("\r", "").split("\n", -1)) {
            if (out.length() > 0) {
                out.append('\n');
            }
            float lineWidth = 0;
            for (int i = 0; i < line.length(); ) {
                // Takes one whole code point, so a surrogate pair is never cut in two.
                String c = line.substring(i, i + Character.charCount(line.codePointAt(i)));
                i += c.length();
                float cw = paint.measureText(c);
                // With width 100 and 30 px characters, the fourth one would reach 120 and starts a
                // new line. A line never breaks before its first character, so a glyph wider than
                // the row still appears.
                if (lineWidth + cw > width && lineWidth > 0) {
                    out.append('\n');
                    lineWidth = 0;
                }
                out.append(c);
                lineWidth += cw;
            }
        }
        return out.toString();
    }
}
