/*
 * Grid of the images the user has picked for a template, one slot per path. Tapping a slot's
 * select button records its position in ChangeImageActivity.selectedIndex and opens an image
 * chooser with request code 1. ChangeImageActivity receives the result for that slot.
 */
package app.magic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.galtafen.MagicVideo.ChangeImageActivity;
import com.galtafen.magicvideoeffect.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.util.ArrayList;

public class SelectImageAdapter extends RecyclerView.Adapter {
    /**
     * Static, so every adapter instance shares the activity passed to the most recent constructor.
     */
    public static Activity activity;
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Must be a ChangeImageActivity.PickerCallback, because onClick casts it to that type.
     */
    public ImagePickerListener pickerListener;


    public SelectImageAdapter(Activity activity, ArrayList<String> imagePaths) {
        SelectImageAdapter.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int getItemCount() {
        return imagePaths.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        SelectImageViewHolder selectImageViewHolder = (SelectImageViewHolder) holder;
        // Each entry is a local file path, turned into a file URI before loading. The image has
        // 10-pixel rounded corners and is kept in the disk cache only.
        Glide.with(activity).load(Uri.fromFile(new File(imagePaths.get(position)))).apply(new RequestOptions().transform(new RoundedCorners(10)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.ALL)).into(selectImageViewHolder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_addimage, parent, false));
    }

    public class SelectImageViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public AppCompatImageView imageView;


        public SelectImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.usrsel_image);
            ((AppCompatImageView) itemView.findViewById(R.id.selectimg)).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // The listener belongs to ChangeImageActivity, which opens the gallery for this slot
            ChangeImageActivity.PickerCallback callback = (ChangeImageActivity.PickerCallback) pickerListener;
            // Stored in a static field so the activity knows which slot to replace when the chosen
            // image comes back.
            ChangeImageActivity.selectedIndex = position;
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.PICK");
            // The chooser is launched from the callback's outer activity, so the result goes to
            // that activity with request code 1.
            callback.outer.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
        }
    }

    public interface ImagePickerListener {
    }
}
