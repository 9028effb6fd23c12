/*
 * Holds one error report: a timestamp in seconds, a message, and the name of the JSON file it is
 * stored under. A report is built either from a message, which stamps the current time, or from an
 * existing file read back through ReportFiles.read. toString produces its JSON form.
 */
package com.facebook.internal.d0.j;

import java.io.File;

import com.facebook.internal.d0.ReportFiles;

import org.json.JSONException;
import org.json.JSONObject;

public final class a {
    public String a_4;
    public Long c;
    public String b;

    public a(String errorMessage) {
        this.c = System.currentTimeMillis() / 1000;
        this.b = errorMessage;
        // Example: if currentTimeMillis returns 5,000,999, then c is 5000 and a_4 is
        // error_log_5000.json.
        this.a_4 = "error_log_" + this.c + ".json";
    }

    @Override
    public String toString() {
        JSONObject jSONObject;
        try {
            jSONObject = new JSONObject();
            if (this.c != null) {
                jSONObject.put("timestamp", this.c);
            }
            jSONObject.put("error_message", this.b);
        } catch (JSONException unused) {
            jSONObject = null;
        }
        // A null return stands for a failed JSON build. If b is null, org.json's put removes the
        // key, so error_message is left out.
        if (jSONObject == null) {
            return null;
        }
        return jSONObject.toString();
    }

    public a(File file) {
        this.a_4 = file.getName();
        JSONObject readJsonFile = ReportFiles.read(this.a_4, true);
        // If the read gives null, c and b stay null, and toString then writes neither a timestamp
        // nor a message.
        if (readJsonFile != null) {
            this.c = readJsonFile.optLong("timestamp", 0);
            this.b = readJsonFile.optString("error_message", null);
        }
    }
}
