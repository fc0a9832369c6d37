package com.vellavel.datecar.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class ImageLoadListener implements com.e.a.b.f.a_2 {
    private final ProgressBar progressBar;
    final ImagePagerAdapter adapter;
    private final ImageView imageView;

    ImageLoadListener(ImagePagerAdapter adapter, ProgressBar progressBar, ImageView imageView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override
    public void a(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void a(String imageUri, View view, com.e.a.b.a.b failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void b(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);
    }
}
