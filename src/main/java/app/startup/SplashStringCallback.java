package app.startup;

import android.content.Intent;

import com.galtafen.SplashActivity;
import com.galtafen.magicvideoeffect.StartBtnActivity;

import com.android.volley.Response;

/**
 * When the status text has loaded, moves on from the splash to StartBtnActivity.
 */
public class SplashStringCallback implements Response.Listener<String> {
    public final SplashActivity activity;

    public SplashStringCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        activity.startActivity(new Intent(activity, StartBtnActivity.class));
        activity.finish();
    }
}
