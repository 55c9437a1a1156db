/*
 * Response bean holding a list of Path entries in addition to ApiResponseBean's own fields.
 */
package com.zalvodex.mobile.carpool.response;

import com.zalvodex.mobile.carpool.entity.Path;
import com.zalvodex.mobile.entity.ApiResponseBean;

import java.util.List;

public class CommonLineResponse extends ApiResponseBean {
    public List<Path> paths;
}
