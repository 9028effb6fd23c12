/*
 * Robolectric tests of the crash shield, the report class a and the upload callback c_2, run
 * against real files in the folder from ReportFiles.dir(). setUp starts the Host and creates that
 * folder. tearDown turns off the two static switches that one test turns on, since static state
 * would otherwise carry into later tests. save writes a report's toString text to a file named by
 * its a_4 field, giving the constructors and the callback real files to read or delete.
 */
package com.facebook.internal.d0;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.internal.d0.j.a;

import com.galtafen.Host;

import e.c.i_2;
import e.c.q;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

/** The first commit's Facebook internals: crash shield, error reports and their upload callback. */
@RunWith(RobolectricTestRunner.class)
public class FacebookInternalTest {
    private final File reports = ReportFiles.dir();

    @Before
    public void setUp() {
        Host.start();
        reports.mkdirs();
    }

    @After
    public void tearDown() {
        com.facebook.internal.d0.i.a.b = false;
        i_2.autoLogAppEventsEnabled = false;
    }

    private File save(a report) throws Exception {
        File file = new File(reports, report.a_4);
        Files.write(file.toPath(), report.toString().getBytes());
        return file;
    }

    @Test
    public void crashShieldRecordsOnlyWhileOnAndSavesReportWhenAutoLogging() {
        Object off = new Object();
        Object on = new Object();
        Throwable t = new IllegalStateException();
        // Both switches are still false here, so the test requires that off is not marked and that
        // no report file appears.
        com.facebook.internal.d0.i.a.a(t, off);
        assertFalse(com.facebook.internal.d0.i.a.b(off));
        assertEquals(0, reports.list().length);

        // Turns on both static switches before the second call; tearDown switches them off again.
        com.facebook.internal.d0.i.a.b = true;
        i_2.autoLogAppEventsEnabled = true;
        com.facebook.internal.d0.i.a.a(t, on);
        assertTrue(com.facebook.internal.d0.i.a.b(on));
        // The exception was created in this test method, so its stack trace contains this class,
        // which the assertion looks for in b_2.classNames.
        assertTrue(b_2.classNames.contains(FacebookInternalTest.class.getName()));
        // Only the first listed file is checked, which holds because the folder was empty before
        // this call.
        assertTrue(reports.list()[0].startsWith("crash_shield_"));
    }

    @Test
    public void errorReportIsNamedBySecondsAndReadsBack() throws Exception {
        a report = new a("boom");
        // The file name embeds the timestamp c in seconds: c = 42 gives error_log_42.json.
        assertEquals("error_log_" + report.c + ".json", report.a_4);
        // Allows up to 2 seconds between the report's creation and this check.
        assertEquals(System.currentTimeMillis() / 1000, report.c, 2);
        JSONObject json = new JSONObject(report.toString());
        assertEquals((long) report.c, json.getLong("timestamp"));
        assertEquals("boom", json.getString("error_message"));

        // Round trip: reading the saved file back must restore both c and the message b.
        a read = new a(save(report));
        assertEquals(report.c, read.c);
        assertEquals("boom", read.b);
        // No file has this name, so both fields must stay null rather than the constructor
        // throwing.
        a missing = new a(new File(reports, "error_log_1.json"));
        assertNull(missing.c);
        assertNull(missing.b);
    }

    @Test
    public void uploadCallbackDeletesReportsOnlyOnSuccess() throws Exception {
        a first = new a("one");
        // Given a fixed name because the second report is made in the same second and would
        // otherwise get the same name and overwrite this file.
        first.a_4 = "error_log_1.json";
        File one = save(first);
        File two = save(new a("two"));
        // Arrays.asList alone gives a fixed-size list; the ArrayList copy makes the list
        // modifiable.
        com.facebook.internal.d0.j.c_2 callback = new com.facebook.internal.d0.j.c_2(new ArrayList<>(Arrays.asList(first, new a(two))));
        // An error string with success true, and success false with no error, must both leave the
        // files; only the third answer, success true with no error, removes both.
        callback.a(new q(new JSONObject("{\"success\":true}"), "error"));
        callback.a(new q(new JSONObject("{\"success\":false}"), null));
        assertTrue(one.exists() && two.exists());
        callback.a(new q(new JSONObject("{\"success\":true}"), null));
        assertFalse(one.exists() || two.exists());
    }
}
