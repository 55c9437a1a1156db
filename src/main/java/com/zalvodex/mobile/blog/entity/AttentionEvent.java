/*
 * Declares an empty type; an instance carries no data, only its class.
 */
package com.zalvodex.mobile.blog.entity;

public class AttentionEvent {

}
