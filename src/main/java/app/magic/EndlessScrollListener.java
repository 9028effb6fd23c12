/*
 * Scroll listener that asks MagicActivity for the next page of videos once the list has been
 * scrolled to its last item.
 */
package app.magic;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galtafen.MagicVideo.MagicActivity;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener
{
    public LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView v, int dxx, int dyy) {
        int visibleItemCount = this.layoutManager.getChildCount();
        int totalItemCount = this.layoutManager.getItemCount();
        int pastVisibleItems = this.layoutManager.findFirstVisibleItemPosition();
        // The outer activity is reached by casting this to MagicActivity.VideoScrollListener, so
        // only that subclass may be attached.
        MagicActivity magicActivity = ((MagicActivity.VideoScrollListener)this).outer;
        // The listener fires when the first visible position plus the visible count reaches the
        // total. Example: 5 visible items from position 15 of 20 gives 20 >= 20. A position of -1,
        // meaning no rows are laid out, never triggers. The isLoading and isLoaded flags block
        // requests while one is running or after the list is marked done.
        if (!magicActivity.isLoading && !magicActivity.isLoaded && (visibleItemCount + pastVisibleItems) >= totalItemCount && pastVisibleItems >= 0) {
            magicActivity.isLoading = true;
            magicActivity.isLoadingMore = true;
            // page is an offset that grows by pageSize, so with pageSize 10 it moves from 0 to 10.
            // The request uses the category stored in count.
            magicActivity.page += magicActivity.pageSize;
            magicActivity.loadVideos("" + magicActivity.categories.get(magicActivity.count).index);
        }
    }
}
