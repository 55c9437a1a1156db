package item;

import com.chad.library.adapter.base.entity.node.BaseNode;

import java.util.List;

import net.cyvolin.api.community.entity.Media;

/**
 * The post's own part, the header row above its comments: title, text, pictures, time and the
 * comment count. It has no child rows.
 */
public class BlogDetailData extends BaseNode {
    private final String title;
    private final String text;
    private final Media[] medias;
    private final String addtime;
    private final int commentcount;

    public BlogDetailData(String title, String text, Media[] medias, String addtime, int commentcount) {
        this.title = title;
        this.text = text;
        this.medias = medias;
        this.addtime = addtime;
        this.commentcount = commentcount;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public Media[] getMedias() {
        return medias;
    }

    public String getAddtime() {
        return addtime;
    }

    public int getCommentcount() {
        return commentcount;
    }

    @Override
    public List<BaseNode> getChildNode() {
        return null;
    }
}
