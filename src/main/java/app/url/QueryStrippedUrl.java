/*
 * Cuts off everything from the last '?' onwards; for example, a/b?x=1 becomes a/b. Empty URLs and
 * URLs without a query part are returned unchanged.
 */
package app.url;

import android.text.TextUtils;

import web.BaseUrl;

public class QueryStrippedUrl extends BaseUrl {

    public QueryStrippedUrl(String rawUrl) {
        super(rawUrl);
    }

    @Override
    public String getUrl() {
        String url = getRawUrl();
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            url = url.substring(0, url.lastIndexOf("?"));
        }

        return url;
    }
}
