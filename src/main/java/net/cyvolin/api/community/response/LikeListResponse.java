/*
 * Carries an array of LikeInfo and a next id string over the header response base, keeping the
 * array reference itself rather than a copy.
 */
package net.cyvolin.api.community.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.LikeInfo;

public class LikeListResponse extends NtspHeaderResponseBody  {
    private LikeInfo[] likes;

    private String nextid;

    public LikeInfo[] getLikes() {
        return likes;
    }

    public String getNextid() {
        return nextid;
    }

    public void setLikes(LikeInfo[] likes) {
        this.likes = likes;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
