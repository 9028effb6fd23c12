/*
 * Tests StartBtnActivity's buttons, the BackActivity exit screen, the offline dialog and the
 * update check made at start. Connectivity is controlled through the shadow ConnectivityManager.
 * The update check reads the system properties vfly.update.version and vfly.update.url, and
 * tearDown clears them, because system properties outlive the test and would trigger the update
 * screen in later tests.
 */
package com.galtafen.magicvideoeffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.galtafen.Host;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The start screen, its exit screen and the update check at start. */
@RunWith(RobolectricTestRunner.class)
public class StartBtnActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Host.start();
    }

    @After
    public void tearDown() {
        System.clearProperty("vfly.update.version");
        System.clearProperty("vfly.update.url");
    }

    /**
     * true installs a connected Wi-Fi NetworkInfo, and false removes the active network entirely.
     */
    private void online(boolean on) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(on
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED)
                : null);
    }

    private StartBtnActivity start() {
        return Robolectric.buildActivity(StartBtnActivity.class).setup().get();
    }

    @Test
    public void startShareAndPrivacyOpenTheirScreens() throws Exception {
        StartBtnActivity start = start();
        start.startLayout.performClick();
        assertEquals(HomeActivity.class.getName(), Host.nextStarted(30000).getComponent().getClassName());

        start.shareLayout.performClick();
        // Without read permission, share asks with request code 100 and sends nothing.
        ShadowActivity.PermissionsRequest request = shadowOf(start).getLastRequestedPermission();
        assertEquals(100, request.requestCode);
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Drops the Home intent still queued, so the chooser is the next one read.
        shadowOf(app).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        start.shareLayout.performClick();
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Share wraps a plain-text send in a chooser, and the text must contain the app's store
        // page link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id=com.galtafen.magicvideoeffect"));

        start.privacyLayout.performClick();
        // Privacy opens WebActivity on the bundled asset. The next line confirms the asset exists
        // by opening it.
        WebActivity web = Host.next(WebActivity.class);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(web.webView).getLastLoadedUrl());
        web.getAssets().open("privacy_policy.html").close();
        online(false);
        start.privacyLayout.performClick();
        // Offline, privacy shows only a toast and starts nothing.
        assertEquals("No Internet Connection..", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void rateOpensStorePageOrSaysNoPlay() {
        // With activity checking on, starting an intent that no activity resolves fails. So rate,
        // with no store app registered, shows the toast instead.
        shadowOf(app).checkActivities(true);
        StartBtnActivity start = start();
        start.rateLayout.performClick();
        assertEquals("You don't have Google Play installed", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());

        Intent store = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.galtafen.magicvideoeffect"));
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new android.content.pm.ActivityInfo();
        info.activityInfo.packageName = "store";
        info.activityInfo.name = "store.Details";
        // Registering a resolver for the market intent lets rate start it, with the same data Uri.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(store, info);
        start.rateLayout.performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(store.getData(), opened.getData());
    }

    @Test
    public void backOpensExitScreenWhoseOkEndsAppAndCancelOrBackCloseIt() throws Exception {
        start().onBackPressed();
        BackActivity back = Host.next(BackActivity.class);
        // OK finishes at once, while cancel and back finish later, so those two are polled.
        back.okButton.performClick();
        assertTrue(back.isFinishing());

        BackActivity cancelled = Robolectric.buildActivity(BackActivity.class).setup().get();
        cancelled.cancelButton.performClick();
        Host.waitFor(cancelled::isFinishing);
        BackActivity backed = Robolectric.buildActivity(BackActivity.class).setup().get();
        backed.onBackPressed();
        Host.waitFor(backed::isFinishing);
    }

    @Test
    public void offlineDialogClosesOnRetryOrWhenNetworkComes() {
        online(false);
        start();
        // The dialog is kept in a static field, so each start() replaces it. The second one is
        // held in a final local so the lambda can watch it.
        Dialog dialog = StartBtnActivity.noInternetDialog;
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.img_views).performClick();
        assertEquals("Please Connect Internet Connection", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        online(true);
        // Retry closes the dialog only once the network is back. Offline, it toasts and stays
        // open.
        dialog.findViewById(R.id.img_views).performClick();
        assertFalse(dialog.isShowing());

        online(false);
        start();
        Dialog second = StartBtnActivity.noInternetDialog;
        assertTrue(second.isShowing());
        online(true);
        // With no tap at all, the connectivity broadcast alone makes the dialog close.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Host.waitFor(() -> !second.isShowing());
    }

    @Test
    public void updateCheckOpensUpdateScreenOnlyForNewerVersion() throws Exception {
        // 1.1 counts as newer and opens UpdateActivity, whose button views the given URL. With
        // 1.0, nothing starts within three seconds.
        System.setProperty("vfly.update.version", "1.1");
        System.setProperty("vfly.update.url", "https://example.com/app");
        start();
        UpdateActivity update = Host.next(UpdateActivity.class);
        assertEquals("Update available", update.titleText.getText().toString());
        assertEquals("Version 1.1 is available.", update.descText.getText().toString());
        assertEquals("Update", update.updateButton.getText().toString());
        update.updateButton.performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.com/app", view.getDataString());

        System.setProperty("vfly.update.version", "1.0");
        start();
        assertNull(Host.nextStarted(3000));
    }
}
