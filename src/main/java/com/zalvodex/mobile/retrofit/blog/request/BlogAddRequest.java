/*
 * Request body for posting a micro-blog: text, coordinate and media list. The ntspheader field is
 * filled in by BaseHeader's constructor, which runs before these fields are assigned.
 */
package com.zalvodex.mobile.retrofit.blog.request;

import net.cyvolin.api.community.entity.Coordinate;
import com.zalvodex.mobile.blog.entity.MediaBean;
import com.zalvodex.mobile.retrofit.base.BaseHeader;

import java.util.List;

public class BlogAddRequest extends BaseHeader {

    private List<MediaBean> medias;
    private Coordinate coordinate;
    private String text;

    public BlogAddRequest(Coordinate coordinate, String text, List<MediaBean> medias) {
        this.coordinate = coordinate;
        this.text = text;
        this.medias = medias;
    }
}
