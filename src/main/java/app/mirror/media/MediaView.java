/*
 * Declares the callbacks a media screen implements on top of BaseProgressView. These cover media
 * lists with their paging values, plain and fat media items with a position and a total, upload
 * errors, cache messages, tips and an empty state. It also includes a hasMoreMedia query that the
 * view itself answers.
 */
package app.mirror.media;

import com.zalvodex.mobile.blog.presenter.contract.BaseProgressView;
import com.zalvodex.mobile.mirror.entity.FatRvmMedia;
import com.zalvodex.mobile.mirror.entity.RvmMedia;

import java.util.List;

public interface MediaView extends BaseProgressView {
    void showUploadError(String error);

    void showMediaDetail(String id, RvmMedia Media, int position, int totalCount);

    void showFatMedia(FatRvmMedia fatRvmMedia, int position, int totalCount);

    void showFatMediaList(List<FatRvmMedia> fatRvmMedias);

    void showCacheMessage(String message);

    void onMediaEmpty();

    void showMediaList(List<RvmMedia> medias, int totalCount, int exisitCount,String nextId,String imagePrefix);

    void showTip(String tip);

    boolean hasMoreMedia();
}
