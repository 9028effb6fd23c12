/*
 * Shows one media file, named by the "VidPath" extra, either as a still image or as a looping
 * video, and offers buttons that send the file to other apps. The boolean "isonBack" extra picks
 * the mode once in onCreate: true loads the file with Glide into the image view, and false builds
 * a player through initPlayer. In video mode the player is built in onCreate, cleared in onPause
 * and rebuilt in onResume, and a null check on the player field decides whether a rebuild is
 * needed. Each share button passes the same path, either to shareToApp for one named app or to an
 * unrestricted send intent.
 */
package com.galtafen.magicvideoeffect.SaveShare;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import com.facebook.ads.NativeAdLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.galtafen.magicvideoeffect.R;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native_Banner;

import app.ui.ads.AdConfig;
import app.ui.ads.AdConfig2;

import e.f.b.a.e0;
import e.f.b.a.g_2;
import e.f.b.a.i_2;
import e.f.b.a.k0.e_2;
import e.f.b.a.n0.r;
import e.f.b.a.n0.t;
import e.f.b.a.r0.k;
import e.f.b.a.r0.m;
import e.f.b.a.r0.o;
import e.f.b.a.r0.u;

import java.io.File;

public class StatusViewActivity extends AppCompatActivity {
    public SimpleExoPlayerView playerView;
    public LinearLayout imageContainer;
    public AppCompatImageView statusImage;
    /**
     * Null before initPlayer has run and after onPause has cleared it, and onResume relies on that
     * null to know a rebuild is due.
     */
    public e0 player;
    public m mediaSource;
    public String videoPath;
    public AdConfig adSettings;
    /**
     * Filled from getBooleanExtra with a default of false, so it is never null after onCreate,
     * which matters because the lifecycle checks unbox it.
     */
    public Boolean isOnBack;

    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.share_view);
        getWindow().setFlags(1024, 1024);
        AdConfig adConfig = AdConfig2.get(this);
        this.adSettings = adConfig;
        // Ads are requested only when a network is available; otherwise both banner containers are
        // left as laid out.
        if (AdConfig2.isNetworkAvailable(this)) {
            FrameLayout nativeBanner = findViewById(R.id.google_native_banner);
            NativeAdLayout nativeAdLayout = findViewById(R.id.fb_native_banner);
            FB_Google_Native_Banner.loadNativeBanner(this,
                    nativeBanner,
                    nativeAdLayout,
                    this.adSettings.googleNativeBannerId,
                    this.adSettings.fbNativeBannerId);
        }
        playerView = (SimpleExoPlayerView) findViewById(R.id.vidViw);
        imageContainer = (LinearLayout) findViewById(R.id.LL_img);
        statusImage = (AppCompatImageView) findViewById(R.id.img_statushow);
        // Used unchanged for the image load, for the player source and for every share button.
        videoPath = getIntent().getStringExtra("VidPath");
        isOnBack = getIntent().getBooleanExtra("isonBack", false);
        if (isOnBack) {
            imageContainer.setVisibility(View.VISIBLE);
            playerView.setVisibility(View.GONE);
            // The corner radius is 10 pixels, and the request skips the memory cache while still
            // allowing the result to be cached on disk.
            Glide.with(this).load(Uri.fromFile(new File(videoPath))).apply(new RequestOptions().transform(new RoundedCorners(10)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)).into(statusImage);
        } else {
            imageContainer.setVisibility(View.GONE);
            playerView.setVisibility(View.VISIBLE);
            // onResume runs right after onCreate but finds the player already set, so it does not
            // build a second one; if initPlayer failed and left the field null, onResume tries
            // again.
            initPlayer();
        }
        findViewById(R.id.share_back).setOnClickListener(view -> onBackPressed());
        // Each platform button passes a fixed package name, and shareToApp checks that this
        // package is installed before sending.
        findViewById(R.id.Shr_WS).setOnClickListener(view -> shareToApp("WhatsApp", "com.whatsapp", videoPath));
        findViewById(R.id.Shr_fb).setOnClickListener(view -> shareToApp("Facebook", "com.facebook.katana", videoPath));
        findViewById(R.id.Shr_insta).setOnClickListener(v -> shareToApp("Instagram", "com.instagram.android", videoPath));
        findViewById(R.id.Shr_more).setOnClickListener(v -> {
            String shareBody = "Download " + getString(R.string.app_name) + " : " + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            Uri uri = Uri.fromFile(new File(videoPath));
            // Unlike shareToApp, this path does not check that the file still exists before
            // sending it.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

            // No target package is set, so the system resolves any app that accepts a send of this
            // type.
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(shareIntent);
        });
    }

    /**
     * Shows a toast and returns early when the file is gone; otherwise it sends the file only to
     * packageName, and it shows "<appName> is not Installed." when the package lookup fails.
     */
    public void shareToApp(String appName, String packageName, String path) {
        File videoFile = new File(path);
        if (!videoFile.exists()) {
            Toast.makeText(this, "Something went wrong...!!", Toast.LENGTH_SHORT).show();
            return;
        }
        PackageManager pm = getPackageManager();
        boolean appInstalled = false;
        try {
            // A NameNotFoundException leaves appInstalled false, which routes to the not-installed
            // toast.
            pm.getPackageInfo(packageName, 0);
            appInstalled = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        if (appInstalled) {
            // Lifts the file:// URI exposure check so the file can be shared
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            String shareBody = "Download " + getString(R.string.app_name) + " : " + Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName());
            Uri uri2 = Uri.fromFile(videoFile);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("*/*");
            // Restricts delivery to the one checked package, so no chooser is involved.
            intent.setPackage(packageName);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.putExtra(Intent.EXTRA_STREAM, uri2);
            intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            intent.putExtra(Intent.EXTRA_TEXT, shareBody);
            startActivity(intent);
            return;
        }
        Toast.makeText(this, appName + " is not Installed.", Toast.LENGTH_SHORT).show();
    }

    /**
     * Every setup step runs inside one try block, so any exception is only printed and the
     * activity keeps running without a working player.
     */
    public final void initPlayer() {
        try {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new e.f.b.a.p0.a.a_2(new o()));
            player = ExoPlayerFactory.newSimpleInstance(this, new i_2(this), trackSelector, new g_2());
            // The source is built from videoPath parsed as a URI and kept in a field.
            mediaSource = new m(Uri.parse(videoPath), 0L, 0L, -1L, null, 0);
            u newMediaFactory = new u();
            try {
                newMediaFactory.H(mediaSource);
            } catch (u.a e) {
                e.printStackTrace();
            }
            // The anonymous factory returns the same newMediaFactory instance on every call.
            player.B(new t(new r(newMediaFactory.f, new k.a() {
                @Override
                public k a() {
                    return newMediaFactory;
                }
            }, new e_2(), null, null)));
            player.b(true);
            playerView.setPlayer(player);
            playerView.setVisibility(View.VISIBLE);
            player.setRepeatMode(2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds only in video mode and only after onPause has set the player to null.
     */
    public void onResume() {
        super.onResume();
        if (!isOnBack && player == null) {
            initPlayer();
        }
    }

    /**
     * Setting the field to null after the call lets onResume know that a new player is needed.
     */
    public void onPause() {
        super.onPause();
        if (!isOnBack && player != null) {
            player.C();
            player = null;
        }
    }
}
