/*
 * Helpers shared by the Robolectric tests: start brings up StubServer and sets java.vm.name,
 * waitFor polls a condition while idling the main looper, and nextStarted, launch and next follow
 * the activities the app asks to start. Activities are built with buildActivity(...).setup(),
 * which takes them through create, start and resume with the intent they were started with.
 */
package com.galtafen;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/**
 * The host's part, played for the tests and the start: starts the backend stand-in (which sets the
 * settings the native stand-in reads), makes Retrofit deliver on the main looper as on a phone, and
 * starts the app's screens as Android would.
 */
public final class Host {
    public static void start() {
        StubServer.start();
        // Retrofit chooses its platform from this property; with "Dalvik" it posts callbacks to
        // the main looper, which waitFor then idles.
        System.setProperty("java.vm.name", "Dalvik");
    }

    /** Runs the main looper, letting background work go on, until cond holds; fails after 30 s. */
    public static void waitFor(BooleanSupplier cond) {
        // The 30 s limit is fixed whatever the caller needs; a caller wanting a shorter wait
        // builds its deadline into cond, as nextStarted does.
        long end = System.currentTimeMillis() + 30000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Idling runs queued main-thread work such as Retrofit callbacks, and the 5 ms sleep
            // gives background threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One last idle after cond holds runs work still queued, so callers see a settled screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app asked to start, waiting for it, or null after millis. */
    public static Intent nextStarted(long millis) {
        Application app = RuntimeEnvironment.getApplication();
        Intent[] next = new Intent[1];
        long end = System.currentTimeMillis() + millis;
        try {
            // getNextStartedActivity removes the intent it returns, so each start is seen once;
            // the array lets the lambda store it. The condition also turns true once millis pass,
            // so the catch only applies when millis exceed 30 s.
            waitFor(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null || System.currentTimeMillis() > end);
        } catch (AssertionError e) {
            return null;
        }
        return next[0];
    }

    /** Starts the activity of the intent as Android would and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T launch(Intent intent) throws ClassNotFoundException {
        // Needs an explicit component; an intent with no component makes getComponent null and
        // this line throws.
        Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits for the app to start the expected activity next, then starts it. */
    public static <T extends Activity> T next(Class<T> expected) throws ClassNotFoundException {
        Intent intent = nextStarted(30000);
        // Compares class names so that a missing intent fails as an expected-versus-null mismatch
        // instead of a NullPointerException.
        assertEquals(expected.getName(), intent == null ? null : intent.getComponent().getClassName());
        return launch(intent);
    }

    /** The launcher's intent for this app, from its manifest. */
    public static Intent launcherIntent() {
        Application app = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
}
