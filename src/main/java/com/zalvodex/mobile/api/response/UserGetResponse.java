/*
 * Response body with an array of UserInfo and a nextid string, both null until filled; the getter
 * hands back the array itself.
 */
package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;
import com.zalvodex.mobile.entity.UserInfo;

public class UserGetResponse extends ApiResponseBean {

    private String nextid;
    private UserInfo[] users;

    public String getNextid() {
        return nextid;
    }

    public UserInfo[] getUsers() {
        return users;
    }
}
