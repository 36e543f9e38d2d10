/*
 * Builds one shared Retrofit ApiService. Its OkHttp client times out after 10 seconds when
 * connecting or reading, parses replies with Gson and returns RxJava 2 types.
 */
package com.telrorio.fireeye.game_events.http;

import com.telrorio.fireeye.game_events.interceptor.ReceivedCookiesInterceptor;
import com.telrorio.models.base.CheckConnectivityInterceptor;
import com.telrorio.models.base.ModelManager;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The events server's ApiService, built once on first use against baseUrl (App sets it from the
 * server setting). Requests carry the app session token; Authorization replies are stored.
 */
public class RequetRetrofit {
    /**
     * Read only while the service is first built, so changing it after the first getInstance call
     * does not affect the cached service.
     */
    public static String baseUrl = "http://events-server.example/";

    private static ApiService apiService;

    /**
     * Synchronized so that two threads calling at once cannot each build a service; the later
     * caller gets the instance the first one stored.
     */
    public static synchronized ApiService getInstance() {
        if (apiService == null) {
            // Interceptors run in the order added. The header lambda calls getToken() on every
            // request, so a new session token is used without rebuilding the client.
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .readTimeout(10, TimeUnit.SECONDS)
                    .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                            .addHeader("Authorization", "Bearer " + ModelManager.Companion.getShared().getToken()).build()))
                    .addInterceptor(new ReceivedCookiesInterceptor())
                    .addInterceptor(new CheckConnectivityInterceptor())
                    .build();
            // Retrofit rejects a base URL whose path does not end in "/", so baseUrl must keep its
            // trailing slash.
            apiService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build().create(ApiService.class);
        }
        return apiService;
    }
}
