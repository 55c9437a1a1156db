package com.zalvodex.mobile.blog.tour.mode;

/**
 * blog tour model interface
 */
public interface IBlogTourModel {
}
