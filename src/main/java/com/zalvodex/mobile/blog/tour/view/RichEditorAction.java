/*
 * Declares what a rich editor offers: getting or setting its content as a string or a list, font
 * size and styling, and adding location, title, text and image blocks, either empty or built from
 * a content object.
 */
package com.zalvodex.mobile.blog.tour.view;

import com.zalvodex.mobile.blog.tour.entity.ImgContent;
import com.zalvodex.mobile.blog.tour.entity.LocationContent;
import com.zalvodex.mobile.blog.tour.entity.TitleContent;

import java.util.LinkedHashMap;
import java.util.List;

public interface RichEditorAction {
    String getEditorContent();

    void setEditorContent(String sending);

    void setEditorContent(List contents);

    void setFontSize(boolean increase);

    void setBold();

    void setItalic();

    void addLocationView();

    void addLocationView(LocationContent content);

    void addTitleView();

    void addTitleView(TitleContent content);

    void addTxtView();

    void addImgView();

    void addImgView(ImgContent content);

    /**
     * A LinkedHashMap keeps insertion order, so the images can be added in the order they were put
     * in.
     */
    void addImgViews(LinkedHashMap<String, ImgContent> images);

    void addTxtView(String text);

    void addTxtView(String text, int position);
}
