// Stand-in for the Facebook SDK settings (this app's call only): the auto-logging setting, off unless set.
package e.c;

public class i_2 {
    public static boolean autoLogAppEventsEnabled = false;

    public static boolean a() {
        return autoLogAppEventsEnabled;
    }
}
