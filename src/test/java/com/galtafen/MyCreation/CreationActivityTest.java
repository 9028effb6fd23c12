/*
 * Tests CreationActivity, which lists the files in VflyApplication.magicVideoDir newest first and
 * shows an empty message when there are none. setUp deletes the whole root folder, so every test
 * starts with no folders at all. The helpers write files with a chosen modification time, fetch a
 * row's view holder after Host has had a turn, and check that exactly one of the list and the
 * empty message is visible.
 */
package com.galtafen.MyCreation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import app.creation.CreationAdapter;

import com.galtafen.Host;
import com.galtafen.magicvideoeffect.HomeActivity;
import com.galtafen.magicvideoeffect.R;
import com.galtafen.magicvideoeffect.SaveShare.ShareViewActivity;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import org.apache.commons.io.FileUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CreationActivityTest {
    @Before
    public void setUp() throws Exception {
        Host.start();
        // Deleting the root also removes magicVideoDir beneath it, so earlier tests leave no files
        // behind.
        FileUtils.deleteDirectory(VflyApplication.rootDir);
    }

    /**
     * Each file holds its own name as text, so it is never empty. mtime is in milliseconds and
     * alone decides the list order.
     */
    static File creation(String name, long mtime) throws Exception {
        File file = new File(VflyApplication.magicVideoDir, name);
        FileUtils.writeStringToFile(file, name, "UTF-8");
        file.setLastModified(mtime);
        return file;
    }

    static CreationAdapter.CreationViewHolder row(CreationActivity creations, int position) {
        // The condition is already true, so this only gives Host's wait one pass before the holder
        // is looked up.
        Host.waitFor(() -> true);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, and the cast
        // then passes null on.
        return (CreationAdapter.CreationViewHolder) creations.creationList.findViewHolderForAdapterPosition(position);
    }

    static void assertShown(CreationActivity creations, boolean list) {
        assertEquals(list ? View.VISIBLE : View.GONE, creations.creationList.getVisibility());
        assertEquals(list ? View.GONE : View.VISIBLE, creations.emptyMessage.getVisibility());
    }

    // Creations from Home: newest first, delete (tapped twice) removes one file and row, a thumbnail opens the share view.
    @Test
    public void creationsListDeleteAndOpenShareView() throws Exception {
        // The larger mtime, 2000000 against 1000000, puts newer.mp4 first in adapter.paths.
        File older = creation("older.mp4", 1000000L), newer = creation("newer.mp4", 2000000L);
        // Permissions are granted before Home is built, so its creation button opens the list
        // directly instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.img_creation).performClick();
        CreationActivity creations = Host.next(CreationActivity.class);
        // Home finishes itself after starting the creations screen.
        Host.waitFor(home::isFinishing);
        CreationAdapter adapter = (CreationAdapter) creations.creationList.getAdapter();
        assertEquals(Arrays.asList(newer.getAbsolutePath(), older.getAbsolutePath()), adapter.paths);

        CreationAdapter.CreationViewHolder first = row(creations, 0);
        first.deleteButton.performClick();
        // The file is checked only after the second tap. The other file and the adapter's paths
        // list must shrink to exactly the remaining row.
        first.deleteButton.performClick();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(Arrays.asList(older.getAbsolutePath()), adapter.paths);
        assertEquals(1, adapter.getItemCount());
        assertShown(creations, true);

        row(creations, 0).thumb.performClick();
        Intent share = Host.nextStarted(5000);
        assertEquals(ShareViewActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(older.getAbsolutePath(), share.getStringExtra("VidPath"));
        // From the creations list the share view gets isonBack false, which makes its back button
        // return to the creations.
        assertFalse(share.getBooleanExtra("isonBack", true));
        Host.waitFor(creations::isFinishing);

        // A new activity reads the folder again, and deleting its only row swaps the list for the
        // empty message.
        creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
        row(creations, 0).deleteButton.performClick();
        assertFalse(older.exists());
        assertShown(creations, false);
    }

    // No folder, no creations folder, or an empty one: the empty message.
    @Test
    public void noCreationsShowsEmptyMessage() {
        // The folders pile up across passes: null creates nothing, the second pass creates only
        // the root, and the third adds an empty creations folder. All three must show the empty
        // message.
        for (File dir : new File[] {null, VflyApplication.rootDir, VflyApplication.magicVideoDir}) {
            if (dir != null) {
                dir.mkdirs();
            }
            CreationActivity creations = Robolectric.buildActivity(CreationActivity.class).setup().get();
            assertShown(creations, false);
            assertEquals("No creations yet", creations.emptyMessage.getText().toString());
        }
    }
}
