/*
 * Robolectric tests of the launch flow and of MagicActivity against StubServer's category and
 * video data. MagicActivity.adapter and SplashActivity.cachedValue are static, so each test resets
 * them before opening screens. openMagic builds the activity and waits until the category list has
 * its adapter and the first page of videos has arrived.
 */
package com.galtafen.MagicVideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.magic.CategoryAdapter;
import app.model.EffectItem;

import com.galtafen.Host;
import com.galtafen.SplashActivity;
import com.galtafen.magicvideoeffect.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Launch config and the Magic screen, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MagicActivityTest {
    @Before
    public void setUp() {
        Host.start();
    }

    private MagicActivity openMagic() {
        MagicActivity magic = Robolectric.buildActivity(MagicActivity.class).setup().get();
        // Also waits on the static adapter, which is why callers null it first: an adapter left
        // from an earlier test would otherwise pass this check at once.
        Host.waitFor(() -> MagicActivity.adapter != null && magic.rvCategory.getAdapter() != null && magic.allVideos.size() > 0);
        return magic;
    }

    private CategoryAdapter.CategoryViewHolder categoryHolder(MagicActivity magic, int position) {
        // Null unless the row is laid out, so only visible categories can be checked.
        return (CategoryAdapter.CategoryViewHolder) magic.rvCategory.findViewHolderForAdapterPosition(position);
    }

    @Test
    public void launchConfigShowsOrHidesCategoryNames() throws Exception {
        for (String visible : new String[] {"no", "yes"}) {
            // Changes the config StubServer serves, then relaunches the launcher so that the value
            // is fetched again; clearing cachedValue first makes the wait see the new value rather
            // than the old one.
            StubServer.config.addProperty("IsCatNameVisible", visible);
            SplashActivity.cachedValue = null;
            Host.launch(Host.launcherIntent());
            Host.waitFor(() -> visible.equals(SplashActivity.cachedValue));
            MagicActivity.adapter = null;
            MagicActivity magic = openMagic();
            // Category names must be VISIBLE for "yes" and GONE for "no".
            assertEquals(visible.equals("yes") ? View.VISIBLE : View.GONE, categoryHolder(magic, 0).nameText.getVisibility());
        }
    }

    @Test
    public void magicShowsCategoriesAndVideosAndOpensUseNow() throws Exception {
        SplashActivity.cachedValue = "yes";
        MagicActivity.adapter = null;
        MagicActivity magic = openMagic();
        // The data has four categories, and the first one's overlay is GONE.
        assertEquals(4, magic.rvCategory.getAdapter().getItemCount());
        CategoryAdapter.CategoryViewHolder first = categoryHolder(magic, 0);
        assertEquals("Birthday", first.nameText.getText().toString());
        assertEquals(View.GONE, first.overlay.getVisibility());
        // First page of ten and the loading footer.
        assertEquals(11, MagicActivity.adapter.getItemCount());
        EffectItem item = magic.allVideos.get(0);
        assertEquals("Birthday 1", item.videoName);
        RecyclerView.ViewHolder row = magic.rvVideoList.findViewHolderForAdapterPosition(0);
        assertEquals("Birthday 1", ((android.widget.TextView) row.itemView.findViewById(R.id.video_name)).getText().toString());

        // Tapping the thumbnail must open UseNowActivity and copy the item's fields into
        // MagicActivity's static text fields.
        row.itemView.findViewById(R.id.video_thumb).performClick();
        Host.next(UseNowActivity.class);
        assertEquals(item.videoId, MagicActivity.firstText);
        assertEquals(item.videoBkgrd, MagicActivity.secondText);
        assertEquals(item.videoPath, MagicActivity.thirdText);
        assertEquals("Birthday 1", MagicActivity.fifthText);
        assertEquals("0", MagicActivity.sixthText);
    }

    @Test
    public void scrollingToTheEndLoadsPagesUntilTotalRecord() {
        SplashActivity.cachedValue = "yes";
        MagicActivity.adapter = null;
        MagicActivity magic = openMagic();
        // Birthday has 23 videos: the second page brings the count to 20 with the footer, so 21
        // items, and the third brings the last 3 and drops the footer, so 23.
        for (int shown : new int[] {20, 23}) {
            magic.rvVideoList.scrollBy(0, 100000);
            Host.waitFor(() -> magic.allVideos.size() == shown);
            assertEquals("Birthday " + shown, MagicActivity.adapter.items.get(shown - 1).videoName);
            assertEquals(shown < 23, MagicActivity.adapter.showFooter);
            assertEquals(shown < 23 ? shown + 1 : shown, MagicActivity.adapter.getItemCount());
        }
        // A scroll after the total is reached starts no load: isLoading stays false and page stays
        // 20.
        magic.rvVideoList.scrollBy(0, 100000);
        assertFalse(magic.isLoading);
        assertEquals(20, magic.page);
    }

    @Test
    public void aTotalOfWholePagesKeepsItsRowsWhenThePagePastTheEndIsEmpty() {
        SplashActivity.cachedValue = "yes";
        MagicActivity.adapter = null;
        MagicActivity magic = openMagic();
        // Category 3 holds exactly 20 videos, two whole pages, so the footer still shows after the
        // second page.
        categoryHolder(magic, 3).thumbView.performClick();
        Host.waitFor(() -> magic.allVideos.size() == 10);
        magic.rvVideoList.scrollBy(0, 100000);
        Host.waitFor(() -> magic.allVideos.size() == 20);
        assertTrue(MagicActivity.adapter.showFooter);
        // The third request returns an empty page; the 20 loaded rows must stay, the footer must
        // go and the no-video view must stay hidden.
        magic.rvVideoList.scrollBy(0, 100000);
        Host.waitFor(() -> magic.isLoaded);
        assertEquals(20, magic.page);
        assertFalse(MagicActivity.adapter.showFooter);
        assertEquals(20, MagicActivity.adapter.getItemCount());
        assertEquals(View.VISIBLE, magic.rvVideoList.getVisibility());
        assertEquals(View.GONE, magic.noVideoView.getVisibility());
    }

    @Test
    public void tappingCategoriesShowsTheirVideosOrTheNoVideoView() {
        SplashActivity.cachedValue = "yes";
        MagicActivity.adapter = null;
        MagicActivity magic = openMagic();
        // Category 2 has no videos, so the list hides and noVideoView shows; category 1 then
        // brings three Love videos and shows the list again.
        categoryHolder(magic, 2).thumbView.performClick();
        Host.waitFor(() -> magic.noVideoView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, magic.rvVideoList.getVisibility());
        categoryHolder(magic, 1).thumbView.performClick();
        Host.waitFor(() -> magic.allVideos.size() == 3);
        assertEquals(View.GONE, magic.noVideoView.getVisibility());
        assertEquals(View.VISIBLE, magic.rvVideoList.getVisibility());
        assertEquals(View.GONE, categoryHolder(magic, 1).overlay.getVisibility());
        assertEquals(3, MagicActivity.adapter.getItemCount());
        RecyclerView.ViewHolder row = magic.rvVideoList.findViewHolderForAdapterPosition(0);
        assertEquals("Love 1", ((android.widget.TextView) row.itemView.findViewById(R.id.video_name)).getText().toString());
    }
}
