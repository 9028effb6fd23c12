/*
 * Handles the server response that comes before opening the chosen video's detail screen. When the
 * status is "200" it shows an interstitial through FB_Google_Intertitial and starts a Timer that
 * polls the helper's static adShowing and adClosed flags. When no ad is showing, or the showing ad
 * has been closed, it resets both flags and stops the timer. It then copies the tapped item's
 * fields into MagicActivity's static text fields and starts UseNowActivity.
 */
package app.magic;

import android.content.Intent;
import android.util.Log;

import com.galtafen.MagicVideo.MagicActivity;
import com.galtafen.MagicVideo.UseNowActivity;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Intertitial;

import okhttp3.ResponseBody;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InterstitialCallback implements Callback<ResponseBody> {
    public final MagicActivity activity;
    /**
     * Index into activity.allVideos of the tapped item. It is read when the timer fires, not when
     * the callback is built.
     */
    public final int position;

    public InterstitialCallback(MagicActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

        // Any exception, including a null body or a missing status, is printed and nothing
        // opens.
        try {
            JSONObject jsonObject = new JSONObject(response.body().string());
            if (jsonObject.getString("status").equals("200")) {
                FB_Google_Intertitial.show(activity, activity.adConfig.googleInterstitialId, activity.adConfig.fbInterstitialId);
                final Timer timer = new Timer();
                // The task starts right away and repeats every 3 ms until one of the branches
                // cancels the timer. It runs on the Timer's own thread, not the UI thread.
                timer.scheduleAtFixedRate(new TimerTask() {
                    public void run() {

                        // Opens the next screen once no ad is showing or the shown ad was closed
                        if (FB_Google_Intertitial.adShowing) {
                            if (FB_Google_Intertitial.adClosed) {
                                Log.e("jjjjj", "" + FB_Google_Intertitial.adClosed);
                                // Both flags are reset before opening, so the next interstitial
                                // starts from a clean state.
                                FB_Google_Intertitial.adClosed = false;
                                FB_Google_Intertitial.adShowing = false;
                                timer.cancel();
                                Intent intent = new Intent(InterstitialCallback.this.activity, UseNowActivity.class);
                                // The chosen item's details go into static MagicActivity fields
                                // for the next screen. UseNowClickListener later reads secondText
                                // as the background's path.
                                MagicActivity.thirdText = activity.allVideos.get(position).videoPath;
                                MagicActivity.fifthText = activity.allVideos.get(position).videoName;
                                MagicActivity.sixthText = activity.allVideos.get(position).isPremium;
                                MagicActivity.secondText = activity.allVideos.get(position).videoBkgrd;
                                MagicActivity.firstText = activity.allVideos.get(position).videoId;
                                MagicActivity.fourthText = activity.allVideos.get(position).videoBkgrdSize;
                                activity.startActivity(intent);
                            } else {
                                // While the ad is still open, each tick only logs and waits.
                                Log.e("jjjjj", "" + FB_Google_Intertitial.adClosed);
                            }
                        } else {
                            // When no ad is showing on a tick, the screen opens at once. The first
                            // tick right after show() can take this branch if show() has not set
                            // adShowing yet.
                            FB_Google_Intertitial.adClosed = false;
                            FB_Google_Intertitial.adShowing = false;
                            timer.cancel();
                            Intent intent = new Intent(InterstitialCallback.this.activity, UseNowActivity.class);
                            MagicActivity.thirdText = activity.allVideos.get(position).videoPath;
                            MagicActivity.fifthText = activity.allVideos.get(position).videoName;
                            MagicActivity.sixthText = activity.allVideos.get(position).isPremium;
                            MagicActivity.secondText = activity.allVideos.get(position).videoBkgrd;
                            MagicActivity.firstText = activity.allVideos.get(position).videoId;
                            MagicActivity.fourthText = activity.allVideos.get(position).videoBkgrdSize;
                            activity.startActivity(intent);
                        }


                    }
                }, 0, 3);
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    /**
     * A failed request is ignored, so nothing opens.
     */
    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }
}
