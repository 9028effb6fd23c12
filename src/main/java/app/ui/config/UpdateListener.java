/*
 * Implements c's three-argument callback by opening UpdateActivity with a title, a description, a
 * button label and the update url as extras, only when isUpdateAvailable is true.
 */
package app.ui.config;

import android.app.Activity;
import android.content.Intent;

import com.galtafen.magicvideoeffect.UpdateActivity;

import e.e.a.a.c;

/**
 * Told by the update checker; when a newer version is out it opens UpdateActivity.
 */
public class UpdateListener implements c {
    public final Activity activity;
    public final int iconRes;

    public UpdateListener(Activity activity, int iconRes) {
        this.activity = activity;
        this.iconRes = iconRes;
    }

    @Override
    public void a(String latestVersion, String url, boolean isUpdateAvailable) {
        if (!isUpdateAvailable) {
            return;
        }
        // Started from the stored activity, so the new screen joins that activity's task; for
        // latestVersion "2.1" the description reads "Version 2.1 is available.".
        Intent intent = new Intent(activity, UpdateActivity.class);
        intent.putExtra("title", "Update available");
        intent.putExtra("description", "Version " + latestVersion + " is available.");
        intent.putExtra("btnName", "Update");
        intent.putExtra("updateUrl", url);
        activity.startActivity(intent);
    }
}
