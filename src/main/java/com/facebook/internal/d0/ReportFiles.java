/*
 * Locates report files in an "instrument" folder under the application's cache directory and
 * offers delete and JSON read by file name. dir() does not create the folder, so writers call
 * mkdirs on it first.
 */
package com.facebook.internal.d0;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.JSONObject;

/**
 * The report files, kept in the cache folder under "instrument".
 */
public class ReportFiles {

    public static File dir() {
        return new File(VflyApplication.instance.getCacheDir(), "instrument");
    }

    // Deletes the report file with this name.
    public static void delete(String name) {
        new File(dir(), name).delete();
    }

    // Reads the report file with this name; null if it can't be read (then deleted when deleteOnError).
    public static JSONObject read(String name, boolean deleteOnError) {
        // Any failure, whether a missing file, unreadable bytes or text that is not a JSON object,
        // lands in the catch; read then returns null, and with deleteOnError also removes the file
        // so a broken report is not read again.
        File file = new File(dir(), name);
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
