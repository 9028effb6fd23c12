/*
 * Handles the retry button of the no-internet dialog. It dismisses StartBtnActivity's static
 * noInternetDialog once a network is available. Otherwise it shows a short toast and leaves the
 * dialog open.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.ui.ads.AdConfig2;

import com.galtafen.magicvideoeffect.StartBtnActivity;

public class ConnectivityClickListener implements View.OnClickListener {
    public final Activity activity;

    public ConnectivityClickListener(StartBtnActivity startBtnActivity, Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AdConfig2.isNetworkAvailable(activity)) {
            // The dialog is static, so it must have been created before this tap.
            StartBtnActivity.noInternetDialog.dismiss();
        } else {
            Toast.makeText(activity, "Please Connect Internet Connection", Toast.LENGTH_SHORT).show();
        }
    }
}
