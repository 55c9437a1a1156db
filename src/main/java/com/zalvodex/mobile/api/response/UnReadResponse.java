/*
 * Response holding one flag, existunread, read through isExistunread; it is false unless set.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 未读消息返回JSON的定义
 *
 */
public class UnReadResponse extends ApiResponseBean {
    private boolean existunread;

    public boolean isExistunread() {
        return existunread;
    }

    public void setExistunread(boolean existunread) {
        this.existunread = existunread;
    }
}
