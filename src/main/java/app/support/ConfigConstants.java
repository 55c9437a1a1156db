/*
 * Exposes the base URL from ConfigUtils, read once when first used.
 */
package app.support;

public interface ConfigConstants {

    String baseUrl = net.cyvolin.base.utils.ConfigUtils.getBaseUrl();
}
