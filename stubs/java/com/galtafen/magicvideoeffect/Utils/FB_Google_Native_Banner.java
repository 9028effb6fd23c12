// Stand-in for the app's Google/Facebook native banner helper; no ad is ever available, so the slots stay empty.
package com.galtafen.magicvideoeffect.Utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdLayout;

public class FB_Google_Native_Banner {
    public static void loadNativeBanner(Activity activity, FrameLayout googleSlot, NativeAdLayout fbSlot, String googleId, String fbId) {
    }
}
