/*
 * Lets the user fill a fixed number of image slots and then export a video built from an FFmpeg
 * command template. A preview video from the "videoUrl" extra plays while slots are being filled.
 * imagePaths holds one entry per slot, and each entry starts as the string "null". An image result
 * for request code 1 is resolved to a file path, an interstitial is shown, and CropActivity then
 * opens for request 7; the path it returns replaces the slot in selectedIndex. Export puts the
 * paths and a new output file into the "vdFfCmd" template and runs it through FFmpegCmd, with
 * progress measured against the background video's duration.
 */
package com.galtafen.MagicVideo;

import Jni.FFmpegCmd;

import android.content.Intent;
import android.database.Cursor;
import android.media.MediaExtractor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.galtafen.CropImg.CropActivity;
import com.galtafen.magicvideoeffect.R;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Intertitial;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native_Banner;

import app.magic.ImageProgressListener;
import app.magic.SelectImageAdapter;
import app.ui.ads.AdConfig;
import app.ui.ads.AdConfig2;

import callback.ExecListener;

import e.f.b.a.e0;
import e.f.b.a.f0;
import e.f.b.a.i_2;
import e.f.b.a.j_2;
import e.f.b.a.k0.e_2;
import e.f.b.a.n0.r;
import e.f.b.a.p0.a.a_2;
import e.f.b.a.p0.f_2;
import e.f.b.a.p0.g_2;
import e.f.b.a.r0.o;
import e.f.b.a.r0.q;
import e.f.b.a.s0.b0;
import e.f.b.a.v;
import e.f.b.a.y;

import tracks.TrackFinder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * startPlayer registers this activity through player.c.h, so the player calls these overrides;
 * only e() does any work.
 */
public class ChangeImageActivity extends AppCompatActivity implements y.a {
    public ProgressBar loadingBar, exportProgressBar;
    public SimpleExoPlayerView playerView;
    public RecyclerView rcycle_mypic;
    public AppCompatTextView progressText;
    public e0 player;
    public AdConfig adHelper;
    public LinearLayout LL_create;
    public g_2 trackSelector;
    /**
     * Static flag set again on every export tap; it ends true only when no slot still holds
     * "null".
     */
    public static boolean exportReady;

    public o bandwidthMeter;
    public a_2 trackSelectionFactory;
    /**
     * Slot being changed; it is sent to CropActivity as "posi" and later indexes the path that
     * comes back. Being static, it is shared by every instance.
     */
    public static  int selectedIndex;


    /**
     * Each call builds a new player for the "videoUrl" extra and attaches it to playerView.
     * onResume calls it only after onPause has released and cleared the previous player. Any
     * exception is only printed.
     */
    public final void startPlayer() {
        try {

            bandwidthMeter = new o();
            trackSelectionFactory = new a_2(bandwidthMeter);
            trackSelector = new DefaultTrackSelector(trackSelectionFactory);
            e.f.b.a.g_2 loadControl = new e.f.b.a.g_2();
            player = ExoPlayerFactory.newSimpleInstance(this, new i_2(this), trackSelector, loadControl);
            playerView.setPlayer(player);
            q dataSourceFactory = new q(this, b0.o(this, "com.exoplayerdemo"), new o());
            // The source reads the "videoUrl" extra, parsed as a Uri, through the data source
            // factory built on the line above.
            r mediaSource = new r(Uri.parse(getIntent().getStringExtra("videoUrl")), dataSourceFactory, new e_2(), null, null);
            player.B(mediaSource);
            player.J();
            // Registers this activity with the player, so e() can later hide the loading bar.
            player.c.h.add(this);
            player.b(true);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void e(boolean playWhenReady, int playbackState) {

        // 3 is the only value handled: the loading bar is hidden and the player view, hidden in
        // onCreate, is shown.
        switch (playbackState) {
            case 3:
                loadingBar.setVisibility(View.GONE);
                playerView.setVisibility(View.VISIBLE);

                break;
        }
    }

    @Override
    public void D(v error) {
    }

    @Override
    public void n(j_2 playbackParameters) {

    }

    @Override
    public void m(f0 timeline, Object manifest, int reason) {

    }

    @Override
    public void y(TrackGroupArray trackGroups, f_2 trackSelections) {

    }

    @Override
    public void h(int reason) {

    }

    @Override
    public void f(boolean isLoading) {

    }

    @Override
    public void B(boolean shuffleModeEnabled) {

    }

    @Override
    public void c() {

    }

    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null) {
            // Setting the field to null is what makes onResume build a new player.
            player.C();
            player = null;
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (player == null) {
            startPlayer();
        }
    }

    @Override
    public void onBackPressed() {

        // 0 is View.VISIBLE; while the export overlay is shown, back only shows a toast, so the
        // screen cannot be left during an export.
        if (this.LL_create.getVisibility() == 0) {
            Toast.makeText(this, "Plese Wait Video is Creating..", 0).show();
        } else {
            finish();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 carries a content Uri; its DATA column gives a file path that CropActivity can
        // decode.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                String path = null;
                String[] projection = {MediaStore.Images.Media.DATA};
                // The cursor is closed after it is read; an empty result leaves path null.
                Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int columnIndex = cursor.getColumnIndexOrThrow(projection[0]);
                        path = cursor.getString(columnIndex);
                    }
                    cursor.close();
                } else {
                    Toast.makeText(ChangeImageActivity.this, "Cursor null" + projection, Toast.LENGTH_SHORT).show();
                }
                // Without a file path there is nothing to crop, so the crop screen is not opened.
                if (path == null) {
                    return;
                }

                // The interstitial is requested first; the timer below decides when the crop
                // screen opens.
                FB_Google_Intertitial.show(this, this.adHelper.googleInterstitialId, this.adHelper.fbInterstitialId);

                String finalPath = path;
                Timer t = new Timer();
                // Waits until a shown interstitial is dismissed before opening the crop screen
                t.scheduleAtFixedRate(new TimerTask() {
                    @Override
                    public void run() {


                        // While an ad is showing, the crop screen opens only once adClosed turns
                        // true. When no ad is showing it opens at once. Both branches reset the
                        // two flags so the next pick does not see old values.
                        if (FB_Google_Intertitial.adShowing) {
                            if (FB_Google_Intertitial.adClosed) {

                                Log.e("jjjjj", FB_Google_Intertitial.adClosed + "");
                                FB_Google_Intertitial.adClosed = false;
                                FB_Google_Intertitial.adShowing = false;
                                // Cancelling before the crop screen starts keeps later ticks from
                                // opening it a second time.
                                t.cancel();

                                Intent intent = new Intent(ChangeImageActivity.this, CropActivity.class);
                                intent.putExtra("path", finalPath);
                                // "posi" makes CropActivity save to img_<slot>.png; the resolution
                                // and ratio extras are passed on from this activity's own intent.
                                intent.putExtra("posi", selectedIndex);
                                intent.putExtra("vdVideoResolution", getIntent().getStringExtra("vdVideoResolution"));
                                intent.putExtra("vdImgRatio", getIntent().getStringExtra("vdImgRatio"));
                                startActivityForResult(intent, 7);

                            } else {
                                Log.e("jjjjj", FB_Google_Intertitial.adClosed + "");

                            }
                        } else {
                            FB_Google_Intertitial.adClosed = false;
                            FB_Google_Intertitial.adShowing = false;
                            t.cancel();

                            Intent intent = new Intent(ChangeImageActivity.this, CropActivity.class);
                            intent.putExtra("path", finalPath);
                            intent.putExtra("posi", selectedIndex);
                            intent.putExtra("vdVideoResolution", getIntent().getStringExtra("vdVideoResolution"));
                            intent.putExtra("vdImgRatio", getIntent().getStringExtra("vdImgRatio"));
                            startActivityForResult(intent, 7);

                        }
                    }
                }, 0, 3);
            }
        }

        // Checked after the request-1 branch; code 7 is the crop screen's result.
        switch (requestCode) {
            case 7:
                if(resultCode == RESULT_OK){
                    // Replaces the slot's "null" marker with the cropped PNG path and redraws the
                    // list.
                    imagePaths.set(selectedIndex,data.getStringExtra("finlpath"));
                    imageAdapter.notifyDataSetChanged();
                }else{
                    Log.e("IMAGE PATH TAG", "Image possel 222: ");
                }

                break;
        }
    }


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.change_image);
        getWindow().setFlags(1024, 1024);
        exportReady=true;
        adHelper = AdConfig2.get(this);

        if (AdConfig2.isNetworkAvailable(this)) {
            FrameLayout google_banner = findViewById(R.id.google_native_banner);
            NativeAdLayout fcb_banner = findViewById(R.id.fb_native_banner);
            FB_Google_Native_Banner.loadNativeBanner(this, google_banner, fcb_banner,
                    adHelper.googleNativeBannerId, adHelper.fbNativeBannerId);

            FrameLayout mNativeAdLayout = findViewById(R.id.frame);
            NativeAdLayout mNativeAdContainer = findViewById(R.id.nativeAd);
            FB_Google_Native.loadNativeAd(this, mNativeAdLayout, mNativeAdContainer,
                    adHelper.googleNativeId, adHelper.fbNativeId);
        }
        loadingBar = (ProgressBar) findViewById(R.id.chngvide_pro);
        loadingBar.setVisibility(View.VISIBLE);

        progressText = (AppCompatTextView) findViewById(R.id.tv_creat_persntage);

        exportProgressBar = (ProgressBar) findViewById(R.id.progress_create);
        LL_create = (LinearLayout) findViewById(R.id.LL_create);
        LL_create.setVisibility(View.GONE);
        // Consumes clicks while the export overlay is shown
        LL_create.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

            }
        });

        playerView = (SimpleExoPlayerView) findViewById(R.id.chngvide_view);
        playerView.setVisibility(View.GONE);
        rcycle_mypic = (RecyclerView) findViewById(R.id.rv_userimag);
        rcycle_mypic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.chngeimg_back).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.img_export).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {

                // The scan stops at the first "null" slot, which clears exportReady and shows a
                // toast; every filled slot sets it true. With zero slots the loop does nothing,
                // and the value from onCreate or from the last tap stays.
                for (int ff = 0; ff < imagePaths.size(); ff++) {
                    if (imagePaths.get(ff).equalsIgnoreCase("null")) {
                        exportReady = false;
                        Toast.makeText(ChangeImageActivity.this, "Please Select Image", Toast.LENGTH_SHORT).show();
                        break;
                    } else {
                        exportReady = true;
                    }
                }

                if (exportReady) {


                    if (!VflyApplication.rootDir.exists()) {
                        VflyApplication.rootDir.mkdir();
                    }

                    if (!VflyApplication.magicVideoDir.exists()) {
                        VflyApplication.magicVideoDir.mkdirs();
                    }
                    Date date = new Date();
                    // The name uses the current time to the second, so two exports in the same
                    // second get the same path.
                    SimpleDateFormat get_Target_File_Formate = new SimpleDateFormat("yyyyMMdd_HHmmss");
                    String destinationFilePath = new File(VflyApplication.magicVideoDir, "MagicVideo_" + get_Target_File_Formate.format(date) + ".mp4").getAbsolutePath();

                    String vdfmcmd = getIntent().getStringExtra("vdFfCmd");

                    // Placeholders are numbered from 1: slot 0 fills {img_url1}, slot 1 fills
                    // {img_url2}. A placeholder with no matching slot is left unchanged.
                    for (int im = 0; im < imagePaths.size(); im++) {

                        vdfmcmd = vdfmcmd.replace("{img_url" + (im + 1) + "}", imagePaths.get(im).toString());
                    }
                    vdfmcmd = vdfmcmd.replace("{video_url}", getIntent().getStringExtra("VideoBackPath"));
                    vdfmcmd = vdfmcmd.replace("{dest_url}", destinationFilePath);
                    // The template uses & between arguments. After the "©&-acodec" sequence is
                    // removed, every & becomes a space, so the string can be split on spaces
                    // before it runs.
                    vdfmcmd = vdfmcmd.replace("©&-acodec", "");
                    vdfmcmd = vdfmcmd.replace("&", " ");
                    // {def_img} is replaced last, after the & step, with the blank image file's
                    // path.
                    vdfmcmd = vdfmcmd.replace("{def_img}", VflyApplication.blankImageFile.getAbsolutePath());


                    LL_create.setVisibility(View.VISIBLE);
                    progressText.setText("0 %");
                    exportProgressBar.setProgress(0);

                    // Stays 0 when the file cannot be read or no track reports a duration; any
                    // exception is swallowed, so the export still starts.
                    long duration = 0;
                    String filename = getIntent().getStringExtra("VideoBackPath");
                    //Get the media duration for apply progress based on the media
                    try {
                        MediaExtractor mex = new MediaExtractor();
                        mex.setDataSource(filename);
                        // The primary track is tried first, then the fallback. If both return -1,
                        // no duration is read. KEY_DURATION is given in microseconds.
                        int index = TrackFinder.findPrimaryTrack(mex);
                        if (index == -1) {
                            index = TrackFinder.findFallbackTrack(mex);
                        }
                        if (index != -1) {
                            android.media.MediaFormat format = mex.getTrackFormat(index);
                            if (format.containsKey(android.media.MediaFormat.KEY_DURATION)) {
                                duration = format.getLong(android.media.MediaFormat.KEY_DURATION);
                            }
                        }
                        mex.release();
                    } catch (Exception e) {
                    }

                    ImageProgressListener imageProgressListener = new ImageProgressListener(ChangeImageActivity.this, destinationFilePath);
                    // The command is split on single spaces into an argument array with "ffmpeg"
                    // first. The duration goes to FFmpegCmd, and the listener is told the
                    // destination path.
                    FFmpegCmd.exec(("ffmpeg " + vdfmcmd).split(" "), duration, new ExecListener(imageProgressListener));


                }

            }
        });

        // vdTotalImage sets the number of slots; every slot starts as the string "null", which the
        // export check treats as empty.
        int vdTImages = Integer.parseInt(getIntent().getStringExtra("vdTotalImage"));

        for (int t = 0; t < vdTImages; t++) {
            imagePaths.add("null");
        }

        imageAdapter = new SelectImageAdapter(this, imagePaths);
        rcycle_mypic.setAdapter(imageAdapter);
        // The adapter gets a PickerCallback that holds a reference to this activity.
        imageAdapter.pickerListener = new PickerCallback();

        startPlayer();
    }

    public SelectImageAdapter imageAdapter;
    /**
     * One entry per slot; index i matches selectedIndex values and the {img_url(i+1)} placeholder.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    /**
     * Gives whoever holds this listener the enclosing activity through outer.
     */
    public class PickerCallback implements SelectImageAdapter.ImagePickerListener {
        public ChangeImageActivity outer = ChangeImageActivity.this;
    }
}
