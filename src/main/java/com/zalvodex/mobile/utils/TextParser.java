package com.zalvodex.mobile.utils;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Builds a text from parts, each with its own size (px) and colour, and puts it on a TextView.
 */
public class TextParser {

    private final SpannableStringBuilder text = new SpannableStringBuilder();

    public TextParser append(String part, int sizePx, int color) {
        int start = text.length();
        text.append(part);
        text.setSpan(new AbsoluteSizeSpan(sizePx), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence getText() {
        return text;
    }

    public void applyTo(TextView textView) {
        textView.setText(text);
    }
}
