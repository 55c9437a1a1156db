/*
 * Lets the user drag a handle view up and down with a ViewDragHelper, keeping a content view's top
 * just under the handle, and reports the outcome when the handle is let go. onFinishInflate finds
 * the handle, a checkbox inside it and the content view. The touch overrides feed events to the
 * helper. DragCallback clamps positions and records in shared fields whether the drag counts as
 * expanded, and onViewReleased turns that into a checkbox change or a show/hide callback.
 */
package com.zalvodex.mobile.tourrecord.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.core.view.MotionEventCompat;
import androidx.customview.widget.ViewDragHelper;

import com.zalvodex.mobile.R;

/**
 * 全屏统计控件
 * 具有拉伸、隐藏和显示功能等
 */
public class TourRecordLayout extends RelativeLayout {

    public View dragView;
    public View contentView;
    /**
     * Resting top of the handle, read lazily on the first vertical clamp and used as the lowest
     * position the handle may take.
     */
    public int topOffset;
    /**
     * Set on every vertical clamp of the handle and read on release.
     */
    public boolean expanded;
    public CheckBox contentFullCheckBox;
    public OnResizeRelativeListener resizeListener;
    public OnShowAndHideListener showHideListener;
    public final ViewDragHelper dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());

    public interface OnResizeRelativeListener {

        void onResize(int w, int h, int oldw, int oldh);
    }

    public interface OnShowAndHideListener {

        void onShow();

        void onHide();
    }

    public TourRecordLayout(Context context) {
        this(context, null);
    }

    public TourRecordLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TourRecordLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Needs children with ids drag and fragment_content, and a checkbox_contentFull inside drag;
     * if drag is missing the checkbox lookup throws a NullPointerException.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        dragView = findViewById(R.id.drag);
        contentFullCheckBox = dragView.findViewById(R.id.checkbox_contentFull);
        contentView = findViewById(R.id.fragment_content);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // Masked actions 1 and 3 are MotionEvent's up and cancel: the helper's gesture is
        // cancelled and the event is left to the children.
        if ((action == 3) || (action == 1)) {
            dragHelper.cancel();
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (resizeListener != null) {
            resizeListener.onResize(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true keeps the rest of the gesture coming here, so the helper sees every move
        // and the release.
        dragHelper.processTouchEvent(event);
        return true;
    }

    public class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == dragView;
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            // The helper checks these ranges before intercepting a move; if both were 0 it would
            // not take the gesture from a child.
            return getMeasuredHeight() - child.getMeasuredHeight();
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getMeasuredWidth() - child.getMeasuredWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // The base callback returns 0, so the handle's left edge is pinned at 0 and only the
            // vertical range matters for movement.
            return super.clampViewPositionHorizontal(child, left, dx);
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            // getTop获取的是相对于Parent View的坐标 这里得到暂停的坐标
            if (dragView != null && topOffset == 0) {
                topOffset = dragView.getTop();
            }

            if (child != dragView) {
                return super.clampViewPositionVertical(child, top, dy);
            }

            // 到达顶部时无法再上拉 到达底部时无法再下拉
            final int topBound = getPaddingTop();
            final int bottomBound = getHeight() - child.getHeight();
            final int newTop = Math.min(Math.max(top, topBound), bottomBound);
            // Above the resting position, the content's top is pulled to just below the handle; at
            // or below it, the content keeps its current top. With a handle 100 high and newTop
            // 300, the content top becomes 400.
            contentView.layout(contentView.getLeft(), newTop > topOffset ? contentView.getTop() : newTop + child.getHeight(), contentView.getRight(), contentView.getBottom());
            // Expanded means the upper half of the travel: with topOffset 800, any newTop up to
            // 400 counts.
            expanded = newTop <= topOffset / 2;
            // The handle cannot go below its resting top: with topOffset 800 and bottomBound 1100,
            // a requested 950 returns 800.
            return newTop >= topOffset ? topOffset : newTop;
        }

        @Override
        public void onViewPositionChanged(View changedView, final int left, final int top, int dx, int dy) {
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xVel, float yVel) {
            // 根据拖动时计算的展开状态同步选中状态或通知监听

            if (releasedChild == dragView) {
                // When the checkbox disagrees with the drag result, only the checkbox is updated;
                // the show/hide listener is called directly only when they already match.
                if (expanded != contentFullCheckBox.isChecked()) {
                    contentFullCheckBox.setChecked(expanded);
                } else {
                    if (showHideListener != null) {
                        if (expanded) {
                            showHideListener.onShow();
                        } else {
                            showHideListener.onHide();
                        }
                    }
                }
            }
        }
    }

    public void setOnResizeRelativeListener(OnResizeRelativeListener resizeListener) {
        this.resizeListener = resizeListener;
    }

    public void setOnShowAndHideListener(OnShowAndHideListener showHideListener) {
        this.showHideListener = showHideListener;
    }
}
