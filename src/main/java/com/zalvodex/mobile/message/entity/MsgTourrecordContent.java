package com.zalvodex.mobile.message.entity;

import java.io.Serializable;

/**
 * The tour-record payload a session or session row may carry (MsgSession, MsgSessionContent);
 * nothing reads its fields yet.
 */
public class MsgTourrecordContent implements Serializable {
}
