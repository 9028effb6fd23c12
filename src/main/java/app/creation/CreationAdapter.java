/*
 * Lists saved creations as rounded Glide thumbnails, each with a delete button. Tapping a
 * thumbnail passes its path to a ShareClickListener, which shows an interstitial and then opens
 * the share screen. Tapping delete removes the file at that row's position. It works through the
 * list, adapter and activity held by the CreationActivity.DeleteCallback stored in listener, then
 * switches between the list and the empty message.
 */
package app.creation;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.ads.AdConfig;
import app.ui.ads.AdConfig2;

import com.galtafen.MyCreation.CreationActivity;
import com.galtafen.magicvideoeffect.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class CreationAdapter extends RecyclerView.Adapter {
    public Activity activity;
    public ArrayList<String> paths;
    public DeleteListener listener;
    public AdConfig adConfig;

    public CreationAdapter(Activity activity, ArrayList<String> paths) {
        this.activity = activity;
        this.paths = paths;
    }

    @Override
    public int getItemCount() {
        return paths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CreationViewHolder cHolder = (CreationViewHolder) holder;
        final String path = paths.get(position);

        // Refreshed on each bind, because ShareClickListener reads adapter.adConfig when a
        // thumbnail is tapped.
        adConfig = AdConfig2.get(activity);
        Uri uri = Uri.fromFile(new File(path));
        Glide.with(activity).load(uri).apply(new RequestOptions().transform(new RoundedCorners(10))
                .placeholder(R.drawable.logo)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
        ).into(cHolder.thumb);


        cHolder.deleteButton.setImageResource(R.drawable.creationdelete);

        // Built per bind so each listener carries this row's path.
        cHolder.thumb.setOnClickListener(new ShareClickListener(this, path));

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CreationViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_wh_imgvid, parent, false));
    }


    /**
     * Has no methods. The assigned listener must be a CreationActivity.DeleteCallback, because the
     * delete handler casts to it.
     */
    public interface DeleteListener {

    }

    public class CreationViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView thumb, deleteButton;

        public CreationViewHolder(View itemView) {
            super(itemView);
            thumb = (AppCompatImageView) itemView.findViewById(R.id.img_cust_svaer);
            deleteButton = (AppCompatImageView) itemView.findViewById(R.id.img_custsave_svaer);
            deleteButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The adapter's listener is read at tap time, so it can be assigned after the holders
            // exist but must be set before any delete tap.
            DeleteListener deleteListener = listener;
            int position = getAdapterPosition();
            // A row already being removed or rebound has no position; the tap is ignored.
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            CreationActivity.DeleteCallback callback = (CreationActivity.DeleteCallback) deleteListener;
            // Delete the file, then drop it from the list and switch between list and empty view
            File file = new File(Uri.fromFile(new File(callback.paths.get(position))).getPath());
            if (file.exists() && file.delete()) {
                // Entries are removed from callback.paths rather than from this adapter's paths. Rows
                // stay in step with the data only if both refer to the same list.
                callback.paths.remove(position);
                // Must follow the list removal so the adapter's count already matches. Only the
                // one row at position is animated out.
                callback.adapter.notifyItemRangeRemoved(position, 1);
                callback.activity.creationList.scrollToPosition(position);
                // For example, deleting the only remaining file leaves size 0, which hides the
                // list and shows emptyMessage.
                if (callback.paths.size() > 0) {
                    callback.activity.creationList.setVisibility(View.VISIBLE);
                    callback.activity.emptyMessage.setVisibility(View.GONE);
                } else {
                    callback.activity.creationList.setVisibility(View.GONE);
                    callback.activity.emptyMessage.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
