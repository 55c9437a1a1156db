package app.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Builds a popup from a layout: set the layout and options, build, then look up its views with
 * getView and show it at an anchor. A touch outside closes it; every close calls reset. The
 * builder also serves as a click listener, handing clicks to onViewClick.
 */
public abstract class ViewBuilder<T extends ViewBuilder<T>> implements View.OnClickListener {

    public View contentView;
    public PopupWindow popupWindow;
    public boolean focusable;
    public PopupWindow.OnDismissListener dismissListener;

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setLayout(Context context, int layoutId) {
        contentView = LayoutInflater.from(context).inflate(layoutId, null, false);
        return self();
    }

    public T setFocusable(boolean focusable) {
        this.focusable = focusable;
        return self();
    }

    public T setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.dismissListener = listener;
        return self();
    }

    public T build() {
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, focusable);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(() -> {
            reset();
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        return self();
    }

    public View getView(int id) {
        return contentView.findViewById(id);
    }

    /**
     * Shows the popup under the anchor, yOffset pixels lower; with Gravity.CENTER_HORIZONTAL it is
     * centred on the anchor, otherwise it starts at the anchor's left edge.
     */
    public void show(View anchor, int gravity, int yOffset) {
        int x = 0;
        if ((gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL) {
            contentView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            x = (anchor.getWidth() - contentView.getMeasuredWidth()) / 2;
        }
        popupWindow.showAsDropDown(anchor, x, yOffset);
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        onViewClick(v);
    }

    public abstract void reset();

    public abstract void onViewClick(View v);
}
