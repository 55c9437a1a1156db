/*
 * Shows a dialog listing the strings in mNames, marks the preselected one with a check image, and
 * passes the tapped string to TypeListener before closing. The three-argument constructor supplies
 * the context, the preselected index and the names. To show a title row, setTitleVISIBLE must be
 * called before the view is created, and a shown title also hides the check mark. onCreateView
 * sizes the title and list, onViewCreated attaches TypeAdapter, and onItemClick reports the
 * choice, records the position and dismisses.
 */
package com.zalvodex.mobile.me.fragment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.ScreenUtils2;

public class TypeSelectorFragment extends DialogFragment implements AdapterView.OnItemClickListener {
    private int mCheckedPosition = -1;//添加checkedposition(-1 没有选中)
    private String title;//显示的标題
    /**
     * Gates the check mark in getView. It is cleared once a title is shown, so titled dialogs
     * never mark a row.
     */
    private boolean isshow = true;
    private TypeAdapter mAdapter;

    private ListView liv_dcs_colors;
    private TextView txt_dcs_cancel;
    public TypeListener typeListner;
    private Context mContext;
    private String[] mNames;
    private RelativeLayout mRlTitle;
    private TextView mTvTitlte;


    /**
     * 类型选择回调
     */
    public interface TypeListener {
        void onTypeSelected(String selection);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_color_selector, container, false);
        mRlTitle = view.findViewById(R.id.rl_title);
        mTvTitlte = view.findViewById(R.id.tv_title);
        // The title is read only here, so a title set after the view exists is not shown.
        if (!TextUtils.isEmpty(title)) {
            mRlTitle.setVisibility(View.VISIBLE);
            mTvTitlte.setText(title);
            isshow = false;
        }
        liv_dcs_colors = view.findViewById(R.id.liv_dcs_colors);
        // Lists of up to four entries get a fixed height of 36dp per row, passed through
        // ScreenUtils2.dp2px; for example, 3 names give 108dp. Longer lists keep the layout's
        // height.
        if (null != mNames && mNames.length <= 4) {
            int height = ScreenUtils2.dp2px(36) * mNames.length;
            liv_dcs_colors.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
        }
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        liv_dcs_colors = view.findViewById(R.id.liv_dcs_colors);
        txt_dcs_cancel = view.findViewById(R.id.txt_dcs_cancel);

        mAdapter = new TypeAdapter();
        liv_dcs_colors.setAdapter(mAdapter);
        liv_dcs_colors.setOnItemClickListener(this);

        txt_dcs_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The string is taken from mNames by the clicked position, which is the same index the
        // adapter used to draw the row.
        if (typeListner != null) {
            typeListner.onTypeSelected(mNames[position]);
        }
        setCheckedPosition(position);
        dismiss();
    }

    public class TypeAdapter extends BaseAdapter {
        private TypeAdapter() {
        }

        /**
         * A fragment built with the no-argument constructor has null mNames and shows an empty
         * list. This also keeps getView from using the null mContext.
         */
        public int getCount() {
            return mNames == null ? 0 : mNames.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call with the constructor's context, and convertView
            // is not reused.
            View view = View.inflate(mContext, R.layout.item_vehicle_affair_selector, null);
            TextView txt_select_value = view.findViewById(R.id.txt_select_value);
            ImageView img_select_default = view.findViewById(R.id.img_select_default);
            txt_select_value.setText(mNames[position]);
            // Only the row equal to mCheckedPosition gets the check image, and only when no title
            // was shown. The value -1 marks no row.
            if (mCheckedPosition > -1 && mCheckedPosition == position && isshow) {
                img_select_default.setVisibility(View.VISIBLE);
            } else {
                img_select_default.setVisibility(View.GONE);
            }
            return view;
        }
    }

    public void setCheckedPosition(int position) {
        mCheckedPosition = position;
    }

    public void setTitleVISIBLE(String title) {
        this.title = title;
    }

    /**
     * position is the row to pre-mark, or -1 for none. names supplies both the visible rows and
     * the strings passed to the listener.
     */
    public TypeSelectorFragment(Context context, int position, String[] names) {
        mContext = context;
        mCheckedPosition = position;
        mNames = names;

    }

    public TypeSelectorFragment() {
    }
}
