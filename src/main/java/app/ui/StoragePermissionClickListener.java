/*
 * Runs StartBtnActivity.shareApp only when reading external storage is allowed. Below API 23,
 * permissions are granted at install, so it runs at once. Otherwise it checks
 * READ_EXTERNAL_STORAGE and, if it is not granted, requests it with request code 100. The result
 * goes to the activity's onRequestPermissionsResult, where that code identifies the request.
 */
package app.ui;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;

import com.galtafen.magicvideoeffect.StartBtnActivity;

public class StoragePermissionClickListener implements View.OnClickListener {
    public final StartBtnActivity activity;

    public StoragePermissionClickListener(StartBtnActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT < 23) {
            activity.shareApp();
        } else {
            if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                activity.shareApp();
            } else if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 100);
            }
        }
    }
}
