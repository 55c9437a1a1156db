/*
 * Read-only destination of name, address and a Coordinate location, with getters only; serializing
 * it works only if Coordinate is Serializable too.
 */
package com.zalvodex.mobile.entity;

import java.io.Serializable;
import net.cyvolin.api.community.entity.Coordinate;

public class NavigationBean implements Serializable {

    private String name;
    private String address;
    private Coordinate location;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public Coordinate getLocation() {
        return location;
    }
}
