/*
 * Shows an exit-confirmation screen with native and native-banner ads, which are loaded only when
 * AdConfig2 reports a network connection. The OK button ends every activity in the task. The
 * Cancel button and the system back key both show an interstitial through FB_Google_Intertitial
 * and then close only this screen. Both of those paths start a Timer that polls the static
 * adShowing and adClosed flags of FB_Google_Intertitial, so they depend on those flags being
 * cleared before the next interstitial is shown.
 */
package com.galtafen.magicvideoeffect;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Intertitial;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native_Banner;

import app.support.StringOutlines;
import app.ui.ads.AdConfig;
import app.ui.ads.AdConfig2;

import java.util.Timer;
import java.util.TimerTask;

public class BackActivity extends AppCompatActivity
{
    public Button cancelButton;
    public Button okButton;
    /**
     * Ad unit ids set in onCreate. onBackPressed and the Cancel handler read the interstitial ids
     * from it, so both rely on onCreate having run first.
     */
    public AdConfig adConfig;
    @Override
    public void onBackPressed() {
        {
            FB_Google_Intertitial.show(this, adConfig.googleInterstitialId, adConfig.fbInterstitialId);
            // Fires with no initial delay and then every 3 ms until one of the finishing branches
            // cancels it. The TimerTask runs on the Timer's own thread, not on the main thread.
            final Timer timer = new Timer();
            // Poll until the interstitial is done, then close the screen
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // There are three outcomes per tick. With no ad showing, the screen finishes
                    // at once. With an ad showing and closed, it also finishes. With an ad showing
                    // but still open, the flags are left alone and the next tick checks again.
                    if (FB_Google_Intertitial.adShowing) {
                        if (FB_Google_Intertitial.adClosed) {
                            StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                            // Both flags are static and shared with every other screen that shows
                            // an interstitial, so they are cleared before finishing to keep a
                            // stale true value from ending the next poll early.
                            FB_Google_Intertitial.adClosed = false;
                            FB_Google_Intertitial.adShowing = false;
                            timer.cancel();
                            finish();
                        } else {
                            StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                        }
                    } else {
                        // Reached whenever adShowing is false at a tick, so the screen closes
                        // without waiting for any close event.
                        FB_Google_Intertitial.adClosed = false;
                        FB_Google_Intertitial.adShowing = false;
                        timer.cancel();
                        finish();
                    }
                }
            }, 0L, 3L);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fastappllc_activity_back);
        getWindow()
                .setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        adConfig = AdConfig2.get(this);
        if (AdConfig2.isNetworkAvailable( this)) {

            FrameLayout frameLayout = findViewById(R.id.frame);
            NativeAdLayout nativeAdLayout = findViewById(R.id.nativeAd);

            FB_Google_Native.loadNativeAd(this, frameLayout, nativeAdLayout,  adConfig.googleNativeId,adConfig.fbNativeId);

            FrameLayout frameLayout1 = findViewById(R.id.google_native_banner);
            NativeAdLayout nativeAdLayout1 = findViewById(R.id.fb_native_banner);

            FB_Google_Native_Banner.loadNativeBanner(this, frameLayout1, nativeAdLayout1,  adConfig.googleNativeBannerId,adConfig.fbNativeBannerId);

        }
      cancelButton =  findViewById(R.id.btn_cancel);
      okButton =  findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends this activity and all activities below it in the same task, which is why OK
                // leaves the app rather than only this screen.
                finishAffinity();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    // Uses the same show-then-poll sequence as onBackPressed, so Cancel and the
                    // back key end the same way.
                    FB_Google_Intertitial.show(BackActivity.this, adConfig.googleInterstitialId, adConfig.fbInterstitialId);
                    final Timer timer = new Timer();
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            if (FB_Google_Intertitial.adShowing) {
                                if (FB_Google_Intertitial.adClosed) {
                                    StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                                    FB_Google_Intertitial.adClosed = false;
                                    FB_Google_Intertitial.adShowing = false;
                                    timer.cancel();
                                    finish();
                                } else {
                                    StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                                }
                            } else {
                                FB_Google_Intertitial.adClosed = false;
                                FB_Google_Intertitial.adShowing = false;
                                timer.cancel();
                                finish();
                            }
                        }
                    }, 0L, 3L);
                }
            }
        });
    }
}
