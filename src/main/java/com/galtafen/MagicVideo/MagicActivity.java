/*
 * Shows a horizontal category strip and a two-column grid of effect videos that are fetched page
 * by page from a remote API. onCreate wires the views, loads a native banner and requests
 * categories only when the network is available, handing the category reply to CategoriesCallback,
 * and writes the bundled blank.png asset out to a file. loadVideos takes a category string, parses
 * the JSON reply into EffectItem objects and feeds each page to a static MagicItemAdapter. The
 * public fields page, pageSize, isLoadingMore, isLoading and isLoaded carry the paging state
 * between calls; within this file, loadVideos reads page and isLoadingMore and sets isLoading and
 * isLoaded.
 */
package com.galtafen.MagicVideo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApiService;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.galtafen.magicvideoeffect.R;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native_Banner;

import app.magic.CategoriesCallback;
import app.magic.EndlessScrollListener;
import app.magic.MagicItemAdapter;

import app.model.EffectItem;
import app.model.MediaInfo;

import app.support.Utils;

import app.ui.ads.AdConfig;
import app.ui.ads.AdConfig2;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the adapter's static item listener once the first successful video page
 * arrives.
 */
public class MagicActivity extends AppCompatActivity implements MagicItemAdapter.ItemListener {

    public ArrayList<MediaInfo> categories = new ArrayList<>();
    public RecyclerView rvCategory;
    public int count;
    public boolean isLoaded = false;
    public boolean isLoading = false;
    public boolean isLoadingMore;
    /**
     * page and pageSize go to the API as strings; pageSize also decides whether another page is
     * offered.
     */
    public int page;
    public int pageSize = 10;
    /**
     * Static, so it outlives this activity instance; loadVideos replaces it on every non-load-more
     * reply.
     */
    public static MagicItemAdapter adapter;
    public ArrayList<EffectItem> videos = new ArrayList<>();
    /**
     * Accumulates every parsed item across all replies and is never cleared here, unlike videos,
     * which holds only the latest page.
     */
    public ArrayList<EffectItem> allVideos = new ArrayList<>();
    public static String firstText;
    public static String fifthText;
    public static String fourthText;
    public static String secondText;
    public static String sixthText;
    public static String thirdText;
    public LinearLayout noVideoView;
    public RecyclerView rvVideoList;
    public int totalRecord;
    public AdConfig adConfig;

    /**
     * Finishes the activity directly instead of calling super; the back image in onCreate routes
     * here too.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.magic);
        getWindow().setFlags(1024, 1024);
        adConfig = AdConfig2.get(this);
        boolean showAds = AdConfig2.isNetworkAvailable(this);
        if (showAds) {
            FrameLayout google_native_banner = (FrameLayout) findViewById(R.id.google_native_banner);
            NativeAdLayout fb_native_banner = (NativeAdLayout) findViewById(R.id.fb_native_banner);
            FB_Google_Native_Banner.loadNativeBanner(this, google_native_banner, fb_native_banner, adConfig.googleNativeBannerId, adConfig.fbNativeBannerId);
        }
        rvCategory = (RecyclerView) findViewById(R.id.rv_catgory);
        // Two columns; this manager is shared by the video list and its scroll listener.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MagicActivity.this.onBackPressed();
            }
        });
        rvVideoList = (RecyclerView) findViewById(R.id.rv_videolst);
        noVideoView = (LinearLayout) findViewById(R.id.text_novid);
        rvVideoList.setHasFixedSize(true);
        rvVideoList.setLayoutManager(gridLayoutManager);
        // GridLayoutManager extends LinearLayoutManager, so it satisfies VideoScrollListener's
        // constructor.
        rvVideoList.addOnScrollListener(new VideoScrollListener(gridLayoutManager));
        rvCategory.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // The category request runs only when online; otherwise only the no-internet notice
        // appears and no videos load from here.
        if (AdConfig2.isNetworkAvailable(this)) {
            VflyApiService.getApiService()
                    .getCategories("201", "-1")
                    .enqueue(new CategoriesCallback(this));

        } else {
            Utils.showNoInternet(this);
        }

        // Decodes the asset first, so the file written below is a fresh copy of blank.png; open or
        // close failures are only logged.
        Bitmap bitmap=null;
        try {
            InputStream streams = getResources().getAssets().open("blank.png");
            try {
                bitmap = BitmapFactory.decodeStream(streams);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
            streams.close();
            } catch (IOException e) {
            e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Both directories are created before writing, since FileOutputStream cannot create
        // missing parent folders.
        File file = VflyApplication.rootDir;
        if (!file.exists()) {
            file.mkdirs();
        }
        if (!VflyApplication.blackImgDir.exists()) {
            VflyApplication.blackImgDir.mkdirs();
        }
        try {
            // Any previous copy is removed, then the bitmap is written as PNG, where the quality
            // argument 100 has no effect because PNG is lossless.
            if (VflyApplication.blankImageFile.exists()) {
                VflyApplication.blankImageFile.delete();
            }
            FileOutputStream stream = new FileOutputStream(VflyApplication.blankImageFile);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * str is passed as the second argument of getVideos; page and pageSize are sent as decimal
     * strings.
     */
    public void loadVideos(String str) {
        if (AdConfig2.isNetworkAvailable(this)) {
            VflyApiService.getApiService()
                    .getVideos("201", str, this.page + "", this.pageSize + "")
                    .enqueue(new Callback<ResponseBody>() {
                        // A network failure leaves the list, the empty view and the footer exactly
                        // as they were.
                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable th) {
                        }

                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            if (response.isSuccessful()) {
                                JSONObject item;
                                // On a follow-up page the last adapter entry is removed before new
                                // items are added, and isLoading is reset.
                                if (isLoadingMore) {
                                    // Drop the loading footer that was shown while the next page was requested
                                    adapter.showFooter = false;
                                    int position = adapter.items.size() - 1;
                                    if (adapter.items.get(position) != null) {
                                        adapter.items.remove(position);
                                        adapter.notifyItemRemoved(position);
                                    }
                                    isLoading = false;
                                }
                                try {
                                    int i=0;
                                    // Reading pager.totalRecord happens before the status check,
                                    // so a reply missing pager or payload goes straight to the
                                    // catch.
                                    JSONObject root = new JSONObject(response.body().string());
                                    JSONObject payload = root.getJSONObject("payload");
                                    JSONObject pager = root.getJSONObject("pager");
                                    totalRecord = Integer.parseInt(pager.getString("totalRecord"));
                                    String string = root.getString("status");
                                    // The value is discarded, but getString still throws
                                    // JSONException when message is absent, so that reply is
                                    // abandoned too.
                                    root.getString("message");
                                    if (string.equals("200")) {
                                        // The item array arrives in payload.data and is passed
                                        // through VflyApplication.decryptWithScripting before
                                        // parsing.
                                        JSONArray jSONArray = new JSONArray(VflyApplication.decryptWithScripting(payload.getString("data")));
                                        videos.clear();
                                        for (i = 0; i < jSONArray.length(); i++) {
                                            item = jSONArray.getJSONObject(i);
                                            EffectItem effectItem = new EffectItem();
                                            effectItem.videoId=item.getString("video_id");
                                            effectItem.videoName=item.getString("video_name");
                                            effectItem.videoPath = item.getString("video_path");
                                            effectItem.videoThumb= item.getString("video_thumb");
                                            effectItem.videoBkgrd= item.getString("video_bkgrd");
                                            // Bytes to megabytes with two decimals: "5242880"
                                            // gives 5242880 / 1024 / 1024 = 5.0, shown as "5.00
                                            // MB"; String.format uses the default locale, so the
                                            // separator may be a comma.
                                            effectItem.videoBkgrdSize = String.format("%.2f", new Object[]{Double.valueOf(((double) Integer.parseInt(item.getString("video_bkgrd_size"))) / 1024.0d / 1024.0d)}) + " MB";
                                            effectItem.views= item.getString("views");
                                            effectItem.downloads = item.getString("downloads");
                                            effectItem.isPremium = item.getString("is_premium");
                                            allVideos.add(effectItem);
                                            videos.add(effectItem);
                                        }
                                        noVideoView.setVisibility(View.GONE);
                                        rvVideoList.setVisibility(View.VISIBLE);
                                        // A first page gets a new adapter, discarding earlier
                                        // rows; load-more pages are appended to the existing one.
                                        if (!isLoadingMore) {
                                            adapter = new MagicItemAdapter(MagicActivity.this);
                                            rvVideoList.setAdapter(adapter);
                                        }
                                        adapter.addItems(videos);
                                        adapter.notifyDataSetChanged();
                                        MagicItemAdapter.listener = MagicActivity.this;
                                        // With pageSize 10: totalRecord 8 marks everything loaded;
                                        // totalRecord 25 at page 0 passes 25 >= 10 and adds a
                                        // loading footer; at page 20 it fails 25 >= 30 and marks
                                        // loaded.
                                        if (totalRecord <= pageSize) {
                                            isLoaded = true;
                                        } else if (totalRecord >= (page + pageSize)) {
                                            adapter.addLoadingFooter();
                                        } else {
                                            isLoaded = true;
                                        }
                                    } else {
                                        // A status other than "200" hides the grid and shows the
                                        // no-video view; the return skips nothing further.
                                        noVideoView.setVisibility(View.VISIBLE);
                                        rvVideoList.setVisibility(View.GONE);
                                        return;
                                    }
                                } catch (IOException | JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                noVideoView.setVisibility(View.VISIBLE);
                                rvVideoList.setVisibility(View.GONE);
                            }
                        }
                    });
        } else {
            Utils.showNoInternet(this);
        }
    }

    /**
     * Holds a reference to the enclosing activity in outer; its scrolling behaviour comes entirely
     * from EndlessScrollListener.
     */
    public class VideoScrollListener extends EndlessScrollListener {
        public MagicActivity outer = MagicActivity.this;

        public VideoScrollListener(LinearLayoutManager layoutManager) {
            super(layoutManager);
        }
    }
}
