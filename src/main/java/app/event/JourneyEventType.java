/*
 * Journey event kinds with int codes 0 through 15 given in declaration order, so each code
 * currently equals the constant's ordinal(). Reordering the constants would not change their
 * codes.
 */
package app.event;

public enum JourneyEventType {
    GUEST_CANCEL(0),
    DRIVER_CANCEL(1),
    RELEASE(2),
    ClOSEREFRESH(3),
    DRIVER_REFRESH_RED(4),
    GUEST_REFRESH_RED(5),
    DRIVER_JOURNENT_AUTO_REFRESNH(6),
    GUEST_ORDER_AUTO_REFRESNH(7),
    GUEST_LINE_AUTO_FORWARD(8),
    DRIVER_JOURNENT_DIALOG(9),
    GUEST_LINE_AUTO_CLOSE(10),
    ROUTE_SELECT_AUTO_CLOSE(11),
    RELESE_REFRESH(12),
    GUEST_REFRESH(13),
    GUEST_PAY_SUCC(14),
    DRIVER_REALNAME_AUTH(15);
    public int code;

    private JourneyEventType(int code) {
        this.code = code;
    }
}
