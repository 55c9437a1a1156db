/*
 * Request body for an upload token, holding an int filetype with accessors plus the shared header
 * from BaseHeader.
 */
package com.zalvodex.mobile.retrofit.blog.request;

import com.zalvodex.mobile.retrofit.base.BaseHeader;

public class TokenRequest extends BaseHeader {
    private int filetype;

    public TokenRequest(int filetype) {
        this.filetype = filetype;
    }

    public int getFiletype() {
        return filetype;
    }

    public void setFiletype(int filetype) {
        this.filetype = filetype;
    }
}
