/*
 * Displays the privacy policy page in a WebView, with a back button that closes the screen.
 */
package com.renmerio.live.UI;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.renmerio.live.R;

public class Activity_PrivacyPolicy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);

        ImageView imv_back = findViewById(R.id.imv_back);
        imv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        WebView myWebView = findViewById(R.id.web_privacy_policy);
        // Loads a fixed remote page. The WebView keeps its default settings, under which
        // JavaScript is disabled.
        myWebView.loadUrl("https://policy.example/privacy.html");

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
