/*
 * Returns a list of blog items and a next id string over the header response base; unlike the blog
 * responses that use Blog arrays, it holds a List.
 */
package net.cyvolin.api.community.response;

import java.util.List;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.BlogListItem;

public class ListResponse  extends NtspHeaderResponseBody {
    private List<BlogListItem> blogs;

    private String nextid;

    public List<BlogListItem> getBlogs() {
        return blogs;
    }

    public String getNextid() {
        return nextid;
    }

    public void setBlogs(List<BlogListItem> blogs) {
        this.blogs = blogs;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }
}
