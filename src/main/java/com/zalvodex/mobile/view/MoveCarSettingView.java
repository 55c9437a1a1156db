/*
 * Builds one settings row for a car-moving entry by inflating setting_item_view into this
 * LinearLayout and keeping its plate label, status label and toggle. The car constructor sets the
 * toggle from the entry's status and shows its plate. setStateClickListener tags the toggle with
 * that entry, so one shared listener can tell rows apart. setChecked and refreshStateText keep the
 * status text in line with the toggle.
 */
package com.zalvodex.mobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.entity.MoveCarN;

public class MoveCarSettingView extends LinearLayout {
    public Context context;
    public MoveCarN  moveCar;
    public TextView  plateView;
    public TextView  stateView;
    public ToggleButton stateToggle;
    
    /**
     * 传入车牌信息
     * @param car
     */
    public MoveCarSettingView(Context context,MoveCarN car) {
        super(context);
        this.context = context;
        this.moveCar = car;
        initViews(context);
        // Only the status string "1" checks the toggle; any other value, null included, leaves it
        // off. No listener is attached yet, so no callback fires here, and the status label keeps
        // its layout text.
        stateToggle.setChecked("1".equals(car.getStatus()));
        plateView.setText(car.getPlateno());
    }

    public MoveCarSettingView(Context context) {
        super(context);
        this.context = context;
        initViews(context);
    }
    
    public MoveCarSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews(context);
    }
    
    public final void initViews(Context context) {
        View.inflate(context, R.layout.setting_item_view, this);
        plateView    = findViewById(R.id.tv_move_car_brand);
        stateView    = findViewById(R.id.tv_move_car_state);
        stateToggle  = findViewById(R.id.tb_move_car);
    }
    
    /**
     * 获取车牌状态
     * @return 车牌状态
     */
    public boolean isStateChecked() {
        return stateToggle.isChecked();
    }
    
    /**
     * 自动修改显示的车牌状态
     */
    public void refreshStateText() {
        stateView.setTextColor(context.getResources().getColor(R.color.txt_color_title));
        if(isStateChecked()){
            stateView.setText("挪车服务已开启");
        }else{
            stateView.setText("挪车服务未开启");
        }
    }
    
    
    /**
     * 设置车牌状态
     * @param checked
     */
    public void setChecked(boolean checked) {
        // CompoundButton invokes any attached change listener here when the state actually
        // changes, before the label below is updated.
        stateToggle.setChecked(checked);
        if(checked){
            stateView.setTextColor(context.getResources().getColor(R.color.txt_color_title));
            stateView.setText("挪车服务已开启");
        }else{
            stateView.setTextColor(context.getResources().getColor(R.color.txt_color_title));
            stateView.setText("挪车服务未开启");
        }
    }
    
    public void setStateClickListener(CompoundButton.OnCheckedChangeListener listener) {
        // The tag is the entry given to the car constructor; the other constructors leave it null.
        // Listeners read the tag back from the button.
        stateToggle.setTag(moveCar);
        stateToggle.setOnCheckedChangeListener(listener);
    }
    
}
