/*
 * Tests HomeActivity's three buttons with and without storage permission. Arrays indexed alike
 * pair each button with the screen it must open. assertAskedStorage checks the request and then
 * clears any started intents, so the next check sees only what the permission result causes. deny
 * feeds a refusal and returns the dialog it brings up.
 */
package com.galtafen.magicvideoeffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.galtafen.Host;
import com.galtafen.MagicVideo.MagicActivity;
import com.galtafen.MyCreation.CreationActivity;
import com.galtafen.magicvideoeffect.StatusSaver.StatusSaverActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** The home screen's three buttons and the storage permission they need. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    /**
     * The order matters: the request must carry write before read.
     */
    private static final String[] STORAGE = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    /**
     * BUTTONS[i] must open SCREENS[i], so both arrays keep the same order.
     */
    private static final int[] BUTTONS = {R.id.img_saver, R.id.img_magic, R.id.img_creation};
    private static final Class<?>[] SCREENS = {StatusSaverActivity.class, MagicActivity.class, CreationActivity.class};
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.start();
    }

    private HomeActivity home() {
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private void assertOpened(Class<?> screen) {
        assertEquals(screen.getName(), Host.nextStarted(30000).getComponent().getClassName());
    }

    private void assertAskedStorage(HomeActivity home) {
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Request code 200 is the one the tests hand back in onRequestPermissionsResult.
        assertEquals(200, request.requestCode);
        assertArrayEquals(STORAGE, request.requestedPermissions);
        shadowOf(app).clearNextStartedActivities();
    }

    private AlertDialog deny(HomeActivity home) {
        // -1 is PackageManager.PERMISSION_DENIED for both permissions, and 0 in the grant test is
        // PERMISSION_GRANTED.
        home.onRequestPermissionsResult(200, STORAGE, new int[] {-1, -1});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void withPermissionEachButtonOpensItsScreen() {
        shadowOf(app).grantPermissions(STORAGE);
        HomeActivity home = home();
        for (int i = 0; i < 3; i++) {
            home.findViewById(BUTTONS[i]).performClick();
            assertOpened(SCREENS[i]);
        }
        // Home finishes after opening a screen, so the loop's taps all land before that takes
        // effect.
        Host.waitFor(home::isFinishing);
    }

    @Test
    public void withoutPermissionTapAsksAndGrantResumesTappedScreen() {
        HomeActivity home = home();
        for (int i = 0; i < 3; i++) {
            home.findViewById(BUTTONS[i]).performClick();
            assertAskedStorage(home);
            // A grant resumes the screen of the button that asked, so SCREENS[i] must open without
            // a second tap.
            home.onRequestPermissionsResult(200, STORAGE, new int[] {0, 0});
            assertOpened(SCREENS[i]);
        }
        Host.waitFor(home::isFinishing);
    }

    @Test
    public void denialShowsSettingsDialogOrAsksAgain() {
        HomeActivity home = home();
        AlertDialog denied = deny(home);
        // Without a rationale flag the dialog offers the system app-details settings for this
        // package.
        assertEquals("Give Permission", denied.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        denied.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent settings = Host.nextStarted(5000);
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:com.galtafen.magicvideoeffect", settings.getDataString());

        // With the rationale flag set, the same refusal gives a dialog whose positive button asks
        // for permission again instead of opening settings.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], true);
        AlertDialog askAgain = deny(home);
        askAgain.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.waitFor(() -> shadowOf(home).getLastRequestedPermission() != null);
        assertAskedStorage(home);
    }
}
