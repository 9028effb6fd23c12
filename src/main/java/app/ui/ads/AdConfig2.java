/*
 * Static entry points: init does nothing, get builds a fresh AdConfig on every call, and
 * isNetworkAvailable asks ConnectivityManager about the active network.
 */
package app.ui.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Gives the screens their ad config and tells whether a network is connected (ads and API calls
 * need one).
 */
public class AdConfig2 {

    /**
     * Nothing to set up: the ad unit ids are read from resources when asked for.
     */
    public static void init(Context context) {
    }

    public static AdConfig get(Context context) {
        return new AdConfig(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo is null when no network is active, which counts as offline; a
        // network that is present but not yet connected also gives false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
