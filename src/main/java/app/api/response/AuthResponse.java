package app.api.response;

import com.zalvodex.mobile.entity.ApiResponseBean;

/**
 * The answer of /mutualtravel/user/applyauthentication: the envelope alone, its header tells
 * whether the real-name application was taken.
 */
public class AuthResponse extends ApiResponseBean {
}
