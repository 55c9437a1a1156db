/*
 * Holds a passenger's zjid, headphoto, nickname, authentication, tripnum, score and evaluations.
 */
package com.zalvodex.mobile.carpool.entity;

import java.util.List;

public class PassengerInfo
{
    public String zjid;
    public String headphoto;
    public String nickname;
    public int authentication;
    public int tripnum;
    public double score;
    public List<Evaluate> evaluatelist;
}
