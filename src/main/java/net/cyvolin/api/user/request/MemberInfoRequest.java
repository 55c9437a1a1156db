package net.cyvolin.api.user.request;

// 微信获取成员信息
public class MemberInfoRequest {
}
