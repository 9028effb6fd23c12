// Stand-in for the app's Google/Facebook interstitial helper; no ad is ever available, so nothing is shown.
package com.galtafen.magicvideoeffect.Utils;

import android.app.Activity;

public class FB_Google_Intertitial {
    // Both stay false: no ad ever shows, so the screens that wait on them go on at once.
    public static boolean adShowing, adClosed;

    public static void show(Activity activity, String googleId, String fbId) {
    }
}
