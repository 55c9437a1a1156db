package web;

import com.bumptech.glide.load.model.GlideUrl;

/**
 * An image address handed to Glide. Glide fetches the raw address and caches the picture under
 * {@link #getUrl()}, which subclasses shorten (a signed query changes between requests while the
 * picture does not), so one picture is cached once.
 */
public class BaseUrl extends GlideUrl {

    private final String rawUrl;

    public BaseUrl(String rawUrl) {
        super(rawUrl);
        this.rawUrl = rawUrl;
    }

    public String getRawUrl() {
        return rawUrl;
    }

    public String getUrl() {
        return rawUrl;
    }

    @Override
    public String getCacheKey() {
        return getUrl();
    }
}
