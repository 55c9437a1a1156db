/*
 * Holds one blog together with its comments, the users who liked it, track data and a next id, on
 * top of the header response base. Each field has a plain getter and setter pair with no checks,
 * so any field left unset stays null.
 */
package net.cyvolin.api.community.response;

import net.cyvolin.api.NtspHeaderResponseBody;
import net.cyvolin.api.community.entity.Blog;
import net.cyvolin.api.community.entity.Comment;
import net.cyvolin.api.community.entity.TrackInfo;
import net.cyvolin.api.community.entity.UserInfo;

public class BlogDetailResponse extends NtspHeaderResponseBody {
    private Blog blog;

    private Comment[] comments;

    private String nextid;

    /**
     * Typed as UserInfo entries here, while LikeListResponse carries LikeInfo entries for its
     * likes.
     */
    private UserInfo[] likes;

    private TrackInfo track;

    public Blog getBlog() {
        return blog;
    }

    public Comment[] getComments() {
        return comments;
    }

    public UserInfo[] getLikes() {
        return likes;
    }

    public String getNextid() {
        return nextid;
    }

    public TrackInfo getTrack() {
        return track;
    }

    public void setBlog(Blog blog) {
        this.blog = blog;
    }

    public void setComments(Comment[] comments) {
        this.comments = comments;
    }

    public void setLikes(UserInfo[] likes) {
        this.likes = likes;
    }

    public void setNextid(String nextid) {
        this.nextid = nextid;
    }

    public void setTrack(TrackInfo track) {
        this.track = track;
    }
}
