/*
 * Mutable holder for an upload callback reply with two separate sets of status fields: lowercase
 * errcode, errmsg and version, and capitalized ErrorCode, ErrorMsg, FileName and FileUrl. Each
 * field has a plain getter and setter, and nothing links the two sets, so a caller must read
 * whichever set was filled. Int fields left unset stay 0 and String fields stay null.
 */
package com.zalvodex.mobile.me.bean;

public class AliOSSCallbackBody {

    private int errcode;
    private String errmsg;
    private int version;
    private int ErrorCode;
    private String ErrorMsg;
    private String FileName;
    private String FileUrl;

    public int getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public String getFileName() {
        return FileName;
    }

    public String getFileUrl() {
        return FileUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setErrcode(int errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }

    public void setFileName(String FileName) {
        this.FileName = FileName;
    }

    public void setFileUrl(String FileUrl) {
        this.FileUrl = FileUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

}
