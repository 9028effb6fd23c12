/*
 * Launches the app the way the system does: it resolves the launcher intent from the manifest,
 * checks that the splash screen comes up, and checks that it hands on to StartBtnActivity and
 * finishes.
 */
package com.galtafen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galtafen.magicvideoeffect.StartBtnActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Launch: the launcher activity from the manifest, the splash, goes on to the start screen. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Test
    public void launcherSplashGoesOnToStartScreen() throws Exception {
        Host.start();
        SplashActivity splash = Host.launch(Host.launcherIntent());
        assertEquals(SplashActivity.class, splash.getClass());
        // Host.next waits for StartBtnActivity to start, and only then has the splash finished.
        Host.next(StartBtnActivity.class);
        assertTrue(splash.isFinishing());
    }
}
