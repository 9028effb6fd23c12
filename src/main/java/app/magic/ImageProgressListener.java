/*
 * Relays video export progress, failure and completion to ChangeImageActivity. Each callback posts
 * its view work to the UI thread. On completion it removes the crop folder, opens
 * ShareViewActivity with the finished video's path and closes the current screen.
 */
package app.magic;

import android.content.Intent;
import android.view.View;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.galtafen.MagicVideo.ChangeImageActivity;
import com.galtafen.magicvideoeffect.SaveShare.ShareViewActivity;

import app.support.Utils;

public class ImageProgressListener implements VideoExporter.ProgressListener {
    public final String videoPath;
    public final ChangeImageActivity activity;

    public ImageProgressListener(ChangeImageActivity activity, String videoPath) {
        this.activity = activity;
        this.videoPath = videoPath;
    }

    @Override
    public void onProgress(final float progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The text shows two decimals while the bar gets the truncated integer. For
                // example, 42.567 shows "42.57 %" and sets the bar to 42.
                activity.progressText.setText(String.format("%.02f", progress) + " %");
                activity.exportProgressBar.setProgress((int) progress);
            }
        });
    }

    @Override
    public void onFailed() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On failure the creating panel is hidden. No message is shown and the screen
                // stays open.
                activity.LL_create.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onCompleted() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.LL_create.setVisibility(View.GONE);
                // The crop folder is only deleted when it exists, so a second completion does not
                // try to delete it again.
                if (VflyApplication.imgCropDir.exists()) {
                    Utils.deleteFolder(VflyApplication.imgCropDir);
                }
                Intent intent = new Intent(activity, ShareViewActivity.class);
                // ShareViewActivity gets the output path as "VidPath" and true for "isonBack".
                intent.putExtra("VidPath", videoPath);
                intent.putExtra("isonBack", true);
                activity.startActivity(intent);
                // The editing screen is finished so that going back skips it.
                activity.finish();
            }
        });
    }
}
