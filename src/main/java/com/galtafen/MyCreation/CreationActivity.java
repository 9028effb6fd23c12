package com.galtafen.MyCreation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.ads.NativeAdLayout;
import com.welletia.vfly_magicvideomagiceffectsmaker.VflyOther.VflyApplication;
import com.galtafen.magicvideoeffect.HomeActivity;
import com.galtafen.magicvideoeffect.R;
import com.galtafen.magicvideoeffect.Utils.FB_Google_Native_Banner;

import app.creation.CreationAdapter;
import app.ui.ads.AdConfig;
import app.ui.ads.AdConfig2;

import org.apache.commons.io.comparator.LastModifiedFileComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

// A class representing the Creation Activity
public class CreationActivity extends AppCompatActivity
{
    public RecyclerView creationList; // A RecyclerView to display the list of creations
    public AppCompatTextView emptyMessage; // A message displayed when there are no creations available
    public AdConfig adConfig;

    // Method executed when back button is pressed
    @Override
    public void onBackPressed()
    {
        // Start the HomeActivity
        startActivity(new Intent(this, HomeActivity.class));
        // Finish the current activity
        finish();
    }

    // The main entry point of the activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.creation); // Set the layout for the activity

        adConfig = AdConfig2.get(this);
        // Ad views are looked up only when ads are enabled. adConfig is read first because it
        // supplies both banner IDs.
        if (AdConfig2.isNetworkAvailable(this)) {
            FrameLayout frameLayout = findViewById(R.id.google_native_banner);
            NativeAdLayout nativeAdLayout1 = findViewById(R.id.fb_native_banner);
            FB_Google_Native_Banner.loadNativeBanner(this, frameLayout, nativeAdLayout1, adConfig.googleNativeBannerId, adConfig.fbNativeBannerId);

        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        creationList = findViewById(R.id.rv_crtn); // Find the RecyclerView from the layout
        emptyMessage = findViewById(R.id.tv_crtn); // Find the empty message view from the layout

        // Create a grid layout manager with two columns
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        creationList.setHasFixedSize(true); // Optimize the RecyclerView
        creationList.setLayoutManager(gridLayoutManager); // Set the layout manager for the RecyclerView

        // Set the click listener for the back button
        findViewById(R.id.creation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onBackPressed starts a new HomeActivity rather than just finishing, because
                // HomeActivity finishes itself when it opens this screen.
                onBackPressed(); // Call the onBackPressed() method
            }
        });

        // Check if the root directory exists
        if (!VflyApplication.rootDir.exists()) {
            // Without the root directory, the magic video folder is never checked, and the empty
            // message is shown instead.
            creationList.setVisibility(View.GONE); // Hide the RecyclerView
            emptyMessage.setVisibility(View.VISIBLE); // Show the empty message
        } else {
            File downloadFolder = VflyApplication.magicVideoDir; // Get the magic video directory

            // Check if the download folder exists
            if (downloadFolder.exists()) {
                // listFiles() returns null when the path is not a readable directory. Null and an
                // empty folder both fall through to the empty message below.
                File[] files = downloadFolder.listFiles(); // Get the list of files in the folder

                // Check if there are any files
                if (files != null && files.length > 0) {
                    // The grid shows files in the order this comparator gives. Paths are read only
                    // after the sort, so the adapter receives them sorted.
                    Arrays.sort(files, LastModifiedFileComparator.LASTMODIFIED_REVERSE); // Sort the files
                    ArrayList<String> arrayList = new ArrayList<>(); // Create a list to store file paths

                    // Iterate over each file and add its path to the list
                    for (File file : files) {
                        String absolutePath = file.getAbsolutePath();
                        arrayList.add(absolutePath);
                    }

                    // The adapter gets its own copy, so changes to the adapter's list leave
                    // arrayList as it was.
                    ArrayList<String> arrayList1 = new ArrayList<>(); // Create a new list to store file paths
                    arrayList1.addAll(arrayList); // Add the file paths from the first list

                    // Create an adapter for the RecyclerView and pass the file paths
                    CreationAdapter adapter = new CreationAdapter(this, arrayList1);
                    creationList.setAdapter(adapter); // Set the adapter for the RecyclerView

                    // Set a listener for the adapter
                    adapter.listener = new DeleteCallback(arrayList1, adapter, this);

                    // Every branch sets both views, so exactly one of the list and the empty
                    // message is visible.
                    creationList.setVisibility(View.VISIBLE); // Show the RecyclerView
                    emptyMessage.setVisibility(View.GONE); // Hide the empty message
                } else {
                    creationList.setVisibility(View.GONE); // Hide the RecyclerView
                    emptyMessage.setVisibility(View.VISIBLE); // Show the empty message
                }
            } else {
                creationList.setVisibility(View.GONE); // Hide the RecyclerView
                emptyMessage.setVisibility(View.VISIBLE); // Show the empty message
            }
        }
    }

    /**
     * Delete listener this activity sets on its adapter. CreationAdapter's holder reads the list,
     * the adapter and the activity from these fields when a row's delete button is pressed.
     */
    public static class DeleteCallback implements CreationAdapter.DeleteListener {
        public final ArrayList<String> paths;
        public final CreationAdapter adapter;
        public final CreationActivity activity;

        public DeleteCallback(ArrayList<String> paths, CreationAdapter adapter, CreationActivity activity) {
            this.paths = paths;
            this.adapter = adapter;
            this.activity = activity;
        }
    }
}
