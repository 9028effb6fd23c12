// Stand-in for the ExoPlayer Util (this app's call only): the user-agent string.
package e.f.b.a.s0;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class b0 {
    public static String o(Context context, String applicationName) {
        String versionName;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            versionName = "?";
        }
        // Nothing follows the closing bracket here. ExoPlayer's Util.getUserAgent appends its own
        // library version tag after it.
        return applicationName + "/" + versionName + " (Linux;Android " + Build.VERSION.RELEASE + ")";
    }
}
