package net.cyvolin.api.service;

import io.reactivex.Maybe;

import net.cyvolin.api.user.request.AliasListRequest;
import net.cyvolin.api.user.request.AuthInfoRequest;
import net.cyvolin.api.user.request.AuthListRequest;
import net.cyvolin.api.user.request.AuthSetRequest;
import net.cyvolin.api.user.request.CancelAuthRequest;
import net.cyvolin.api.user.request.DelMemberRequest;
import net.cyvolin.api.user.request.MemberListRequest;
import net.cyvolin.api.user.request.SessionRequest;
import net.cyvolin.api.user.request.SetMembersRequest;
import net.cyvolin.api.user.respone.AliasListResponse;
import net.cyvolin.api.user.respone.AuthInfoResponse;
import net.cyvolin.api.user.respone.AuthListResponse;
import net.cyvolin.api.user.respone.AuthSetResponse;
import net.cyvolin.api.user.respone.CancelAuthResponse;
import net.cyvolin.api.user.respone.DelMemberResponse;
import net.cyvolin.api.user.respone.MemberListResponse;
import net.cyvolin.api.user.respone.SessionResponse;
import net.cyvolin.api.user.respone.SetMembersResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * User service 与用户相关的网络请求接口
 */

public interface IUserService {

    // 获取用户权限设置
    @POST("/vehicleauth/getauthset")
    Maybe<AuthSetResponse> getAuthSet(@Body AuthSetRequest request);

    //设置授权信息
    @POST("/vehicleauth/setauthinfo")
    Maybe<AuthInfoResponse> setAuthInfo(@Body AuthInfoRequest request);

    //授权列表
    @POST("/vehicleauth/getauthlist")
    Maybe<AuthListResponse> getAuthList(@Body AuthListRequest request);

    //取消授权
    @POST("/vehicleauth/cancelauth")
    Maybe<CancelAuthResponse> cancelAuth(@Body CancelAuthRequest request);

    //成员设置
    @POST("/system/member/setmember")
    Maybe<SetMembersResponse> setMember(@Body SetMembersRequest request);

    //获取所有成员别名
    @POST("/system/member/getaliaslist")
    Maybe<AliasListResponse> getAliasList(@Body AliasListRequest request);

    //获取成员信息列表
    @POST("/system/member/getmemberlist")
    Maybe<MemberListResponse> getMemberList(@Body MemberListRequest request);

    //成员删除
    @POST("/system/member/delmember")
    Maybe<DelMemberResponse> delMember(@Body DelMemberRequest request);

    /**
     * Vehicle authorization calls sit under /vehicleauth and member calls under /system/member;
     * session sync is the only one under /system/user. Each method pairs a dedicated request and
     * response type, and all return Maybe. setAuthInfo and getAuthSet use separate paths and types,
     * so writing and reading settings can change independently.
     */
    @POST("/system/user/session")
    Maybe<SessionResponse> syncSessionInfo(@Body SessionRequest request);

}
