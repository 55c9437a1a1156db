/*
 * Pairs a key string with a name. Both public fields start as null.
 */
package com.zalvodex.mobile.vehiclehealth.entity;

public class WOCItem {
    public String key;
    public String name;
}
