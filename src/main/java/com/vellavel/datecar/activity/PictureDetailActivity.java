/*
 * Shows one image full screen from the pictureUrl extra and reports lifecycle events to
 * AnalyticsAgent.
 */
package com.vellavel.datecar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.stat.agent.AnalyticsAgent;
import com.vellavel.datecar.R;

public class PictureDetailActivity extends Activity {
    ImageLoader imageLoader;

    /**
     * Closes the screen without setting a result.
     */
    public void onBack(View v) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsAgent.onCreate(this);
        Intent intent = getIntent();
        String pictureUrl = intent.getStringExtra("pictureUrl");
        String[] imageUrl ={pictureUrl};
        boolean fromFriend = intent.getBooleanExtra("from_frinend", false);
        setContentView(R.layout.show_image_detail);
        imageLoader = ImageLoader.getInstance();
        ImageView imageView = (ImageView) findViewById(R.id.image_id);
        if (fromFriend) {
            imageLoader.displayImage(pictureUrl, imageView);
        } else {
            imageLoader.displayImage("file://" + pictureUrl, imageView);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
    }

}
