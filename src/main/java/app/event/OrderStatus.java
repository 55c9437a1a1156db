/*
 * Passenger order states with codes 0 to 7. fromCode maps a code to its state and returns NO_ARGEE
 * for any code outside that range.
 */
package app.event;

/**
 * @Description:乘客订单状态
 */

public enum OrderStatus {
    NO_ARGEE(0),
    YES_ARGEE(1),
    DOING(2),
    FINSIH(3),
    FAIL(4),
    CANCEL(5),
    WAIT_COMMENT(6),
    WAIT_PAY(7);
    public int code;

    private OrderStatus(int code) {
        this.code = code;
    }

    public static OrderStatus fromCode(int code) {
        switch (code) {
            case 0:
                return NO_ARGEE;
            case 1:
                return YES_ARGEE;
            case 2:
                return DOING;
            case 3:
                return FINSIH;
            case 4:
                return FAIL;
            case 5:
                return CANCEL;
            case 6:
                return WAIT_COMMENT;
            case 7:
                return WAIT_PAY;
        }

        // Codes without a case, such as -1 or 8, end here and give NO_ARGEE, the same value that
        // code 0 gives.
        return NO_ARGEE;
    }
}
