/*
 * Log helpers: start a builder from text, then append a boolean and write the result at error
 * level under the given tag.
 */
package app.support;

import android.util.Log;

/**
 * Small string helpers shared by the screens' log lines.
 */
public class StringOutlines {

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }

    /**
     * Logs the builder's text followed by the flag under tag.
     */
    public static void appendFlag(StringBuilder builder, boolean flag, String tag) {
        // append changes the caller's builder, so a second call on the same builder logs both
        // flags.
        Log.e(tag, builder.append(flag).toString());
    }
}
