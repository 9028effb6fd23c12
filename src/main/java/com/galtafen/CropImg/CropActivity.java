/*
 * Lets the user crop an image file, given by path, to a fixed aspect ratio, optionally rotating it
 * in 90-degree steps first, and hands the saved PNG path back to the caller. onCreate reads the
 * resolution extra ("WIDTHxHEIGHT") and the ratio extra ("X,Y"), loads the image into the crop
 * view and wires the buttons. The rotate handler always decodes the original file again and
 * applies the accumulated angle, so turns never stack on an already rotated bitmap. The save
 * handler writes img_<position>.png to the crop directory and finishes with result code -1 and the
 * path under "finlpath".
 */
package com.galtafen.CropImg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.facebook.ads.NativeAdLayout;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.galtafen.magicvideoeffect.R;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native_Banner;

import app.ui.ads.AdConfig;
import app.ui.ads.AdConfig2;

import java.io.FileOutputStream;
import java.io.IOException;

public class CropActivity extends AppCompatActivity {
    public CropImageView cropView;
    /**
     * Total angle in degrees applied to the original file; it cycles through 90, 180, 270 and 360,
     * then returns to 90.
     */
    public float rotation = 0;
    public ImageView cropButton, rotateButton;
    public String videoResolution, imgRatio;
    public AdConfig adHelper;
    /**
     * Slot index from the "posi" extra; it names the output file, so each slot overwrites its own
     * earlier crop.
     */
    public int position;

    @Override
    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.crop);
        adHelper = AdConfig2.get(this);
        if (AdConfig2.isNetworkAvailable(this)) {
            FrameLayout google_banner = findViewById(R.id.google_native_banner);
            NativeAdLayout fcb_banner = findViewById(R.id.fb_native_banner);
            FB_Google_Native_Banner.loadNativeBanner(this, google_banner, fcb_banner,
                    adHelper.googleNativeBannerId, adHelper.fbNativeBannerId);
        }

        Intent intent = getIntent();
        position = intent.getIntExtra("posi", 0);
        videoResolution = getIntent().getStringExtra("vdVideoResolution");
        imgRatio = getIntent().getStringExtra("vdImgRatio");
        // Resolution comes as width and height joined by "x", e.g. "720x1280" gives "720" and
        // "1280"; a missing extra, or one without an "x", throws here and ends onCreate.
        String[] resolition = videoResolution.split("x");
        // Ratio parts are separated by a comma, e.g. "9,16"; both are parsed as integers below, so
        // a non-numeric part throws NumberFormatException.
        String[] ratio = imgRatio.split(",");
        String width = resolition[0];
        String height = resolition[1];
        String ratioX = ratio[0];
        String ratioY = ratio[1];

        cropButton = (ImageView) findViewById(R.id.img_routed_left);
        rotateButton = (ImageView) findViewById(R.id.img_routed_right);


        cropView = findViewById(R.id.cropImageView);

        cropView.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));

        cropView.d.setAspectRatioX(Integer.parseInt(ratioX));
        cropView.d.setAspectRatioY(Integer.parseInt(ratioY));
        // Keeps the crop frame at the ratio set just above.
        cropView.setFixedAspectRatio(true);

        cropButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                cropView.c();
            }
        });

        rotateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // Starting from 0, taps give 90, 180, 270, 360 and then 90 again, so the angle
                // never goes past 360.
                if (rotation == 360) {
                    rotation = 90;
                } else {
                    rotation += 90;
                }
                // Decoding the untouched file on every tap makes the angle absolute rather than
                // added to the previous turn.
                Bitmap myImg = BitmapFactory.decodeFile(getIntent().getStringExtra("path"));

                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);

                // Filtering is on; for 90 and 270 degrees the width and height of the result are
                // swapped.
                Bitmap rotatedBitmap = Bitmap.createBitmap(myImg, 0, 0, myImg.getWidth(), myImg.getHeight(), matrix, true);

                cropView.setImageBitmap(rotatedBitmap);
            }
        });
        findViewById(R.id.crop_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.img_crop).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                String path;

                // Its arguments are the width and height strings from the resolution extra, parsed
                // here, plus 3; the returned bitmap is what gets written below.
                Bitmap croped = cropView.d(Integer.parseInt(width), Integer.parseInt(height), 3);

                if (!VflyApplication.imgCropDir.exists()) {
                    VflyApplication.imgCropDir.mkdirs();
                }

                // Position 2, for example, gives .../img_2.png, replacing any earlier file for
                // that slot.
                path = VflyApplication.imgCropDir.getAbsolutePath() + "/img_" + position + ".png";
                try {
                    FileOutputStream fos = new FileOutputStream(path);
                    // PNG is lossless, so the quality value 100 does not change the output.
                    croped.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // No image was written, so no path is handed back and the crop screen stays.
                    return;
                }

                Intent data = new Intent();
                data.putExtra("finlpath", path);
                // -1 is RESULT_OK, which the caller checks before it reads "finlpath".
                setResult(-1, data);
                finish();
            }
        });
    }
}
