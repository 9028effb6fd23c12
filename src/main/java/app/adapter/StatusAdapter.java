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

import e.b.a.l.s.k;
import e.b.a.l.u.c.y;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of statuses. The action button shows a download or share icon by isDownload, and a tap on
 * it always goes to listener.onShare.
 */
public class StatusAdapter extends RecyclerView.e_2 {
    public Activity activity;
    public ArrayList<String> paths;
    public ItemActionListener listener;
    public Boolean isDownload;
    public AdConfig adConfig;

    public StatusAdapter(Activity activity, ArrayList<String> paths, Boolean isDownload) {
        this.activity = activity;
        this.paths = paths;
        this.isDownload = isDownload;
    }

    @Override
    public int a() {
        return paths.size();
    }

    @Override
    public void d(RecyclerView.z holder, int position) {
        StatusViewHolder sHolder = (StatusViewHolder) holder;
        // Reloaded on every bind so StatusClickListener reads the current ad ids from adConfig.
        adConfig = AdConfig2.getConfig(activity);
        final String path = paths.get(position);

        Uri uri = Uri.fromFile(new File(path));
        e.b.a.b_2.e(activity).j(uri).a(new e.b.a.p.e_2().o(new y(10), true)
                .e(R.drawable.logo)
                .n(true)
                .d(k.a_4)
        ).u(sHolder.thumb);

        // isDownload is a Boolean, so a null value throws on unboxing here.
        if (isDownload) {
            sHolder.actionButton.setImageResource(R.drawable.saverdownload);
        } else {
            sHolder.actionButton.setImageResource(R.drawable.savershare);
        }

        // A new listener per bind captures this row's path, so a recycled holder never opens the
        // previous file.
        sHolder.thumb.setOnClickListener(new StatusClickListener(this, path));

    }

    @Override
    public RecyclerView.z e(ViewGroup parent, int viewType) {
        return new StatusViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_wh_imgvid, parent, false));
    }


    public interface ItemActionListener {
        void onShare(int position);
    }

    public class StatusViewHolder extends RecyclerView.z implements View.OnClickListener {
        public AppCompatImageView thumb, actionButton;

        public StatusViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.img_cust_svaer);
            actionButton = itemView.findViewById(R.id.img_custsave_svaer);
            actionButton.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The value from e() is passed as the index. listener must be set before the first
            // tap.
            listener.onShare(e());
        }
    }
}
