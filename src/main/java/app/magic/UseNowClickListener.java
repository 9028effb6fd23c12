/*
 * Handles the confirm button of a dialog on UseNowActivity. It dismisses the dialog and looks for
 * the background video in VflyApplication.backVideoDir under the last path segment of
 * MagicActivity.secondText. If the file is there, it goes straight to the interstitial and next
 * screen. Otherwise it shows the download-size dialog.
 */
package app.magic;

import android.app.Dialog;
import android.view.View;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.galtafen.MagicVideo.MagicActivity;
import com.galtafen.MagicVideo.UseNowActivity;

import java.io.File;

public class UseNowClickListener implements View.OnClickListener {
    public final Dialog dialog;
    public final UseNowActivity activity;

    public UseNowClickListener(UseNowActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The file name is the text after the last '/'. For example, ".../bg/clip.mp4" gives
        // "clip.mp4". With no '/', lastIndexOf returns -1 and the whole string is used.
        activity.videoFile = new File(VflyApplication.backVideoDir.getAbsolutePath(), MagicActivity.secondText.substring(MagicActivity.secondText.lastIndexOf('/') + 1, MagicActivity.secondText.length()));
        // The chosen File is stored on the activity, so later steps use the same file whether it
        // already existed or is about to be downloaded.
        if (activity.videoFile.exists()) {
            activity.showInterstitialThenOpen();
        } else {
            activity.showDownloadSizeDialog();
        }
    }
}
