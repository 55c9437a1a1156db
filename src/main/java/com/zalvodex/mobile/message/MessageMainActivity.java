package com.zalvodex.mobile.message;

import com.zalvodex.mobile.me.MessageActivity;

/**
 * The message centre opened from Home's message button (route /old/MessageMainActivity): the four
 * categories with their unread dots, each row opening its list (MessageActivity).
 */
public class MessageMainActivity extends MessageActivity {
}
