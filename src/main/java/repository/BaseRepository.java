package repository;

import com.zalvodex.mobile.retrofit.RetrofitManager;

/**
 * Base of the MVVM repositories: each makes the Retrofit services it calls.
 */
public class BaseRepository {

    public <T> T createService(Class<T> service) {
        return RetrofitManager.instance().create(service);
    }
}
