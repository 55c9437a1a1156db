/*
 * A compound list row that inflates a layout into itself and fills its title, value and unit text
 * views from XML attributes. It reads these from the trackobdataview attribute set that
 * TrackObdDataView also uses, with obditem_sorce supplying the value. setContent and setUnit
 * replace the value and unit text later.
 */
package com.zalvodex.mobile.analysis.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;

/**
 * 自定义 obd 文字列表项
 *
 */
public class TrackObdItemView extends FrameLayout {


    /**
     * 标题 TextView
     */
    public TextView txt_obd_title;
    /**
     * 右边 描述TextView
     */
    public TextView txt_obd_value;
    /**
     * 单位 描述TextView
     */
    public TextView txt_obd_unit;


    public TrackObdItemView(Context context) {
        this(context, null);
    }
    public TrackObdItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public TrackObdItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.trackobdataview);
        //obd item 标题
        String title = typedArray.getString(R.styleable.trackobdataview_obditem_title);
        String sorce = typedArray.getString(R.styleable.trackobdataview_obditem_sorce);
        //obd item 单位
        String unit = typedArray.getString(R.styleable.trackobdataview_obditem_unit);
        typedArray.recycle();

        // With attachToRoot set to true, the layout's children are added to this FrameLayout and
        // this view is returned, so the lookups below search the inflated children.
        View inflate = LayoutInflater.from(context).inflate(
                R.layout.item_analyze_obd, this, true);//引入Xml

        txt_obd_title = inflate.findViewById(R.id.txt_obd_title);
        txt_obd_value = inflate.findViewById(R.id.txt_obd_value);
        txt_obd_unit = inflate.findViewById(R.id.txt_obd_unit);

        // Absent attributes give null, which a TextView shows as empty text.
        txt_obd_title.setText(title);//设置标题文字
        txt_obd_value.setText(sorce);
        txt_obd_unit.setText(unit);

    }




    /**
     * Null or empty input is ignored and the previous text is kept, so the value cannot be cleared
     * through this method.
     */
    public void setContent(String text){
        if (!TextUtils.isEmpty(text)) {
            txt_obd_value.setText(text);
        }
    }

    public void setUnit(String text) {
        if (!TextUtils.isEmpty(text)) {
            txt_obd_unit.setText(text);
        }
    }


}
