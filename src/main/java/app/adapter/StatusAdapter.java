/*
 * Binds a list of file paths to rows, each with a rounded Glide thumbnail and an action button
 * whose icon depends on isDownload. Tapping a thumbnail passes that row's path to a
 * StatusClickListener, which shows an interstitial before opening the viewer. Tapping the button
 * passes the row position to the ItemActionListener. adConfig is refreshed on every bind and read
 * later by the click listener, so a row must be bound before its thumbnail is tapped.
 */
package app.adapter;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ads.AdConfig;
import app.ui.ads.AdConfig2;

import com.galtafen.magicvideoeffect.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class StatusAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<String> paths;
    public ItemActionListener listener;
    /**
     * Boxed Boolean that is unboxed in onBindViewHolder, so a null value throws
     * NullPointerException there.
     */
    public Boolean isDownload;
    public AdConfig adConfig;

    public StatusAdapter(Activity activity, ArrayList<String> paths, Boolean isDownload) {
        this.activity = activity;
        this.paths = paths;
        this.isDownload = isDownload;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StatusViewHolder sHolder = (StatusViewHolder) holder;
        // Set here rather than in the constructor, because StatusClickListener reads
        // adapter.adConfig when a thumbnail is tapped.
        adConfig = AdConfig2.get(activity);
        final String path = paths.get(position);

        Uri uri = Uri.fromFile(new File(path));
        // skipMemoryCache(true) makes each bind read from the disk cache or the file instead of
        // memory. RoundedCorners(10) rounds the corners by 10 pixels.
        Glide.with(activity).load(uri).apply(new RequestOptions().transform(new RoundedCorners(10))
                .placeholder(R.drawable.logo)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        ).into(sHolder.thumb);

        if (isDownload) {
            sHolder.actionButton.setImageResource(R.drawable.saverdownload);
        } else {
            sHolder.actionButton.setImageResource(R.drawable.savershare);
        }

        // A new listener is made on each bind so it captures this row's path and replaces the one
        // from the holder's previous row.
        sHolder.thumb.setOnClickListener(new StatusClickListener(this, path));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_wh_imgvid, parent, false));
    }


    public interface ItemActionListener {
        void onShare(int position);
    }

    public class StatusViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView thumb, actionButton;

        public StatusViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_cust_svaer);
            actionButton = itemView.findViewById(R.id.img_custsave_svaer);
            // The holder handles the button itself, while the thumbnail's listener is set per
            // bind, because only the thumbnail needs the path.
            actionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The value from getAdapterPosition() is passed as the index. listener must be set
            // before the first tap.
            listener.onShare(getAdapterPosition());
        }
    }
}
