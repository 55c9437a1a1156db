/*
 * Response carrying an array of UseMobile entries; the getter and setter store and return the same
 * array reference.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.UseMobile;

/**
 * 返回使用情况的Bean
 *
 */
public class UseMobileResponse extends ApiResponseBean {
    private UseMobile[] usemobiles;

    public UseMobile[] getUsemobiles() {
        return usemobiles;
    }

    public void setUsemobiles(UseMobile[] usemobiles) {
        this.usemobiles = usemobiles;
    }
}
