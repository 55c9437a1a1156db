/*
 * A TextView that draws its own text one character at a time and wraps at any character that would
 * overflow the width inside the padding. Lines are 1.5 times the text size apart. After drawing,
 * it sets its height to fit the number of lines.
 */
package com.zalvodex.mobile.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

public class StartCustomTextView extends TextView {
    private Paint paint = new Paint();
    /**
     * These initializers run right after the TextView constructor, so they capture the text, size,
     * colour and padding at that moment; the padding is never read again.
     */
    private String text = this.getText().toString();
    private float textSize = this.getTextSize();
    private int textColor = this.getTextColors().getDefaultColor();

    private float paddingLeft = this.getPaddingLeft();
    private float paddingRight = this.getPaddingRight();
    private float availableWidth;

    public StartCustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);
    }

    /**
     * super.onDraw is not called, so only the characters drawn here appear.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // Brings the paint back in line if the text size or colour changed since the last draw.
        if (this.getTextSize() != textSize) {
            textSize = this.getTextSize();
            paint.setTextSize(textSize);
        }

        if (this.getTextColors().getDefaultColor() != textColor) {
            textColor = this.getTextColors().getDefaultColor();
            paint.setColor(textColor);
        }

        availableWidth = this.getMeasuredWidth() - paddingLeft - paddingRight;
        this.text = this.getText().toString();
        if (text != null) {
            float singleLetterWidth;
            int lineCount = 0;
            float allWidth = 0f;
            char[] letters = text.toCharArray();
            // draw character by character, wrapping whenever the next one does not fit
            for (int i = 0; i < letters.length; i++) {
                // Measured before the newline check; a '\n' only starts a new line and is never
                // drawn.
                singleLetterWidth = paint.measureText(letters, i, 1);
                if (letters[i] == '\n') {
                    lineCount++;
                    allWidth = 0f;
                } else {
                    // Wraps when the space left is smaller than the next character, e.g. 100
                    // available, 95 used, char 10 wide: 5 < 10, so it moves to a new line.
                    if (availableWidth - allWidth < singleLetterWidth) {
                        lineCount++;
                        allWidth = 0f;
                    }
                    canvas.drawText(letters, i, 1, paddingLeft + allWidth,
                            (1 + lineCount) * textSize * 1.5f, paint);
                    allWidth += singleLetterWidth;
                }
            }
            // Height covers every line plus one text size; with 3 lines and size 20 that is
            // (int)(3×20×1.5+20)=110.
            setHeight((int) ((1 + lineCount) * (int) textSize * 1.5f + (int) textSize));
        }
    }
}
