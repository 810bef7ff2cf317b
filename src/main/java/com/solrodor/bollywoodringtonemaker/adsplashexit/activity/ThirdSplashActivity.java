/*
 * The launcher screen: onCreate builds the layout, goes full screen and starts loading the
 * interstitial, and Start then opens CategoryActivity.
 */
package com.solrodor.bollywoodringtonemaker.adsplashexit.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.solrodor.bollywoodringtonemaker.R;
import com.solrodor.bollywoodringtonemaker.activity.CategoryActivity;

/**
 * The launcher and home screen: Start opens the movie categories.
 */
public class ThirdSplashActivity extends BaseAdActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_splash);
        prepareScreen();
        prepareAds();

        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The categories start first, then the interstitial is shown if it has loaded;
                // this screen is not finished, so it stays in the back stack.
                startActivity(new Intent(ThirdSplashActivity.this, CategoryActivity.class));
                onOpenNextScreen();
            }
        });
    }
}
