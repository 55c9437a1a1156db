/*
 * Message kinds with int codes in two ranges: 1 to 12 for general messages, and 100 to 109 for
 * ride-sharing notices, as the inline comments describe. fromCode maps a code back to its constant
 * through a switch that repeats each constructor argument, and falls back to MSG_SYSTEM for any
 * code without a case.
 */
package app.event;

public enum MessageType {
    MSG_SYSTEM(1),
    MSG_VEHICLE(2),
    MSG_USER(3),
    MSG_FRIEND(4),
    MSG_VEHICLE_DIAGNOSE(5),
    MSG_ONCE_TRIP(6),
    MSG_DAY_TRIP(7),
    MSG_MONTH_TRIP(8),
    MSG_VEHICLE_TRACE(9),
    MSG_ALL(10),
    MSG_NAVI(11),
    MSG_CRICLE(12),

    //司机同意
    DRIVER_ARGEE(100),
    //乘客发出约车申请
    GUEST_WILL_GO(101),
    //司机取消我的行程
    DRIVER_CANCEL(102),
    //乘客取消约车
    GUEST_CANCEL(103),
    //司机发布新的顺风车线路
    DRIVER_NEW_JOURNEY(104),
    //行程进行中
    GUEST_DOING(105),
    //司机完成行程
    DRIVER_WILL_COMMENT(106),
    DRIVER_WILL_GO(107),
    DRIVER_REALNAME_AUTH(109);
    public int code;

    MessageType(int code) {
        this.code = code;
    }

    /**
     * For example, fromCode(104) returns DRIVER_NEW_JOURNEY, while fromCode(108) or fromCode(0)
     * returns MSG_SYSTEM. A new constant needs its own case here, or its code comes back as
     * MSG_SYSTEM.
     */
    public static MessageType fromCode(int code) {

        switch (code) {
            case 1:
                return MSG_SYSTEM;
            case 2:
                return MSG_VEHICLE;
            case 3:
                return MSG_USER;
            case 4:
                return MSG_FRIEND;
            case 5:
                return MSG_VEHICLE_DIAGNOSE;
            case 6:
                return MSG_ONCE_TRIP;
            case 7:
                return MSG_DAY_TRIP;
            case 8:
                return MSG_MONTH_TRIP;
            case 9:
                return MSG_VEHICLE_TRACE;
            case 10:
                return MSG_ALL;
            case 11:
                return MSG_NAVI;
            case 12:
                return MSG_CRICLE;

            case 100:
                return DRIVER_ARGEE;
            case 101:
                return GUEST_WILL_GO;
            case 102:
                return DRIVER_CANCEL;
            case 103:
                return GUEST_CANCEL;
            case 104:
                return DRIVER_NEW_JOURNEY;
            case 105:
                return GUEST_DOING;
            case 106:
                return DRIVER_WILL_COMMENT;
            case 107:
                return DRIVER_WILL_GO;
            default:
                // 未知类型按系统消息处理
                return MSG_SYSTEM;
            // Java matches case labels no matter where default sits, so 109 still reaches
            // DRIVER_REALNAME_AUTH instead of the default.
            case 109:
                return DRIVER_REALNAME_AUTH;
        }
    }


}
