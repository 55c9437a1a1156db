/*
 * Shows one device row in a settings list. It inflates setting_device_item and fills the name,
 * model and last-used text from the UseMobile given to the constructor. setDeleteListener stores
 * the row's position as the delete button's tag, so one shared click listener can tell which row
 * was tapped.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.UseMobile;
import com.zalvodex.mobile.utils.TimeUtils;

public class SettingDeviceView extends LinearLayout{
    public TextView nameView;
    public TextView modelView; 
    public TextView stateView; 
    public ImageButton deleteButton;
    
    public SettingDeviceView(Context context,UseMobile mobile) {
        super(context);
        View.inflate(context, R.layout.setting_device_item, this);
        nameView    = findViewById(R.id.tv_device_name);
        modelView   = findViewById(R.id.tv_device_model);
        stateView   = findViewById(R.id.tv_device_state);
        deleteButton= findViewById(R.id.ib_delete);
        
        setData(mobile);
    }
    
    /**
     * 设置删除点击事件
     * @param l
     */
    public void setDeleteListener(int position,OnClickListener l) {
        deleteButton.setTag(position);
        deleteButton.setOnClickListener(l);
    }
    
    /**画运监设备设置ITME视图
     * @param mobile
     */
    public void setData(UseMobile mobile) {
        nameView .setText(mobile.getMobiletype());
        // The model label is set only when the name is non-empty, shown in parentheses; otherwise
        // it keeps its earlier or layout text.
        if (!TextUtils.isEmpty(mobile.getMobilename())) {
            modelView.setText( " (" + mobile.getMobilename() + ")");
        }
        stateView.setText(TimeUtils.formatTimeAgo(mobile.getLastusetime()));
        // For the current device the delete button is hidden but still takes up its space, since
        // INVISIBLE keeps the layout slot.
        deleteButton.setVisibility(mobile.isCurrentmobile()?INVISIBLE:VISIBLE);
    }
}
