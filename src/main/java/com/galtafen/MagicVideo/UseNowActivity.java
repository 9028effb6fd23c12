/*
 * Shows a preview of the chosen effect video and makes sure its background video is on the device
 * before opening ChangeImageActivity. onCreate wires the views and streams the preview from
 * MagicActivity.thirdText. The use-now button opens a separate dialog when MagicActivity.sixthText
 * is "1". Otherwise it goes straight to showInterstitialThenOpen when the file is already
 * downloaded, or offers the download through showDownloadSizeDialog and DownloadTask. The static
 * videoFile carries the file between these steps, and downloadLayout's visibility doubles as the
 * "download in progress" state that onBackPressed checks.
 */
package com.galtafen.MagicVideo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.ads.NativeAdLayout;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApiService;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.galtafen.magicvideoeffect.R;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Intertitial;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native_Banner;

import e.f.b.a.e0;
import e.f.b.a.f0;
import e.f.b.a.i_2;
import e.f.b.a.j_2;
import e.f.b.a.k0.e_2;
import e.f.b.a.n0.r;
import e.f.b.a.p0.f_2;
import e.f.b.a.r0.o;
import e.f.b.a.r0.q;
import e.f.b.a.s0.b0;
import e.f.b.a.v;
import e.f.b.a.y;
import app.magic.DismissClickListener;
import app.magic.UseNowCallback;
import app.magic.UseNowClickListener;
import app.ui.ads.AdConfig;
import app.ui.ads.AdConfig2;
import app.support.StringOutlines;
import app.support.Utils;

import okhttp3.ResponseBody;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UseNowActivity extends AppCompatActivity implements y.a {
    /**
     * Shared handle on the background video, set by the use-now click or by
     * DownloadTask.onPostExecute. It is read when the ChangeImageActivity intent is built, so it
     * must be set before showInterstitialThenOpen runs.
     */
    public static File videoFile;
    public AdConfig adConfig;
    /**
     * Download overlay; onBackPressed reads its visibility to decide whether leaving is allowed.
     */
    public LinearLayout downloadLayout;
    public o bandwidthMeter;
    public e.f.b.a.p0.a.a_2 adaptiveTrackFactory;
    public ProgressBar downloadProgressBar;
    /**
     * Null from onPause until the next onResume, which uses that null to decide whether to build a
     * new one.
     */
    public e0 player;
    public e.f.b.a.p0.g_2 trackSelector;
    public AppCompatTextView percentageText;
    public SimpleExoPlayerView playerView;
    /**
     * Spinner shown in place of playerView until the player reports state 3 in e().
     */
    public ProgressBar playerProgressBar;

    /**
     * Downloads the URL in strArr[0] into VflyApplication.downloadDir, keeping the last path
     * segment as the file name. The download overlay shows from onPreExecute until the video data
     * arrives or the download fails, and blocks the back button meanwhile.
     */
    public class DownloadTask extends AsyncTask<String, String, String> {
        public String fileName;
        public String outputDirPath;

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            super.onPreExecute();
            UseNowActivity.this.downloadLayout.setVisibility(View.VISIBLE);
            // Resetting to 0 keeps a second download from starting at the previous value.
            UseNowActivity.this.percentageText.setText("0 %");
            UseNowActivity.this.downloadProgressBar.setProgress(0);
        }

        @Override // android.os.AsyncTask
        public String doInBackground(String[] strArr) {
            try {
                URL url = new URL(strArr[0]);
                URLConnection openConnection = url.openConnection();
                openConnection.connect();
                // The length comes from this first connection, and the bytes are read through a
                // second stream from url.openStream(). A value of -1 or 0 means no length, which
                // turns off the progress updates below.
                int contentLength = openConnection.getContentLength();
                try (BufferedInputStream bufferedInputStream = new BufferedInputStream(url.openStream(), 8192)) {
                    // Keeps everything after the last '/', e.g. .../effects/fire.mp4 gives
                    // fire.mp4. With no '/', lastIndexOf is -1 and the whole string is used. The
                    // use-now click derives the same name, so it finds a finished download.
                    this.fileName = strArr[0].substring(strArr[0].lastIndexOf('/') + 1, strArr[0].length());
                    // Files go to VflyApplication.backVideoDir, created with mkdirs when missing.
                    this.outputDirPath = VflyApplication.backVideoDir.getAbsolutePath() + File.separator;
                    File file = new File(this.outputDirPath);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    try (FileOutputStream fileOutputStream = new FileOutputStream(this.outputDirPath + this.fileName)) {
                        byte[] bArr = new byte[1024];
                        long j = 0;
                        while (true) {
                            int read = bufferedInputStream.read(bArr);
                            if (read == -1) {
                                fileOutputStream.flush();
                                fileOutputStream.close();
                                bufferedInputStream.close();
                                return this.outputDirPath + this.fileName;
                            }
                            j += read;
                            if (contentLength > 0) {
                                // The percentage is computed in long because j is long, so 100 * j
                                // cannot overflow an int on large files. For example, 512000 of
                                // 2048000 bytes gives 25, sent as the string "25" and parsed back
                                // in onProgressUpdate.
                                publishProgress("" + ((int) ((100 * j) / ((long) contentLength))));
                            }
                            fileOutputStream.write(bArr, 0, read);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A download cut off partway leaves no partial file behind, since the use-now
                // button's exists() check would take it for the whole video.
                if (this.fileName != null) {
                    new File(this.outputDirPath + this.fileName).delete();
                }
                // This message is returned in place of a path, and onPostExecute wraps it in a
                // File just like a path.
                return "Something went wrong";
            }
        }

        @Override // android.os.AsyncTask
        public void onProgressUpdate(String[] strArr) {
            // Updates arrive only when the content length was known; otherwise the text stays at
            // "0 %" for the whole download.
            UseNowActivity.this.percentageText.setText(Integer.parseInt(strArr[0]) + " %");
            UseNowActivity.this.downloadProgressBar.setProgress(Integer.parseInt(strArr[0]));
        }

        @Override // android.os.AsyncTask
        public void onPostExecute(String str) {
            // Both outcomes of doInBackground arrive here, and the exists() check on the resulting
            // File chooses between the data request and the failure toast.
            UseNowActivity.videoFile = new File(str);
            if (UseNowActivity.videoFile.exists()) {
                UseNowActivity useNowActivity = UseNowActivity.this;
                // Only when a network is available is the data request sent. Otherwise the overlay
                // is hidden, so the screen stays usable, and showNoInternet says there is none.
                if (AdConfig2.isNetworkAvailable(useNowActivity)) {
                    // The overlay is not hidden on this branch, so back stays blocked after the
                    // request is queued.
                    VflyApiService.getApiService().fetchDownloadedVideoData(MagicActivity.firstText).enqueue(new UseNowCallback(useNowActivity));
                    return;
                } else {
                    UseNowActivity.this.downloadLayout.setVisibility(View.GONE);
                    Utils.showNoInternet(useNowActivity);
                    return;
                }
            }
            // Failure path: hiding the overlay lets the back button work again.
            UseNowActivity.this.downloadLayout.setVisibility(View.GONE);
            Toast.makeText(UseNowActivity.this, "Download Failed. Try Again", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Asks before downloading: a non-cancelable dialog shows MagicActivity.fifthText as the name
     * and fourthText as the size, under a native banner. The thanks button only dismisses. The
     * download button dismisses and starts a DownloadTask on MagicActivity.secondText. Exceptions
     * while building the dialog are caught and printed.
     */
    public void showDownloadSizeDialog() {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.setContentView(R.layout.alertdilog_downloadsize);
            // Color 0 is fully transparent, so only the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            dialog.setCancelable(false);
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so the dialog spans the
            // screen width.
            dialog.getWindow().setLayout(-1, -2);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            FrameLayout frameLayout = (FrameLayout) dialog.findViewById(R.id.google_native_banner);
            NativeAdLayout adView = (NativeAdLayout) dialog.findViewById(R.id.fb_native_banner);
            AdConfig adConfig = this.adConfig;
            FB_Google_Native_Banner.loadNativeBanner(this, frameLayout, adView, adConfig.googleNativeBannerId, adConfig.fbNativeBannerId);
            AppCompatTextView appCompatTextView = (AppCompatTextView) dialog.findViewById(R.id.tv_videoname);
            appCompatTextView.setText("" + MagicActivity.fifthText);
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) dialog.findViewById(R.id.tv_filesize);
            appCompatTextView2.setText("File Size : " + MagicActivity.fourthText);
            ((AppCompatButton) dialog.findViewById(R.id.btn_thnks)).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            ((AppCompatButton) dialog.findViewById(R.id.btn_download)).setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    dialog.dismiss();
                    new DownloadTask().execute(MagicActivity.secondText);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows an interstitial, then polls the static adShowing and adClosed flags of
     * FB_Google_Intertitial to learn when the ad is out of the way. Only then does it ask for the
     * video data of MagicActivity.firstText. videoFile must already point at the downloaded
     * background video, because its path goes into the ChangeImageActivity intent.
     */
    public void showInterstitialThenOpen() {
        AdConfig adConfig = this.adConfig;
        FB_Google_Intertitial.show(this, adConfig.googleInterstitialId, adConfig.fbInterstitialId);
        final Timer timer = new Timer();
        // Polls until the interstitial is closed or was never shown, then requests the video data.
        timer.scheduleAtFixedRate(new TimerTask() {
            @Override // java.util.TimerTask
            public void run() {
                // adShowing false on a tick means no ad is up, so control falls to the block at
                // the bottom and the request goes out at once.
                if (FB_Google_Intertitial.adShowing) {
                    if (FB_Google_Intertitial.adClosed) {
                        StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                        // Both flags are cleared before the request so the next call starts clean,
                        // and the timer is cancelled so the request is sent only once.
                        FB_Google_Intertitial.adClosed = false;
                        FB_Google_Intertitial.adShowing = false;
                        timer.cancel();
                        Context context = UseNowActivity.this;
                        if (AdConfig2.isNetworkAvailable(context)) {
                            VflyApiService.getApiService().fetchVideoData(MagicActivity.firstText).enqueue(new Callback<ResponseBody>() {
                                @Override // retrofit2.Callback
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    // Non-2xx responses are ignored and the screen stays as it is.
                                    // On success the overlay is hidden before parsing, even if
                                    // parsing then fails.
                                    if (response.isSuccessful()) {
                                        try {
                                            UseNowActivity.this.downloadLayout.setVisibility(View.GONE);
                                            JSONObject jSONObject = new JSONObject(response.body().string());
                                            JSONObject jSONObject2 = jSONObject.getJSONObject("payload");
                                            String string = jSONObject.getString("status");
                                            // The value is unused, but getString throws
                                            // JSONException when "message" is missing, so such a
                                            // response lands in the catch and no screen opens.
                                            jSONObject.getString("message");
                                            // Status is compared as a string; any value other than
                                            // "200" opens nothing.
                                            if (string.equals("200")) {
                                                // payload.data is decrypted with
                                                // VflyApplication.decryptWithScripting and parsed as
                                                // JSON. Each of the four keys read below must be
                                                // present, or the JSONException skips navigation.
                                                JSONObject jSONObject3 = new JSONObject(VflyApplication.decryptWithScripting(jSONObject2.getString("data")));
                                                Intent intent = new Intent(UseNowActivity.this, ChangeImageActivity.class);
                                                // VideoBackPath carries the downloaded file and
                                                // videoUrl the preview URL. The other extras are the
                                                // decrypted settings, passed on as strings.
                                                intent.putExtra("VideoBackPath", UseNowActivity.videoFile.getAbsoluteFile().toString());
                                                intent.putExtra("videoUrl", MagicActivity.thirdText);
                                                intent.putExtra("vdTotalImage", jSONObject3.getString("total_image"));
                                                intent.putExtra("vdVideoResolution", jSONObject3.getString("video_resolution"));
                                                intent.putExtra("vdFfCmd", jSONObject3.getString("ff_cmd"));
                                                intent.putExtra("vdImgRatio", jSONObject3.getString("img_ratio"));
                                                UseNowActivity.this.startActivity(intent);
                                            }
                                        } catch (IOException | JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                                @Override // retrofit2.Callback
                                public void onFailure(Call<ResponseBody> call, Throwable th) {
                                    // Network failures are only logged; the user sees no message.
                                    Log.e("magic 3 ", "fail" + th.getMessage());
                                }
                            });
                            return;
                        } else {
                            Utils.showNoInternet(context);
                            return;
                        }
                    }
                    // The ad is still on screen: nothing happens this tick, and the flags are
                    // checked again 3 ms later.
                    StringOutlines.appendFlag(StringOutlines.newBuilder(""), FB_Google_Intertitial.adClosed, "jjjjj");
                    return;
                }
                // No ad showing: the same cleanup and the same request as the closed-ad branch
                // above.
                FB_Google_Intertitial.adClosed = false;
                FB_Google_Intertitial.adShowing = false;
                timer.cancel();
                Context context2 = UseNowActivity.this;
                if (AdConfig2.isNetworkAvailable(context2)) {
                    VflyApiService.getApiService().fetchVideoData(MagicActivity.firstText).enqueue(new Callback<ResponseBody>() {
                        @Override // retrofit2.Callback
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                try {
                                    UseNowActivity.this.downloadLayout.setVisibility(View.GONE);
                                    JSONObject jSONObject = new JSONObject(response.body().string());
                                    JSONObject jSONObject2 = jSONObject.getJSONObject("payload");
                                    String string = jSONObject.getString("status");
                                    jSONObject.getString("message");
                                    if (string.equals("200")) {
                                        JSONObject jSONObject3 = new JSONObject(VflyApplication.decryptWithScripting(jSONObject2.getString("data")));
                                        Intent intent = new Intent(UseNowActivity.this, ChangeImageActivity.class);
                                        intent.putExtra("VideoBackPath", UseNowActivity.videoFile.getAbsoluteFile().toString());
                                        intent.putExtra("videoUrl", MagicActivity.thirdText);
                                        intent.putExtra("vdTotalImage", jSONObject3.getString("total_image"));
                                        intent.putExtra("vdVideoResolution", jSONObject3.getString("video_resolution"));
                                        intent.putExtra("vdFfCmd", jSONObject3.getString("ff_cmd"));
                                        intent.putExtra("vdImgRatio", jSONObject3.getString("img_ratio"));
                                        UseNowActivity.this.startActivity(intent);
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                        @Override // retrofit2.Callback
                        public void onFailure(Call<ResponseBody> call, Throwable th) {
                            Log.e("magic 3 ", "fail" + th.getMessage());
                        }
                    });
                } else {
                    Utils.showNoInternet(context2);
                }
            }
        }, 0L, 3L);
    }

    /**
     * Builds the preview player and streams MagicActivity.thirdText into playerView. It is called
     * from onCreate, and again from onResume after onPause has cleared the player. Any exception
     * is caught and printed.
     */
    public final void initPlayer() {
        try {
            this.bandwidthMeter = new o();
            this.adaptiveTrackFactory = new e.f.b.a.p0.a.a_2(this.bandwidthMeter);
            this.trackSelector = new DefaultTrackSelector(this.adaptiveTrackFactory);
            this.player = ExoPlayerFactory.newSimpleInstance(this, new i_2(this), this.trackSelector, new e.f.b.a.g_2());
            this.playerView.setPlayer(this.player);
            // The media source reads the URI parsed from MagicActivity.thirdText.
            r mediaSource2 = new r(Uri.parse(MagicActivity.thirdText), new q(this, b0.o(this, "com.exoplayerdemo"), new o()), new e_2(), null, null);
            new ArrayList<>(1);
            new CopyOnWriteArrayList<>();
            new HashMap<>();
            e.f.b.a.s0.e_2.a(true);
            new HashMap<>();
            new HashMap<>();
            this.player.B(mediaSource2);
            e0 exoPlayer = this.player;
            exoPlayer.J();
            // Adds this activity, which implements y.a, to the player's c.h list; e() below relies
            // on this to reveal the view.
            exoPlayer.c.h.add(this);
            this.player.b(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The remaining y.a callbacks are left empty; only e() changes the screen.
     */
    @Override // e.f.b.a.y.a
    public void m(f0 timeline, Object manifest, int reason) {
    }

    @Override // e.f.b.a.y.a
    public void y(TrackGroupArray trackGroups, f_2 trackSelections) {
    }

    /**
     * The first time state 3 arrives, the spinner shown in onCreate gives way to the player view.
     * Later states do not hide the view again.
     */
    @Override // e.f.b.a.y.a
    public void e(boolean playWhenReady, int playbackState) {
        // 3: the player is ready to play
        if (playbackState == 3) {
            this.playerProgressBar.setVisibility(View.GONE);
            this.playerView.setVisibility(View.VISIBLE);
        }
    }

    @Override // e.f.b.a.y.a
    public void n(j_2 error) {
    }

    @Override // e.f.b.a.y.a
    public void h(int reason) {
    }

    @Override // e.f.b.a.y.a
    public void B(boolean shuffleModeEnabled) {
    }

    @Override // e.f.b.a.y.a
    public void c() {
    }

    @Override // e.f.b.a.y.a
    public void f(boolean b) {
    }

    @Override // e.f.b.a.y.a
    public void D(v error) {
    }

    @Override // e.f.b.a.y.a
    public void onRepeatModeChanged(int repeatMode) {
    }

    @Override
    public void onBackPressed() {
        // 0 is View.VISIBLE: while the download overlay is up, back only shows a toast; otherwise
        // the activity finishes. The on-screen back button calls this too, so both follow the same
        // rule.
        if (this.downloadLayout.getVisibility() == 0) {
            Toast.makeText(this, "Plese Wait Video is Downloading..", Toast.LENGTH_SHORT).show();
        } else {
            finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The player has C() called on it and the field is cleared, so onResume's null check
        // rebuilds it through initPlayer.
        e0 e0Var = this.player;
        if (e0Var != null) {
            e0Var.C();
            this.player = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate; the player built there is non-null, so first
        // start does not create a second one.
        if (this.player == null) {
            initPlayer();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_now);
        getWindow().setFlags(1024, 1024);
        this.adConfig = AdConfig2.get(this);
        // Native ads load only when a network is available; the rest of the setup runs either way.
        if (AdConfig2.isNetworkAvailable(this)) {
            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.frame);
            NativeAdLayout adView = (NativeAdLayout) findViewById(R.id.nativeAd);
            AdConfig adConfig = this.adConfig;
            FB_Google_Native.loadNativeAd(this, frameLayout, adView, adConfig.googleNativeId, adConfig.fbNativeId);
            FrameLayout frameLayout2 = (FrameLayout) findViewById(R.id.google_native_banner);
            NativeAdLayout adView2 = (NativeAdLayout) findViewById(R.id.fb_native_banner);
            AdConfig adConfig2 = this.adConfig;
            FB_Google_Native_Banner.loadNativeBanner(this, frameLayout2, adView2, adConfig2.googleNativeBannerId, adConfig2.fbNativeBannerId);
        }
        SimpleExoPlayerView simpleExoPlayerView = (SimpleExoPlayerView) findViewById(R.id.usevidViw);
        this.playerView = simpleExoPlayerView;
        // The player view starts hidden behind its spinner and the overlay starts gone, so e() and
        // DownloadTask decide when each one shows.
        simpleExoPlayerView.setVisibility(View.GONE);
        this.playerProgressBar = (ProgressBar) findViewById(R.id.usevidViw_pro);
        this.playerProgressBar.setVisibility(View.VISIBLE);
        this.downloadLayout = (LinearLayout) findViewById(R.id.LL_download);
        this.downloadLayout.setVisibility(View.GONE);
        // Swallows clicks so the views behind the download overlay stay untouchable.
        this.downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
            }
        });
        this.percentageText = (AppCompatTextView) findViewById(R.id.tv_down_persntage);
        this.downloadProgressBar = (ProgressBar) findViewById(R.id.progress_download);
        // The toolbar back goes through onBackPressed, so it is blocked during a download as well.
        findViewById(R.id.use_back).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                UseNowActivity.this.onBackPressed();
            }
        });
        findViewById(R.id.btn_usenow).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // matches("1") needs the whole string to be 1, so "10" or " 1" do not count. These
                // videos get the alertdilog_primium dialog and skip the file check below.
                if (MagicActivity.sixthText.matches("1")) {
                    try {
                        final Dialog dialog = new Dialog(UseNowActivity.this);
                        dialog.setContentView(R.layout.alertdilog_primium);
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                        dialog.setCancelable(false);
                        dialog.getWindow().setLayout(-1, -2);
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.show();
                        AppCompatTextView appCompatTextView = (AppCompatTextView) dialog.findViewById(R.id.tv_videoname);
                        appCompatTextView.setText("" + MagicActivity.fifthText);
                        FrameLayout frameLayout3 = (FrameLayout) dialog.findViewById(R.id.google_native_banner);
                        NativeAdLayout adView3 = (NativeAdLayout) dialog.findViewById(R.id.fb_native_banner);
                        AdConfig adConfig3 = UseNowActivity.this.adConfig;
                        FB_Google_Native_Banner.loadNativeBanner(UseNowActivity.this, frameLayout3, adView3, adConfig3.googleNativeBannerId, adConfig3.fbNativeBannerId);
                        ((AppCompatButton) dialog.findViewById(R.id.btn_thnks)).setOnClickListener(new DismissClickListener(UseNowActivity.this, dialog));
                        ((AppCompatButton) dialog.findViewById(R.id.btn_download)).setOnClickListener(new UseNowClickListener(UseNowActivity.this, dialog));
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return;
                }
                // Uses the same file-name rule as DownloadTask, so an earlier download is reused.
                // If the file exists the interstitial path runs; otherwise the size dialog offers
                // the download.
                UseNowActivity.videoFile = new File(VflyApplication.backVideoDir.getAbsolutePath(), MagicActivity.secondText.substring(MagicActivity.secondText.lastIndexOf('/') + 1, MagicActivity.secondText.length()));
                if (UseNowActivity.videoFile.exists()) {
                    UseNowActivity.this.showInterstitialThenOpen();
                } else {
                    UseNowActivity.this.showDownloadSizeDialog();
                }
            }
        });
        // Starts the preview stream right away; the spinner stays until e() sees state 3.
        initPlayer();
    }
}
