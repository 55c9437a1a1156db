/*
 * A reply body carrying a title, a description and a url beside the inherited header. They have
 * getters and no setters, so only the deserialiser fills them.
 */
package net.cyvolin.api.share.response;

import net.cyvolin.api.NtspHeaderResponseBody;

public class WeiChatShareResponse extends NtspHeaderResponseBody {

    private String title;
    private String description;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }
}
