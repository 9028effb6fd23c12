// Stand-in for the Facebook SDK instrument report (this app's calls only): saves a crash report as JSON.
package com.facebook.internal.d0;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONException;
import org.json.JSONObject;

public class c_2 {
    public enum b_2 {
        CrashShield
    }

    public final Throwable a;
    public final b_2 type;
    public final long timestamp;

    // The third argument (extra data) is not used by this app.
    public c_2(Throwable t, b_2 type, Object extra) {
        this.a = t;
        this.type = type;
        this.timestamp = System.currentTimeMillis() / 1000;
    }

    // Saves the report as instrument/crash_shield_<seconds>.json in the cache folder.
    public void b() {
        StringWriter callstack = new StringWriter();
        a.printStackTrace(new PrintWriter(callstack));
        File dir = ReportFiles.dir();
        dir.mkdirs();
        try (FileWriter writer = new FileWriter(new File(dir, "crash_shield_" + timestamp + ".json"))) {
            JSONObject json = new JSONObject();
            json.put("timestamp", timestamp);
            json.put("type", type.name());
            json.put("callstack", callstack.toString());
            writer.write(json.toString());
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        }
    }
}
