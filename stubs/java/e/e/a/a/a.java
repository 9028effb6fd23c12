// Stand-in for the app-update checker's internal callback: passes the result on to the checker's listener.
package e.e.a.a;

public class a {
    public final b_2 b;

    public a(b_2 checker) {
        this.b = checker;
    }

    public void a(String latestVersion, String url, boolean isUpdateAvailable) {
        this.b.b.a(latestVersion, url, isUpdateAvailable);
    }
}
