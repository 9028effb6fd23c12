// Stand-in for the Android-Image-Cropper CropImageView (this app's calls only); shows the image, crops its centre.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class CropImageView extends FrameLayout {
    // The crop overlay; it only keeps the aspect ratio.
    public final Overlay d = new Overlay();
    public final ImageView imageView;
    public Bitmap bitmap;
    public boolean fixedAspectRatio;

    public static class Overlay {
        public int aspectRatioX = 1, aspectRatioY = 1;

        public void setAspectRatioX(int aspectRatioX) {
            this.aspectRatioX = aspectRatioX;
        }

        public void setAspectRatioY(int aspectRatioY) {
            this.aspectRatioY = aspectRatioY;
        }
    }

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        imageView.setImageBitmap(bitmap);
    }

    public void setFixedAspectRatio(boolean fixedAspectRatio) {
        this.fixedAspectRatio = fixedAspectRatio;
    }

    // Turns the image 90 degrees left (counter-clockwise).
    public void c() {
        Matrix matrix = new Matrix();
        matrix.postRotate(-90);
        setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
    }

    // The centre of the image at the set aspect ratio (the whole image when the ratio is free), scaled to width x height.
    public Bitmap d(int width, int height, int options) {
        int cropWidth = bitmap.getWidth();
        int cropHeight = bitmap.getHeight();
        if (fixedAspectRatio) {
            if ((long) cropWidth * d.aspectRatioY > (long) cropHeight * d.aspectRatioX) {
                cropWidth = (int) ((long) cropHeight * d.aspectRatioX / d.aspectRatioY);
            } else {
                cropHeight = (int) ((long) cropWidth * d.aspectRatioY / d.aspectRatioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - cropWidth) / 2, (bitmap.getHeight() - cropHeight) / 2, cropWidth, cropHeight);
        return Bitmap.createScaledBitmap(cropped, width, height, true);
    }
}
