/*
 * Carries an array of blogs, a HomeUserInfo and a next id string over the header response base,
 * with the same field types as UserHomePageResponse.
 */
package net.cyvolin.api.community.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.Blog;
import net.cyvolin.api.community.entity.HomeUserInfo;

public class PersonalListResponse extends NtspHeaderResponseBody {
    private Blog[] blogs;

    /**
     * Read through getUserinfo, which under bean naming gives property userinfo, where
     * UserHomePageResponse exposes userInfo.
     */
    private HomeUserInfo userinfo;

    private String nextid;

    public Blog[] getBlogs() {
        return blogs;
    }

    public String getNextid() {
        return nextid;
    }

    public HomeUserInfo getUserinfo() {
        return userinfo;
    }

    public void setBlogs(Blog[] blogs) {
        this.blogs = blogs;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
