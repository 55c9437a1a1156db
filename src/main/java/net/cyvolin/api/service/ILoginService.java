package net.cyvolin.api.service;

/**
 * 与登录相关的接口
 */

public interface ILoginService {
}
