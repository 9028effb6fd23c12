/*
 * Handles a tap on a status thumbnail. For paths ending in .jpg or .mp4 it asks
 * FB_Google_Intertitial to show an interstitial, then polls that class's static adShowing and
 * adClosed flags on a Timer thread. When no ad is showing, or a shown ad has been closed, the task
 * resets both flags, cancels the timer and starts StatusViewActivity with the path under VidPath.
 * isonBack is true for .jpg and false for .mp4. Paths with any other ending do nothing.
 */
package app.adapter;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.galtafen.magicvideoeffect.SaveShare.StatusViewActivity;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Intertitial;

import java.util.Timer;
import java.util.TimerTask;

public class StatusClickListener implements View.OnClickListener {
    public final StatusAdapter adapter;
    public final String path;

    public StatusClickListener(StatusAdapter adapter, String path) {
        this.adapter = adapter;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        // endsWith is case-sensitive, so a path ending in .JPG or .MP4 matches neither branch and
        // the tap is ignored.
        if (path.endsWith(".jpg")) {
            FB_Google_Intertitial.show(adapter.activity, adapter.adConfig.googleInterstitialId, adapter.adConfig.fbInterstitialId);
            // Poll until the interstitial is closed (or none was shown), then open the viewer
            Timer timer = new Timer();
            // With delay 0 and a 3 ms period, the task first runs at once and then about 333 times
            // a second until it is cancelled.
            timer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    // Runs on the Timer's background thread. If adShowing is false on the first
                    // tick, the viewer opens at once without waiting for an ad.
                    if (FB_Google_Intertitial.adShowing) {
                        if (FB_Google_Intertitial.adClosed) {
                            Log.e("jjjjj", "" + FB_Google_Intertitial.adClosed);
                            // Both flags are cleared so the next tap's polling starts from false
                            // and false. Cancelling the timer ensures the activity starts only
                            // once.
                            FB_Google_Intertitial.adClosed = false;
                            FB_Google_Intertitial.adShowing = false;
                            timer.cancel();
                            Intent i = new Intent(adapter.activity, StatusViewActivity.class);
                            i.putExtra("VidPath", path);
                            i.putExtra("isonBack", true);
                            adapter.activity.startActivity(i);
                        } else {
                            // While the ad stays open, this logs on every tick.
                            Log.e("jjjjj", "" + FB_Google_Intertitial.adClosed);
                        }
                    } else {
                        FB_Google_Intertitial.adClosed = false;
                        FB_Google_Intertitial.adShowing = false;
                        timer.cancel();
                        Intent i = new Intent(adapter.activity, StatusViewActivity.class);
                        i.putExtra("VidPath", path);
                        i.putExtra("isonBack", true);
                        adapter.activity.startActivity(i);
                    }
                }
            }, 0, 3L); // Run the timer every 3 ms
        } else if (path.endsWith(".mp4")) {
            // Same polling as the .jpg branch, except that isonBack is false.
            FB_Google_Intertitial.show(adapter.activity, adapter.adConfig.googleInterstitialId, adapter.adConfig.fbInterstitialId);
            // Poll until the interstitial is closed (or none was shown), then open the viewer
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
                            Intent i = new Intent(adapter.activity, StatusViewActivity.class);
                            i.putExtra("VidPath", path);
                            i.putExtra("isonBack", false);
                            adapter.activity.startActivity(i);
                        } else {
                            Log.e("jjjjj", "" + FB_Google_Intertitial.adClosed);
                        }
                    } else {
                        FB_Google_Intertitial.adClosed = false;
                        FB_Google_Intertitial.adShowing = false;
                        timer.cancel();
                        Intent i = new Intent(adapter.activity, StatusViewActivity.class);
                        i.putExtra("VidPath", path);
                        i.putExtra("isonBack", false);
                        adapter.activity.startActivity(i);
                    }
                }
            }, 0, 3L); // Run the timer every 3 ms
        }
    }
}
