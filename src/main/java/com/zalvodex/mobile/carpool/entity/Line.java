/*
 * Plain holder for a trip's start and end points and their descriptions.
 */
package com.zalvodex.mobile.carpool.entity;
import net.cyvolin.api.community.entity.Coordinate;

/**
 * 行程起止信息类
 */
public class Line
{
    public String startdesc;

    public Coordinate start;

    public String enddesc;

    public Coordinate end;
}
