/*
 * Shows HTML-like text in an editable field, with each img tag drawn as an image.
 * setPictureFromString waits for a layout so the view's width is known. insertImageSpans then
 * covers each tag's characters with an ImageSpan holding a PlaceholderDrawable sized to that
 * width, and starts a Glide load per image. When a bitmap arrives, its ImageLoadTarget swaps the
 * bitmap into that drawable and sets the text again so the span is measured and drawn anew. A
 * ClickableSpan moves the cursor past a tapped image, and the dispatch overrides keep exceptions
 * from leaving the view.
 */
package com.zalvodex.mobile.widget.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalvodex.mobile.utils.LogUtils;

import app.support.GlideHelper;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalvodex.mobile.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditPictureText extends EditText {

    /**
     * The ImageSpan keeps this object for its whole life, while what it draws is swapped through
     * setPlaceholder. A loaded bitmap can therefore replace the placeholder without rebuilding the
     * span.
     */
    public class PlaceholderDrawable extends BitmapDrawable {
        public String url;
        public Drawable placeholder;

        public PlaceholderDrawable(String url) {
            this.url = url;
        }

        public void setPlaceholder(Drawable drawable) {
            placeholder = drawable;
        }

        @Override
        public void draw(Canvas canvas) {
            if (placeholder != null) {
                placeholder.draw(canvas);
            }
        }
    }

    public class ImageLoadTarget extends CustomTarget<Bitmap> {
        public int width;
        public int height;

        public final PlaceholderDrawable drawable;

        public ImageLoadTarget(int width, int height, PlaceholderDrawable drawable) {
            // The size passed to CustomTarget is the size Glide is asked to load for; here it is
            // the scaled size insertImageSpans computed.
            super(width, height);
            this.width = width;
            this.height = height;
            this.drawable = drawable;
        }

        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            //图片加载成功
            LogUtils.debug("图片加成功....");
            Drawable mDrawable = new BitmapDrawable(getContext().getResources(), resource);
            // Both drawables take the bitmap's pixel size, so the span follows the delivered
            // bitmap rather than the size first computed from the tag.
            mDrawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
            drawable.setBounds(0, 0, resource.getWidth(), resource.getHeight());
            drawable.setPlaceholder(mDrawable);
            // Setting the same text again makes the view lay it out anew, so the ImageSpan is
            // measured with the new bounds and redrawn with the bitmap.
            setText(getText());
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {

        }
    }

    /**
     * The tag runs up to the first '>', and only double-quoted values are read. Each attribute
     * pattern takes its first match anywhere in the tag text.
     */
    public final Pattern imgTagPattern = Pattern.compile("\\<img(.*?)\\>");
    public final Pattern srcPattern = Pattern.compile("src=\"(.*?)\"");
    public final Pattern widthPattern = Pattern.compile("width=\"(.*?)\"");
    public final Pattern heightPattern = Pattern.compile("height=\"(.*?)\"");

    /**
     * Created in initListeners and set over image tag ranges by insertImageSpans.
     */
    public ClickableSpan cursorSpan;

    public EditPictureText(Context context) {
        super(context);
        initListeners(context);
    }

    public EditPictureText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initListeners(context);
    }

    public EditPictureText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initListeners(context);
    }

    /**
     * Called from each constructor, so cursorSpan and the Enter handling exist before any text is
     * loaded.
     */
    public final void initListeners(Context context) {

        addTextChangedListener(
                new TextWatcher() {
                    private boolean skipNext = true;

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        if (skipNext) {
                            skipNext = false;
                        } else if (s.length() == 0) {
                            skipNext = true;
                        }
                    }
                });

        // On an Enter press reported as IME_NULL or IME_ACTION_NONE, the text is set again so the
        // view lays out the text and its spans anew, and the cursor offset is kept. Returning
        // false leaves the key to the default handling.
        setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_NONE) {
                if (event != null) {
                    int keyCode = event.getKeyCode();
                    if (keyCode == KeyEvent.KEYCODE_ENTER) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN) {
                            // Read before setText replaces the text; setSelection then puts the
                            // cursor back at this offset.
                            int length = getSelectionEnd();
                            setText(getText());
                            setSelection(length);
                        }
                    }
                }
            }
            return false;
        });

        cursorSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {

                int endInt = getSelectionEnd();
                int startInt = getSelectionStart();
                int count = getText().length();
                int startIntOld = getSelectionStart();
                int endIntOld = getSelectionEnd();
                // Move the cursor past the clicked image
                if (getText().length() >= getSelectionEnd() + 2) {
                    // Steps forward by two characters where that many follow the cursor, else by
                    // one, else stays. Example: length 10 with the cursor at 9 gives 9 + 2 = 11 >
                    // 10, then 9 + 1 = 10, so the cursor moves to 10.
                    setSelection(getSelectionEnd() + 2);
                } else if (getText().length() >= getSelectionEnd() + 1) {
                    setSelection(getSelectionEnd() + 1);
                } else {
                    setSelection(getSelectionEnd());
                }
            }
        };
    }

    /**
     * Tags without a src value, without a usable size, or with no placeholder resource, are
     * skipped and stay as plain text.
     */
    public final void insertImageSpans(String bodyContent) {
        // Spans go on a copy of the string, and the view gets it in one setText at the end. Tags
        // are not removed; the ImageSpan covers their characters, so the tag text is drawn as the
        // image.
        SpannableString spannableString = new SpannableString(bodyContent);
        Matcher bodyMatcher = imgTagPattern.matcher(bodyContent);
        while (bodyMatcher.find()) {
            int imgStartIndex = bodyMatcher.start();
            int imgEndIndex = bodyMatcher.end();

            String imgTag = bodyMatcher.group().trim();
            String imgSrc = null;

            Matcher tagMatcher = srcPattern.matcher(imgTag);
            if (tagMatcher.find()) {
               imgSrc = tagMatcher.group(1).trim();
            }
            if (TextUtils.isEmpty(imgSrc)) {
               continue;
            }

            int width = 0;
            tagMatcher = widthPattern.matcher(imgTag);
            if (tagMatcher.find()) {
                // parseSize gives -1 for an empty value and 0 for one that does not parse; both
                // fail the width check below.
                width = parseSize(tagMatcher.group(1).trim());
            }

            int height = 0;
            tagMatcher = heightPattern.matcher(imgTag);
            if (tagMatcher.find()) {
                height = parseSize(tagMatcher.group(1).trim());
            }
            // getDrawable returns a new drawable per call, so each tag gets its own placeholder
            // with its own bounds.
            int placeholderId = R.drawable.placeholder;
            Drawable placeholderDrawable;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                placeholderDrawable = getContext().getDrawable(placeholderId);
            } else {
                placeholderDrawable = getResources().getDrawable(placeholderId);
            }

            if (placeholderDrawable == null) {
               continue;
            }

            if (width <= 0) {
               continue;
            }
            // Scales the tag's size so the width fills the view and the aspect ratio is kept.
            // Example: 300 x 200 in a 600-pixel view gives ratio 2.0, so 600 x 400. A view not yet
            // laid out has width 0, and a missing or unparseable height gives 0 or less, so the
            // check below skips the tag.
            int viewWidth = getWidth();
            float scaleRatio = ((float) viewWidth)/width;
            height = (int) (height * scaleRatio);
            width = viewWidth;
            if (width <= 0 || height <= 0) {
               continue;
            }

            placeholderDrawable.setBounds(0, 0, width, height);

            PlaceholderDrawable drawable = new PlaceholderDrawable(imgSrc);
            drawable.setBounds(0, 0, width, height);
            drawable.setPlaceholder(placeholderDrawable);

            ImageSpan span = new ImageSpan(drawable);
            // Both spans cover the tag's range with SPAN_EXCLUSIVE_EXCLUSIVE, so text typed right
            // at either edge is not taken into them.
            spannableString.setSpan(span, imgStartIndex, imgEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(cursorSpan, imgStartIndex, imgEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The load key is the src with the scaled size appended, e.g. src@400h_600w_2o_1l for
            // 600 x 400. The target asks Glide for that same size.
            GlideHelper.with(getContext())
                    .asBitmap()
                    .load(TextUtils.concat(imgSrc, "@", height + "h", "_", width + "w", "_2o_1l"))
                    .dontTransition()
                    .into(new ImageLoadTarget(width, height, drawable));

        }

        setText(spannableString);
    }

    /**
     * Returns the value truncated toward zero ("12.7" gives 12). Null or empty text gives -1, and
     * text that does not parse as a number gives 0.
     */
    public final int parseSize(String sizeText) {
        int size = -1;
        if (!TextUtils.isEmpty(sizeText)) {
            try {
                size = (int) Double.parseDouble(sizeText);
            } catch (Exception e) {
                return 0;
            }
        }

        return size;
    }

    @Override
    public boolean dispatchGenericPointerEvent(MotionEvent event) {
        try {
            return super.dispatchGenericPointerEvent(event);
        } catch (Exception ignored) {
            LogUtils.error("dispatchGenericPointerEvent点击光标崩溃了吧....");
        }
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        try {
            return super.dispatchTouchEvent(event);
        } catch (Exception ignored) {
            LogUtils.error("dispatchTouchEvent点击光标崩溃了吧....");
        }
        return true;
    }

    /**
     * Empty input clears the text at once. Otherwise the spans are built on the next global
     * layout, when getWidth() holds the width insertImageSpans scales to.
     */
    public void setPictureFromString(String html) {
        if (TextUtils.isEmpty(html)) {
            setText("");
        } else {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {

                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        // The listener removes itself before building spans, so it runs for one
                        // layout only. removeOnGlobalLayoutListener exists from API 16; older
                        // versions use the older name.
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }

                    insertImageSpans(html);
                }
            });
        }
    }
}
