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
import app.startup.ads.config.AdConfig2;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApiService;
import com.galtafen.magicvideoeffect.R;

import e.a.c.n;
import e.a.c.o;
import e.a.c.w.f_2;
import e.a.c.w.i_2;
import e.a.c.w.j_2;

import g.b0;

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

        if (com.facebook.common.a.c(this)) {
            g.l0.a httpLoggingInterceptor = new g.l0.a();
            httpLoggingInterceptor.b = 1;
            b0.b_2 builder = new b0.b_2();
            builder.d.add(httpLoggingInterceptor);
            b0 okHttpClient = new b0(builder);
            // Built once and shared through a static field. The client from later launches is
            // discarded.
            if (VflyApiService.retrofit == null) {
                VflyApiService.retrofit = new Retrofit.Builder().baseUrl(VflyApiService.fallbackBaseUrl).client(okHttpClient)
                        .addConverterFactory(GsonConverterFactory.create()).build();
            }
            // The response arrives asynchronously and is handled by CatNameConfigCallback holding
            // this activity.
            VflyApiService.retrofit.create(ConfigApi.class).fetchConfig("201").enqueue(new CatNameConfigCallback(this));
        } else {
            com.facebook.common.a.a(this);
        }

        e.a.c.w.b_2 network = new e.a.c.w.b_2(new f_2());

        Context applicationContext = getApplicationContext();
        j_2 cacheDirProvider = new j_2(applicationContext);
        o requestQueue = new o(new e.a.c.w.d_2(cacheDirProvider), network);

        // Start the queue: stop any running dispatchers, then start new ones
        e.a.c.d_2 oldCacheDispatcher = requestQueue.i;
        if (oldCacheDispatcher != null) {
            oldCacheDispatcher.g = true;
            oldCacheDispatcher.interrupt();
        }
        for (e.a.c.j_2 oldNetworkDispatcher : requestQueue.h) {
            if (oldNetworkDispatcher != null) {
                oldNetworkDispatcher.f = true;
                oldNetworkDispatcher.interrupt();
            }
        }
        (requestQueue.i = new e.a.c.d_2(requestQueue.c, requestQueue.d, requestQueue.e, requestQueue.g)).start();
        // One new thread per slot in h, so the array length fixes the thread count.
        for (int i = 0; i < requestQueue.h.length; i++) {
            e.a.c.j_2 networkDispatcher = new e.a.c.j_2(requestQueue.d, requestQueue.f, requestQueue.e, requestQueue.g);
            requestQueue.h[i] = networkDispatcher;
            networkDispatcher.start();
        }

        // Fetched on every launch, whichever branch ran above.
        String url = "https://raw.githubusercontent.com/sample-user/vido/main/videostatus";

        n request = new i_2(url,
                new SplashStringCallback(this),
                new SplashHolderListener(this));

        // Add the request to the queue
        request.i = requestQueue;
        // Added under the lock on b because the threads started above are already running.
        synchronized (requestQueue.b) {
            requestQueue.b.add(request);
        }
        request.h = requestQueue.a.incrementAndGet();
        request.b("add-to-queue");
        requestQueue.a(request, 0);
        // When j is false the request goes straight to d and bypasses c.
        if (!request.j) {
            requestQueue.d.add(request);
        } else {
            requestQueue.c.add(request);
        }
    }
}
