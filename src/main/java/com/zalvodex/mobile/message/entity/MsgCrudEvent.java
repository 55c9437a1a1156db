package com.zalvodex.mobile.message.entity;

/**
 * 
 * 回话事件
 * 
 */
public class MsgCrudEvent {
}
