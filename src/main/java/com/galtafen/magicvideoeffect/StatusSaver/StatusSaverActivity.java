/*
 * Lists image or video files from the directory held in VflyApplication.statusesDir in a
 * three-column grid, newest first, and copies a tapped file into VflyApplication.statusDir. A
 * third tab lists the files already copied there. Each tab click first calls selectTab to move the
 * visible indicator, then fills the list with a new adapter. When a directory is missing or holds
 * no matching files, showEmptyMessage or the inline saved-tab code hides the grid and shows a text
 * message instead. The activity opens on the image tab, because onCreate both selects that tab and
 * calls loadFiles(true).
 */
package com.galtafen.magicvideoeffect.StatusSaver;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.galtafen.magicvideoeffect.R;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native_Banner;

import app.adapter.StatusAdapter;
import app.adapter.StatusShareListener;
import app.ui.ads.AdConfig;
import app.ui.ads.AdConfig2;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class StatusSaverActivity extends AppCompatActivity {
    /**
     * These three views only mark the selected tab through their visibility, while the click
     * targets are the separate LL_image, LL_video and LL_saved views.
     */
    public LinearLayout savedTab;
    public LinearLayout videoTab;
    public LinearLayout imageTab;
    public RecyclerView recyclerView;
    public AppCompatTextView emptyText;
    public static final int DEFAULT_INDEX = 0;
    public AdConfig adSettings;

    public void onBackPressed() {
        finish();
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.status_saver);
        getWindow().setFlags(1024, 1024);
        AdConfig adConfig = AdConfig2.get(this);
        this.adSettings = adConfig;
        if (AdConfig2.isNetworkAvailable(this)) {
            FrameLayout nativeBanner = findViewById(R.id.google_native_banner);
            NativeAdLayout nativeAdLayout = findViewById(R.id.fb_native_banner);
            FB_Google_Native_Banner.loadNativeBanner(this,
                    nativeBanner,
                    nativeAdLayout,
                    this.adSettings.googleNativeBannerId,
                    this.adSettings.fbNativeBannerId);
        }
        this.imageTab = (LinearLayout) findViewById(R.id.line_image);
        this.videoTab = (LinearLayout) findViewById(R.id.line_video);
        this.savedTab = (LinearLayout) findViewById(R.id.line_saved);
        this.recyclerView = (RecyclerView) findViewById(R.id.rv_saver);
        this.emptyText = (AppCompatTextView) findViewById(R.id.tv_saver);
        // Three columns per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setLayoutManager(gridLayoutManager);
        // This only moves the indicator; the list for this tab is filled by the loadFiles(true)
        // call at the end of onCreate.
        selectTab(this.imageTab);
        findViewById(R.id.svar_back).setOnClickListener(view -> onBackPressed());
        findViewById(R.id.LL_image).setOnClickListener(view -> {
            selectTab(imageTab);
            loadFiles(true);
        });
        findViewById(R.id.LL_video).setOnClickListener(view -> {
            selectTab(videoTab);
            loadFiles(false);
        });
        findViewById(R.id.LL_saved).setOnClickListener(view -> {
            selectTab(savedTab);
            // The saved tab needs both rootDir and statusDir to exist; a missing directory, a null
            // listing or an empty listing each shows "No Data Available".
            if (!VflyApplication.rootDir.exists()) {
                emptyText.setText("No Data Available");
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            } else if (VflyApplication.statusDir.exists()) {
                File[] filesarr = VflyApplication.statusDir.listFiles();
                if (filesarr != null && filesarr.length > 0) {
                    // Sorted by last-modified time with the newest first, and every entry is kept,
                    // since this tab applies no extension filter.
                    Arrays.sort(filesarr, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    List<File> files = new ArrayList<>();
                    for (File eachFile : filesarr) {
                        files.add(eachFile);
                    }
                    List<String> paths = new ArrayList<>();
                    for (File file : files) {
                        paths.add(file.getAbsolutePath());
                    }
                    final ArrayList<String> data = new ArrayList<>();
                    data.addAll(paths);
                    // Passes false where the status tabs pass true.
                    StatusAdapter statusAdapter = new StatusAdapter(this, data, false);
                    recyclerView.setAdapter(statusAdapter);
                    // The listener gets the same list the adapter displays, so adapter positions
                    // index straight into it.
                    statusAdapter.listener = new StatusShareListener(this, data);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setText("No Data Available");
                    recyclerView.setVisibility(View.GONE);
                    emptyText.setVisibility(View.VISIBLE);
                }
            } else {
                emptyText.setText("No Data Available");
                recyclerView.setVisibility(View.GONE);
                emptyText.setVisibility(View.VISIBLE);
            }
        });
        loadFiles(true);
    }

    /**
     * Only the message wording depends on the flag; both cases hide the grid and show the text.
     */
    public final void showEmptyMessage(Boolean isForImage) {
        if (isForImage) {
            emptyText.setText("Images Not Available");
        } else {
            emptyText.setText("Video Not Available");
        }
        recyclerView.setVisibility(View.GONE);
        emptyText.setVisibility(View.VISIBLE);
    }

    /**
     * Hides all three indicators and then shows the selected one, so exactly one is visible
     * afterwards.
     */
    public void selectTab(LinearLayout selected) {
        imageTab.setVisibility(View.INVISIBLE);
        videoTab.setVisibility(View.INVISIBLE);
        savedTab.setVisibility(View.INVISIBLE);
        selected.setVisibility(View.VISIBLE);
    }

    /**
     * Checks whatsAppDir, whatsAppMediaDir and statusesDir in that order, and any missing level
     * ends in the empty message for the requested type.
     */
    public void loadFiles(boolean isForImage) {
        if (!VflyApplication.whatsAppDir.exists()) {
            showEmptyMessage(isForImage);
            return;
        }
        if (VflyApplication.whatsAppMediaDir.exists()) {
            if (VflyApplication.statusesDir.exists()) {
                // listFiles returns null when the path cannot be listed, which the null check
                // sends to the empty message.
                File[] filesarr = VflyApplication.statusesDir.listFiles();
                if (filesarr != null && filesarr.length > 0) {
                    Arrays.sort(filesarr, LastModifiedFileComparator.LASTMODIFIED_REVERSE);
                    List<File> files = new ArrayList<>();
                    for (File eachFile : filesarr) {
                        if (isForImage) {
                            // endsWith is case-sensitive: for the image tab "a.jpg" is kept, while
                            // "a.JPG" and "a.png" are dropped, and the video tab likewise keeps
                            // only names ending in ".mp4".
                            if (eachFile.getAbsoluteFile().toString().endsWith(".jpg"))
                                files.add(eachFile);
                        } else {
                            if (eachFile.getAbsoluteFile().toString().endsWith(".mp4"))
                                files.add(eachFile);
                        }
                    }
                    List<String> paths = new ArrayList<>();
                    for (File file : files) {
                        paths.add(file.getAbsolutePath());
                    }
                    final ArrayList<String> data = new ArrayList<>();
                    data.addAll(paths);
                    // The adapter is replaced even when nothing matched, so the previous tab's
                    // items are not left behind the empty message.
                    StatusAdapter statusAdapter = new StatusAdapter(this, data, true);
                    recyclerView.setAdapter(statusAdapter);
                    if (data.size() > 0) {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyText.setVisibility(View.GONE);
                    } else
                        showEmptyMessage(isForImage);
                    // Copies the file at the tapped position into statusDir under the same file
                    // name, and FileOutputStream replaces any existing file with that name.
                    statusAdapter.listener = new StatusAdapter.ItemActionListener() {
                        @Override
                        public void onShare(int position) {
                            String videoPath = data.get(position);
                            File videoFile = new File(videoPath);
                            try {
                                // mkdir creates a single level, and its result is not checked. If
                                // a directory is still missing, the FileOutputStream below throws
                                // an IOException, which is logged and toasted.
                                File savePath = VflyApplication.rootDir;
                                if (!savePath.exists()) {
                                    savePath.mkdir();
                                }
                                savePath = VflyApplication.statusDir;
                                if (!savePath.exists()) {
                                    savePath.mkdir();
                                }
                                // Takes the text after the last "/", so "/a/b/photo.jpg" is saved
                                // as "photo.jpg".
                                File saveToPath = new File(savePath, videoPath.substring(videoPath.lastIndexOf("/") + 1));

                                FileInputStream in = new FileInputStream(videoFile);
                                try (FileOutputStream out = new FileOutputStream(saveToPath)) {
                                    // Copies in chunks of up to 1024 bytes, and the loop stops
                                    // when read returns -1 at end of file.
                                    byte[] buf = new byte[1024];
                                    while (true) {
                                        int len = in.read(buf);
                                        if (len <= 0) {
                                            break;
                                        }
                                        out.write(buf, 0, len);
                                    }
                                    // The try-with-resources closes the output stream again
                                    // afterwards, which has no further effect on a closed
                                    // FileOutputStream.
                                    out.close();
                                    in.close();
                                } catch (Throwable e) {
                                    in.close();
                                    throw e;
                                }
                                // Reached only after the whole file was copied and both streams
                                // were closed.
                                Toast.makeText(StatusSaverActivity.this, "Download Done", Toast.LENGTH_SHORT).show();
                            } catch (IOException e3) {
                                e3.printStackTrace();
                                Toast.makeText(StatusSaverActivity.this, "Download Failed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    };
                } else
                    showEmptyMessage(isForImage);
            } else
                showEmptyMessage(isForImage);
        } else
            showEmptyMessage(isForImage);
    }
}
