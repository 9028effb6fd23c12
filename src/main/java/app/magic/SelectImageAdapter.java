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

import e.b.a.l.s.k;
import e.b.a.l.u.c.y;

import java.io.File;
import java.util.ArrayList;

/**
 * activity is static, so each new adapter replaces it for every instance.
 */
public class SelectImageAdapter extends RecyclerView.e_2 {
    public static Activity activity;
    public ArrayList<String> imagePaths = new ArrayList<>();
    public ImagePickerListener pickerListener;


    public SelectImageAdapter(Activity activity, ArrayList<String> imagePaths) {
        SelectImageAdapter.activity = activity;
        this.imagePaths = imagePaths;
    }

    @Override
    public int a() {
        return imagePaths.size();
    }

    @Override
    public void d(RecyclerView.z holder, int position) {
        SelectImageViewHolder selectImageViewHolder = (SelectImageViewHolder) holder;
        e.b.a.b_2.e(activity).j(Uri.fromFile(new File(imagePaths.get(position)))).a(new e.b.a.p.e_2().o(new y(10), true).n(true).d(k.a_4)).u((selectImageViewHolder.imageView));
    }

    @Override
    public RecyclerView.z e(ViewGroup parent, int viewType) {
        return new SelectImageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_addimage, parent, false));
    }

    public class SelectImageViewHolder extends RecyclerView.z implements View.OnClickListener {
        public AppCompatImageView imageView;


        public SelectImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.usrsel_image);
            ((AppCompatImageView) itemView.findViewById(R.id.selectimg)).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = e();
            // The listener belongs to ChangeImageActivity, which opens the gallery for this slot
            ChangeImageActivity.PickerCallback callback = (ChangeImageActivity.PickerCallback) pickerListener;
            // The static index records which slot the picked image fills when the result comes
            // back.
            ChangeImageActivity.selectedImageIndex = position;
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.PICK");
            // Request code 1 is the one the result handler must match for this pick.
            callback.outer.startActivityForResult(Intent.createChooser(intent, "Select Picture"), 1);
        }
    }

    public interface ImagePickerListener {
    }
}
