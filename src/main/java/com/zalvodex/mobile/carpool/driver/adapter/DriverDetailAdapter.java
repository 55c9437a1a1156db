/*
 * Builds the driver's trip detail list from two order lists, guestOrders and applyOrders. Rows
 * form an optional passenger section (title, one row per order, optional seat-hint row) followed
 * by an optional application section (title, one row per order). getItemCount, getItemViewType and
 * onBindViewHolder each repeat the same three cases and offsets, so they must change together.
 * Every order row is drawn by bindGuestItem, whose buttons depend on the order's TripStatus and
 * report taps to the OnClickDriverListener set through setOnClickListener. updateData replaces all
 * list state at once and redraws the whole list.
 */
package com.zalvodex.mobile.carpool.driver.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalvodex.mobile.R;
import com.zalvodex.mobile.carpool.driver.view.GuestSubDetailView;
import com.zalvodex.mobile.carpool.entity.GuestOrder;
import com.zalvodex.mobile.carpool.entity.UserInfo;
import vehicle.BadgeDrawable;

import java.util.List;

import app.event.FeedbackState;
import app.event.OrderStatus;
import app.event.TripStatus;
import app.event.UserRole;

public class DriverDetailAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<GuestOrder> guestOrders;
    public List<GuestOrder> applyOrders;
    /**
     * Trip-level status code; only the seat-hint row reads it, through OrderStatus.fromCode.
     */
    public int travelStatus;
    /**
     * When true, adds one row after the last passenger and shifts every application row down by
     * one. It has no effect when guestOrders is null or empty.
     */
    public boolean showSeatHint;
    public int surplusSeatCount;
    public GuestSubDetailView.OnClickDriverListener driverListener;

    public DriverDetailAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces both lists, the status and the seat values together, then notifyDataSetChanged
     * rebinds every row, since the sections and offsets can all shift. The lists are kept by
     * reference.
     */
    public void updateData(List<GuestOrder> guests, List<GuestOrder> applies, int status, int surplusSeatCount, boolean showSeatHint) {
        this.guestOrders = guests;
        this.applyOrders = applies;
        this.travelStatus = status;
        this.surplusSeatCount = surplusSeatCount;
        this.showSeatHint = showSeatHint;
        notifyDataSetChanged();
    }

    /**
     * Rebinds one row. For example, a mail badge cleared by a click, which sets the order's read
     * flag, is redrawn only on a rebind like this.
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Types 0 and 3 are section titles with static layouts, 1 and 4 are passenger and application
     * rows that share one layout and GuestViewHolder, and 2 is the seat hint. getItemViewType
     * returns only 0 to 4, and its super fallback returns 0.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        switch (viewType) {
            case 0: {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.carpool_driver_travel_guest_title_item, parent, false);
                return new GuestTitleViewHolder(view);
            }
            case 1: {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.carpool_driver_travel_guest_item, parent, false);
                return new GuestViewHolder(view);
            }
            case 2: {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.carpool_driver_travel_guest_seat_item, parent, false);
                return new SeatHintViewHolder(view);
            }
            case 3: {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.carpool_driver_travel_apply_title_item, parent, false);
                return new ApplyTitleViewHolder(view);
            }
            case 4: {
                view = LayoutInflater.from(context)
                        .inflate(R.layout.carpool_driver_travel_guest_item, parent, false);
                return new GuestViewHolder(view);
            }
            default:
                view = null;
                break;
        }

        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder _holder, int position) {
        // Title rows need no binding. position-1 below skips the section title at position 0.
        if (_holder instanceof GuestViewHolder) {
            GuestViewHolder holder = (GuestViewHolder) _holder;

            try {
                // These three conditions match getItemViewType and exclude each other: passengers
                // only, applications only, or both.
                if (guestOrders != null && guestOrders.size()>0 && (applyOrders == null || applyOrders != null && applyOrders.size() == 0)) {
                    //展示乘客
                    bindGuestItem(holder.guestDetailView, holder.mailDrawable, guestOrders.get(position-1), position);
                }
                if (applyOrders != null && applyOrders.size()>0 && (guestOrders == null || (guestOrders != null && guestOrders.size() == 0))) {
                    //展示申请
                    bindGuestItem(holder.guestDetailView, holder.mailDrawable, applyOrders.get(position-1), position);
                }
                if (guestOrders != null && guestOrders.size()>0 && applyOrders != null && applyOrders.size()>0) {
                    //同时展示，乘客总在上面
                    if (position <= guestOrders.size()) {
                        bindGuestItem(holder.guestDetailView, holder.mailDrawable, guestOrders.get(position-1), position);
                    } else {
                        // Applications start after the passenger title, the passengers, the
                        // optional seat hint and the application title. With 2 passengers, 2
                        // applications and the hint, position 5 maps to index 5-2-3=0 and position
                        // 6 to 1. Without the hint, positions 4 and 5 map to 4-2-2=0 and 5-2-2=1.
                        bindGuestItem(holder.guestDetailView, holder.mailDrawable, applyOrders.get(position-guestOrders.size() - (showSeatHint ? 3 : 2)), position);
                    }
                }
            } catch (Exception e){
                // Any exception from indexing or binding is printed and swallowed, so one bad row
                // does not stop the list from drawing.
                e.printStackTrace();
            }


        } else if (_holder instanceof SeatHintViewHolder) {
            SeatHintViewHolder holder = (SeatHintViewHolder) _holder;
            final String resultStr = String.format(context.getResources().getString(R.string.suplus_seat_num), surplusSeatCount);
            // The hint is shown only while the trip's OrderStatus is NO_ARGEE, YES_ARGEE or DOING.
            // Any other status hides it, but the row still counts toward getItemCount.
            switch (OrderStatus.fromCode(travelStatus)) {
                case NO_ARGEE:
                case YES_ARGEE:
                case DOING:

                    holder.seatHintView.setVisibility(View.VISIBLE);
                    SpannableString spannableString = new SpannableString(resultStr);
                    // The formatted string must contain both the count and 名, or indexOf returns
                    // -1 and setSpan rejects the range. With a count of 2, the colour runs from
                    // the first "2" through the first 名 inclusive.
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFA656")), resultStr.indexOf(surplusSeatCount + ""), resultStr.indexOf("名") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.seatHintView.setText(spannableString);
                    break;
                default:
                    holder.seatHintView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Passengers only: position 0 is the title, 1 to g are passengers (g =
        // guestOrders.size()), and g+1 is the seat hint when showSeatHint is set. For g=3 with the
        // hint, the types are 0,1,1,1,2.
        if (guestOrders != null && guestOrders.size()>0 && (applyOrders == null || applyOrders != null && applyOrders.size() == 0)) {
            //展示乘客
            if (position == 0) {
                return 0;
            }
            if (showSeatHint && position == (guestOrders.size() + 2 - 1)) {
                return 2;
            }
            return 1;
        }
        // Applications only: a title at 0, then one type-4 row per application; showSeatHint is
        // ignored here.
        if (applyOrders != null && applyOrders.size()>0 && (guestOrders == null || (guestOrders != null && guestOrders.size() == 0))) {
            //展示申请
            if (position == 0) {
                return 3;
            }
            return 4;
        }
        // Both lists: the passenger title, the passengers, an optional hint at g+1, then the
        // application title at g+1 or g+2, then the applications. For g=2 and two applications
        // with the hint, positions 0 to 6 give types 0,1,1,2,3,4,4.
        if (guestOrders != null && guestOrders.size()>0 && applyOrders != null && applyOrders.size()>0) {
            if (position == 0) {
                return 0;
            }
            if (position < (guestOrders.size() + 1)) {
                return 1;
            }
            if (showSeatHint && position == (guestOrders.size() + 2 - 1)) {
                return 2;
            }
            //同时展示，乘客总在上面
            if (position == (guestOrders.size() + (showSeatHint ? 3 : 2) - 1)) {
                return 3;
            }
            return 4;
        }
        // Reached only when both lists are null or empty, which getItemCount turns into zero rows.
        return super.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // The first four checks cover every mix of null and empty lists and give zero rows.
        if (guestOrders == null && applyOrders == null) {
            return 0;
        }
        if ((guestOrders != null && guestOrders.size() == 0) && (applyOrders != null && applyOrders.size() == 0)) {
            return 0;
        }
        if (guestOrders == null && (applyOrders != null && applyOrders.size() == 0)) {
            return 0;
        }
        if ((guestOrders != null && guestOrders.size() == 0) && applyOrders == null) {
            return 0;
        }
        // Counts add the section titles and the optional hint. g passengers give g+1 rows, or g+2
        // with the hint; a applications give a+1; both give g+a+2, or g+a+3 with the hint.
        if (guestOrders != null && guestOrders.size()>0 && (applyOrders == null || applyOrders != null && applyOrders.size() == 0)) {
            //展示乘客
            return guestOrders.size() + (showSeatHint ? 2 : 1);
        }
        if (applyOrders != null && applyOrders.size()>0 && (guestOrders == null || (guestOrders != null && guestOrders.size() == 0))) {
            //展示申请
            return applyOrders.size() + 1;
        }
        if (guestOrders != null && guestOrders.size()>0 && applyOrders != null && applyOrders.size()>0) {
            //同时展示，乘客总在上面
            return guestOrders.size() + applyOrders.size() + (showSeatHint ? 3 : 2);
        }
        return 0;
    }

    /**
     * Fills one passenger or application row from order and wires its buttons; position is passed
     * back through onClickMail. A null order leaves the row untouched. With no passenger, only the
     * seat line is set, so the rest of a recycled row keeps its earlier contents.
     */
    public void bindGuestItem(final GuestSubDetailView guestDetailView, BadgeDrawable mailDrawable, GuestOrder order, int position) {
        if (order == null) {
            return;
        }
        guestDetailView.subNameText.setText("乘客" + order.numbers + "人　" + (order.acceptmulti ? "拼坐" : "不拼坐"));
        final UserInfo passenger = order.getPassenger();
        int currentStatus = order.getState();
        if (passenger != null) {
            guestDetailView.nameText.setText(!TextUtils.isEmpty(passenger.getNickname()) ? passenger.getNickname() : "");
            guestDetailView.loadHeadImage(passenger.headphoto);
            // These listeners are set on every bind, so a recycled holder reports the passenger it
            // now shows. Each does nothing while driverListener is null.
            guestDetailView.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (driverListener != null) {
                        driverListener.onClickDriverHead(passenger.zjid);
                    }
                }
            });
            guestDetailView.phoneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (driverListener != null) {
                        driverListener.onClickPhone(passenger.bindphone);
                    }
                }
            });
            guestDetailView.mailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (driverListener != null && order != null && order.getPassenger() != null) {
                        driverListener.onClickMail(order.getPassenger().getZjid(), order.getPassenger().getNickname(), position);
                        // Marks the order read only after the callback. The badge is redrawn on
                        // the next bind of this row, for example through refreshItem.
                        order.setIsreadusermsg(true);
                    }
                }
            });

            TripStatus tripStatus = TripStatus.fromCode(currentStatus);
            // Clears the row-level click first, so a recycled holder does not keep a listener from
            // another state. Only FINSIH, and CANCEL with feedback, set it again.
            guestDetailView.setOnClickListener(null);
            // Each case sets the visibility of the phone, mail, comment and right buttons, plus
            // the right button's text, background and action. A status with no case leaves them as
            // last bound.
            switch (tripStatus) {
                case NO_ARGEE:
                    guestDetailView.setPhoneButtonVisible(false);
                    guestDetailView.setMailButtonVisible(true);
                    // In NO_ARGEE the unread badge is always hidden, whatever isIsreadusermsg
                    // holds.
                    mailDrawable.setShowBadge(false);
                    guestDetailView.setCommentVisible(false);
                    guestDetailView.setGetOnButtonVisible(true);
                    guestDetailView.setRightBtnContent("同意");
                    guestDetailView.getOnButton.setClickable(true);
                    guestDetailView.setRightBtnBackground(R.drawable.carpool_driver_agree);

                    guestDetailView.getOnButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (driverListener != null) {
                                driverListener.onClickAgree(order.getOrderId());
                            }
                        }
                    });
                    break;

                case YES_ARGEE:
                    guestDetailView.setPhoneButtonVisible(true);
                    guestDetailView.setMailButtonVisible(true);
                    // The badge shows while isIsreadusermsg is false.
                    if (order.isIsreadusermsg()) {
                        mailDrawable.setShowBadge(false);
                    } else {
                        mailDrawable.setShowBadge(true);
                    }
                    guestDetailView.setGetOnButtonVisible(true);
                    guestDetailView.setCommentVisible(false);
                    guestDetailView.setRightBtnContent("确认上车");
                    guestDetailView.getOnButton.setClickable(true);
                    guestDetailView.setRightBtnBackground(R.drawable.carpool_driver_agree);

                    guestDetailView.getOnButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (driverListener != null) {
                                driverListener.onClickGoCar(order.getOrderId());
                            }
                        }
                    });
                    break;

                case DOING:
                    guestDetailView.setPhoneButtonVisible(true);
                    guestDetailView.setMailButtonVisible(true);
                    if (order.isIsreadusermsg()) {
                        mailDrawable.setShowBadge(false);
                    } else {
                        mailDrawable.setShowBadge(true);
                    }
                    guestDetailView.setGetOnButtonVisible(true);
                    guestDetailView.setCommentVisible(false);
                    guestDetailView.setRightBtnContent("已上车");
                    // Grey background with clickable set to false. Unlike the other active cases,
                    // no button action is set here.
                    guestDetailView.getOnButton.setClickable(false);
                    guestDetailView.setRightBtnBackground(R.drawable.carpool_driver_gray);
                    break;

                case WAIT_COMMENT:
                    // Mail and phone are hidden here and in the later cases, so the badge is left
                    // as it was.
                    guestDetailView.setPhoneButtonVisible(false);
                    guestDetailView.setMailButtonVisible(false);
                    guestDetailView.setCommentVisible(false);
                    guestDetailView.setGetOnButtonVisible(true);
                    guestDetailView.setRightBtnContent("评价");
                    guestDetailView.getOnButton.setClickable(true);
                    guestDetailView.setRightBtnBackground(R.drawable.carpool_driver_agree);
                    guestDetailView.getOnButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (driverListener != null) {
                                driverListener.onClickCommont(order.getOrderId());
                            }
                        }
                    });
                    break;
                case FINSIH:
                    guestDetailView.setPhoneButtonVisible(false);
                    guestDetailView.setMailButtonVisible(false);
                    guestDetailView.setGetOnButtonVisible(false);
                    //当前行程有评论
                    guestDetailView.setCommentVisible(true);
                    guestDetailView.setTxtGuestComment("已评价");
                    guestDetailView.setCommentDrawables(0, 0, R.mipmap.ic_grey_right_arrow, 0);
                    // The whole row opens the order detail, passing the driver role code.
                    guestDetailView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (driverListener != null) {
                                driverListener.onClickGuestDetail(UserRole.DRIVER.getCode(), order);
                            }
                        }
                    });
                    break;
                case CANCEL:
                    guestDetailView.setPhoneButtonVisible(false);
                    guestDetailView.setMailButtonVisible(false);
                    guestDetailView.setGetOnButtonVisible(false);
                    guestDetailView.setCommentVisible(true);
                    guestDetailView.setTxtGuestComment("已取消");

                    // Only an order whose feedBackState equals YES_FEEDBACK.code gets the red dot,
                    // the arrow and a row click.
                    if (order.feedBackState == FeedbackState.YES_FEEDBACK.code) {
                        //当前行程有反馈
                        guestDetailView.setCommentDrawables(R.drawable.shape_red_circular, 0, R.mipmap.ic_grey_right_arrow, 0);
                        guestDetailView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (order != null) {
                                    // Passes a new GuestOrder holding only the vehicle info,
                                    // passenger, driver and numbers; the order id is sent
                                    // separately.
                                    GuestOrder guestOrder = new GuestOrder();
                                    guestOrder.setVehicleInfo(order.mVehicleInfo);
                                    guestOrder.setPassenger(order.passenger);
                                    guestOrder.setDriver(order.driver);
                                    guestOrder.setNumbers(order.getNumbers());
                                    if (driverListener != null) {
                                        driverListener.onClickFeedback(UserRole.DRIVER.getCode(), order.orderId, guestOrder);
                                    }
                                }
                            }
                        });
                    } else {
                        guestDetailView.setCommentDrawables(0, 0, 0, 0);
                        //当前行程无反馈
                        guestDetailView.setOnClickListener(null);
                    }
                    break;
            }


        }
    }

    public void setOnClickListener(GuestSubDetailView.OnClickDriverListener listener) {
        this.driverListener = listener;
    }

    public class GuestViewHolder extends RecyclerView.ViewHolder {
        public GuestSubDetailView guestDetailView;
        public BadgeDrawable mailDrawable;

        public GuestViewHolder(View view) {
            super(view);
            guestDetailView = view.findViewById(R.id.view_guestdetail);
            // Wraps the mail button's drawable in a BadgeDrawable once per holder, so binds only
            // toggle the badge instead of building a new drawable.
            mailDrawable = new BadgeDrawable(context, guestDetailView.mailButton.getDrawable());
            guestDetailView.setMailBtnImageDrawle(mailDrawable);
        }
    }

    public class SeatHintViewHolder extends RecyclerView.ViewHolder {
        public TextView seatHintView;

        public SeatHintViewHolder(View view) {
            super(view);
            seatHintView = view.findViewById(R.id.tv_driver_travel_guest_hint);
        }
    }

    public class GuestTitleViewHolder extends RecyclerView.ViewHolder {

        public GuestTitleViewHolder(View view) {
            super(view);
        }
    }

    public class ApplyTitleViewHolder extends RecyclerView.ViewHolder {

        public ApplyTitleViewHolder(View view) {
            super(view);
        }
    }
}
