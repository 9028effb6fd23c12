package com.facebook.common;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import e.f.b.a.e0;
import e.f.b.a.g_2;
import e.f.b.a.i_2;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * Small helpers the screens share: the no-internet message, folder deletion, the player, and the
 * report files kept in the cache folder under "instrument".
 */
public class a {

    // Shown on the main thread, as some callers run on a Timer thread.
    public static void a(final Context context) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, "No Internet Connection..", Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Deletes the folder with its files.
    public static void d(File dir) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    d(file);
                } else {
                    file.delete();
                }
            }
        }
        dir.delete();
    }

    public static e0 p(Context context, i_2 renderersFactory, e.f.b.a.p0.g_2 trackSelector, g_2 loadControl) {
        return new e0(context, renderersFactory, trackSelector, loadControl);
    }

    public static File reportDir() {
        return new File(VflyApplication.instance.getCacheDir(), "instrument");
    }

    // Deletes the report file with this name.
    public static void e(String name) {
        new File(reportDir(), name).delete();
    }

    // Reads the report file with this name; null if it can't be read (then deleted when deleteOnError).
    public static JSONObject r(String name, boolean deleteOnError) {
        File file = new File(reportDir(), name);
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (Exception ex) {
            if (deleteOnError) {
                file.delete();
            }
            return null;
        }
    }
}
