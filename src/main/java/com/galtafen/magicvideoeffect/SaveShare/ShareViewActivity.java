/*
 * Plays a saved video in a loop and offers ways to share the file at videoPath, either with one
 * named app or with any app that accepts video. onCreate reads the path and the back-navigation
 * choice from the launching intent, loads a native banner when AdConfig2 reports a network, and
 * starts playback. onPause discards the player and onResume rebuilds it through playVideo, with a
 * null player field as the signal between them. Back, from the system button or the share_back
 * view, shows an interstitial and polls its shared static flags on a Timer before opening the next
 * screen and finishing this one.
 */
package com.galtafen.magicvideoeffect.SaveShare;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.galtafen.MyCreation.CreationActivity;
import com.galtafen.magicvideoeffect.HomeActivity;
import com.galtafen.magicvideoeffect.R;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Intertitial;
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
import java.util.Timer;
import java.util.TimerTask;

public class ShareViewActivity extends AppCompatActivity {

    public SimpleExoPlayerView playerView;
    public AdConfig adConfig;

    /**
     * Null whenever no playback is set up: playVideo fills it, onPause clears it, and onResume
     * reads that null as the cue to rebuild.
     */
    public e0 player;
    public m mediaSource;
    /**
     * Taken from the VidPath extra; it is parsed as a Uri for playback and wrapped in a File for
     * sharing, so both paths expect it to name a local file.
     */
    public String videoPath;

    /**
     * From the isonBack extra, false when the extra is absent: true sends back navigation to
     * HomeActivity, false to CreationActivity.
     */
    public Boolean openHomeOnBack;

    /**
     * Builds a fresh player around videoPath on each call and attaches it to playerView. Any
     * exception is printed and swallowed, so a failure before player is assigned leaves the field
     * null and the next onResume tries again.
     */
    public final void playVideo(){
        try {
            DefaultTrackSelector trackSelector = new DefaultTrackSelector(new e.f.b.a.p0.a.a_2(new o()));
            player = ExoPlayerFactory.newSimpleInstance(this, new i_2(this), trackSelector, new g_2());
            mediaSource = new m(Uri.parse(videoPath), 0L, 0L, -1L, null, 0);
            final u dataSource = new u();
            try {
                // A failure in dataSource.H is only printed; setup carries on and the same
                // dataSource is still handed to the player below.
                dataSource.H(mediaSource);
            } catch (u.a e) {
                e.printStackTrace();
            }
            // The factory object passed here returns the one dataSource built above on every call
            // to a(), never a new instance.
            player.B(new t(new r(dataSource.f, new k.a() {
                @Override
                public k a() {
                    return dataSource;
                }
            }, new e_2(), null, null)));
            player.b(true);
            playerView.setPlayer(player);
            // The view is made visible only after the player is attached, so an exception earlier
            // in setup leaves it as the layout defines it.
            playerView.setVisibility(View.VISIBLE);
            player.setRepeatMode(2);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (player == null) {
            playVideo();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Calls C() on the player and then drops the reference, so the next onResume builds a
            // new player instead of reusing this one.
            player.C();
            player = null;
        }
    }

    @Override
    public void onBackPressed() {
        FB_Google_Intertitial.show(ShareViewActivity.this,adConfig.googleInterstitialId,adConfig.fbInterstitialId);
        final Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if(FB_Google_Intertitial.adShowing){
                    if(FB_Google_Intertitial.adClosed){
                        Log.e("jjjjj", "" + FB_Google_Intertitial.adClosed);
                        FB_Google_Intertitial.adClosed = false;
                        FB_Google_Intertitial.adShowing = false;
                        timer.cancel();
                        // Each branch calls finish() after starting the next screen, so this
                        // activity does not stay on the back stack.
                        if(openHomeOnBack){
                            startActivity(new Intent(ShareViewActivity.this, HomeActivity.class));
                            finish();
                        }else {
                            startActivity(new Intent(ShareViewActivity.this, CreationActivity.class));
                            finish();
                        }
                    }else{
                        Log.e("jjjjj", "" + FB_Google_Intertitial.adClosed);
                    }
                }else{
                    FB_Google_Intertitial.adClosed = false;
                    FB_Google_Intertitial.adShowing = false;
                    timer.cancel();
                    if(openHomeOnBack){
                        startActivity(new Intent(ShareViewActivity.this, HomeActivity.class));
                        finish();
                    }else {
                        startActivity(new Intent(ShareViewActivity.this, CreationActivity.class));
                        finish();
                    }
                }
            }
        }, 0,3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_view);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adConfig = AdConfig2.get(ShareViewActivity.this);
        if (AdConfig2.isNetworkAvailable(ShareViewActivity.this)) {
            FrameLayout banner_des = findViewById(R.id.google_native_banner);
            NativeAdLayout banner_google_native = findViewById(R.id.fb_native_banner);
            FB_Google_Native_Banner.loadNativeBanner(this, banner_des, banner_google_native, adConfig.googleNativeBannerId, adConfig.fbNativeBannerId);
        }
        playerView=findViewById(R.id.vidViw);
        // videoPath and openHomeOnBack must be read here, before playVideo below uses videoPath
        // and before any back press reads openHomeOnBack.
        videoPath= getIntent().getStringExtra("VidPath");
        openHomeOnBack= getIntent().getBooleanExtra("isonBack",false);
        playVideo();

        findViewById(R.id.share_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        findViewById(R.id.Shr_WS).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToApp("WhatsApp","com.whatsapp",videoPath);
            }
        });
        findViewById(R.id.Shr_fb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToApp("Facebook","com.facebook.katana",videoPath);
            }
        });
        findViewById(R.id.Shr_insta).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToApp("Instagram", "com.instagram.android",videoPath);
            }
        });
        findViewById(R.id.Shr_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uri= "Download " + getString(R.string.app_name) + " : " + Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName());
                Uri imageUri = Uri.fromFile(new File(videoPath));
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_TEXT, uri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                startActivity(shareIntent);
            }
        });
    }

    /**
     * Checks in order: the file must exist, else a generic toast; then appUrl must resolve as an
     * installed package through getPackageInfo, whose NameNotFoundException means not installed
     * and produces a toast naming appName. Only then is an ACTION_SEND intent sent with
     * setPackage(appUrl), so only that app can take the video, the app name as subject and a
     * store-link message as text.
     */
    public void  shareToApp(String appName, String appUrl , String videoPath){
        boolean isAppInstalled = false;
        File myFile=new File(videoPath);
        if(!myFile.exists()){
            Toast.makeText(this, "Something went wrong...!!", Toast.LENGTH_SHORT).show();
        } else{
            PackageManager pm = getPackageManager();
            try {
                pm.getPackageInfo(appUrl, 0);
                isAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                isAppInstalled = false;
            }

            if (isAppInstalled) {
                StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                StrictMode.setVmPolicy(builder.build());
                String msg = "Download " + getString(R.string.app_name) + " : " + Uri.parse("https://play.google.com/store/apps/details?id="+getPackageName());
                Uri imageUri = Uri.fromFile(myFile);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("video/*");
                shareIntent.setPackage(appUrl);
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT,getString(R.string.app_name));
                shareIntent.putExtra(Intent.EXTRA_TEXT, msg);
                startActivity(shareIntent);
            } else {
                Toast.makeText(this, appName + " is not Installed.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
