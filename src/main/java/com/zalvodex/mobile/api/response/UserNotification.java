/*
 * Serializable notification record holding an id, title, content, add time, an int status, a
 * vehicle id and a Gson JsonObject of extra data. Every field is read-only here. getExtdata turns
 * the Gson tree into an org.json JSONObject on each call.
 */
package com.zalvodex.mobile.api.response;

import com.google.gson.JsonObject;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class UserNotification implements Serializable {

    private String id;
    private String title;
    private String content;
    private String addtime;
    private int status;
    private String vehicleid;
    private JsonObject extdata;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getStatus() {
        return status;
    }

    public String getVehicleid() {
        return vehicleid;
    }

    /** The notification's extra fields (type, tourid, rtripid, eventid...). */
    public JSONObject getExtdata() throws JSONException {
        // Crosses from Gson's tree to org.json through the JSON text, so each call parses again
        // and returns a new object callers may change freely; a null extdata throws
        // NullPointerException here.
        return new JSONObject(extdata.toString());
    }
}
