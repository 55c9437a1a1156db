/*
 * Describes one media item of a post: original and thumbnail references, two int type codes, and
 * image height and width. Fields are public and also have accessors, and nothing here links
 * original to thumbnail or checks the codes.
 */
package com.zalvodex.mobile.blog.entity;

public class MediaBean {
	
	public String original;
	public String thumbnail;
	public int blogtype;
	public int type;
    /**
     * Height and width are strings, so any size arithmetic must parse them first; a non-numeric or
     * null value fails at that parse, not here.
     */
    public String imgheight;
    public String imgwidth;
	
	
	public String getOriginal() {
		return original;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public int getBlogtype() {
		return blogtype;
	}

	public int getType() {
		return type;
	}
    public void setType(int type) {
        this.type = type;
    }

    public void setBlogtype(int blogtype) {
        this.blogtype = blogtype;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public String getImgwidth() {
        return imgwidth;
    }

    public void setImgwidth(String imgwidth) {
        this.imgwidth = imgwidth;
    }

    public String getImgheight() {
        return imgheight;
    }

    public void setImgheight(String imgheight) {
        this.imgheight = imgheight;
    }
}
