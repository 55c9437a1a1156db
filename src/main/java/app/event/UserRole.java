/*
 * Two user roles: GUEST with code 0 and DRIVER with code 1.
 */
package app.event;

public enum UserRole {
    GUEST(0), //乘客
    DRIVER(1);//司机
    public int code;

    private UserRole(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
