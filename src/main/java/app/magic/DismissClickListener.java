/*
 * Click listener that dismisses the dialog it was given. The activity argument is not kept.
 */
package app.magic;

import android.app.Dialog;
import android.view.View;

import com.galtafen.MagicVideo.UseNowActivity;

public class DismissClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public DismissClickListener(UseNowActivity activity, Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
