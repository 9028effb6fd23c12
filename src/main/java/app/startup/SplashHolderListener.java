package app.startup;

import com.galtafen.SplashActivity;

import e.a.c.p;

/**
 * Keeps the activity it was built for and adds no behaviour.
 */
public class SplashHolderListener implements p.a {
    public final SplashActivity activity;

    public SplashHolderListener(SplashActivity activity) {
        this.activity = activity;
    }
}
