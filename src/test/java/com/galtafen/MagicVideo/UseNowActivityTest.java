/*
 * Drives UseNowActivity through the static fields that MagicActivity fills before launch. Each
 * test sets those fields, builds the activity, waits for the preview to load and taps use-now. The
 * activity then fetches the background over HTTP from StubServer on a local port. Outcomes are
 * read from the latest dialog or toast, from the next intent Host reports as started, and from
 * files under VflyApplication.backVideoDir. Host.start always runs before the server starts.
 */
package com.galtafen.MagicVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import com.galtafen.Host;
import com.galtafen.magicvideoeffect.R;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import stubserver.StubServer;

/** The use-now screen: preview, background download and video data, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UseNowActivityTest {
    /**
     * Base download URL ending in "/media/", so a file name appended to it forms a full URL. It is
     * rebuilt in every setUp because StubServer.start returns the port it took.
     */
    private String media;

    @Before
    public void setUp() {
        Host.start();
        media = "http://127.0.0.1:" + StubServer.start() + "/media/";
    }

    // The statics as the Magic screen sets them for a tapped video.
    private UseNowActivity open(String id, String name, String background, String premium) {
        // All six statics are assigned before the activity is built so that its setup sees this
        // video. The preview always points at preview.mp4, and the background name is joined onto
        // media, so "background.mp4" gives media plus "background.mp4".
        MagicActivity.firstText = id;
        MagicActivity.secondText = media + background;
        MagicActivity.thirdText = media + "preview.mp4";
        MagicActivity.fourthText = "0.00 MB";
        MagicActivity.fifthText = name;
        MagicActivity.sixthText = premium;
        UseNowActivity useNow = Robolectric.buildActivity(UseNowActivity.class).setup().get();
        // The progress bar goes away once the preview is ready. Checking the player or tapping
        // use-now before this would race the load.
        Host.waitFor(() -> useNow.playerProgressBar.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, useNow.playerView.getVisibility());
        // Every test starts from the result of this first tap: a size or premium dialog, or the
        // next screen straight away when the file is already on disk.
        useNow.findViewById(R.id.btn_usenow).performClick();
        return useNow;
    }

    /**
     * Casts the found view to TextView, so the id must name a text view inside that dialog.
     */
    private String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Waits up to 30000 ms for the change-image intent. VideoBackPath must be the local file,
     * while the other extras carry the video data the backend returns for this id, such as 2
     * images, 320x240 and ratio "4,3".
     */
    private void assertOpensChangeImage(File background) {
        Intent next = Host.nextStarted(30000);
        assertEquals(ChangeImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(background.getAbsolutePath(), next.getStringExtra("VideoBackPath"));
        assertEquals(media + "preview.mp4", next.getStringExtra("videoUrl"));
        assertEquals("2", next.getStringExtra("vdTotalImage"));
        assertEquals("320x240", next.getStringExtra("vdVideoResolution"));
        assertTrue(next.getStringExtra("vdFfCmd").startsWith("-y&-i&{video_url}&"));
        assertEquals("4,3", next.getStringExtra("vdImgRatio"));
    }

    @Test
    public void useNowDownloadsTheBackgroundAndOpensChangeImage() {
        // The download is expected to land under the name of the URL's last segment.
        File background = new File(VflyApplication.backVideoDir, "background.mp4");
        UseNowActivity useNow = open("101", "Birthday 1", "background.mp4", "0");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Birthday 1", text(dialog, R.id.tv_videoname));
        assertEquals("File Size : 0.00 MB", text(dialog, R.id.tv_filesize));
        // Closing with the thanks button downloads nothing and hides the dialog, so use-now is
        // tapped again to bring up a fresh one.
        dialog.findViewById(R.id.btn_thnks).performClick();
        assertFalse(dialog.isShowing());
        useNow.findViewById(R.id.btn_usenow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        // Back pressed while the download runs only shows a toast and leaves the activity open.
        useNow.findViewById(R.id.use_back).performClick();
        assertEquals("Plese Wait Video is Downloading..", ShadowToast.getTextOfLatestToast());
        assertFalse(useNow.isFinishing());
        assertOpensChangeImage(background);
        // Once the download ends, progress reads 100 and the local file's length equals the served
        // source in stubs/server/media, which rules out a partial write.
        assertEquals("100 %", useNow.percentageText.getText().toString());
        assertEquals(100, useNow.downloadProgressBar.getProgress());
        assertEquals(new File("stubs/server/media/background.mp4").length(), background.length());
        assertEquals(View.GONE, useNow.downloadLayout.getVisibility());
    }

    @Test
    public void alreadyDownloadedGoesStraightToChangeImage() throws Exception {
        File background = new File(VflyApplication.backVideoDir, "background.mp4");
        background.getParentFile().mkdirs();
        // With the file already present, the use-now tap inside open skips every dialog, as the
        // null latest dialog confirms.
        Files.copy(new File("stubs/server/media/background.mp4").toPath(), background.toPath());
        open("101", "Birthday 1", "background.mp4", "0");
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensChangeImage(background);
    }

    @Test
    public void premiumDialogDownloadLeadsToTheSizeDialog() {
        // Premium flag "1" shows the premium dialog first. Its download button closes it and opens
        // the same size dialog a free video gets.
        open("105", "Birthday 5", "background.mp4", "1");
        Dialog premium = ShadowDialog.getLatestDialog();
        assertEquals("Birthday 5", text(premium, R.id.tv_videoname));
        premium.findViewById(R.id.btn_download).performClick();
        assertFalse(premium.isShowing());
        assertEquals("File Size : 0.00 MB", text(ShadowDialog.getLatestDialog(), R.id.tv_filesize));
    }

    // A missing file, a download cut off partway, then no network once it ends: a toast, no partial
    // file left behind, nothing opens, and the overlay goes.
    @Test
    public void failedDownloadToastsAndOpensNothing() throws Exception {
        UseNowActivity useNow = open("202", "Love 2", "missing.mp4", "0");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        // The toast appears asynchronously, so the test polls for it. The nextStarted call then
        // waits one second to confirm nothing opened.
        Host.waitFor(() -> "Download Failed. Try Again".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(Host.nextStarted(1000));
        assertFalse(new File(VflyApplication.backVideoDir, "missing.mp4").exists());
        assertEquals(View.GONE, useNow.downloadLayout.getVisibility());

        // Port 0 lets the system pick a free port. The handler declares length 0 (a chunked body),
        // writes 4096 zero bytes and then throws, so the client sees the stream end early.
        HttpServer cutOff = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        cutOff.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(new byte[4096]);
            exchange.getResponseBody().flush();
            throw new IOException("connection dropped");
        });
        cutOff.start();
        // Only the static is changed and the activity is not rebuilt, so the next tap reads the
        // URL from the static at that moment.
        MagicActivity.secondText = "http://127.0.0.1:" + cutOff.getAddress().getPort() + "/cut.mp4";
        // The expected toast text is the same as the first failure's, so the toast is reset to
        // make the wait below see a new one.
        ShadowToast.reset();
        useNow.findViewById(R.id.btn_usenow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        Host.waitFor(() -> "Download Failed. Try Again".equals(ShadowToast.getTextOfLatestToast()));
        cutOff.stop(0);
        assertFalse(new File(VflyApplication.backVideoDir, "cut.mp4").exists());

        MagicActivity.secondText = media + "background.mp4";
        useNow.findViewById(R.id.btn_usenow).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_download).performClick();
        // The network is removed after this download has been started. The file is still found
        // afterwards, but the toast says there is no connection and no screen opens.
        shadowOf((ConnectivityManager) useNow.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Host.waitFor(() -> "No Internet Connection..".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(new File(VflyApplication.backVideoDir, "background.mp4").exists());
        assertNull(Host.nextStarted(1000));
        assertEquals(View.GONE, useNow.downloadLayout.getVisibility());
        // With no download running, back finishes the activity.
        useNow.findViewById(R.id.use_back).performClick();
        assertTrue(useNow.isFinishing());
    }
}
