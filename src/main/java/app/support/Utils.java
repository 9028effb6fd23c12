/*
 * Shared helpers: a toast posted to the main looper so any thread may call it, and a recursive
 * delete that empties a folder tree before removing the folder itself.
 */
package app.support;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import java.io.File;

/**
 * Small helpers the screens share: the no-internet message and folder deletion.
 */
public class Utils {

    // Shown on the main thread, as some callers run on a Timer thread.
    public static void showNoInternet(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Deletes the folder with its files.
    public static void deleteFolder(File dir) {
        // listFiles gives null when dir is not a folder or cannot be read; then only dir.delete
        // runs.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    deleteFolder(file);
                } else {
                    file.delete();
                }
            }
        }
        // Runs last because File.delete fails on a non-empty folder; every delete result is
        // ignored, so one stuck file silently leaves its parent folders in place.
        dir.delete();
    }
}
