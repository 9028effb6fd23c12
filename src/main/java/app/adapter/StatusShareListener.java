/*
 * Shares the file at a given list position through the system chooser as an ACTION_SEND of any
 * type, with the app name as the subject and the file as the stream.
 */
package app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import com.galtafen.magicvideoeffect.R;
import com.galtafen.magicvideoeffect.StatusSaver.StatusSaverActivity;

import java.io.File;
import java.util.ArrayList;

public class StatusShareListener implements StatusAdapter.ItemActionListener {
    public final StatusSaverActivity activity;
    public final ArrayList files;

    public StatusShareListener(StatusSaverActivity activity, ArrayList files) {
        this.activity = activity;
        this.files = files;
    }

    @Override
    public void onShare(int position) {
        // position indexes files, not the adapter's paths. The raw list must hold Strings, and an
        // out-of-range position throws IndexOutOfBoundsException.
        final File file = new File((String) files.get(position));
        final Uri uri = Uri.fromFile(file);
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("*/*"); // Send all file types
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, uri); // Add URI as a stream
        activity.startActivity(Intent.createChooser(intent, "Share Image Using"));
    }
}
