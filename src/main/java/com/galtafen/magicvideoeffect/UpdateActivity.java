/*
 * Shows an update prompt whose title, description and button label all come from the launching
 * intent's extras, and opens the intent's updateUrl with ACTION_VIEW when the button is tapped.
 */
package com.galtafen.magicvideoeffect;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

public class UpdateActivity extends AppCompatActivity {

    public AppCompatTextView titleText,descText;
    public AppCompatButton updateButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        titleText = findViewById(R.id.tv_titl);
        descText = findViewById(R.id.tv_desc);
        updateButton = findViewById(R.id.btn_update);


        // Concatenating with an empty string turns a missing extra into the literal text null
        // rather than passing null to setText.
        titleText.setText(""+getIntent().getStringExtra("title"));
        descText.setText(""+getIntent().getStringExtra("description"));
        updateButton.setText(""+getIntent().getStringExtra("btnName"));

       updateButton.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // The URL is read from the launching intent at click time, and whichever activity
               // handles ACTION_VIEW for it is started.
               Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getIntent().getStringExtra("updateUrl")));
               startActivity(intent);
           }
       });
    }
}
