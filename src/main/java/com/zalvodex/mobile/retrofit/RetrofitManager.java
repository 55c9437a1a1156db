/*
 * Builds one Retrofit client lazily over OkHttp, with a 10 s connect timeout and a 30 s read
 * timeout, and hands out service proxies from it. instance() is synchronized, so threads making
 * the first call at the same time share one manager. Every getter makes a fresh proxy from the
 * same Retrofit.
 */
package com.zalvodex.mobile.retrofit;

import net.cyvolin.base.utils.ConfigUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * One Retrofit for the app's server (ConfigUtils.getBaseUrl()): JSON bodies by Gson, calls returned
 * as Rx types; callers pick the schedulers.
 */
public class RetrofitManager {
    private static RetrofitManager instance;
    private final Retrofit retrofit;

    private RetrofitManager() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(ConfigUtils.getBaseUrl() + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static synchronized RetrofitManager instance() {
        if (instance == null) {
            instance = new RetrofitManager();
        }
        return instance;
    }

    /**
     * Each call builds a new proxy; callers that call often can keep the result.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    public BlogService getBlogService() {
        return create(BlogService.class);
    }

    public CommonService getCommonService() {
        return create(CommonService.class);
    }

    public TokenService getTokenService() {
        return create(TokenService.class);
    }

    public TripService getTripService() {
        return create(TripService.class);
    }

    public VehicleService getVehicleService() {
        return create(VehicleService.class);
    }
}
