/*
 * A serializable type with no fields or methods of its own.
 */
package com.zalvodex.mobile.tourrecord.entity;

import java.io.Serializable;

public class EngineOffPoint implements Serializable {
}
