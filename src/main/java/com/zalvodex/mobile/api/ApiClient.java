package com.zalvodex.mobile.api;

/**
 * Names shared by the push receivers.
 */
public class ApiClient {

    /**
     * The screens that reload on a MessageEvent naming them; a push notification arriving while
     * one of them is on top posts that event (AliYunMessageReceiver).
     */
    public static final String messageActivityNames = "com.zalvodex.mobile.me.MessageActivity,"
            + "com.zalvodex.mobile.message.MessageMainActivity,"
            + "com.zalvodex.mobile.me.VehicleMessageAct,"
            + "com.zalvodex.mobile.me.SystemMessageAct,"
            + "com.zalvodex.mobile.me.CommentMessageAct,"
            + "com.zalvodex.mobile.me.PersonalLetterMessageAct,"
            + "com.zalvodex.mobile.home.NewMainActivity,"
            + "com.zalvodex.mobile.home.MainActivity";
}
