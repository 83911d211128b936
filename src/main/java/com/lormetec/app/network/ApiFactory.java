/*
 * Lazily builds and caches the single Retrofit XynApi. The first call creates an OkHttp client
 * whose interceptor adds a Cookie header whenever a session id is stored. It then builds Retrofit
 * with RxJava call adapters and Gson conversion, and every later call returns the cached instance.
 */
package com.lormetec.app.network;

import com.lormetec.app.AppController;
import com.lormetec.app.util.PreferencesUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the one XynApi. The base URL is the system property "xyn.base_url", a host root because
 * XynApi mixes paths with and without a leading slash.
 */
public class ApiFactory {
    private static XynApi sXynApi;

    /**
     * synchronized stops two threads from both seeing null and each building a client.
     */
    public static synchronized XynApi getXynSingleton() {
        if (sXynApi == null) {
            OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    // The session is read from preferences on every request, not at build time, so
                    // a session saved after the client was built is still sent.
                    String session = PreferencesUtils.getPreferences(AppController.getInstance(), "SESSONID");
                    // With no stored session, the request goes out unchanged and without this
                    // Cookie header.
                    if (session != null) {
                        // The log-in session travels in the cookie named "sess_id".
                        request = request.newBuilder().header("Cookie", Constants.URL_COOKIE + "; "
                                + Constants.COOKIE_FROM + "; sess_id=" + session).build();
                    }
                    return chain.proceed(request);
                }
            }).build();
            sXynApi = new Retrofit.Builder()
                    .baseUrl(System.getProperty("xyn.base_url", "http://127.0.0.1:8080/"))
                    .client(client)
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(XynApi.class);
        }
        return sXynApi;
    }
}
