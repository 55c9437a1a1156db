/*
 * Plain value object for a callback reply holding an error code, error message and version, all
 * public and set once through the constructor.
 */
package com.zalvodex.mobile.me.bean;

public class OSSCallbackBody {

    public int errcode;
    public String errmsg;
    public int version;

    public OSSCallbackBody(int errcode, String errmsg, int version) {
        this.errcode = errcode;
        this.errmsg = errmsg;
        this.version = version;
    }

    @Override
    public String toString() {
        return "OSSCallbackBody{" +
                "errcode='" + errcode + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", version=" + version +
                '}';
    }
}
