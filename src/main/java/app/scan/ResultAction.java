/*
 * Enumerates the kinds of action a scan result can lead to.
 */
package app.scan;

public enum ResultAction {
    NATIVE_APP_INTENT,

    PRODUCT_SEARCH_LINK,

    ZXING_LINK,

    NONE
}
