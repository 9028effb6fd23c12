package app.startup;

import com.galtafen.SplashActivity;

import e.a.c.p;

/**
 * Keeps the activity it was built for and adds no behaviour.
 */
public class SplashStringCallback implements p.b_2<String> {
    public final SplashActivity activity;

    public SplashStringCallback(SplashActivity activity) {
        this.activity = activity;
    }
}
