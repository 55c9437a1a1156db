/*
 * Holds two public strings, a message and a url, with no methods.
 */
package net.cyvolin.api.home.entity;

public class RemindData {
    public String message;
    public String url;
}
