/*
 * Implements the music lookups by posting the inherited base parameters to two server paths
 * through the shared request manager. Each call passes the response model class, so the listener
 * receives a parsed model, and that model is handed unchanged to the caller's callback.
 */
package music;

import com.yanzhenjie.nohttp.rest.Response;
import com.zalvodex.mobile.media.model.MusicHomePageResponse;
import com.zalvodex.mobile.media.model.MusicListResponse;

import java.util.HashMap;

import app.net.BaseRequestParams;
import app.net.HttpResponseModelListener;
import app.net.PresenterCallback;
import app.network.RequestManager;

public class MusicRepositoryImpl extends BaseRequestParams implements MusicRepository {


    @Override
    public void getMusicHome(final PresenterCallback<MusicHomePageResponse> callback) {

        // Starts from the common parameters supplied by BaseRequestParams; the home page request
        // adds nothing further.
        HashMap<String, Object> params = getBaseRequestParams();

        RequestManager.getInstance().postRequest("/blog/music/homepage", params, MusicHomePageResponse.class, new HttpResponseModelListener<MusicHomePageResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<MusicHomePageResponse> response) {
                // The callback is also given to the listener's constructor; only the success case
                // is overridden here, and it delivers the parsed body as is.
                callback.onSucceed(response.get());
            }
        }, this);
    }


    @Override
    public void fetchMusicList(String categoryid, String startid, final PresenterCallback<MusicListResponse> callback) {

        HashMap<String, Object> params = getBaseRequestParams();
        // Both values are put as given, so a null id still goes into the request map as a null
        // entry.
        params.put("categoryid", categoryid);
        params.put("startid", startid);

        RequestManager.getInstance().postRequest("/blog/music/list", params, MusicListResponse.class, new HttpResponseModelListener<MusicListResponse>(callback) {
            @Override
            public void onSuccess(int what, Response<MusicListResponse> response) {
                callback.onSucceed(response.get());
            }
        }, this);
    }

}
