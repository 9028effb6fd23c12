/*
 * A row holder for a load-more progress indicator. Each new holder overwrites the static
 * progressBar, so the field refers to the bar of the most recently created row.
 */
package app.ui;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.galtafen.magicvideoeffect.R;

public class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    public static ProgressBar progressBar;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        progressBar = (ProgressBar) itemView.findViewById(R.id.loadmore_progress);
    }
}
