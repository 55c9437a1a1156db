/*
 * Plain holder of the public strings imageurl, title and linkurl, with no logic.
 */
package com.zalvodex.mobile.home.home.entity;

public class RecommendData {
    public String imageurl;
    public String title;
    public String linkurl;
}
