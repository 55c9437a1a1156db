/*
 * Plain holder of three public strings with no logic.
 */
package com.zalvodex.mobile.home.home.entity;

public class Fault {
    public String attribute;
    public String code;
    public String description;
}
