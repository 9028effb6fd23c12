/*
 * Runs a start screen with a start button that opens HomeActivity behind an interstitial, plus
 * rate, privacy and share buttons. When AdConfig2 reports a network at creation, it loads a native
 * ad and a native banner and attaches an UpdateListener to an update request. When it does not, a
 * non-cancelable dialog is shown and NetworkReceiver is registered, so a later connectivity
 * broadcast dismisses the dialog and loads the same two ads. The dialog and receiver sit in static
 * fields that onDestroy clears, and back navigation polls the interstitial's shared static flags
 * on a Timer before opening BackActivity.
 */
package com.galtafen.magicvideoeffect;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Intertitial;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native_Banner;

import app.ui.ConnectivityClickListener;
import app.ui.StoragePermissionClickListener;
import app.ui.ads.AdConfig;
import app.ui.ads.AdConfig2;
import app.ui.config.UpdateListener;

import e.e.a.a.b_2;
import e.e.a.a.g_2;

import java.util.Timer;
import java.util.TimerTask;

public class StartBtnActivity extends AppCompatActivity implements View.OnClickListener {

    public LinearLayout startLayout, shareLayout, rateLayout, privacyLayout;
    public AdConfig adConfig;
    /**
     * Created only on the offline branch of onCreate and dismissed by NetworkReceiver once a
     * connection is back; it stays null when onCreate found a network.
     */
    public static Dialog noInternetDialog;
    /**
     * Registered only when onCreate runs offline; onDestroy uses a non-null value to know there is
     * a receiver to unregister.
     */
    public static NetworkReceiver networkReceiver;

    @Override
    public void onBackPressed() {
        FB_Google_Intertitial.show(StartBtnActivity.this,adConfig.googleInterstitialId,adConfig.fbInterstitialId);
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
                        startActivity(new Intent(StartBtnActivity.this,BackActivity.class));
                    }else{
                        Log.e("jjjjj", "" + FB_Google_Intertitial.adClosed);
                    }
                }else{
                    FB_Google_Intertitial.adClosed = false;
                    FB_Google_Intertitial.adShowing = false;
                    timer.cancel();
                    startActivity(new Intent(StartBtnActivity.this,BackActivity.class));
                }
            }
        }, 0,3);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ff_activity_start_btn);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        adConfig = AdConfig2.get(StartBtnActivity.this);

        if (AdConfig2.isNetworkAvailable(StartBtnActivity.this)) {

            // Reached only when online: the request object gets an UpdateListener with an update
            // icon in its b field, then a g_2 built from its a field is stored in d and started
            // with execute.
            b_2 adRequest = new b_2(this);
            adRequest.b = new UpdateListener(this,R.drawable.ic_system_update_white_24dp);
            (adRequest.d = new g_2(adRequest.a, Boolean.TRUE, 1, null, new e.e.a.a.a(adRequest))).execute(new Void[0]);
            // Native Ad Start
            FrameLayout frameLayout = findViewById(R.id.frame);
            NativeAdLayout nativeAdLayout = findViewById(R.id.nativeAd);
            FB_Google_Native.loadNativeAd(this, frameLayout, nativeAdLayout, adConfig.googleNativeId, adConfig.fbNativeId);

            //Banner Ad
            FrameLayout banner_des = findViewById(R.id.google_native_banner);
            NativeAdLayout banner_google_native = findViewById(R.id.fb_native_banner);
            FB_Google_Native_Banner.loadNativeBanner(this, banner_des, banner_google_native, adConfig.googleNativeBannerId, adConfig.fbNativeBannerId);
        }else{

                // Offline branch: the dialog is non-cancelable, so back presses and outside taps
                // do not close it; NetworkReceiver dismisses it once a connection returns.
                noInternetDialog = new Dialog(this, R.style.UserDialog);
                noInternetDialog.requestWindowFeature(1);
                noInternetDialog.setCancelable(false);
                noInternetDialog.setContentView(R.layout.dialog_internet);

                // Register the network receiver
                    final boolean networkIsAvailable = AdConfig2.isNetworkAvailable(this);
                    try {
                        if (!networkIsAvailable) {
                            networkReceiver = new NetworkReceiver();
                            IntentFilter filter = new IntentFilter();
                            filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
                            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
                            registerReceiver(networkReceiver, filter);
                        }
                    } catch (Exception e) {
                    }
                ImageView imageViews = noInternetDialog.findViewById(R.id.img_views);
                imageViews.setOnClickListener(new ConnectivityClickListener(StartBtnActivity.this,this));

                // The dialog is shown only if still offline at this point, while its window
                // background is made transparent either way.
                if (!AdConfig2.isNetworkAvailable(this)) {
                    noInternetDialog.show();
                }
                Window window = noInternetDialog.getWindow();
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }

        startLayout = findViewById(R.id.ivStart);
        rateLayout = findViewById(R.id.ivRate);
        privacyLayout = findViewById(R.id.ivPrivacy);
        // All three get this activity as listener, but the start button's listener is replaced
        // just below, so the switch in onClick only ever sees rate and privacy.
        startLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);
        privacyLayout.setOnClickListener(this);

        shareLayout = findViewById(R.id.ivShare);
        // Share is handled by StoragePermissionClickListener rather than by onClick.
        shareLayout.setOnClickListener(new StoragePermissionClickListener(this));

//        start layout
        startLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Shows the interstitial, then polls the static adShowing and adClosed flags every
                // 3 ms on a Timer thread. It starts HomeActivity when the ad is not showing on a
                // tick or has been closed, resetting the flags and cancelling the timer first;
                // this activity is not finished, so back returns to it.
                FB_Google_Intertitial.show(StartBtnActivity.this,adConfig.googleInterstitialId,adConfig.fbInterstitialId);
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
                                startActivity(new Intent(StartBtnActivity.this, HomeActivity.class));
                            }else{
                                Log.e("jjjjj", "" + FB_Google_Intertitial.adClosed);
                            }
                        }else{
                            FB_Google_Intertitial.adClosed = false;
                            FB_Google_Intertitial.adShowing = false;
                            timer.cancel();
                            startActivity(new Intent(StartBtnActivity.this, HomeActivity.class));
                        }
                    }
                }, 0,3);
            }
        });
    }

    /**
     * Lets go of what onCreate set up offline, so neither the receiver nor the static fields keep
     * this activity alive.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        if (noInternetDialog != null) {
            noInternetDialog.dismiss();
            noInternetDialog = null;
        }
    }

    /**
     * Handles every Wi-Fi state or connectivity broadcast it was registered for. getNetworkInfo
     * can return null for a network type the device lacks, hence the null checks. Wi-Fi or mobile
     * must be available and AdConfig2 must also report a network before it dismisses the dialog
     * and loads both ads into the same containers onCreate fills when online. Each qualifying
     * broadcast repeats this, so the ads can load more than once while the receiver is registered.
     */
    public class NetworkReceiver extends BroadcastReceiver {
        public boolean firstEvent = true;
        @Override
        public void onReceive(Context context, Intent intent) {

            if(firstEvent){

                firstEvent = false;
            }

            final ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            final NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            final NetworkInfo mobileNetwork = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

            if ((wifi != null && wifi.isAvailable()) || (mobileNetwork != null && mobileNetwork.isAvailable())) {
                // check internet connection  is available
                if (AdConfig2.isNetworkAvailable(context)) {
                    // close the dialog and load the ads
                    noInternetDialog.dismiss();

                        FrameLayout frameLayout = findViewById(R.id.frame);
                        NativeAdLayout nativeAdLayout = findViewById(R.id.nativeAd);
                        FB_Google_Native.loadNativeAd(StartBtnActivity.this,frameLayout,nativeAdLayout,adConfig.googleNativeId,adConfig.fbNativeId);

                        FrameLayout banner_des = findViewById(R.id.google_native_banner);
                        NativeAdLayout banner_google_native = findViewById(R.id.fb_native_banner);
                        FB_Google_Native_Banner.loadNativeBanner(StartBtnActivity.this,banner_des,banner_google_native,adConfig.googleNativeBannerId,adConfig.fbNativeBannerId);
                }
            }
        }
    }

    /**
     * Builds plain text holding a store link for the fixed package id rather than
     * getPackageName(), and lets the user pick the target app in a system chooser titled choose
     * one.
     */
    public void shareApp(){
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");

        String sAux = "\nLet me recommend you this application\n\n";
        String id="com.galtafen.magicvideoeffect";
        sAux = sAux + "https://play.google.com/store/apps/details?id="+ id+"\n\n";

        sendIntent.putExtra(Intent.EXTRA_TEXT, sAux);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, "choose one"));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.ivRate:
                // Opens the store page through the market scheme as a fresh task because of the
                // NEW_TASK and CLEAR_TASK flags; when nothing handles the scheme, startActivity
                // throws ActivityNotFoundException, which is caught to show a toast instead of
                // crashing.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ivPrivacy:
                // WebActivity opens only when AdConfig2 reports a network; otherwise a toast
                // explains why nothing happened.
                if (AdConfig2.isNetworkAvailable(StartBtnActivity.this)) {
                startActivity(new Intent(getApplicationContext(), WebActivity.class));
                }
                else {
                    Toast.makeText(this, "No Internet Connection..", Toast.LENGTH_LONG).show();
                }
                break;

        }

    }

}
