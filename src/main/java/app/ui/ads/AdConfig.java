/*
 * Reads the six ad unit ids, an interstitial, a native and a native-banner id for each of the
 * google and fb sets, from string resources each time an instance is built; callers get plain
 * public fields.
 */
package app.ui.ads;

import android.content.Context;

import com.galtafen.magicvideoeffect.R;

/**
 * Ad unit ids the screens pass to the ad loaders, read from string resources.
 */
public class AdConfig {
    public String googleInterstitialId;
    public String fbInterstitialId;
    public String googleNativeId;
    public String fbNativeId;
    public String googleNativeBannerId;
    public String fbNativeBannerId;

    /**
     * The context must resolve all six resources; getString throws Resources.NotFoundException for
     * a missing one.
     */
    public AdConfig(Context context) {
        googleInterstitialId = context.getString(R.string.google_interstitial_id);
        fbInterstitialId = context.getString(R.string.fb_interstitial_id);
        googleNativeId = context.getString(R.string.google_native_id);
        fbNativeId = context.getString(R.string.fb_native_id);
        googleNativeBannerId = context.getString(R.string.google_native_banner_id);
        fbNativeBannerId = context.getString(R.string.fb_native_banner_id);
    }
}
