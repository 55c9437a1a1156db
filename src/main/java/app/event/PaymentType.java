/*
 * Payment kinds CASH and DISCOUNT, exposing int codes 1 and 2.
 */
package app.event;

public enum PaymentType {
    CASH(1) ,
    DISCOUNT(2);
    public int code;

    private PaymentType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
