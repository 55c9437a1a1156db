/*
 * Holds three public strings for a title, an image URL and a link URL, with no methods.
 */
package net.cyvolin.api.home.entity;

public class RecommendData {

    public String title;
    public String imageurl;
    public String linkurl;
}
