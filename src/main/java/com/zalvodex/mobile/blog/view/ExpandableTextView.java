/*
 * Shows a text clipped to four lines with a toggle view that switches between clipped and full.
 * apply() alone turns the two flags, collapsed and toggle shown, into max lines, toggle label and
 * toggle visibility. The child views are found in onFinishInflate, so setText and the other
 * setters work only after inflation. With the three-argument setText, each toggle tap writes the
 * new state back under the row's position.
 */
package com.zalvodex.mobile.blog.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;

/**
 * A text (child R.id.expandable_text) shown in MAX_COLLAPSED lines with a toggle
 * (child R.id.expand_collapse) that opens and closes it. In a list the collapsed state of each
 * position is kept in the caller's SparseBooleanArray.
 */
public class ExpandableTextView extends LinearLayout {
    private static final int MAX_COLLAPSED = 4;

    private TextView mTv;
    private TextView mToggle;
    /**
     * Starts collapsed; the one-argument setText keeps whatever state the last toggle left.
     */
    private boolean mCollapsed = true;
    private boolean mToggleShown = true;
    private SparseBooleanArray mCollapsedStatus;
    private int mPosition;

    public ExpandableTextView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTv = findViewById(R.id.expandable_text);
        mToggle = findViewById(R.id.expand_collapse);
        // Flips the state and stores it under mPosition before redrawing, so a row scrolled away
        // and back comes up the same.
        mToggle.setOnClickListener(v -> {
            mCollapsed = !mCollapsed;
            if (mCollapsedStatus != null) {
                mCollapsedStatus.put(mPosition, mCollapsed);
            }
            apply();
        });
    }

    public void setText(String text) {
        // Drops any list state so toggles on this view no longer write into an array from an
        // earlier bind.
        mCollapsedStatus = null;
        mTv.setText(text);
        apply();
    }

    public void setText(String text, SparseBooleanArray collapsedStatus, int position) {
        mCollapsedStatus = collapsedStatus;
        mPosition = position;
        // Positions never toggled default to collapsed; reading here matters because a recycled
        // view still holds its previous row's state.
        mCollapsed = collapsedStatus.get(position, true);
        mTv.setText(text);
        apply();
    }

    /** Shows the whole text. */
    public void expandView() {
        mCollapsed = false;
        apply();
    }

    public void showToogleView(boolean show) {
        mToggleShown = show;
        apply();
    }

    private void apply() {
        // Integer.MAX_VALUE lifts the limit; the toggle shows even when the text fits in four
        // lines, unless showToogleView(false) hides it.
        mTv.setMaxLines(mCollapsed ? MAX_COLLAPSED : Integer.MAX_VALUE);
        mToggle.setText(mCollapsed ? R.string.blog_expand : R.string.blog_collapse);
        mToggle.setVisibility(mToggleShown ? VISIBLE : GONE);
    }
}
