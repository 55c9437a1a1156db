/*
 * Pairs one Blog with its list of Comment objects for a blog-list entry; a plain holder with no
 * parceling, unlike Blog and Comment.
 */
package net.cyvolin.api.community.entity;

import java.util.List;

/**
 *  博客列表接口返回的列表项
 */
public class BlogListItem {

    /**
     * 博客
     */
    private Blog blog;
    /**
     * 评论
     */
    private List<Comment> comments;

    public Blog getBlog() {
        return blog;
    }

    public List<Comment> getComments() {
        return comments;
    }

    public void setBlog(Blog blog) {
        this.blog = blog;
    }

    public void setComments(List<Comment> comments) {
        this.comments = comments;
    }
}
