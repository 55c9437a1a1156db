/*
 * Shows a title-less dialog confirming a line application, with a time, start and end shown
 * through a JourneyDetailView, and closes it when the confirm text is tapped. Callers set the
 * three strings on Builder and call build, which goes through the private constructor so the
 * values land in the fragment arguments. onCreateView reads them back from there, which also
 * covers a fragment the framework rebuilt with the empty constructor. onStart then sizes the
 * window from the screen width.
 */
package com.zalvodex.mobile.carpool.driver.view;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

/**
 * 申请线路成功弹出框
 */
public class ApplySuccDialog extends DialogFragment {

    /**
     * Overwritten from the arguments in onCreateView, so values assigned directly to these fields
     * are not the ones the dialog shows.
     */
    public String time, start, end;

    private TextView mTxtConfirm;
    private View.OnClickListener mOnClickListener;

    /**
     * The framework recreates the dialog through this constructor; the values come back from the
     * arguments.
     */
    public ApplySuccDialog() {
    }

    /**
     * Instances are made through Builder via newInstance. The values are kept in the arguments
     * too, so a recreated dialog shows them again.
     */
    private ApplySuccDialog(String time, String start, String end) {
        this.time = time;
        this.start = start;
        this.end = end;
        Bundle args = new Bundle();
        args.putString("time", time);
        args.putString("start", start);
        args.putString("end", end);
        setArguments(args);
    }

    private static ApplySuccDialog newInstance(String time, String start, String end) {
        return new ApplySuccDialog(time, start, end);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature has to be requested before the dialog's content is set, which is why
        // this comes first.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = LayoutInflater.from(getActivity()).inflate(R.layout.carpool_apply_line_succ_dialog, null, false);

        // 获取控件
        JourneyDetailView mJourneyDetailView = rootView.findViewById(R.id.view_journey);
        mTxtConfirm = rootView.findViewById(R.id.tv_confirm);

        // 设置点击事件
        mTxtConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        // 设置数据
        Bundle args = getArguments();
        // A value left unset on the Builder is stored as null and reaches setData as null.
        time = args.getString("time");
        start = args.getString("start");
        end = args.getString("end");
        mJourneyDetailView.setData(time, start, end);

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // getDialog() returns null when the fragment is used without a dialog, and the sizing is
        // then skipped.
        if (getDialog() != null) {
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);

            Window window = getDialog().getWindow();
            // Width is 75 percent of the display width plus two dp2px(16) values: on a 1080 px
            // display where dp2px(16) returns 48, that is 810 + 96 = 906 px; the height wraps the
            // content.
            window.setLayout((int) (metrics.widthPixels * 0.75) + ScreenUtils2.dp2px(16) * 2,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    public static class Builder {

        public String time, start, end;

        /**
         * Any field left unset passes through as null.
         */
        public ApplySuccDialog build() {
            return ApplySuccDialog.newInstance(time, start, end);
        }

        public Builder setEnd(String end) {
            this.end = end;
            return this;
        }

        public Builder setStart(String start) {
            this.start = start;
            return this;
        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }
    }
}
