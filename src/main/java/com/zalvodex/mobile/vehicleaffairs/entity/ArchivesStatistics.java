/*
 * Three int counts with getters only; nothing in the class assigns them, so they read 0 unless set
 * from outside it.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

public class ArchivesStatistics {

    private int totalnumber;
    private int monthnumber;
    private int futurenumber;

    public int getTotalnumber() {
        return totalnumber;
    }

    public int getMonthnumber() {
        return monthnumber;
    }

    public int getFuturenumber() {
        return futurenumber;
    }
}
