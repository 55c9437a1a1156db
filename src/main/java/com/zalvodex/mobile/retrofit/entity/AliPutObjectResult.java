/*
 * Bundles the OSS SDK's PutObjectResult from an upload with the file URL string, so both travel as
 * one value. The constructor sets both fields, and the setters can replace either one later.
 */
package com.zalvodex.mobile.retrofit.entity;

import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class AliPutObjectResult {

    private PutObjectResult putObjectResult;

    private String fileurl;

    public AliPutObjectResult(PutObjectResult putObjectResult, String fileurl) {
        this.putObjectResult = putObjectResult;
        this.fileurl = fileurl;
    }

    public String getFileurl() {
        return fileurl;
    }

    public PutObjectResult getPutObjectResult() {
        return putObjectResult;
    }

    public void setFileurl(String fileurl) {
        this.fileurl = fileurl;
    }

    public void setPutObjectResult(PutObjectResult putObjectResult) {
        this.putObjectResult = putObjectResult;
    }
}
