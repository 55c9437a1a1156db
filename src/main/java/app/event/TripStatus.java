/*
 * Route states with codes 0 to 6, where fromCode returns NO_ARGEE for unknown codes. The codes
 * differ from OrderStatus: 3 is WAIT_COMMENT here but FINSIH there.
 */
package app.event;

/**
 * @Description:线路状态
 */

public enum TripStatus {
    NO_ARGEE(0),
    YES_ARGEE(1),
    DOING(2),
    WAIT_COMMENT(3),
    FINSIH(4),
    CANCEL(5),
    WAIT_PAY(6);
    public int code;

    private TripStatus(int code) {
        this.code = code;
    }

    public static TripStatus fromCode(int code) {
        switch (code) {
            case 0:
                return NO_ARGEE;
            case 1:
                return YES_ARGEE;
            case 2:
                return DOING;
            case 3:
                return WAIT_COMMENT;
            case 4:
                return FINSIH;
            case 5:
                return CANCEL;
            case 6:
                return WAIT_PAY;
        }
        // Any unmatched code, such as 7, returns NO_ARGEE.
        return NO_ARGEE;
    }
}
