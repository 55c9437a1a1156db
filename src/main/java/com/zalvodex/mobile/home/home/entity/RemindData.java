/*
 * Plain holder of the public strings url and message, with no logic.
 */
package com.zalvodex.mobile.home.home.entity;

public class RemindData {
    public String url;
    public String message;
}
