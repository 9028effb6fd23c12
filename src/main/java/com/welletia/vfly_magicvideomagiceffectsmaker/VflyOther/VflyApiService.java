/*
 * Holds two base URLs, each produced at class initialization by passing a native method's result
 * through VflyApplication.decryptWithSettings. It also holds two lazily built Retrofit instances.
 * getApiService serves ConfigApi from apiBaseUrl, while the retrofit field, which uses
 * fallbackBaseUrl, is filled by SplashActivity.
 */
package com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther;

import app.data.remote.api.ConfigApi;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class VflyApiService {

    /**
     * Either URL is null if decryption throws, because decryptWithSettings returns null in that
     * case.
     */
    public static final String apiBaseUrl = VflyApplication.decryptWithSettings(wsaq());
    public static final String fallbackBaseUrl = VflyApplication.decryptWithSettings(qasw());

    public static Retrofit retrofit = null;
    public static Retrofit fallbackRetrofit = null;

    public static ConfigApi getApiService() {

        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(httpLoggingInterceptor);
        OkHttpClient okHttpClient = builder.build();

        // The instance is cached after the first call, so later calls reuse its base URL and
        // client.
        if (fallbackRetrofit == null) {
            fallbackRetrofit = new Retrofit.Builder()
                    .baseUrl(apiBaseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        return fallbackRetrofit.create(ConfigApi.class);
    }

    public static native String qasw();
    public static native String wsaq();
}
