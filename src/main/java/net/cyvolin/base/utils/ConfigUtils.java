package net.cyvolin.base.utils;

/**
 * The server every request goes to: the system property "zalvodex.baseUrl" when set (the tests
 * and the start command point it at the server stand-in on this machine), else the app's own.
 */
public class ConfigUtils {
    public static final String DEFAULT_BASE_URL = "https://api.carpool.example";

    public static String getBaseUrl() {
        return System.getProperty("zalvodex.baseUrl", DEFAULT_BASE_URL);
    }
}
