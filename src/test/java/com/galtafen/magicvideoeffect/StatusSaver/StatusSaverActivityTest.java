/*
 * Robolectric tests that open the status saver screen from the home screen and check it against
 * status files written into place on disk. Every test starts from setUp, which calls Host.start()
 * and then deletes both the WhatsApp folder and the app's own folder, so no status or saved copy
 * carries over from an earlier test. Status files are written before the screen opens: each file's
 * text is its own name, and its modification time fixes the order the tabs must show. The screen
 * is then reached by a real click on HomeActivity's saver button, and the RecyclerView's adapter
 * and rows are read back after each tab click.
 */
package com.galtafen.magicvideoeffect.StatusSaver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.adapter.StatusAdapter;

import com.galtafen.Host;
import com.galtafen.magicvideoeffect.HomeActivity;
import com.galtafen.magicvideoeffect.R;
import com.galtafen.magicvideoeffect.SaveShare.StatusViewActivity;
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
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StatusSaverActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.start();
        // Both folders are removed before every test, so a test that needs statuses must write its
        // own; FileUtils.deleteDirectory does nothing when a folder does not exist.
        FileUtils.deleteDirectory(VflyApplication.whatsAppDir);
        FileUtils.deleteDirectory(VflyApplication.rootDir);
    }

    /**
     * writeStringToFile also creates statusesDir when it is missing. The text written is the name
     * itself, so a copy can later be checked by reading it back. mtime is in milliseconds: for
     * example, 2000000 sorts before 1000000 on a newest-first tab.
     */
    static File status(String name, long mtime) throws Exception {
        File file = new File(VflyApplication.statusesDir, name);
        FileUtils.writeStringToFile(file, name, "UTF-8");
        file.setLastModified(mtime);
        return file;
    }

    static StatusSaverActivity openFromHome() throws Exception {
        // Both storage permissions are granted before HomeActivity is built and clicked, so the
        // saver screen already holds them when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Robolectric.buildActivity(HomeActivity.class).setup().get().findViewById(R.id.img_saver).performClick();
        return Host.next(StatusSaverActivity.class);
    }

    static StatusAdapter.StatusViewHolder row(StatusSaverActivity saver, int position) {
        // Host.waitFor is called with a condition that is already true before the holder is looked
        // up; findViewHolderForAdapterPosition gives null for a position that has not been laid
        // out.
        Host.waitFor(() -> true);
        return (StatusAdapter.StatusViewHolder) saver.recyclerView.findViewHolderForAdapterPosition(position);
    }

    static Object paths(StatusSaverActivity saver) {
        // The result is typed as Object, so assertEquals compares it through equals, for example
        // against an Arrays.asList of absolute paths.
        return ((StatusAdapter) saver.recyclerView.getAdapter()).paths;
    }

    /**
     * Clicks the first row's thumbnail and takes the next started intent, waiting up to 5000 for
     * it. The intent must target StatusViewActivity and carry the file's absolute path in VidPath.
     */
    static void assertOpensView(StatusSaverActivity saver, File file, boolean isonBack) {
        row(saver, 0).thumb.performClick();
        Intent view = Host.nextStarted(5000);
        assertEquals(StatusViewActivity.class.getName(), view.getComponent().getClassName());
        assertEquals(file.getAbsolutePath(), view.getStringExtra("VidPath"));
        // The default given is the opposite of the expected value, so an intent with no isonBack
        // extra fails this check instead of passing by chance.
        assertEquals(isonBack, view.getBooleanExtra("isonBack", !isonBack));
    }

    /**
     * After the tab click, the empty text must be visible with exactly this message, and the list
     * must be GONE, not merely INVISIBLE.
     */
    static void assertEmpty(StatusSaverActivity saver, int tab, String message) {
        saver.findViewById(tab).performClick();
        assertEquals(message, saver.emptyText.getText().toString());
        assertEquals(View.VISIBLE, saver.emptyText.getVisibility());
        assertEquals(View.GONE, saver.recyclerView.getVisibility());
    }

    // Status saver from Home: image/video tabs newest first, download, saved tab share, thumbnails open the view.
    @Test
    public void statusSaverListsDownloadsSharesAndOpensStatuses() throws Exception {
        // The times run 1000000 < 2000000 < 3000000. The image tab must therefore list newer.jpg
        // before older.jpg, and clip.mp4 must appear only on the video tab.
        File older = status("older.jpg", 1000000L), newer = status("newer.jpg", 2000000L), clip = status("clip.mp4", 3000000L);
        StatusSaverActivity saver = openFromHome();
        assertEquals(View.VISIBLE, saver.imageTab.getVisibility());
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), paths(saver));
        // A status that has not been saved shows the download icon; the same button on the saved
        // tab must show the share icon, which is checked further down.
        assertEquals(R.drawable.saverdownload, shadowOf(row(saver, 0).actionButton.getDrawable()).getCreatedFromResId());
        row(saver, 0).actionButton.performClick();
        // The download copies the file into statusDir under the same name. Reading back
        // "newer.jpg" proves the copied content came from that status.
        File saved = new File(VflyApplication.statusDir, "newer.jpg");
        assertEquals("newer.jpg", FileUtils.readFileToString(saved, "UTF-8"));
        assertEquals("Download Done", ShadowToast.getTextOfLatestToast());
        // isonBack is expected to be true for an image here and false for the video below.
        assertOpensView(saver, newer, true);

        saver.findViewById(R.id.LL_video).performClick();
        assertEquals(View.VISIBLE, saver.videoTab.getVisibility());
        assertEquals(Arrays.asList(clip.getAbsolutePath()), paths(saver));
        assertOpensView(saver, clip, false);

        saver.findViewById(R.id.LL_saved).performClick();
        // The saved tab lists only the copy made by the download step above, so this part depends
        // on the earlier steps in this test.
        assertEquals(Arrays.asList(saved.getAbsolutePath()), paths(saver));
        assertEquals(R.drawable.savershare, shadowOf(row(saver, 0).actionButton.getDrawable()).getCreatedFromResId());
        row(saver, 0).actionButton.performClick();
        // Sharing must start a chooser that wraps an ACTION_SEND whose EXTRA_STREAM is the file:
        // uri of the saved copy.
        Intent chooser = Host.nextStarted(5000);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    // No WhatsApp folders, none of that type, nothing saved, folders that can't be listed: each tab's empty message.
    @Test
    public void emptyTabsShowTheirMessage() throws Exception {
        StatusSaverActivity saver = openFromHome();
        assertEmpty(saver, R.id.LL_image, "Images Not Available");
        assertEmpty(saver, R.id.LL_video, "Video Not Available");
        assertEmpty(saver, R.id.LL_saved, "No Data Available");
        // Only a video exists, and statusDir exists but is empty, so the image tab and the saved
        // tab must both still show their empty messages.
        status("clip.mp4", 1000000L);
        VflyApplication.statusDir.mkdirs();
        assertEmpty(saver, R.id.LL_image, "Images Not Available");
        assertEmpty(saver, R.id.LL_saved, "No Data Available");
        // Each folder is replaced by an empty plain file of the same name (FileUtils.touch creates
        // one), so neither can be listed as a directory. The tabs must still fall back to their
        // empty messages.
        FileUtils.deleteDirectory(VflyApplication.statusesDir);
        FileUtils.deleteDirectory(VflyApplication.statusDir);
        FileUtils.touch(VflyApplication.statusesDir);
        FileUtils.touch(VflyApplication.statusDir);
        assertEmpty(saver, R.id.LL_video, "Video Not Available");
        assertEmpty(saver, R.id.LL_saved, "No Data Available");
    }
}
