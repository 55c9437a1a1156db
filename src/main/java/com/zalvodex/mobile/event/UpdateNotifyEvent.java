/*
 * Notification event tagged with an int type, where the three constants 11 to 13 are the defined
 * types.
 */
package com.zalvodex.mobile.event;

public class UpdateNotifyEvent extends BaseEvent {

    public static final int MESSAGE_CENTER = 11;//消息中心通知
    public static final int MESSAGE_LIST = 12;//消息列表通知
    public static final int MESSAGE_LIST_DETAIL = 13;//消息详情列表通知
    private int type;

    /**
     * Leaves type at 0, which matches none of the constants.
     */
    public UpdateNotifyEvent() {
        super();
    }

    public int getType() {
        return type;
    }

    public UpdateNotifyEvent(int type) {
        this.type = type;
    }

    /**
     * Also records the sending class's full name through the base constructor.
     */
    public UpdateNotifyEvent(Class clazz, int type) {
        super(clazz);
        this.type = type;
    }

}
