/*
 * Shows coupons as cards, each with a value, a unit label, a header image for usable or unusable,
 * an end time and a rule text. refreshData appends to an internal list. Binding switches the value
 * layout by coupon type. Tapping a usable coupon shows its select mark and reports the coupon to
 * the optional listener. Every bind hides the mark again.
 */
package com.zalvodex.mobile.carpool.guest.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.entity.CouponInfo;

import java.util.ArrayList;
import java.util.List;

public class GuestCouponAdapter extends RecyclerView.Adapter {

    private Context context;

    public GuestCouponAdapter(Context context) {
        this.context = context;
    }

    /**
     * Owned by the adapter and starts empty, so getItemCount is 0 until refreshData adds items.
     */
    private List<CouponInfo> coupons = new ArrayList<>();

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder holder1 = (ItemViewHolder) holder;
        CouponInfo couponInfo = this.coupons.get(position);
        // The unit text's own params object is changed in either branch and set back below, so the
        // new gravity takes effect. Both branches set it because holders are reused across types.
        LinearLayout.LayoutParams paramsText = (LinearLayout.LayoutParams) holder1.getUnitText().getLayoutParams();
        // Type 1 stacks the amount above a horizontally centred unit. Every other type puts the
        // discount and its unit side by side, with the unit on the bottom.
        if(couponInfo.getType() == 1){
            holder1.getCoastLayout().setOrientation(LinearLayout.VERTICAL);
            paramsText.gravity = Gravity.CENTER_HORIZONTAL;
            // Concatenating with an empty string makes the value a String, so setText shows it as
            // text.
            holder1.getCoastValue().setText(couponInfo.getAmount() +"");
            holder1.getUnitText().setText("里程");
        }else{
            holder1.getCoastLayout().setOrientation(LinearLayout.HORIZONTAL);
            paramsText.gravity = Gravity.BOTTOM;
            holder1.getCoastValue().setText(couponInfo.getDiscount() +"");
            holder1.getUnitText().setText("折");
        }
        // Reassigning the params asks the view to lay out again with the changed gravity.
        holder1.getUnitText().setLayoutParams(paramsText);
        if(couponInfo.isUseable()){
            holder1.getHeadImage().setImageResource(R.mipmap.myticket_pic_ticket);
        }else{
            holder1.getHeadImage().setImageResource(R.mipmap.myticket_pic_ticket_not);
        }
        // A reused holder may still show a mark from an earlier click, so binding always hides it;
        // only a click shows it.
        holder1.getSelectImage().setVisibility(View.GONE);
        // The end time and the rule are put into format strings from resources, so the surrounding
        // wording lives in the resource files.
        holder1.getEndTimeText().setText(String.format(context.getResources().getString(R.string.coupon_endtime),couponInfo.getEndtime()));
        holder1.getRuleText().setText(String.format(context.getResources().getString(R.string.coupon_rule),couponInfo.getRule()));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.carpool_guest_travel_coupon_item,parent,false);
        return new ItemViewHolder(view);
    }


    public class ItemViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout itemLayout;
        private ImageView headImage;
        private LinearLayout coastLayout;
        private TextView coastValue;
        private TextView unitText;
        private TextView titleText;
        private TextView endTimeText;
        private TextView ruleText;
        private ImageView selectImage;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            headImage = itemView.findViewById(R.id.iv_conpon_head);
            coastLayout = itemView.findViewById(R.id.ll_coupon_coast);
            itemLayout = itemView.findViewById(R.id.rl_conpon_item);
            coastValue = itemView.findViewById(R.id.tv_coast_value);
            unitText = itemView.findViewById(R.id.tv_coupon_unit);
            titleText = itemView.findViewById(R.id.tv_coupon_title);
            endTimeText = itemView.findViewById(R.id.tv_coupon_endtime);
            ruleText = itemView.findViewById(R.id.tv_coupon_rule);
            selectImage = itemView.findViewById(R.id.iv_coupon_select);


            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The layout position indexes coupons directly. Null entries and unusable
                    // coupons ignore the tap entirely.
                    CouponInfo info = coupons.get(getLayoutPosition());
                    if(info != null && info.isUseable()){
                        // Only this row's mark is shown; marks shown earlier on other rows stay
                        // until those rows are rebound.
                        selectImage.setVisibility(View.VISIBLE);
                        if(clickListener != null){
                            clickListener.onClick(info);
                        }
                    }
                }
            });

        }

        public ImageView getSelectImage() {
            return selectImage;
        }

        public TextView getUnitText() {
            return unitText;
        }

        public LinearLayout getCoastLayout() {
            return coastLayout;
        }

        public TextView getCoastValue() {
            return coastValue;
        }

        public ImageView getHeadImage() {
            return headImage;
        }

        public TextView getEndTimeText() {
            return endTimeText;
        }

        public TextView getRuleText() {
            return ruleText;
        }
    }


    public void refreshData(List<CouponInfo> couponInfos){

        // Null or empty input changes nothing. Otherwise items are appended, duplicates included:
        // 3 existing plus 2 new gives 5 rows.
        if(couponInfos != null && couponInfos.size() > 0){
            this.coupons.addAll(couponInfos);
            notifyDataSetChanged();
        }

    }

    public interface OnCouponClickListener{
        void onClick(CouponInfo couponInfo);
    }

    /**
     * Optional; the row click checks it for null before calling it.
     */
    private OnCouponClickListener clickListener;

    public void setOnCouponClickListener(OnCouponClickListener clickListener){
        this.clickListener = clickListener;
    }
}
