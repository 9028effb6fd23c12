// Stand-in for the app-update checker's task: the store can't be had, so the latest version comes from the
// setting vfly.update.version (absent = none) and the link from vfly.update.url.
package e.e.a.a;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

public class g_2 extends AsyncTask<Void, Void, Boolean> {
    public final Context a;
    public final e.e.a.a.a e;
    public String latestVersion;

    public g_2(Context context, Boolean showAppUpdated, int updateFrom, Object gitHub, e.e.a.a.a callback) {
        this.a = context;
        this.e = callback;
    }

    @Override
    public Boolean doInBackground(Void... voids) {
        latestVersion = System.getProperty("vfly.update.version");
        if (latestVersion == null) {
            return false;
        }
        try {
            String installed = a.getPackageManager().getPackageInfo(a.getPackageName(), 0).versionName;
            return isNewer(latestVersion, installed == null ? "" : installed);
        } catch (PackageManager.NameNotFoundException ex) {
            return false;
        }
    }

    @Override
    public void onPostExecute(Boolean isUpdateAvailable) {
        e.a(latestVersion, System.getProperty("vfly.update.url"), isUpdateAvailable);
    }

    // Compares numerically part by part, so "1.10" is newer than "1.2"; a missing part counts as 0.
    public static boolean isNewer(String latest, String installed) {
        String[] l = latest.split("\\.");
        String[] i = installed.split("\\.");
        for (int n = 0; n < Math.max(l.length, i.length); n++) {
            int x = n < l.length ? part(l[n]) : 0;
            int y = n < i.length ? part(i[n]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    public static int part(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
