// Stand-in for SingleDateAndTimePicker's dialog (not served): a bottom sheet with the picker under a bar of the title (tapped, it cancels), the picked time text and an OK button.
package com.github.florent37.singledateandtimepicker.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.Date;

/**
 * Each call to display builds a new picker, bar and BottomSheetDialog. When a listener is set, a
 * title tap goes to the listener's dismiss. OK reads the date, dismisses the sheet and then
 * reports the date. The display listener hears when the sheet is shown and every time it is
 * dismissed.
 */
public class SingleDateAndTimePickerDialog {

    private final Builder builder;
    private BottomSheetDialog dialog;
    private SingleDateAndTimePicker picker;
    private TextView timeText;
    private Date defaultDate;

    private SingleDateAndTimePickerDialog(Builder builder) {
        this.builder = builder;
        this.defaultDate = builder.defaultDate;
    }

    public void setDefaultDate(Date date) {
        this.defaultDate = date;
    }

    public void display() {
        Context context = builder.context;
        picker = new SingleDateAndTimePicker(context);
        picker.setMinutesStep(builder.minutesStep);
        picker.setDisplayHours(builder.displayHours);
        picker.setDisplayMinutes(builder.displayMinutes);
        picker.setDefaultDate(defaultDate != null ? defaultDate : new Date());

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView title = barText(context, builder.title, builder.titleTextColor);
        title.setOnClickListener(v -> {
            if (builder.listener != null) {
                builder.listener.dismiss();
            } else {
                dismiss();
            }
        });
        timeText = barText(context, builder.txtTime, builder.mainColor);
        timeText.setGravity(Gravity.CENTER);
        TextView ok = barText(context, "OK", builder.titleTextColor);
        ok.setOnClickListener(v -> {
            Date date = picker.getDate();
            dismiss();
            if (builder.listener != null) {
                builder.listener.onDateSelected(date);
            }
        });
        bar.addView(title);
        bar.addView(timeText, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        bar.addView(ok);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(builder.backgroundTranslucent ? Color.TRANSPARENT : Color.WHITE);
        root.addView(bar);
        root.addView(picker);

        dialog = new BottomSheetDialog(context);
        dialog.setContentView(root);
        dialog.setOnDismissListener(d -> {
            if (builder.displayListener != null) {
                builder.displayListener.onDismiss();
            }
        });
        dialog.show();
        if (builder.displayListener != null) {
            builder.displayListener.onDisplayed(picker);
        }
    }

    private static TextView barText(Context context, String text, int color) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        return view;
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    void setTimeText(String text) {
        if (timeText != null) {
            timeText.setText(text);
        }
    }

    public interface Listener {
        void onDateSelected(Date date);

        void dismiss();
    }

    public interface DisplayListener {
        void onDisplayed(SingleDateAndTimePicker picker);

        void onDismiss();
    }

    public static class Builder {
        final Context context;
        String title = "";
        String txtTime = "";
        int titleTextColor = Color.BLACK;
        int mainColor = Color.BLACK;
        int minutesStep = 1;
        boolean displayHours = true;
        boolean displayMinutes = true;
        boolean backgroundTranslucent;
        Date defaultDate;
        Listener listener;
        DisplayListener displayListener;
        private SingleDateAndTimePickerDialog dialog;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder bottomSheet() {
            return this;
        }

        /**
         * Has no effect here, unlike the library, which gives the sheet curved top corners.
         */
        public Builder curved() {
            return this;
        }

        public Builder displayHours(boolean display) {
            this.displayHours = display;
            return this;
        }

        public Builder displayMinutes(boolean display) {
            this.displayMinutes = display;
            return this;
        }

        /**
         * Ignored. This stub has no AM/PM picker, and its hour picker always runs from 0 to 23.
         */
        public Builder displayAmPm(boolean display) {
            return this;
        }

        public Builder backgroundTranslucent(boolean translucent) {
            this.backgroundTranslucent = translucent;
            return this;
        }

        public Builder minutesStep(int step) {
            this.minutesStep = step;
            return this;
        }

        public Builder mainColor(int color) {
            this.mainColor = color;
            return this;
        }

        public Builder titleTextColor(int color) {
            this.titleTextColor = color;
            return this;
        }

        public Builder defaultDate(Date date) {
            this.defaultDate = date;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder displayListener(DisplayListener listener) {
            this.displayListener = listener;
            return this;
        }

        /** The picked-time text shown in the bar of the dialog. */
        public void setTxtTime(String text) {
            this.txtTime = text;
            if (dialog != null) {
                dialog.setTimeText(text);
            }
        }

        public SingleDateAndTimePickerDialog build() {
            dialog = new SingleDateAndTimePickerDialog(this);
            return dialog;
        }

        public void display() {
            build().display();
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
