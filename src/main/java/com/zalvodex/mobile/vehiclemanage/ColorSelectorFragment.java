/*
 * Shows a full-screen dialog listing eleven color swatches and reports the tapped color's name to
 * colorListner. Each swatch is a ColorSelectorView built from the matching entries of mColors and
 * colorNames. The preselected row comes from a constructor, either by name or by index, and the
 * adapter marks that row checked when it builds views. onViewCreated wires up the list and the
 * cancel text, and onItemClick passes the name on and then dismisses the dialog, so colorListner
 * must be set before the user taps.
 */
package com.zalvodex.mobile.vehiclemanage;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NetworkUtils;

public class ColorSelectorFragment extends DialogFragment implements
        AdapterView.OnItemClickListener {
    private Context mContext;

    /**
     * Index into mColors and colorNames of the row shown checked; 10 is the last entry, so that
     * row stays checked when no name matches.
     */
    private int mCheckedPosition = 10;

    /**
     * Parallel to colorNames: entry i is the swatch color for name i, so both arrays must keep the
     * same length and order.
     */
    private final int[] mColors = {0xffffffff, 0xffff0000, 0xff000000,
            0xffcccccc, 0xff999999, 0xffffe50a, 0xff53b9f5, 0xff33cc00,
            0xff990099, 0xff7b5c47,0xffcccccc};

    private final String[] colorNames = {"白色", "红色", "黑色", "银色", "灰色", "黄色",
            "蓝色", "绿色", "紫色", "棕色","其他"};

    public ListView liv_dcs_colors;
    private TextView txt_dcs_cancel;
    public ColorListener colorListner;

    /**
     * Scans colorNames for an exact match to checkText and keeps the first hit; for an unknown
     * name or an empty string, mCheckedPosition stays at 10.
     */
    public ColorSelectorFragment(Context context, String checkText) {
        mContext = context;
        for (int i = 0; i < colorNames.length; i++) {
            if (colorNames[i].equals(checkText)) {
                mCheckedPosition = i;
                return;
            }
        }

    }
    public ColorSelectorFragment(Context context,int mCheckedPosition) {
        mContext = context;
        this.mCheckedPosition = mCheckedPosition;
    }

    public ColorSelectorFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL,
                android.R.style.Theme_Black_NoTitleBar);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A fully transparent window background, so only the inflated layout shows over the black
        // no-title theme.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_color_selector, container,
                false);

        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        // The listener is called and the checked row updated only when a listener is set and
        // checkNetwork() returns true; otherwise the tap just closes the dialog.
        if (colorListner != null && NetworkUtils.checkNetwork()) {
            colorListner.onColorSelected(colorNames[position]);
            mCheckedPosition = position;
            // Child views are only the visible rows, so child i maps to adapter position
            // getFirstVisiblePosition() + i; every visible row but the tapped one is unchecked.
            for (int i = 0; i < liv_dcs_colors.getChildCount(); i++) {
                if (liv_dcs_colors.getFirstVisiblePosition() + i != position) {
                    ColorSelectorView child = (ColorSelectorView) liv_dcs_colors
                            .getChildAt(i);
                    child.setChecked(false);
                }
            }
        }
        // Runs on every tap, whether or not the listener was called.
        dismiss();

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liv_dcs_colors = view.findViewById(R.id.liv_dcs_colors);
        txt_dcs_cancel = view.findViewById(R.id.txt_dcs_cancel);
        ColorAdapter colorAdapter = new ColorAdapter();
        liv_dcs_colors.setAdapter(colorAdapter);
        liv_dcs_colors.setOnItemClickListener(this);
        txt_dcs_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ColorSelectorFragment.this.dismiss();
            }
        });
    }

    public class ColorAdapter extends BaseAdapter {

        private ColorAdapter() {
        }

        @Override
        public int getCount() {
            return mColors.length;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A new view is built for every row and convertView is ignored, so no checked state
            // carries over from a recycled row.
            ColorSelectorView view = new ColorSelectorView(parent.getContext(),
                    mColors[position], colorNames[position]);
            if (mCheckedPosition == position) {
                view.setChecked(true);
            }
            return view;
        }

    }

    public interface ColorListener {
        void onColorSelected(String text);
    }

}
