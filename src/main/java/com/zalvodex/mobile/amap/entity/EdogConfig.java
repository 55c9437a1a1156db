/*
 * Constants for edog messaging. They cover int message types 0 to 5 (bind success, speed, GPS,
 * play type, GPS start and GPS stop) and the string keys used for the play type, GPS and speed
 * values.
 */
package com.zalvodex.mobile.amap.entity;

public interface EdogConfig {

	/** 消息类型 **/
	public interface MessageType {
		/** edog 绑定成功 **/
		public static final int EDOG_MSG_BINDSUCC = 0;
		public static final int EDOG_MSG_SPEED = 1;
		public static final int EDOG_MSG_GPS = 2;
		public static final int EDOG_MSG_PLAYTYPE = 3;
		public static final int EDOG_MSG_STARTGPS = 4;
		public static final int EDOG_MSG_STOPGPS = 5;
	}

	/** 键值类型 **/
	public interface KeyType {
		public static final String EDOG_PLAYTYPE = "playtype";
		public static final String EDOG_GPS = "gps";
		public static final String EDOG_SPEED = "speed";
	}
}
