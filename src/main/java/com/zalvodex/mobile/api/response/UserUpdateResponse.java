package com.zalvodex.mobile.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * 用户信息更行接口，只需要返回code和msg，所以这里不需要其他属性
 *
 */

public class UserUpdateResponse extends ApiResponseBean {
}
