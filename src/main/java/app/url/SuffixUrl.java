/*
 * Replaces the part from the last '?' with the suffix; for example, a/b?x=1 with suffix .jpg gives
 * a/b.jpg. A URL without '?' gets no suffix.
 */
package app.url;

import android.text.TextUtils;

import web.BaseUrl;

public class SuffixUrl extends BaseUrl {
    public String suffix;

    public SuffixUrl(String rawUrl, String suffix) {
        super(rawUrl);
        this.suffix = suffix;
    }

    @Override
    public String getUrl() {
        String url = getRawUrl();
        if (!TextUtils.isEmpty(url) && url.contains("?")) {
            url = url.substring(0, url.lastIndexOf("?")) + suffix;
        }
        return url;
    }
}
