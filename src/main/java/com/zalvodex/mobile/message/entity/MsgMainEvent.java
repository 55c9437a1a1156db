package com.zalvodex.mobile.message.entity;

/**
 * 
 * 消息页面事件
 * 
 */
public class MsgMainEvent {
}
