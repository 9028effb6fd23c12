/*
 * Opens ShareViewActivity for a creation's video path after an interstitial. It uses the same flag
 * polling as StatusClickListener: show the ad, then check FB_Google_Intertitial's adShowing and
 * adClosed every 3 ms on a Timer thread. When no ad is showing or the ad has closed, it resets
 * both flags, cancels the timer and starts the screen with isonBack false. It checks no file
 * extension, and it finishes the hosting activity after starting the new one.
 */
package app.creation;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.galtafen.magicvideoeffect.SaveShare.ShareViewActivity;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Intertitial;

import java.util.Timer;
import java.util.TimerTask;

public class ShareClickListener implements View.OnClickListener {
    public final CreationAdapter adapter;
    public final String videoPath;

    public ShareClickListener(CreationAdapter adapter, String videoPath) {
        this.adapter = adapter;
        this.videoPath = videoPath;
    }

    @Override
    public void onClick(View v) {
        FB_Google_Intertitial.show(adapter.activity, adapter.adConfig.googleInterstitialId, adapter.adConfig.fbInterstitialId);
        // Poll until the interstitial is closed (or none was shown), then open the share screen
        Timer timer = new Timer();
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (FB_Google_Intertitial.adShowing) {
                    if (FB_Google_Intertitial.adClosed) {
                        Log.e("jjjjj", "" + FB_Google_Intertitial.adClosed);
                        FB_Google_Intertitial.adClosed = false;
                        FB_Google_Intertitial.adShowing = false;
                        timer.cancel();
                        Intent i = new Intent(adapter.activity, ShareViewActivity.class);
                        i.putExtra("VidPath", videoPath);
                        i.putExtra("isonBack", false);
                        adapter.activity.startActivity(i);
                        // finish comes after startActivity, so the creation list closes and is no
                        // longer on the back stack when the share screen opens.
                        adapter.activity.finish();
                    } else {
                        Log.e("jjjjj", "" + FB_Google_Intertitial.adClosed);
                    }
                } else {
                    // Taken whenever adShowing is false on a tick, including the first tick, which
                    // runs with no delay.
                    FB_Google_Intertitial.adClosed = false;
                    FB_Google_Intertitial.adShowing = false;
                    timer.cancel();
                    Intent i = new Intent(adapter.activity, ShareViewActivity.class);
                    i.putExtra("VidPath", videoPath);
                    i.putExtra("isonBack", false);
                    adapter.activity.startActivity(i);
                    adapter.activity.finish();
                }
            }
        }, 0, 3L); // Run the timer every 3 ms
    }
}
