/*
 * Holds three public strings for an image URL, a link URL and a title, with no methods.
 */
package net.cyvolin.api.home.entity;

public class ExhibitData {

    public String imageurl;
    public String linkurl;
    public String title;
}
