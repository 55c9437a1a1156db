/*
 * Holds one order's data: journeyid, numbers, start and end points with starttime and
 * descriptions, acceptmulti, mileage, statue, and the comments and scores of both driver and
 * passenger.
 */
package com.zalvodex.mobile.carpool.entity;
import net.cyvolin.api.community.entity.Coordinate;

public class OrderDetail
{
    public String id;
    public String journeyid;
    public int  numbers;
    public String startdesc;
    public Coordinate start;
    public String starttime;
    public String enddesc;
    public Coordinate end;
    public boolean acceptmulti;
    public int mileage;
    public int statue;
    public String drivercomment;
    public int driverscore;
    public String passengercomment;
    public int passengerscore;
    /** 反馈状态，默认 -1 */
    public int feedbackstatus=-1;
    /**
     * Unlike the public fields, isreadchange is private and starts as false.
     */
    private boolean isreadchange;

    public boolean isIsreadchange() {
        return isreadchange;
    }

    public void setIsreadchange(boolean isreadchange) {
        this.isreadchange = isreadchange;
    }
}
