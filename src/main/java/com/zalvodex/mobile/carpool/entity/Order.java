/*
 * Groups an order's passenger and driver with their auth values, the order detail, the vehicle and
 * a read flag. It has plain fields and no parceling.
 */
package com.zalvodex.mobile.carpool.entity;

public class Order
{
    public UserInfo passenger;
    public int passengerauth;
    public UserInfo driver;
    public int driverauth;
    public OrderDetail orderdetail;
    public VehicleInfo vehicle;
    public boolean isreadusermsg;

    public OrderDetail getOrderdetail() {
        return orderdetail;
    }

    public void setOrderdetail(OrderDetail orderdetail) {
        this.orderdetail = orderdetail;
    }
}
