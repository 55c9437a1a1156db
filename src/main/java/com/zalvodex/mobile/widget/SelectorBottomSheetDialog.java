/*
 * Shows a bottom sheet with a single-choice list of BaseSelectorItemBean entries, each with a
 * name, an optional brand icon and a radio button, plus a cancel button. The list is built in
 * initViews and filled by setItems, which must run before selectById or refreshListHeight can act.
 * Each row is a SelectorItemView, and its Checkable methods let the ListView's single-choice state
 * drive the row's radio button. A row click passes the item's id to the registered
 * ItemSelectedListener and then closes the sheet.
 */
package com.zalvodex.mobile.widget;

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

import java.util.List;

import app.support.GlideHelper;

public class SelectorBottomSheetDialog extends BottomSheetDialog {

    public ListView listView;
    public Button cancelButton;


    public ItemSelectedListener itemSelectedListener;


    public SelectorBottomSheetDialog(@NonNull Context context) {
        super(context);
        initViews();
    }

    /**
     * Runs once from the constructor, so listView and cancelButton are set before any other method
     * uses them.
     */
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

        // In single-choice mode the ListView checks at most one row and calls setChecked on each
        // Checkable row view, which is how the radio buttons follow the selection.
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

    }

    /**
     * Has an effect only after setItems has set an adapter.
     */
    public void refreshListHeight() {
        measureListHeight(listView);
    }


    public void setItems(@NonNull List<BaseSelectorItemBean> lists) {
        ArrayAdapter<BaseSelectorItemBean> arrayAdapter =
                new ArrayAdapter<BaseSelectorItemBean>(getContext(), R.layout.item_selector_dialog_bottom, lists) {

                    @NonNull
                    @Override
                    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {


                        // A recycled view is always a SelectorItemView, because this adapter
                        // creates no other kind of row.
                        if (null == convertView){
                            convertView = new SelectorItemView(getContext());
                        }

                        SelectorItemView itemView = (SelectorItemView) convertView;

                        BaseSelectorItemBean item = getItem(position);
                        if (null == item) {
                            return convertView ;
                        }
                        itemView.setNameText(item.itemName);

                        // A recycled row may still show its previous item's icon, so an item
                        // without a brand id gets a null source instead of keeping that icon.
                        if (!TextUtils.isEmpty(item.brandid)){
                            itemView.loadIcon(item.brandid);
                        } else {
                            GlideHelper.with(itemView).load((String) null).into(itemView.icon);
                        }
                        return convertView ;
                    }
                };

        listView.setAdapter(arrayAdapter);

        // The adapter item at the clicked position is passed on as its id, and the sheet is
        // dismissed after every click, even when no listener is set.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (null != itemSelectedListener){
                    BaseSelectorItemBean item = (BaseSelectorItemBean) parent.getAdapter().getItem(position);
                    itemSelectedListener.onItemSelected(item.id);
                }
                dismiss();
            }
        });
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener){
        itemSelectedListener = listener ;
    }

    public interface ItemSelectedListener{
        void onItemSelected(String id);
    }

    /**
     * Checks the first item whose id equals the given one and stops; if none match, the current
     * check stays. With at least one item, a null id throws on equals.
     */
    public void selectById(String id){
        if (null == listView || listView.getAdapter() == null || listView.getAdapter().getCount() <= 0){
            return;
        }
        for (int i = 0; i < listView.getAdapter().getCount(); i++) {
            Object item = listView.getAdapter().getItem(i);
            if (item instanceof BaseSelectorItemBean
            && id.equals(((BaseSelectorItemBean) item).id)){
                listView.setItemChecked(i, true);
                break;
            }
        }
    }


    /**
     * Sizes the list to fit all its rows: each row is built and measured with unspecified width
     * and height, and the row heights plus one divider between each pair of rows are summed. For
     * example, 3 rows of 48 px with 1 px dividers give 144 + 2 = 146 px.
     */
    public final void measureListHeight(@NonNull ListView listView){
        ListAdapter adapter = listView.getAdapter();
        if (null == adapter){
            return;
        }

        final int count = adapter.getCount();
        int height = 0 ;
        for (int i = 0; i < count; ++i) {
            View v =  adapter.getView(i, null, listView);
            v.measure(0,0);
            height += v.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = height + (listView.getDividerHeight() * (listView.getCount() -1));
        listView.setLayoutParams(params);
    }



    /**
     * Row view for the list; checked state is held by the radio button, so the ListView can set it
     * through Checkable.
     */
    public class SelectorItemView extends FrameLayout implements Checkable{

        public ImageView icon ;
        public TextView nameText ;
        public RadioButton radioButton ;

        public SelectorItemView(@NonNull Context context) {
            super(context);

            inflate(context, R.layout.item_selector_dialog_bottom, this);

            icon = findViewById(R.id.img_ico);
            nameText = findViewById(R.id.txt_name);
            radioButton = findViewById(R.id.radio_btn);
        }


        /**
         * The brand id becomes an image URL through CarLogo; the empty-car drawable is shown while
         * loading and on failure, and dontTransform keeps the image from being cropped or
         * reshaped.
         */
        public void loadIcon(String carBrandId){
            GlideHelper.with(SelectorItemView.this)
                    .load(CarLogo.getLogoUrlByCode(carBrandId))
                    .placeholder(R.drawable.res_pic_car_empty)
                    .error(R.drawable.res_pic_car_empty)
                    .dontTransform()
                    .into(icon);
        }

        public void setNameText(String name){
            nameText.setText(name);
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
