/*
 * Tests StatusViewActivity, which shows a saved status file from VflyApplication.statusesDir. It
 * shows a .jpg in an image container and plays an .mp4 in the player, sends the file on, and
 * closes on back. The helpers create status files, open the view with the same extras the share
 * view uses, and check a send intent.
 */
package com.galtafen.magicvideoeffect.SaveShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import com.galtafen.Host;
import com.galtafen.magicvideoeffect.R;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StatusViewActivityTest {
    @Before
    public void setUp() {
        Host.start();
    }

    /**
     * The file holds its own name as content, so a .jpg here is not a real image. The branch is
     * chosen by extension alone.
     */
    static File status(String name) throws Exception {
        File file = new File(VflyApplication.statusesDir, name);
        FileUtils.writeStringToFile(file, name, "UTF-8");
        return file;
    }

    static StatusViewActivity open(File file, boolean isonBack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), StatusViewActivity.class)
                .putExtra("VidPath", file.getAbsolutePath()).putExtra("isonBack", isonBack);
        return Robolectric.buildActivity(StatusViewActivity.class, intent).setup().get();
    }

    static void sent(StatusViewActivity view, int button, String pkg, File file) {
        view.findViewById(button).performClick();
        Intent send = shadowOf(view).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(pkg, send.getPackage());
        assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // Status view: .jpg as image, .mp4 in the player, sends to WhatsApp or any app, back closes.
    @Test
    public void statusViewShowsImageOrPlaysVideoSendsAndCloses() throws Exception {
        File image = status("a.jpg");
        StatusViewActivity view = open(image, true);
        assertEquals(View.VISIBLE, view.imageContainer.getVisibility());
        assertEquals(View.GONE, view.playerView.getVisibility());
        // For an image no player is built at all, so player stays null.
        assertNull(view.player);

        File clip = status("b.mp4");
        view = open(clip, false);
        assertEquals(View.GONE, view.imageContainer.getVisibility());
        assertEquals(View.VISIBLE, view.playerView.getVisibility());
        // For a video the player is prepared during setup and attached to the player view.
        assertTrue(view.player.prepared);
        assertEquals(view.player, view.playerView.player);

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        shadowOf(view.getPackageManager()).installPackage(whatsApp);
        sent(view, R.id.Shr_WS, "com.whatsapp", clip);
        // With no package set, any app can take the file.
        sent(view, R.id.Shr_more, null, clip);
        // The back button only finishes the view, unlike the share view, where isonBack picks a
        // next screen.
        view.findViewById(R.id.share_back).performClick();
        assertTrue(view.isFinishing());
    }

    // An app not installed, or a missing file, only tells so.
    @Test
    public void notInstalledAppOrMissingFileOnlyToasts() throws Exception {
        StatusViewActivity view = open(status("a.jpg"), true);
        view.findViewById(R.id.Shr_fb).performClick();
        assertEquals("Facebook is not Installed.", ShadowToast.getTextOfLatestToast());
        view = open(new File(VflyApplication.statusesDir, "gone.jpg"), true);
        view.findViewById(R.id.Shr_WS).performClick();
        // A missing file gives the generic toast and no send intent.
        assertEquals("Something went wrong...!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(view).getNextStartedActivity());
    }
}
