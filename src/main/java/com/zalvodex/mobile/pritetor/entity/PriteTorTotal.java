/*
 * Marks the field holding a statistic's total; runtime retention lets reflection find it.
 */
package com.zalvodex.mobile.pritetor.entity;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface PriteTorTotal {

}
