/*
 * Serializable id and name pair with getters only.
 */
package com.zalvodex.mobile.vehicleaffairs.entity;

import java.io.Serializable;

public class Company implements Serializable {

    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
