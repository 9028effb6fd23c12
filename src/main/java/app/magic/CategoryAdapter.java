/*
 * Shows each category as a rounded thumbnail with its name, highlights the row at selectedIndex,
 * and reports taps through selectionListener. CategoriesCallback builds the adapter, sets
 * selectedIndex and the listener, and calls notifyDataSetChanged when the selection changes.
 * SplashActivity.cachedValue, filled by CatNameConfigCallback, decides whether names are shown.
 */
package app.magic;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import app.model.MediaInfo;

import com.galtafen.SplashActivity;
import com.galtafen.magicvideoeffect.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

/**
 * Reads the MediaInfo fields the way CategoriesCallback fills them: title holds the icon URL and
 * path holds the category name.
 */
public class CategoryAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<MediaInfo> categories;
    /**
     * Position of the highlighted row. Callers change it and then call notifyDataSetChanged so
     * every row rebinds.
     */
    public int selectedIndex = 0;
    /**
     * Must be set before the first tap, because onClick calls it without a null check.
     */
    public CategorySelectionListener selectionListener;

    public CategoryAdapter(Activity activity, ArrayList<MediaInfo> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        // RoundedCorners(10) rounds by 10 pixels. The logo shows while the icon loads, and the
        // image skips the memory cache but is kept on disk.
        Glide.with(activity).load(categories.get(position).title).apply(new RequestOptions().transform(new RoundedCorners(10)).placeholder(R.drawable.logo).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)).into(categoryViewHolder.thumbView);
        categoryViewHolder.nameText.setText(String.valueOf(categories.get(position).path));
        // The selected row hides its overlay and uses white text. Every other row shows the
        // overlay and uses offwhite text, so only one row looks selected at a time.
        if (selectedIndex == position) {
            categoryViewHolder.overlay.setVisibility(View.GONE);
            categoryViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            categoryViewHolder.overlay.setVisibility(View.VISIBLE);
            categoryViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.offwhite));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_catgory, parent, false));

    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView thumbView;
        public RelativeLayout overlay;
        public AppCompatTextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.img_cate);
            overlay = itemView.findViewById(R.id.rv_overcate);
            nameText = itemView.findViewById(R.id.tv_catename);
            // matches is a full-string regex match, so names are hidden only when the cached value
            // is exactly "no".
            if (SplashActivity.cachedValue.matches("no")) {
                nameText.setVisibility(View.GONE);
            }
            // Both the thumbnail and the overlay handle taps, so a row responds whether or not its
            // overlay is visible.
            thumbView.setOnClickListener(this);
            overlay.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition gives the row's current position in the list, which the listener
            // uses to index categories.
            selectionListener.onCategorySelected(getAdapterPosition());
        }
    }

    public interface CategorySelectionListener {
        void onCategorySelected(int position);
    }
}
