/*
 * RecyclerView adapter for the video grid, holding EffectItem rows plus an optional loading footer
 * at the end. addItems appends results one at a time. addLoadingFooter appends an empty EffectItem
 * and sets showFooter, so the last position is drawn as a progress row instead of a video card.
 */
package app.magic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.model.EffectItem;
import app.ui.LoadMoreViewHolder;
import app.ui.VideoViewHolder;

import com.galtafen.magicvideoeffect.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class MagicItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the loading footer row. onCreateViewHolder and onBindViewHolder switch on it.
     */
    private final int FOOTER_VIEW = 0;

    private final int ITEM_VIEW = 1;
    /**
     * Static, so every instance of the adapter shares one value.
     */
    static public ItemListener listener;
    /**
     * Once true, the item at the last position is treated as the footer, whatever it holds.
     */
    public boolean showFooter = false;
    public ArrayList<EffectItem> items = new ArrayList<>();
    public Context context;

    public MagicItemAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 5 videos plus a footer, size is 6 and only position 5 is the footer.
        if (position == items.size() - 1 && showFooter) {
            return FOOTER_VIEW;
        } else {
            return ITEM_VIEW;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The item is fetched before the type is known, so a footer position gets the empty
        // placeholder item, which is not used.
        EffectItem item = items.get(position);

        int viewType = getItemViewType(position);
        switch (viewType) {
            case FOOTER_VIEW:
                // The cast must match the holder type that onCreateViewHolder created for the same
                // view type.
                LoadMoreViewHolder holder_suggestedEffect = (LoadMoreViewHolder) holder;
                holder_suggestedEffect.progressBar.setVisibility(View.VISIBLE);
                break;
            case ITEM_VIEW:
                VideoViewHolder viewHolder = (VideoViewHolder) holder;
                // The thumbnail loads with 10-pixel rounded corners and the logo as placeholder.
                // It skips the memory cache but is kept on disk.
                Glide.with(context).load(items.get(position).videoThumb).apply(new RequestOptions().transform(new RoundedCorners(10)).placeholder(R.drawable.logo).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)).into(viewHolder.thumbnail);
                viewHolder.nameText.setText(String.valueOf(item.videoName));
                // views and downloads go through String.valueOf, so numeric fields show as their
                // decimal text.
                viewHolder.viewsText.setText(String.valueOf(item.views));
                viewHolder.downloadText.setText(String.valueOf(item.downloads));
                break;
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case FOOTER_VIEW:
                // inflate your layout and pass it to view holder
                return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_progress, parent, false));
            case ITEM_VIEW:
                // inflate your layout and pass it to view holder
                return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_video_lst, parent, false));
        }
        // getItemViewType only returns the two handled types, so this return is not reached by the
        // adapter's own types.
        return null;
    }

    public void addItems(ArrayList<EffectItem> results) {
        for (EffectItem item : results) {
            items.add(item);
            // One insert is reported per item at its new last index. Example: adding 3 items to 4
            // existing reports inserts at 4, 5 and 6.
            notifyItemRangeInserted(items.size() - 1, 1);
        }
    }

    public void addLoadingFooter() {
        // The flag is set before the placeholder is added, so binding the new last position
        // already sees it as the footer.
        showFooter = true;

        EffectItem item = new EffectItem();

        items.add(item);
        notifyItemRangeInserted(items.size() - 1, 1);
    }

    public interface ItemListener {
    }
}
