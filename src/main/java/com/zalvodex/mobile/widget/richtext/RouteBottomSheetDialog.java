/*
 * Shows a bottom sheet with a single-choice list of selector items and a cancel button. setItems
 * installs an adapter whose rows are SelectorItemView instances, each showing a name and, when a
 * brand code is present, a logo. Tapping a row passes the item's id and name to the registered
 * listener and then closes the sheet. updateListHeight sizes the list to fit all rows and does
 * nothing until setItems has set an adapter.
 */
package com.zalvodex.mobile.widget.richtext;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Checkable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zalvodex.mobile.R;
import com.zalvodex.mobile.bases.entity.BaseSelectorItemBean;

import vehicle.CarLogo;

import app.support.GlideHelper;

import java.util.List;

public class RouteBottomSheetDialog extends BottomSheetDialog {

    public RouteBottomSheetDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    public ListView listView;
    public Button cancelButton;

    public final void initViews() {
        setContentView(R.layout.dialog_bottom_sheet_selector);
        listView = findViewById(R.id.list_source);
        cancelButton = findViewById(R.id.btn_cancel);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // In single choice mode the list marks the chosen row through SelectorItemView's Checkable
        // methods, which drive its radio button.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    }

    /**
     * Call after setItems, since without an adapter the height is left unchanged.
     */
    public void updateListHeight() {
        adjustListHeight(listView);
    }

    public final void adjustListHeight(@NonNull ListView listView) {

        ListAdapter listAdapter = listView.getAdapter();

        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;

        // Each row is built fresh through getView and measured with measure(0, 0), which is an
        // unspecified spec of size 0 in both directions, so every row reports its natural height.
        for (int i = 0, size = listAdapter.getCount(); i < size; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Dividers are counted between rows only: three 48px rows with a 1px divider give 144 + 2
        // = 146.
        totalHeight += listView.getDividerHeight() * Math.max(0, listView.getCount() - 1);
        params.height = totalHeight;
        listView.setLayoutParams(params);

    }

    public void setItems(@NonNull List<BaseSelectorItemBean> items) {

        final ArrayAdapter<BaseSelectorItemBean> adapter = new ArrayAdapter<BaseSelectorItemBean>(
                getContext(), R.layout.item_selector_dialog_bottom, items) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

                SelectorItemView rowView;

                // A recycled view is cast to SelectorItemView, which holds because this adapter
                // creates every row it returns.
                if (convertView == null) {
                    rowView = new SelectorItemView(getContext());
                } else {
                    rowView = (SelectorItemView) convertView;
                }

                BaseSelectorItemBean item = getItem(position);
                // A null item leaves the row exactly as it was passed in.
                if (item == null) {
                    return rowView;
                }

                rowView.setName(item.itemName);
                // The logo is loaded only for a non-empty brand id.
                if (!TextUtils.isEmpty(item.brandid))
                    rowView.loadIcon(item.brandid);


                return rowView;
            }
        };

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The listener is optional, and the sheet is dismissed whether or not one is set.
                if (itemSelectedListener != null) {
                    BaseSelectorItemBean item = (BaseSelectorItemBean) parent.getAdapter().getItem(position);
                    itemSelectedListener.onItemSelected(item.id, item.itemName);
                }

                dismiss();

            }
        });

    }

    public ItemSelectedListener itemSelectedListener;

    public void setOnItemSelectedListener(ItemSelectedListener listener) {
        itemSelectedListener = listener;
    }

    public interface ItemSelectedListener {
        void onItemSelected(String id, String name);
    }

    /**
     * A row that reports and sets its checked state through its radio button, so the list's single
     * choice shows on screen.
     */
    public class SelectorItemView extends FrameLayout implements Checkable {

        public ImageView iconView;
        public TextView nameView;
        public RadioButton radioButton;

        public SelectorItemView(@NonNull Context context) {
            super(context);
            inflate(context, R.layout.item_selector_dialog_bottom, this);

            iconView = findViewById(R.id.img_ico);
            nameView = findViewById(R.id.txt_name);
            radioButton = findViewById(R.id.radio_btn);
        }

        public void loadIcon(String brandCode) {
            // Loads the logo URL derived from the brand code, showing the empty car picture while
            // loading and on failure, without transforming the image.
            GlideHelper.with(this)
                    .load(CarLogo.getLogoUrlByCode(brandCode))
                    .placeholder(R.drawable.res_pic_car_empty)
                    .error(R.drawable.res_pic_car_empty)
                    .dontTransform()
                    .into(iconView);
        }

        public void setName(String name) {
            nameView.setText(name);
        }

        @Override
        public boolean isChecked() {
            return radioButton.isChecked();
        }

        @Override
        public void setChecked(boolean checked) {
            radioButton.setChecked(checked);
        }

        @Override
        public void toggle() {
            radioButton.toggle();
        }
    }

}
