// Stand-in for the app-update checker's listener interface, as this app implements it.
package e.e.a.a;

public interface c {
    void a(String latestVersion, String url, boolean isUpdateAvailable);
}
