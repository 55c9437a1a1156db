/*
 * Bundles an array of blogs, a next id string and a HomeUserInfo over the header response base,
 * each through a plain getter and setter with no validation.
 */
package net.cyvolin.api.community.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.Blog;
import net.cyvolin.api.community.entity.HomeUserInfo;

public class UserHomePageResponse extends NtspHeaderResponseBody {

    private Blog[] blogs;

    private String nextid;

    /**
     * Camel-cased, so its accessors map it to bean property userInfo rather than userinfo.
     */
    private HomeUserInfo userInfo;



    public Blog[] getBlogs() {
        return blogs;
    }

    public String getNextid() {
        return nextid;
    }

    public HomeUserInfo getUserInfo() {
        return userInfo;
    }

    public void setBlogs(Blog[] blogs) {
        this.blogs = blogs;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }

    public void setUserInfo(HomeUserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
