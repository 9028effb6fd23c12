/*
 * Acts as the main menu, where three tiles lead to StatusSaverActivity, MagicActivity and
 * CreationActivity. Each tile opens its screen only after both storage permissions are granted and
 * an interstitial has been shown. A tap first records its destination in the static pendingAction,
 * so onRequestPermissionsResult can continue to the same screen once a permission request is
 * granted. Every navigation path shows the interstitial and then runs a Timer that polls the
 * static adShowing and adClosed flags of FB_Google_Intertitial, resetting both before starting the
 * next screen.
 */
package com.galtafen.magicvideoeffect;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.ads.NativeAdLayout;
import com.galtafen.MagicVideo.MagicActivity;
import com.galtafen.MyCreation.CreationActivity;
import com.galtafen.magicvideoeffect.StatusSaver.StatusSaverActivity;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Intertitial;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native_Banner;

import app.support.StringOutlines;
import app.ui.LogCountdownTimer;
import app.ui.ads.AdConfig;
import app.ui.ads.AdConfig2;

import java.util.Timer;
import java.util.TimerTask;

// This class represents the home activity of the app
public class HomeActivity extends AppCompatActivity {

    // Variable to store the pending action to be performed
    public static int pendingAction;

    // Shared countdown timer, started only once
    public static CountDownTimer adTimer;
    /**
     * Ad unit ids loaded in onCreate. Every interstitial call in the click handlers and in
     * onRequestPermissionsResult reads from it.
     */
    public AdConfig adConfig;

    // Method to check if the storage permission is granted
    public boolean hasStoragePermission() {
        // True only when both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE are granted. One
        // granted permission alone still returns false, so every tile tap asks again.
        return (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.WRITE_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED) && (ContextCompat.checkSelfPermission(getApplicationContext(), "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED);
    }

    // Method to request the storage permission
    public void requestStoragePermission() {
        // Array of permissions to be requested
        String[] strArr = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};

        // Both branches use request code 200, which onRequestPermissionsResult checks before
        // looking at the results. A different code here would leave the grant unhandled.
        if (Build.VERSION.SDK_INT >= 23) {
            validateRequestPermissionsRequestCode(200);
            requestPermissions(strArr, 200); // Request the permission
        } else {
            ActivityCompat.requestPermissions(this, strArr, 200); // Request the permission
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the menu directly, with no interstitial, unlike the tile taps.
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.home);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // AdConfig2.get supplies the ids, and the ad views are filled only when a network is
        // reported, so offline the ad containers stay as the layout defines them.
        adConfig = AdConfig2.get(this);
        if (AdConfig2.isNetworkAvailable(this)) {

            FrameLayout frameLayout = findViewById(R.id.frame);
            NativeAdLayout nativeAdLayout = findViewById(R.id.nativeAd);

            FB_Google_Native.loadNativeAd(this, frameLayout, nativeAdLayout,  adConfig.googleNativeId,adConfig.fbNativeId);

            FrameLayout frameLayout1 = findViewById(R.id.google_native_banner);
            NativeAdLayout nativeAdLayout1 = findViewById(R.id.fb_native_banner);

            FB_Google_Native_Banner.loadNativeBanner(this, frameLayout1, nativeAdLayout1,  adConfig.googleNativeBannerId,adConfig.fbNativeBannerId);

        }

        Log.e("timewe ", String.valueOf("15000"));
        // Initialize the timer
        if (adTimer == null) {
            // adTimer is static, so the null check starts it only once per process, even though
            // onCreate runs again each time CreationActivity comes back here with a new
            // HomeActivity.
            adTimer = new LogCountdownTimer(100, 1000);
            adTimer.start();
        }

        // Click listener for the image view "img_saver"
        findViewById(R.id.img_saver).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)


            {
                // onRequestPermissionsResult uses these codes: 1 opens StatusSaverActivity, 2
                // opens CreationActivity and finishes this screen, and 3 opens MagicActivity. The
                // code is set before the permission check so that it survives the request dialog.
                pendingAction = 1; // Set the pending action to 1
                // Check if the storage permission is granted
                if (!hasStoragePermission()) {
                    requestStoragePermission(); // Request the storage permission
                    // Returns without showing the ad. The navigation is picked up again in
                    // onRequestPermissionsResult if both permissions are granted.
                    return;
                }
                {
                    // Shows the interstitial first. StatusSaverActivity is opened only from the
                    // polling task below, never directly from this click.
                    FB_Google_Intertitial.show(HomeActivity.this, adConfig.googleInterstitialId, adConfig.fbInterstitialId);
                    // Starts immediately and repeats every 3 ms on the Timer's own thread until a
                    // branch below cancels it.
                    final Timer timer = new Timer();
                    // Poll until the interstitial is done, then continue
                    timer.scheduleAtFixedRate(new TimerTask() {
                        @Override
                        public void run() {
                            // If no ad is marked as showing, the tick goes straight on. If one is
                            // showing, the tick waits until adClosed also becomes true, then
                            // clears both flags and goes on.
                            if (FB_Google_Intertitial.adShowing) {
                                if (FB_Google_Intertitial.adClosed) {
                                    StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                                    // Both flags are static and shared with BackActivity and the
                                    // other paths here, so they are cleared before navigating to
                                    // leave a clean state for the next show call.
                                    FB_Google_Intertitial.adClosed = false;
                                    FB_Google_Intertitial.adShowing = false;
                                    timer.cancel();
                                    // StatusSaverActivity opens on top, and this menu stays in the
                                    // back stack because this path does not call finish.
                                    startActivity(new Intent(HomeActivity.this, StatusSaverActivity.class));// Start the StatusSaverActivity
                                } else {
                                    // While the ad is still on screen nothing changes, and the
                                    // next tick 3 ms later checks again.
                                    StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                                }
                            } else {
                                // The flags are reset even when no ad was showing, so a stale
                                // adClosed from an earlier ad cannot affect the next poll.
                                FB_Google_Intertitial.adClosed = false;
                                FB_Google_Intertitial.adShowing = false;
                                timer.cancel();
                                startActivity(new Intent(HomeActivity.this, StatusSaverActivity.class));// Start the StatusSaverActivity
                            }
                        }
                    }, 0L, 3L);
                }

            }
        });

        // Click listener for the image view "img_magic"
        findViewById(R.id.img_magic).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)


            {
                // Code 3 means MagicActivity. This screen stays in the back stack, unlike on the
                // creation path.
                pendingAction = 3; // Set the pending action to 3
                // Check if the storage permission is granted
                if (!hasStoragePermission()) {
                    requestStoragePermission(); // Request the storage permission
                    return;
                }
                {
                    FB_Google_Intertitial.show(HomeActivity.this, adConfig.googleInterstitialId, adConfig.fbInterstitialId);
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
                                    startActivity(new Intent(HomeActivity.this, MagicActivity.class));// Start the MagicActivity
                                } else {
                                    StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                                }
                            } else {
                                FB_Google_Intertitial.adClosed = false;
                                FB_Google_Intertitial.adShowing = false;
                                timer.cancel();
                                startActivity(new Intent(HomeActivity.this, MagicActivity.class));// Start the MagicActivity
                            }
                        }
                    }, 0L, 3L);
                }


            }
        });

        // Click listener for the image view "img_creation"
        findViewById(R.id.img_creation).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Code 2 means CreationActivity. Its back handling starts a new HomeActivity,
                // which is why this path also finishes the current one.
                pendingAction = 2; // Set the pending action to 2
                // Check if the storage permission is granted
                if (!hasStoragePermission()) {
                    requestStoragePermission(); // Request the storage permission
                    return;
                }
                {
                    FB_Google_Intertitial.show(HomeActivity.this, adConfig.googleInterstitialId, adConfig.fbInterstitialId);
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
                                    startActivity(new Intent(HomeActivity.this, CreationActivity.class));// Start the CreationActivity
                                    // Finishing here keeps a second HomeActivity from remaining
                                    // underneath after CreationActivity later starts a new one on
                                    // back.
                                    finish(); // Finish the current activity
                                } else {
                                    StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                                }
                            } else {
                                FB_Google_Intertitial.adClosed = false;
                                FB_Google_Intertitial.adShowing = false;
                                timer.cancel();
                                startActivity(new Intent(HomeActivity.this, CreationActivity.class));// Start the CreationActivity
                                finish(); // Finish the current activity
                            }
                        }
                    }, 0L, 3L);
                }


            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        boolean accepted;
        boolean accepted2;
        // Any other request code, or an empty result array from a cancelled request, ends the
        // method without any action.
        if (requestCode == 200 && grantResults.length > 0) {
            // A result of 0 is PackageManager.PERMISSION_GRANTED. Index 0 is
            // WRITE_EXTERNAL_STORAGE and index 1 is READ_EXTERNAL_STORAGE, in the order used by
            // requestStoragePermission.
            accepted = grantResults[0] == 0;
            accepted2 = grantResults[1] == 0;
        } else {
            return;
        }
        // If both of these are false after a denial, the settings dialog below is chosen. If
        // either is true, the dialog that asks again is chosen instead.
        boolean shouldShowStorage = shouldShowRequestPermissionRationale(permissions[0]);
        boolean shouldShowRead = shouldShowRequestPermissionRationale(permissions[1]);
        // With both permissions granted, the stored pendingAction picks which screen to resume.
        // Any value other than 1, 2 or 3, such as the initial 0, shows no ad and opens nothing.
        if (accepted && accepted2) {
            // For example, tapping the creation tile without access sets pendingAction to 2 and
            // returns. Granting both then arrives here with code 200 and results {0, 0}, so the
            // branch for 2 shows the ad and opens CreationActivity.
            if (pendingAction == 1) {

              {
                    // Runs the same show-and-poll sequence as the img_saver tap, because that tap
                    // returned early to ask for permission.
                    FB_Google_Intertitial.show(HomeActivity.this, adConfig.googleInterstitialId, adConfig.fbInterstitialId);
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
                                    startActivity(new Intent(HomeActivity.this, StatusSaverActivity.class));// Start the StatusSaverActivity
                                } else {
                                    StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                                }
                            } else {
                                FB_Google_Intertitial.adClosed = false;
                                FB_Google_Intertitial.adShowing = false;
                                timer.cancel();
                                startActivity(new Intent(HomeActivity.this, StatusSaverActivity.class));// Start the StatusSaverActivity
                            }
                        }
                    }, 0L, 3L);
                }

            } else if (pendingAction == 2) {

                {
                    // Mirrors the img_creation tap, including finishing this screen after
                    // CreationActivity starts.
                    FB_Google_Intertitial.show(HomeActivity.this, adConfig.googleInterstitialId, adConfig.fbInterstitialId);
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
                                    startActivity(new Intent(HomeActivity.this, CreationActivity.class));// Start the CreationActivity
                                    finish(); // Finish the current activity
                                } else {
                                    StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                                }
                            } else {
                                FB_Google_Intertitial.adClosed = false;
                                FB_Google_Intertitial.adShowing = false;
                                timer.cancel();
                                startActivity(new Intent(HomeActivity.this, CreationActivity.class));// Start the CreationActivity
                                finish(); // Finish the current activity
                            }
                        }
                    }, 0L, 3L);
                }

            }else if (pendingAction == 3) {

                {
                    // Mirrors the img_magic tap, so this screen is not finished.
                    FB_Google_Intertitial.show(HomeActivity.this, adConfig.googleInterstitialId, adConfig.fbInterstitialId);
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
                                    startActivity(new Intent(HomeActivity.this, MagicActivity.class));// Start the MagicActivity
                                } else {
                                    StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                                }
                            } else {
                                FB_Google_Intertitial.adClosed = false;
                                FB_Google_Intertitial.adShowing = false;
                                timer.cancel();
                                startActivity(new Intent(HomeActivity.this, MagicActivity.class));// Start the MagicActivity
                            }
                        }
                    }, 0L, 3L);
                }


            }
        } else if (!shouldShowStorage && !shouldShowRead) {
            // Opens this app's details page in the system settings, where the user can grant
            // storage access by hand.
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent();
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // The URI is built from the package scheme and getPackageName(), with no
                    // fragment.
                    intent.setData(Uri.fromParts("package", getPackageName(), null));
                    startActivity(intent);
                }
            };
            // The negative button has no listener, so Deny Permission only dismisses the dialog,
            // and pendingAction stays set until the next tile tap overwrites it.
            new AlertDialog.Builder(this).setTitle("Permission Denied")
                    .setMessage("You need to allow access to the permissions. Without this permission you can't access your storage. Are you sure deny this permission?")
                    .setPositiveButton("Give Permission", onClickListener).setNegativeButton("Deny Permission", null).create().show();
        } else if (Build.VERSION.SDK_INT >= 23 && (shouldShowRequestPermissionRationale("android.permission.WRITE_EXTERNAL_STORAGE") || shouldShowRequestPermissionRationale("android.permission.READ_EXTERNAL_STORAGE"))) {
            // OK repeats the same two-permission request with code 200, so a grant comes back into
            // this method and resumes pendingAction.
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // Activity.requestPermissions exists only from API 23, which the outer
                        // condition has already required.
                        requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 200);
                    }
                }
            };
            // Cancel dismisses the dialog with no further request, leaving the tile tap
            // unfinished.
            new AlertDialog.Builder(this).setMessage("You need to allow access to the permissions")
                    .setPositiveButton("OK", onClickListener).setNegativeButton("Cancel", null).create().show();
        }
    }


}
