/*
 * Splash screen that starts two independent network fetches when it is created. The first is a
 * Retrofit config request for id "201", handled by CatNameConfigCallback and sent only when
 * AdConfig2 reports a network. The second is a Volley GET of a fixed text resource, handled by
 * SplashStringCallback or SplashHolderListener. All three callbacks receive this activity. The
 * Retrofit instance is shared through VflyApiService.retrofit, so it is built once per process.
 * Without a network, Utils.showNoInternet runs, but the Volley request is still queued.
 */
package com.galtafen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import app.data.remote.api.ConfigApi;
import app.startup.CatNameConfigCallback;
import app.startup.SplashHolderListener;
import app.startup.SplashStringCallback;
import app.support.Utils;
import app.ui.ads.AdConfig2;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApiService;
import com.galtafen.magicvideoeffect.R;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends AppCompatActivity {
    public SharedPreferences.Editor prefsEditor;
    public static String cachedValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        AdConfig2.init(this);
        SharedPreferences sharedPreferences = getSharedPreferences("MyPrefsFile", MODE_PRIVATE);
        prefsEditor = sharedPreferences.edit();

        if (AdConfig2.isNetworkAvailable(this)) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.addInterceptor(httpLoggingInterceptor);
            OkHttpClient okHttpClient = builder.build();
            // Built lazily with fallbackBaseUrl. Retrofit's baseUrl throws if that value is null,
            // which happens when its decryption failed.
            if (VflyApiService.retrofit == null) {
                VflyApiService.retrofit = new Retrofit.Builder().baseUrl(VflyApiService.fallbackBaseUrl).client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create()).build();
            }
            // enqueue runs the call asynchronously, so the config arrives in
            // CatNameConfigCallback, not in this method.
            VflyApiService.retrofit.create(ConfigApi.class).fetchConfig("201").enqueue(new CatNameConfigCallback(this));
        } else {
            Utils.showNoInternet(this);
        }

        Context applicationContext = getApplicationContext();
        // Each onCreate creates and starts a new queue from the application context.
        RequestQueue requestQueue = Volley.newRequestQueue(applicationContext);

        String url = "https://raw.githubusercontent.com/sample-user/vido/main/videostatus";

        // This two-listener constructor sends a GET. Volley delivers the body to
        // SplashStringCallback and any error to SplashHolderListener, both on the main thread.
        StringRequest request = new StringRequest(url,
                new SplashStringCallback(this),
                new SplashHolderListener(this));

        // Add the request to the queue
        requestQueue.add(request);
    }
}
