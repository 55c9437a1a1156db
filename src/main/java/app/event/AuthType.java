/*
 * Four authentication kinds as plain constants, with no code or key attached.
 */
package app.event;

public enum AuthType {
    AUTH_CAR_LICENSE,
    AUTH_DRIVER_LICENSE,
    AUTH_IDCARD,
    AUTH_EXIT
}
