/*
 * Request body for a listing with zjid, startid, a PositionInfo and an int categoryid.
 */
package net.cyvolin.api.community.request;

import net.cyvolin.api.NtspHeaderRequestBody;
import net.cyvolin.api.community.entity.PositionInfo;

/**
 * Each of the three constructors sets a different subset of fields, and any field it skips keeps
 * its default.
 */
public class ListRequest extends NtspHeaderRequestBody {


    private String zjid;
    private String startid;
    private PositionInfo position;
    private int categoryid;


    /**
     * Leaves zjid and position null; for example, ListRequest("5", 2) carries only startid "5" and
     * categoryid 2.
     */
    public ListRequest(String startid, int categoryid) {
        this.startid = startid;
        this.categoryid = categoryid;
    }

    /**
     * Sets everything except zjid, which stays null.
     */
    public ListRequest(String startid, PositionInfo position, int categoryid) {
        this.startid = startid;
        this.position = position;
        this.categoryid = categoryid;
    }

    public ListRequest(String zjid, String startid, PositionInfo position, int categoryid) {
        this.zjid = zjid;
        this.startid = startid;
        this.position = position;
        this.categoryid = categoryid;
    }
}
