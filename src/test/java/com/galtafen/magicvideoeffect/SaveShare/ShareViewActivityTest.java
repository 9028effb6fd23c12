/*
 * Tests ShareViewActivity, which plays a saved creation and sends it to other apps. setUp rewrites
 * CLIP inside magicVideoDir. open passes the file path and the isonBack flag as extras. assertSent
 * taps a button and checks the resulting send intent, and assertGoesTo checks the screen opened on
 * back.
 */
package com.galtafen.magicvideoeffect.SaveShare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;

import com.galtafen.Host;
import com.galtafen.MyCreation.CreationActivity;
import com.galtafen.magicvideoeffect.HomeActivity;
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
public class ShareViewActivityTest {
    /**
     * The only file the send checks expect. Other names are used to test a missing file.
     */
    static final File CLIP = new File(VflyApplication.magicVideoDir, "clip.mp4");

    @Before
    public void setUp() throws Exception {
        Host.start();
        FileUtils.writeStringToFile(CLIP, "clip", "UTF-8");
    }

    static ShareViewActivity open(File file, boolean isonBack) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareViewActivity.class)
                .putExtra("VidPath", file.getAbsolutePath()).putExtra("isonBack", isonBack);
        return Robolectric.buildActivity(ShareViewActivity.class, intent).setup().get();
    }

    static void assertSent(ShareViewActivity share, int button, String pkg) {
        share.findViewById(button).performClick();
        // Reads the intent this activity started directly, without waiting through Host.
        Intent send = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(pkg, send.getPackage());
        // The stream extra is a file: Uri, while the player's source below is parsed from the bare
        // path.
        assertEquals(Uri.fromFile(CLIP), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    static void assertGoesTo(ShareViewActivity share, Class<?> next) {
        assertEquals(next.getName(), Host.nextStarted(5000).getComponent().getClassName());
        Host.waitFor(share::isFinishing);
    }

    // Share view: plays the video, sends it to installed apps or any app, back goes Home or to the creations.
    @Test
    public void shareViewPlaysSendsAndGoesBack() throws Exception {
        ShareViewActivity share = open(CLIP, true);
        // The player is prepared during setup and bound to the view. Its source Uri comes from
        // Uri.parse of the absolute path, not Uri.fromFile.
        assertTrue(share.player.prepared);
        assertEquals(share.player, share.playerView.player);
        assertEquals(Uri.parse(CLIP.getAbsolutePath()), share.mediaSource.a);

        // Installing the two packages lets their buttons send directly instead of showing the
        // not-installed toast.
        for (String pkg : new String[] {"com.whatsapp", "com.instagram.android"}) {
            PackageInfo app = new PackageInfo();
            app.packageName = pkg;
            shadowOf(share.getPackageManager()).installPackage(app);
        }
        assertSent(share, R.id.Shr_WS, "com.whatsapp");
        assertSent(share, R.id.Shr_insta, "com.instagram.android");
        // The "more" button sets no package, so any app can receive the send.
        assertSent(share, R.id.Shr_more, null);

        // isonBack true returns to Home, and false, via the back button, returns to the creations
        // list. The activity finishes in both cases.
        share.onBackPressed();
        assertGoesTo(share, HomeActivity.class);
        share = open(CLIP, false);
        share.findViewById(R.id.share_back).performClick();
        assertGoesTo(share, CreationActivity.class);
    }

    // An app not installed, or a missing file, only tells so.
    @Test
    public void notInstalledAppOrMissingFileOnlyToasts() {
        ShareViewActivity share = open(CLIP, false);
        // No package is installed in this test, so the button only shows a toast.
        share.findViewById(R.id.Shr_fb).performClick();
        assertEquals("Facebook is not Installed.", ShadowToast.getTextOfLatestToast());
        // For a path that does not exist the send button gives the generic toast and starts
        // nothing.
        share = open(new File(VflyApplication.magicVideoDir, "gone.mp4"), false);
        share.findViewById(R.id.Shr_WS).performClick();
        assertEquals("Something went wrong...!!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(share).getNextStartedActivity());
    }
}
