package app.startup;

import android.content.Intent;

import com.galtafen.SplashActivity;
import com.galtafen.magicvideoeffect.StartBtnActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * When the status text fails to load, moves on from the splash to StartBtnActivity all the same.
 */
public class SplashHolderListener implements Response.ErrorListener {
    public final SplashActivity activity;

    public SplashHolderListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.startActivity(new Intent(activity, StartBtnActivity.class));
        activity.finish();
    }
}
