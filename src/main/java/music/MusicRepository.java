/*
 * Declares the two asynchronous music lookups, a home page and a per-category list, whose results
 * arrive through a presenter callback.
 */
package music;

import com.zalvodex.mobile.media.model.MusicHomePageResponse;
import com.zalvodex.mobile.media.model.MusicListResponse;

import app.net.PresenterCallback;

public interface MusicRepository {
    void getMusicHome(PresenterCallback<MusicHomePageResponse> callback);

    void fetchMusicList(String categoryid, String startid, PresenterCallback<MusicListResponse> callback);
}
