/*
 * Robolectric tests of ChangeImageActivity. Each opens the screen with the extras a caller passes,
 * taking the image count, resolution, ffmpeg command and ratio from video_data.json in the
 * StubServer data folder, and a preview URL on StubServer's local port. Gallery, registered under
 * tb.gallery, answers the picker's content URI with the static picked path. fill plays the picker
 * and crop screens by handing their results to the activity directly. The export test registers a
 * 2 s video track for the background file and follows the share intent the export starts.
 */
package com.galtafen.MagicVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import app.magic.SelectImageAdapter;

import com.galtafen.CropImg.CropActivity;
import com.galtafen.Host;
import com.galtafen.magicvideoeffect.R;
import com.galtafen.magicvideoeffect.SaveShare.ShareViewActivity;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaExtractor;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import stubserver.StubServer;

/** Change image (picker, crop) and export through ffmpeg, with the backend stand-in's video data. */
@RunWith(RobolectricTestRunner.class)
public class ChangeImageActivityTest {
    /**
     * Static because Robolectric creates the provider, not the test; setUp sets it and a test may
     * clear it, and null makes every query return no rows.
     */
    static File picked;

    /** The gallery: answers MediaStore's DATA column with the picked file, or no row when there is none. */
    public static class Gallery extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * Ignores uri, projection and selection: every query gets the same one-column DATA cursor.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Images.Media.DATA});
            if (picked != null) {
                cursor.addRow(new Object[] {picked.getPath()});
            }
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        Host.start();
        // Registers Gallery under authority tb.gallery, the authority of the content URIs the
        // tests hand back from the picker.
        Robolectric.setupContentProvider(Gallery.class, "tb.gallery");
        // A 400x300 black PNG; fill expects its path in the crop intent's path extra.
        picked = png(new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked.png"), 400, 300);
    }

    static File png(File file, int width, int height) throws Exception {
        file.getParentFile().mkdirs();
        // TYPE_INT_RGB gives an opaque all-black image; only its size matters to the tests.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    private ChangeImageActivity open(String backPath) throws Exception {
        // Read relative to the working directory, so the tests must run from the folder that holds
        // stubs/server.
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data/video_data.json"))));
        return Host.launch(new Intent(RuntimeEnvironment.getApplication(), ChangeImageActivity.class)
                .putExtra("VideoBackPath", backPath)
                .putExtra("videoUrl", "http://127.0.0.1:" + StubServer.start() + "/media/preview.mp4")
                .putExtra("vdTotalImage", data.getString("total_image"))
                .putExtra("vdVideoResolution", data.getString("video_resolution"))
                .putExtra("vdFfCmd", data.getString("ff_cmd"))
                .putExtra("vdImgRatio", data.getString("img_ratio")));
    }

    private SelectImageAdapter.SelectImageViewHolder slot(ChangeImageActivity screen, int slot) {
        // Lets the RecyclerView lay out first, since findViewHolderForAdapterPosition gives null
        // for a row that is not laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return (SelectImageAdapter.SelectImageViewHolder) screen.rcycle_mypic.findViewHolderForAdapterPosition(slot);
    }

    // Picks the gallery image for the slot and answers the crop screen with a cropped PNG.
    private void fill(ChangeImageActivity screen, int slot) throws Exception {
        slot(screen, slot).itemView.findViewById(R.id.selectimg).performClick();
        // The click starts a chooser, and the real pick intent sits inside it as EXTRA_INTENT.
        Intent chooser = Host.nextStarted(5000);
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_PICK + " image/*", pick.getAction() + " " + pick.getType());
        // receiveResult delivers the result to the activity's onActivityResult for the chooser
        // request, in place of a real gallery.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://tb.gallery/images/1")));
        Intent crop = Host.nextStarted(5000);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked.getPath(), crop.getStringExtra("path"));
        // posi must equal the slot index so that the crop result lands in the right slot.
        assertEquals(slot, crop.getIntExtra("posi", -1));
        // The data file's values, 320x240 and 4,3, must reach the crop screen unchanged.
        assertEquals("320x240 4,3", crop.getStringExtra("vdVideoResolution") + " " + crop.getStringExtra("vdImgRatio"));
        // Writes the cropped file itself, 320x240 under the img_<slot>.png name CropActivity saves
        // to, and returns its path as the crop result.
        File cropped = png(new File(VflyApplication.imgCropDir, "img_" + slot + ".png"), 320, 240);
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("finlpath", cropped.getPath()));
        // Waits for the slot's drawable before checking that the path was recorded for that slot.
        Host.waitFor(() -> slot(screen, slot).imageView.getDrawable() != null);
        assertEquals(cropped.getPath(), screen.imagePaths.get(slot));
    }

    // Change image with export: picker, crop, ffmpeg with progress, share screen.
    @Test
    public void changeImagesAndExport() throws Exception {
        // backVideoDir may not exist on a fresh run, and the copy needs it.
        VflyApplication.backVideoDir.mkdirs();
        File back = new File(VflyApplication.backVideoDir, "background.mp4");
        Files.copy(Paths.get("stubs/server/media/background.mp4"), back.toPath(), StandardCopyOption.REPLACE_EXISTING);
        // ShadowMediaExtractor returns this format for the copied file, so the extractor sees one
        // video track of 2,000,000 µs, that is 2 s; the empty byte array gives it no samples.
        MediaFormat format = MediaFormat.createVideoFormat("video/avc", 320, 240);
        format.setLong(MediaFormat.KEY_DURATION, 2000000L);
        ShadowMediaExtractor.addTrack(DataSource.toDataSource(back.getPath()), format, new byte[0]);
        ChangeImageActivity screen = open(back.getPath());
        // Empty slots hold the string "null", one per image the data asks for, two here.
        assertEquals(Arrays.asList("null", "null"), screen.imagePaths);
        assertNull(slot(screen, 0).imageView.getDrawable());
        fill(screen, 0);
        fill(screen, 1);

        // Export shows the LL_create overlay at "0 %" before ffmpeg reports any progress.
        screen.findViewById(R.id.img_export).performClick();
        assertEquals(View.VISIBLE, screen.LL_create.getVisibility());
        assertEquals("0 %", screen.progressText.getText().toString());
        // Back during an export must not leave: it shows the wait toast and the screen keeps
        // running.
        screen.findViewById(R.id.chngeimg_back).performClick();
        assertEquals("Plese Wait Video is Creating..", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The share intent arrives once the export completes; waits up to 30 s for it.
        Intent share = Host.nextStarted(30000);
        assertTrue(screen.exportProgressBar.getProgress() >= 90);
        // The crop folder must be gone after a successful export.
        assertFalse(VflyApplication.imgCropDir.exists());
        File video = new File(share.getStringExtra("VidPath"));
        assertEquals(VflyApplication.magicVideoDir, video.getParentFile());
        // The name is MagicVideo_, 8 digits, an underscore and 6 digits, such as
        // MagicVideo_12345678_123456.mp4, and the file must not be empty.
        assertTrue(video.getName().matches("MagicVideo_\\d{8}_\\d{6}\\.mp4") && video.length() > 0);
        // isonBack must be true, and launching the share screen must show the same video path.
        assertTrue(share.getBooleanExtra("isonBack", false));
        assertEquals(video.getPath(), ((ShareViewActivity) Host.launch(share)).videoPath);
    }

    // A pick whose image has no file path opens no crop screen and leaves the slot empty.
    @Test
    public void aPickWithNoImagePathOpensNoCrop() throws Exception {
        // The background file does not exist; this test never reaches an export.
        ChangeImageActivity screen = open(new File(VflyApplication.backVideoDir, "missing.mp4").getPath());
        // Cleared after setUp so that Gallery answers with an empty cursor.
        picked = null;
        slot(screen, 0).itemView.findViewById(R.id.selectimg).performClick();
        shadowOf(screen).receiveResult(Host.nextStarted(5000), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://tb.gallery/images/1")));
        // No new activity within 1 s means no crop screen was opened.
        assertNull(Host.nextStarted(1000));
        assertEquals(Arrays.asList("null", "null"), screen.imagePaths);
    }

    // Export with an empty slot starts nothing; an ffmpeg failure hides the overlay and stays.
    @Test
    public void exportNeedsEveryImageAndStaysOnFailure() throws Exception {
        ChangeImageActivity screen = open(new File(VflyApplication.backVideoDir, "missing.mp4").getPath());
        fill(screen, 0);
        // Slot 1 is still empty, so export only shows a toast: LL_create stays hidden and nothing
        // is started.
        screen.findViewById(R.id.img_export).performClick();
        assertEquals("Please Select Image", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.LL_create.getVisibility());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        fill(screen, 1);
        screen.findViewById(R.id.img_export).performClick();
        assertEquals(View.VISIBLE, screen.LL_create.getVisibility());
        // The background video is missing, so the export fails, and the overlay must be hidden
        // again with no share screen started.
        Host.waitFor(() -> screen.LL_create.getVisibility() == View.GONE);
        assertNull(Host.nextStarted(1000));
        assertFalse(screen.isFinishing());
    }
}
