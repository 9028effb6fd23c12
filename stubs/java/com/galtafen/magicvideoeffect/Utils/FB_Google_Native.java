// Stand-in for the app's Google/Facebook native ad helper; no ad is ever available, so the slots stay empty.
package com.galtafen.magicvideoeffect.Utils;

import android.app.Activity;
import android.widget.FrameLayout;

import com.facebook.ads.NativeAdLayout;

public class FB_Google_Native {
    public static void loadNativeAd(Activity activity, FrameLayout googleSlot, NativeAdLayout fbSlot, String googleId, String fbId) {
    }
}
