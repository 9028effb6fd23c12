package app.ui;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApiService;
import com.galtafen.MagicVideo.MagicActivity;
import com.galtafen.magicvideoeffect.R;

import app.magic.InterstitialCallback;
import app.magic.MagicItemAdapter;
import app.support.Utils;
import app.ui.ads.AdConfig2;

/**
 * Row of the magic video list; tapping the thumbnail requests that video from the API.
 */
public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public AppCompatImageView thumbnail;
    public AppCompatTextView nameText, viewsText, downloadText;


    public VideoViewHolder(View itemView) {
        super(itemView);
        thumbnail = (AppCompatImageView) itemView.findViewById(R.id.video_thumb);
        nameText = (AppCompatTextView) itemView.findViewById(R.id.video_name);
        viewsText = (AppCompatTextView) itemView.findViewById(R.id.video_view);
        downloadText = (AppCompatTextView) itemView.findViewById(R.id.video_download);
        thumbnail.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MagicItemAdapter.ItemListener itemListener = MagicItemAdapter.listener;
        int position = getAdapterPosition();
        // A row already being removed or rebound has no position; the tap is ignored.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // The listener must be the MagicActivity, since its allVideos list is indexed with the
        // value from getAdapterPosition().
        MagicActivity activity = (MagicActivity) itemListener;
        String videoId = activity.allVideos.get(position).videoId;
        // Request the selected video only when a connection is available
        if (AdConfig2.isNetworkAvailable(activity)) {
            // The callback receives the row position along with the activity.
            VflyApiService.getApiService().getVideo(videoId).enqueue(new InterstitialCallback(activity, position));
        } else {
            Utils.showNoInternet(activity);
        }
    }
}
