/*
 * Binds PolygonInfoView items into fence list rows through BaseQuickAdapter, which calls convert
 * for each row. A row shows a care icon only when isIsauth is true, the fence name from getPname,
 * two marker images chosen from the notification type, and a summary built from getAuthusername.
 */
package net.cyvolin.fence.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import net.cyvolin.api.fence.entity.PolygonInfoView;
import net.cyvolin.fence.R;

public class FenceManageAdapter extends BaseQuickAdapter<PolygonInfoView, BaseViewHolder> {
    public FenceManageAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(BaseViewHolder holder, PolygonInfoView item) {
        // Visibility is set on both branches, so a recycled row never keeps the care icon from a
        // previous item.
        if (item.isIsauth()) {
            holder.getView(R.id.iv_item_fence_care).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.iv_item_fence_care).setVisibility(View.GONE);
        }
        holder.setText(R.id.tv_item_fence_title, item.getPname());
        // Type 0 selects neither marker, 1 only the _in image, 2 only the _out image, and 3 both.
        switch (item.getNotificationtype()) {
            case 0:
                holder.setImageResource(R.id.iv_item_fence_select_in, R.drawable.fence_tag_icon_noselect);
                holder.setImageResource(R.id.iv_item_fence_select_out, R.drawable.fence_tag_icon_noselect);
                break;
            case 1:
                holder.setImageResource(R.id.iv_item_fence_select_in, R.drawable.fence_tag_icon_select3);
                holder.setImageResource(R.id.iv_item_fence_select_out, R.drawable.fence_tag_icon_noselect);
                break;
            case 2:
                holder.setImageResource(R.id.iv_item_fence_select_in, R.drawable.fence_tag_icon_noselect);
                holder.setImageResource(R.id.iv_item_fence_select_out, R.drawable.fence_tag_icon_select3);
                break;
            case 3:
                holder.setImageResource(R.id.iv_item_fence_select_in, R.drawable.fence_tag_icon_select3);
                holder.setImageResource(R.id.iv_item_fence_select_out, R.drawable.fence_tag_icon_select3);
                break;

        }

        // A null array and an empty array both show (无).
        if (item.getAuthusername() != null) {
            //无提醒成员
            if (item.getAuthusername().length == 0) {
                holder.setText(R.id.tv_item_fence_remind_value, "(无)");
            } else if (item.getAuthusername().length > 0 && item.getAuthusername().length <= 3) {
                //大于0且不超过3
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < item.getAuthusername().length; i++) {
                    stringBuffer.append(item.getAuthusername()[i]);
                    stringBuffer.append("、");
                }
                stringBuffer = stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                holder.setText(R.id.tv_item_fence_remind_value, "(" + stringBuffer.toString() + ")");
            } else {
                //大于3展示姓名加上(等共有几人)
                StringBuffer stringBuffer = new StringBuffer();
                // Only the first three names are listed, followed by the total count; five names A
                // to E show (A、B、C等共有5人).
                for (int i = 0; i < 3; i++) {
                    stringBuffer.append(item.getAuthusername()[i]);
                    stringBuffer.append("、");
                }
                stringBuffer = stringBuffer.deleteCharAt(stringBuffer.length() - 1);
                holder.setText(R.id.tv_item_fence_remind_value, "(" + stringBuffer.toString() + "等共有" + item.getAuthusername().length + "人)");
            }
        } else {
            holder.setText(R.id.tv_item_fence_remind_value, "(无)");
        }
    }
}
