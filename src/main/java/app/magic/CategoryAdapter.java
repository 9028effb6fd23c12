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

import e.b.a.l.s.k;
import e.b.a.l.u.c.y;

import java.util.ArrayList;

/**
 * Category strip. In each MediaInfo, title holds the icon URL and path holds the display name, as
 * filled in by CategoriesCallback.
 */
public class CategoryAdapter extends RecyclerView.e_2 {
    public Activity activity;
    public ArrayList<MediaInfo> categories;
    /**
     * Only this row has its overlay hidden and white text. All other rows keep the overlay and use
     * off-white text.
     */
    public int selectedIndex = 0;
    public CategorySelectionListener selectionListener;

    public CategoryAdapter(Activity activity, ArrayList<MediaInfo> categories) {
        this.activity = activity;
        this.categories = categories;
    }

    @Override
    public int a() {
        return categories.size();
    }

    @Override
    public void d(RecyclerView.z holder, int position) {
        CategoryViewHolder categoryViewHolder = (CategoryViewHolder) holder;
        e.b.a.b_2.e(activity).k(categories.get(position).title).a(new e.b.a.p.e_2().o(new y(10), true).e(R.drawable.logo).n(true).d(k.a_4)).u(categoryViewHolder.thumbView);
        categoryViewHolder.nameText.setText(new StringBuilder().append("").append(categories.get(position).path).toString());
        if (selectedIndex == position) {
            categoryViewHolder.overlay.setVisibility(View.GONE);
            categoryViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            categoryViewHolder.overlay.setVisibility(View.VISIBLE);
            categoryViewHolder.nameText.setTextColor(activity.getResources().getColor(R.color.offwhite));
        }
    }

    @Override
    public RecyclerView.z e(ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_catgory, parent, false));

    }

    public class CategoryViewHolder extends RecyclerView.z implements View.OnClickListener {
        public ImageView thumbView;
        public RelativeLayout overlay;
        public AppCompatTextView nameText;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.img_cate);
            overlay = itemView.findViewById(R.id.rv_overcate);
            nameText = itemView.findViewById(R.id.tv_catename);
            // This is decided once, when the holder is built. cachedValue must not be null here.
            // Rows already created do not change if it changes later.
            if (SplashActivity.cachedValue.matches("no")) {
                nameText.setVisibility(View.GONE);
            }
            // Both the thumbnail and the overlay select the row. selectionListener must be set
            // before the first click.
            thumbView.setOnClickListener(this);
            overlay.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            selectionListener.onCategorySelected(e());
        }
    }

    public interface CategorySelectionListener {
        void onCategorySelected(int position);
    }
}
