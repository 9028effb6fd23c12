// Stand-in for the Facebook SDK crash analyser (this app's call only): records the class names in a stack trace.
package com.facebook.internal.d0;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class b_2 {
    public static final Set<String> classNames = new CopyOnWriteArraySet<>();

    public static void a(Throwable t) {
        for (Throwable cause = t; cause != null; cause = cause.getCause()) {
            for (StackTraceElement element : cause.getStackTrace()) {
                classNames.add(element.getClassName());
            }
        }
    }
}
