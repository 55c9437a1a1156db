/*
 * Plain holder pairing a category id with its name, with no methods.
 */
package com.zalvodex.mobile.mirror.entity;

/**
 * 事件分类实体类
 */
public class EventType {

    public int id;

    public String name;
}
