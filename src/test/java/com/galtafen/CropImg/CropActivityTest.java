/*
 * Drives CropActivity with a 400x300 black PNG, a "4,3" image ratio and a "320x240" video
 * resolution, then checks the crop view's starting ratio, the size and last turn after each rotate
 * button, and the saved result. The turn is read from Robolectric's shadow bitmap description,
 * which lists the operations that made the bitmap.
 */
package com.galtafen.CropImg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.galtafen.Host;
import com.galtafen.magicvideoeffect.R;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The crop screen: turning the image and saving the crop at the video resolution. */
@RunWith(RobolectricTestRunner.class)
public class CropActivityTest {
    @Before
    public void setUp() {
        Host.start();
    }

    private static String size(Bitmap bitmap) {
        return bitmap.getWidth() + "x" + bitmap.getHeight();
    }

    // Taps the button; the image's size and its last turn (as the legacy bitmap records it).
    private static String turn(CropActivity crop, int button) {
        crop.findViewById(button).performClick();
        String made = shadowOf(crop.cropView.bitmap).getDescription();
        // Cuts from the last "rotate" to the last "]]": a description ending "rotate 90.0]]" gives
        // "rotate 90.0", so the result reads "300x400 rotate 90.0".
        return size(crop.cropView.bitmap) + " " + made.substring(made.lastIndexOf("rotate"), made.lastIndexOf("]]"));
    }

    // Crop: ratio, turns right and left, saves img_<posi>.png at the video resolution.
    @Test
    public void turnsAndCropsAtVideoResolution() throws Exception {
        File source = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "picked.png");
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", source);
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, new Intent()
                .putExtra("path", source.getPath()).putExtra("posi", 1)
                .putExtra("vdVideoResolution", "320x240").putExtra("vdImgRatio", "4,3")).setup().get();
        // The "4,3" extra must become a fixed 4:3 aspect ratio before any turn.
        assertEquals("400x300 4:3 true", size(crop.cropView.bitmap) + " " + crop.cropView.d.aspectRatioX + ":" + crop.cropView.d.aspectRatioY + " " + crop.cropView.fixedAspectRatio);
        assertEquals("300x400 rotate 90.0", turn(crop, R.id.img_routed_right));
        // Turns add up: a second right turn gives 180 and the size swaps back to 400x300; the left
        // turn is then recorded as -90, giving 300x400 again.
        assertEquals("400x300 rotate 180.0", turn(crop, R.id.img_routed_right));
        assertEquals("300x400 rotate -90.0", turn(crop, R.id.img_routed_left));
        crop.findViewById(R.id.img_crop).performClick();
        // The crop is named img_ plus the posi extra, so posi 1 gives img_1.png, and that path
        // returns in the finlpath result extra.
        File saved = new File(VflyApplication.imgCropDir, "img_1.png");
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        assertEquals(saved.getPath(), shadowOf(crop).getResultIntent().getStringExtra("finlpath"));
        assertTrue(crop.isFinishing());
        // The saved crop must be scaled to the vdVideoResolution extra, not kept at the cropped
        // area's size.
        assertEquals("320x240", size(BitmapFactory.decodeFile(saved.getPath())));
    }
}
