/*
 * Callback that holds a list of error reports and deletes each report's file by name once a
 * response arrives whose d is null and whose c has a true "success" value.
 */
package com.facebook.internal.d0.j;

import com.facebook.GraphRequest;
import com.facebook.internal.d0.ReportFiles;

import e.c.q;

import java.util.ArrayList;

import org.json.JSONException;

public final class c_2 implements GraphRequest.c_2 {
    public final ArrayList<a> a_4;
    public c_2(ArrayList<a> reports) {
        this.a_4 = reports;
    }

    @Override
    public void a(q response) {
        try {
            // If "success" is missing or is not a boolean, getBoolean throws JSONException, which
            // is swallowed, so every file is kept.
            if (response.d == null && response.c.getBoolean("success")) {
                for (int i = 0; this.a_4.size() > i; i++) {
                    ReportFiles.delete((this.a_4.get(i)).a_4);
                }
            }
        } catch (JSONException ignored) {
        }
    }
}
