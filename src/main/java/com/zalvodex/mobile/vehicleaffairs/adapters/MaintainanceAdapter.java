/*
 * Fills the maintenance rows of a BaseAffairAdapter: a state title, a state card, a normal title
 * and one three-line row for each Maintain record. The state card depends on state. With no state
 * it shows a grey prompt, vertically centred, saving the inflated layout params first so they can
 * be restored once state is present. With state and isremind set, it builds a styled line of
 * remaining days and distance. Record rows map adapter positions to items by an offset that
 * depends on whether state exists. A tap forwards the record to listener, and the add action opens
 * AddMaintainActivity.
 */
package com.zalvodex.mobile.vehicleaffairs.adapters;

import android.app.Activity;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.utils.NumberFormatUtils;
import com.zalvodex.mobile.utils.ScreenUtils2;
import com.zalvodex.mobile.vehicleaffairs.AddMaintainActivity;
import com.zalvodex.mobile.vehicleaffairs.AddVehicleAffairBaseActivity;
import com.zalvodex.mobile.vehicleaffairs.entity.Maintain;
import com.zalvodex.mobile.vehicleaffairs.entity.MaintainView;

public class MaintainanceAdapter extends BaseAffairAdapter<MaintainView, Maintain> {

    /**
     * A copy of the main text's inflated layout params, taken the first time the empty state is
     * shown and used later to undo the centred layout.
     */
    private RelativeLayout.LayoutParams mainInfoOriginalParams;


    public MaintainanceAdapter(Activity activity, String vehicleId) {
        super(activity, vehicleId);
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder() {
        // Inflated with a null parent, so the layout root's XML layout params are not applied.
        return new MaintainViewHolder(LayoutInflater.from(activity).inflate(R.layout.item_vehicle_affair_triple_line, null));
    }


    @Override
    public void onAddClicked() {
        // Opens AddMaintainActivity for this vehicle, passing null as the third argument.
        AddVehicleAffairBaseActivity.startAffairActivity(activity, vehicleId, null, AddMaintainActivity.class);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof BaseAffairAdapter.StateTitleHodler) {
            ((StateTitleHodler) holder).titleView.setText("当前保养状态");
        } else if (holder instanceof BaseAffairAdapter.StateContentHodler) {
            StateContentHodler sth = (StateContentHodler) holder;
            sth.titleView.setText("保养");
            sth.titleView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.life_carsteward_icon_maintain, 0, 0, 0);

            // No state yet: grey prompt text, vertically centred, with a 16 dp left margin.
            if (state == null) {
                sth.mainInfo.setTextColor(0xff909090);
                sth.mainInfo.setText("您还未添加信息。动动手指，记录用车点滴。");
                // Saved only once, before the first override, so it holds the inflated params and
                // not the centred ones.
                if (mainInfoOriginalParams == null) {
                    mainInfoOriginalParams = new RelativeLayout.LayoutParams((RelativeLayout.LayoutParams) sth.mainInfo.getLayoutParams());
                }
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
                layoutParams.setMargins(ScreenUtils2.dpToPixels(16f), 0, 0, 0);
                sth.mainInfo.setLayoutParams(layoutParams);
            } else {
                sth.mainInfo.setTextColor(0xff2a2a2a);
                if (mainInfoOriginalParams != null) {
                    // Restores a copy of the saved params; if they are null, the centred layout
                    // was never applied and nothing needs undoing.
                    sth.mainInfo.setLayoutParams(new RelativeLayout.LayoutParams(mainInfoOriginalParams));
                }
                if (state.isremind) {
                    // applyExpiryStatus takes the title view and the remaining days, and the int
                    // it returns is used as the colour of the day count.
                    int txtColor = applyExpiryStatus(sth.titleView, state.overplusday);
                    SpannableString text = new SpannableString("距离下次保养时间: " + state.overplusday + "天    里程为: " + NumberFormatUtils.trimTrailingZeroes(state.distance + "") + "公里");
                    // Span offsets come from the same string pieces used to build the text; with
                    // 12 days, the prefix is 10 characters long, so the colour and size spans
                    // cover indexes 10 to 12.
                    text.setSpan(new ForegroundColorSpan(txtColor), "距离下次保养时间: ".length(), ("距离下次保养时间: " + Integer.toString(state.overplusday)).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    text.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17f)), "距离下次保养时间: ".length(), ("距离下次保养时间: " + Integer.toString(state.overplusday)).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    // Enlarges the distance figure, from the end of the mileage label to the end
                    // of the trimmed distance string.
                    text.setSpan(new AbsoluteSizeSpan(ScreenUtils2.dipToPixels(17f)), ("距离下次保养时间: " + Integer.toString(state.overplusday) + "天    里程为: ").length(), (("距离下次保养时间: " + Integer.toString(state.overplusday) + "天    里程为: ") + NumberFormatUtils.trimTrailingZeroes(state.distance + "")).length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    sth.mainInfo.setText(text);


                } else {
                    sth.mainInfo.setText("您尚未开启下次保养提醒功能");
                }

                // Html.fromHtml parses the joined text, so any markup in lastdt or lastdist is
                // rendered rather than shown as written.
                sth.subInfo.setText(Html.fromHtml("上次保养日期: " + state.lastdt + "\t\t\t上次保养里程: " + state.lastdist + "公里"));
            }
        } else if (holder instanceof BaseAffairAdapter.NormalTitleHodler) {
            ((NormalTitleHodler) holder).titleView.setText("保养记录");
        } else if (holder instanceof MaintainViewHolder) {
            Maintain maintain;
            MaintainViewHolder maivh = (MaintainViewHolder) holder;
            // Records start after three leading rows when state exists and after one when it does
            // not; i = 5 reads items[2] with state and items[4] without.
            if (state != null) {
                maintain = items.get(i - 3);
            } else {
                maintain = items.get(i - 1);
            }

            if (maintain != null) {
                maivh.topLineView.setText("保养日期：" + maintain.getDate());
                maivh.middleLineView.setText("保养里程：" + maintain.getDistance() + "公里");
                maivh.bottomLineView.setText("保养项目：" + maintain.getType());
                maivh.costView.setText(NumberFormatUtils.formatTwoDecimals(maintain.getCost()));
            }
            if (listener != null) {
                // Copied into a local for the anonymous listener; a null record is still passed on
                // to onItemClick.
                Maintain maintainItem = maintain;
                maivh.layoutRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onItemClick(maintainItem);
                    }
                });
            }
        }
    }

    /**
     * Views of the three-line item layout: date, distance, items and cost.
     */
    public class MaintainViewHolder extends RecyclerView.ViewHolder {
        public View layoutRoot;
        public TextView topLineView;
        public TextView middleLineView;
        public TextView bottomLineView;
        public TextView costView;

        public MaintainViewHolder(View itemView) {
            super(itemView);
            layoutRoot = itemView.findViewById(R.id.layout_root);
            this.topLineView = itemView.findViewById(R.id.txt_ivatl_top_line);
            this.middleLineView = itemView.findViewById(R.id.txt_ivatl_middle_line);
            this.bottomLineView = itemView.findViewById(R.id.txt_ivatl_bottom_line);
            this.costView = itemView.findViewById(R.id.txt_ivatl_cost);
        }
    }
}
