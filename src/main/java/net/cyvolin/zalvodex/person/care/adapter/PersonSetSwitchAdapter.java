/*
 * Binds setting rows to a title chosen from the item id and a switch set from the item data.
 * Toggling a switch reports the new state and the row position through an optional listener.
 */
package net.cyvolin.zalvodex.person.care.adapter;

import android.widget.CompoundButton;
import android.widget.Switch;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.api.user.entity.VehcileSettingItem;
import net.cyvolin.zalvodex.person.R;

public class PersonSetSwitchAdapter extends BaseQuickAdapter<VehcileSettingItem, BaseViewHolder> {
    public OnItemSwitchListener switchListener;
    /**
     * An instance field that convert writes for ids "1", "2", "3" and "5" before putting it into
     * the title view.
     */
    public String title;
    public PersonSetSwitchAdapter(int layoutResId) {
        super(layoutResId);
    }

    public void setOnItemSwitchListener(OnItemSwitchListener switchListener) {
        this.switchListener = switchListener;
    }
    @Override
    public void convert(BaseViewHolder holder, VehcileSettingItem item) {
        switch (item.getId()) {
            case "1":
                title = "接收我的行程通知";
                break;
            case "2":
                title = "接收我的安防提醒";
                break;
            case "3":
                title = "接收我的车务提醒";
                break;
            case "4":
                // Id "4" hides the row's container.
                holder.setGone(R.id.rl_item_switch,true);
                break;
            case "5":
                title = "关爱人添加围栏";
                // Id "5" also hides the tip icon.
                holder.setGone(R.id.iv_item_switch_tip,true);
                break;
        }
        holder.setText(R.id.tv_item_switch_title,title);

        Switch aSwitch = holder.getView(R.id.switch_item_switch);
        // Data "0" unchecks the switch and "1" checks it. Any other value leaves the switch in its
        // current state.
        if (item.getData().equals("0")) {
            aSwitch.setChecked(false);
        }else if(item.getData().equals("1")){
            aSwitch.setChecked(true);
        }

        // The listener is attached after the checked state is set, so that initial setting is not
        // reported through this listener.
        aSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is read at toggle time. A missing listener makes the toggle a no-op
                // here.
                if(switchListener!=null)switchListener.onClick(isChecked,holder.getLayoutPosition());
            }
        });
    }

    /**
     * Callback that receives the switch's new state and the adapter position of its row.
     */
    public interface OnItemSwitchListener{
        void onClick(boolean isChecked,int position);
    }
}
