/*
 * Coupon data object with getters and setters that can be passed through an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the fields in the same order.
 */
package com.zalvodex.mobile.carpool.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 类描述：优惠券实体
 */

public class CouponInfo implements Parcelable {
    private String id;
    private String zjid;
    private int amount;
    private String requirement;
    private int discount;
    private String rule;
    private int type;
    private boolean useable;
    private String activationtime;//激活日期
    private String endtime;//有效截止日期
    private String addtime;//添加时间

    /**
     * Lets a coupon be created empty and filled through the setters.
     */
    public CouponInfo() {
    }

    public String getId() {
        return id;
    }

    public String getZjid() {
        return zjid;
    }

    public int getAmount() {
        return amount;
    }

    public int getDiscount() {
        return discount;
    }

    public String getRequirement() {
        return requirement;
    }

    public String getRule() {
        return rule;
    }

    public int getType() {
        return type;
    }


    public boolean isUseable() {
        return useable;
    }

    public String getActivationtime() {
        return activationtime;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getAddtime() {
        return addtime;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setZjid(String zjid) {
        this.zjid = zjid;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setRequirement(String requirement) {
        this.requirement = requirement;
    }

    public void setRule(String rule) {
        this.rule = rule;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUseable(boolean useable) {
        this.useable = useable;
    }

    public void setActivationtime(String activationtime) {
        this.activationtime = activationtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }



    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is id, zjid, amount, requirement, discount, rule, type, useable, then the
        // three time strings. A new field must be added at the same position here and in the
        // Parcel constructor, or every later read gets shifted.
        dest.writeString(this.id);
        dest.writeString(this.zjid);
        dest.writeInt(this.amount);
        dest.writeString(this.requirement);
        dest.writeInt(this.discount);
        dest.writeString(this.rule);
        dest.writeInt(this.type);
        // Parcel has no boolean write here, so the flag travels as byte 1 or 0, and the
        // constructor turns any non-zero value back into true.
        dest.writeByte(this.useable ? (byte) 1 : (byte) 0);
        dest.writeString(this.activationtime);
        dest.writeString(this.endtime);
        dest.writeString(this.addtime);
    }

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them.
     */
    public CouponInfo(Parcel in) {
        this.id = in.readString();
        this.zjid = in.readString();
        this.amount = in.readInt();
        this.requirement = in.readString();
        this.discount = in.readInt();
        this.rule = in.readString();
        this.type = in.readInt();
        this.useable = in.readByte() != 0;
        this.activationtime = in.readString();
        this.endtime = in.readString();
        this.addtime = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild coupons. newArray returns an array of
     * nulls for the framework to fill.
     */
    public static final Parcelable.Creator<CouponInfo> CREATOR = new Parcelable.Creator<CouponInfo>() {
        @Override
        public CouponInfo createFromParcel(Parcel source) {
            return new CouponInfo(source);
        }

        @Override
        public CouponInfo[] newArray(int size) {
            return new CouponInfo[size];
        }
    };
}
