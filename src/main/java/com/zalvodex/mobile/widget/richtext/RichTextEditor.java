/*
 * Lays out a vertical stack of text boxes and images that together form one editable document,
 * with this layout itself serving as the container. Every text box shares one key listener and one
 * focus listener, so the box that last gained focus is where local images go in. Backspace at the
 * start of a box either joins it to the box above or removes the image above. Removing an image is
 * animated, and when that animation ends the boxes on either side of the removed slot are merged,
 * using the index saved at removal. getContent writes the stack out in order.
 */
package com.zalvodex.mobile.widget.richtext;

import android.animation.LayoutTransition;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalvodex.mobile.utils.LogUtils;

import app.support.GlideHelper;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.BitmapUtils;

public class RichTextEditor extends InterceptLinearLayout {

    public Context context;

    /**
     * One transition shared by the container. Code that adds or removes children directly detaches
     * it first and reattaches it afterwards, so those changes run without animation and raise no
     * transition events.
     */
    public LayoutTransition layoutTransition;
    public LayoutInflater inflater;
    /**
     * Shared by every box made in createEditText; it handles backspace at a box start and the
     * Enter key.
     */
    public View.OnKeyListener keyListener;
    public View.OnClickListener imageClickListener;
    public View.OnFocusChangeListener focusChangeListener;

    /**
     * 存放所有子View的容器
     */
    public LinearLayout container;
    /**
     * 最近一次获取焦点的EditText
     */
    public EditText currentEditText;
    /**
     * 提示文字
     */
    public String hint;
    /**
     * 根据index来设置tag
     */
    public int tagCounter = 1;
    /**
     * 记录删除项的index
     */
    public int removedIndex = 0;
    /**
     * Called on each finger lift seen by onInterceptTouchEvent; may be null.
     */
    public LayoutClickListener layoutClickListener;

    public RichTextEditor(Context context) {
        this(context, null);
    }

    public RichTextEditor(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RichTextEditor(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public void setLayoutClickListener(LayoutClickListener layoutClickListener) {
        this.layoutClickListener = layoutClickListener;
    }

    public interface LayoutClickListener {
        void onLayoutClick();
    }

    @Override
    public void setIntercept(boolean intercept) {
        super.setIntercept(intercept);
    }

    /**
     * 初始化
     */
    public final void init() {
        inflater = LayoutInflater.from(context);

        container = this;
        setOrientation(LinearLayout.VERTICAL);
        initLayoutTransition();

        keyListener = new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                EditText editText = (EditText) v;
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    // Backspace is checked first, and default key handling still runs afterwards
                    // because the listener returns false.
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                        handleBackspace(editText);
                    }
                    // Re-applies the current text and restores the cursor from the selection end;
                    // since false is returned, default handling then inserts the line break at
                    // that cursor.
                    if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                        // 重新设置文本，并保持光标位置
                        int index = editText.getSelectionEnd();
                        editText.setText(editText.getText());
                        editText.setSelection(index);
                    }
                }
                return false;
            }
        };

        focusChangeListener = new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus gains are recorded, so currentEditText keeps pointing at the last
                // focused box after it loses focus.
                if (hasFocus) {
                    currentEditText = (EditText) v;
                }
            }
        };

        imageClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtils.log("图片点击....");
                // Finds the clicked image among the children and focuses the box right after it,
                // cursor at the start, forcing the soft keyboard open; if the next child is not a
                // text box, nothing is focused.
                for (int i = 0; i < container.getChildCount(); i++) {
                    View view = container.getChildAt(i);
                    if (view instanceof ImageView) {
                        if (view.equals(v)) {
                            // For the last child, i + 1 is out of range and getChildAt returns
                            // null, which fails the instanceof check.
                            View childAt = container.getChildAt(i + 1);
                            if (childAt instanceof EditText) {
                                childAt.requestFocus();
                                EditText editText = (EditText) childAt;
                                //编辑框获取焦点
                                editText.setSelection(0);
                                InputMethodManager inputManager = (InputMethodManager)
                                        getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputManager.showSoftInput(childAt, InputMethodManager.SHOW_FORCED);
                            }
                        }
                    }
                }
            }
        };

        // Leaves the editor holding a single empty box.
        reset();
    }

    /**
     * 创建EditText
     */
    public final EditText createEditText() {
        // Inflated without a parent, so its layout params come from the addView call that places
        // it.
        EditText editText = (EditText) inflater.inflate(R.layout.richtextedit_textview, null);
        editText.setOnKeyListener(keyListener);
        editText.setTag(tagCounter++);
        editText.setOnFocusChangeListener(focusChangeListener);
        return editText;
    }

    /**
     * 生成文本输入框
     */
    public final EditText insertEditText(int index, String content) {
        EditText editText = createEditText();
        editText.setText(content);

        // Detaching the transition keeps the insert from being animated and from reaching the
        // merge in endTransition.
        container.setLayoutTransition(null);
        // An index of -1 appends the box at the end.
        container.addView(editText, index);
        container.setLayoutTransition(layoutTransition);
        updateHint();
        return editText;
    }

    /**
     * 创建ImageView
     */
    public final ImageView createImageView() {
        ImageView bivPic = (ImageView) inflater.inflate(R.layout.richtextedit_imageview, null);
        bivPic.setOnClickListener(imageClickListener);
        return bivPic;
    }


    public void insertImage(String filePath, int width, int height) {

        // An empty or null path adds nothing.
        if (TextUtils.isEmpty(filePath)) {
            return;
        }

        final ImageView imageView = createImageView();

        // Images wider than this view are scaled down to its width with the aspect ratio kept; for
        // example, a 1200x800 image in a 600px-wide editor is shown at 600x400, while the tag
        // keeps 1200 and 800.
        int imgWidth = width;
        int imgHeight = height;
        if (getWidth() < width) {
            imgWidth = getWidth();
            imgHeight = (int) (height * ((float) imgWidth / (float) width));
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        layoutParams.setMargins(0, dpToPx(5), 0, dpToPx(5));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(layoutParams);
        // The tag is the markup getContent emits for this image, carrying the unscaled size.
        imageView.setTag(TextUtils.concat("\n<img src=\"", filePath, "\" width=\"", width + "", "\" height=\"", height + "", "\" />\n").toString());

        // Images from this method always go at the end, followed by a fresh empty box, wherever
        // the cursor is.
        container.addView(imageView);
        insertEditText(-1, "");

        // The load key combines the path with the scaled height and width and a fixed suffix.
        GlideHelper.with(this)
                .loadObject(TextUtils.concat(filePath, "@", imgHeight + "h", "_", imgWidth + "w", "_2o_1l"))
                .into(imageView);
        updateHint();
    }

    /**
     * 添加文字，最后一个输入框已有内容时另起一个输入框
     */
    public void appendText(String filePath) {
        // Only acts when the last child is a text box: the text fills it when it is empty,
        // otherwise it goes into a new box appended after it.
        View view = container.getChildAt(container.getChildCount() - 1);
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            if (editText.getText() != null && editText.getText().length() >= 1) {
                insertEditText(-1, filePath);
            } else {
                editText.setText(filePath);
            }
        }
    }

    /**
     * Images contribute their tag and boxes their raw text, in child order; for example, "a", an
     * image and "b" yield "a", the img markup wrapped in line breaks, then "b".
     */
    public String getContent() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < container.getChildCount(); i++) {
            View view = container.getChildAt(i);
            if (null == view) {
                continue;
            }
            if (view instanceof ImageView) {
                sb.append(view.getTag());
            }
            if (view instanceof EditText) {
                sb.append(((EditText) view).getText());
            }
        }
        return sb.toString();
    }

    /**
     * 手指抬起时通知布局点击监听
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Only ACTION_UP notifies the listener; whether the gesture is intercepted is left to the
        // parent class.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                if (null != layoutClickListener) {
                    layoutClickListener.onLayoutClick();
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void insertLocalImage(String filePath, String url) {
        // Decodes only the header, so the stored pixel size lands in outWidth and outHeight
        // without allocating the bitmap.
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, localOptions);

        int degree = BitmapUtils.getRotationDegree(filePath);
        int width = 0;
        int height = 0;
        // At 90 or 270 degrees the width and height swap to describe the image as displayed, so a
        // 4000x3000 photo rotated 90 degrees counts as 3000x4000.
        if (degree == 90 || degree == 270) {
            //翻转（因为旋转了）
            width = localOptions.outHeight;
            height = localOptions.outWidth;
        } else {
            width = localOptions.outWidth;
            height = localOptions.outHeight;
        }

        final ImageView imageView = createImageView();
        int imgWidth = width;
        int imgHeight = height;
        if (getWidth() < width) {
            imgWidth = getWidth();
            imgHeight = (int) (height * ((float) imgWidth / (float) width));
        }

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgWidth, imgHeight);
        layoutParams.setMargins(0, dpToPx(5), 0, dpToPx(5));
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(layoutParams);
        // The markup records url, while the local filePath is used only for display.
        imageView.setTag(TextUtils.concat("\n<img src=\"", url, "\" width=\"", width + "", "\" height=\"", height + "", "\" />\n").toString());

        // Splits the focused box at its selection end. The tail is cut out, the image goes right
        // after the box, and the tail moves into a new box after the image, which takes focus at
        // position 0. For example, "hello world" with the cursor after "hello" leaves "hello",
        // then the image, then " world".
        if (currentEditText != null) {
            int index = container.indexOfChild(currentEditText);
            Editable content = currentEditText.getEditableText();
            String oldCont = content.subSequence(currentEditText.getSelectionEnd(), content.length()).toString();
            content.delete(currentEditText.getSelectionEnd(), content.length());
            container.addView(imageView, index + 1);
            EditText oldEditText = insertEditText(index + 2, oldCont);
            currentEditText.clearFocus();
            // The focus listener then makes the new box currentEditText.
            oldEditText.requestFocus();
            oldEditText.setSelection(0);
        } else {
            // With no focused box, the image and an empty box are appended at the end.
            container.addView(imageView);
            insertEditText(-1, "");
        }

        GlideHelper.with(this)
                .load(filePath)
                .into(imageView);

        updateHint();
    }

    public final int dpToPx(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 5dp at density 2.75 gives 13.75 + 0.5 = 14.25, truncated to
        // 14.
        return (int) (dp * density + 0.5F);
    }

    /**
     * 更新提示文字显示
     */
    public final void updateHint() {
        if (container.getChildCount() >= 0) {
            View childAt = container.getChildAt(0);
            if (childAt instanceof EditText) {
                EditText editText = (EditText) childAt;
                // The first box shows the hint only while it is the sole child; once anything else
                // is added, its hint is cleared.
                if (container.getChildCount() == 1) {
                    editText.setHint(hint);
                } else {
                    editText.setHint("");
                }
            }
        }
    }

    /*********************************动画部分************************************/

    /**
     * 初始化transition动画
     */
    public final void initLayoutTransition() {
        layoutTransition = new LayoutTransition();
        container.setLayoutTransition(layoutTransition);

        layoutTransition.addTransitionListener(new LayoutTransition.TransitionListener() {
            @Override
            public void startTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
            }

            @Override
            public void endTransition(LayoutTransition transition, ViewGroup container, View view, int transitionType) {
                // Merges only when a CHANGE_DISAPPEARING change ends with no other part of the
                // transition still running, that is, after the siblings of a removed image have
                // finished moving.
                if (!transition.isRunning() && transitionType == LayoutTransition.CHANGE_DISAPPEARING) {
                    // 在这里可以做一些搜尾工作
                    mergeEditTexts();
                }
            }
        });
        layoutTransition.setDuration(300);
    }

    /**
     * 合并被删除项前后相邻的两个EditText
     */
    public final void mergeEditTexts() {
        // Looks at the box above the removed slot and the child now at that slot; if either is
        // missing or not a text box, nothing merges. For removedIndex 0, getChildAt(-1) returns
        // null.
        View viewUp = container.getChildAt(removedIndex - 1);
        View viewDown = container.getChildAt(removedIndex);
        if (viewUp == null || !(viewUp instanceof EditText)) {
            return;
        }
        if (viewDown == null || !(viewDown instanceof EditText)) {
            return;
        }
        EditText editUp = (EditText) viewUp;
        EditText editDown = (EditText) viewDown;
        String strUp = editUp.getText().toString();
        String strDown = editDown.getText().toString();
        String remained = strUp;
        // A non-empty lower text joins after a line break: "abc" and "def" give "abc\ndef" with
        // the cursor at 3, the end of the upper text.
        if (strDown.length() > 0) {
            remained += "\n" + strDown;
        }
        // The removal runs with the transition detached, so it is not animated and cannot trigger
        // another merge.
        container.setLayoutTransition(null);
        container.removeView(editDown);
        editUp.setText(remained);
        editUp.requestFocus();
        editUp.setSelection(strUp.length(), strUp.length());
        container.setLayoutTransition(layoutTransition);
        updateHint();
    }

    /**************************删除部分****************************/

    /**
     * 点击删除
     */
    public final void handleBackspace(EditText editText) {
        // Acts only when the cursor is at position 0; otherwise default deletion of one character
        // proceeds.
        int start = editText.getSelectionStart();
        if (start != 0) {
            return;
        }
        int index = container.indexOfChild(editText);
        // For the first child, index - 1 is -1, getChildAt returns null, and nothing happens.
        View view = container.getChildAt(index - 1);
        if (view == null) {
            return;
        }
        if (view instanceof ImageView) {
            // The boxes around the image are merged later, when the removal animation ends.
            removeImageView(view);
        } else if (view instanceof EditText) {
            // 当两个EditText之间按删除键
            String text = editText.getText().toString();
            EditText preText = (EditText) view;
            String text2 = preText.getText().toString();
            container.setLayoutTransition(null);
            container.removeView(editText);
            container.setLayoutTransition(layoutTransition);
            preText.setText(TextUtils.concat(text2, text));
            preText.requestFocus();
            preText.setSelection(text2.length(), text2.length());
            currentEditText = preText;
            updateHint();
        }
    }

    /**
     * 移除图片
     */
    public final void removeImageView(View view) {
        // Ignored while an animation runs, so removedIndex cannot be overwritten before the
        // pending merge reads it.
        if (layoutTransition.isRunning()) {
            return;
        }
        removedIndex = container.indexOfChild(view);
        container.removeView(view);
        updateHint();
    }

    /**
     * 重置
     */
    public void reset() {
        // Returns when called before init has assigned container.
        if (container == null)
            return;
        container.removeAllViews();
        // The starting box fills the layout with MATCH_PARENT in both directions.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        EditText firstEdit = createEditText();
        firstEdit.setHint(hint);
        container.addView(firstEdit, layoutParams);
        currentEditText = firstEdit;
    }

    /**
     * 设置提示文字
     */
    public void setHint(String hint) {
        // Only stores the text; it reaches the first box at the next reset or updateHint.
        this.hint = hint;
    }
}
