/*
 * Response body adding one time string to ApiResponseBean's fields; it stays null until filled.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

public class PrivateLetterSaveResponse extends ApiResponseBean {

    private String time;

    public String getTime() {
        return time;
    }
}
