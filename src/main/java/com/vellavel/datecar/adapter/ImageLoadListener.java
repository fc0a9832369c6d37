/*
 * Ties a spinner and a thumbnail view to one image-loader request for a full-size picture. The
 * spinner shows while the request runs and hides on every outcome, whether success, failure or
 * cancel. Only a successful load also hides the thumbnail, so the full image shows in its place;
 * after a failure or cancel the thumbnail stays visible.
 */
package com.vellavel.datecar.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

class ImageLoadListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingListener {
    private final ProgressBar progressBar;
    final ImagePagerAdapter adapter;
    private final ImageView imageView;

    ImageLoadListener(ImagePagerAdapter adapter, ProgressBar progressBar, ImageView imageView) {
        this.adapter = adapter;
        this.progressBar = progressBar;
        this.imageView = imageView;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, com.nostra13.universalimageloader.core.assist.FailReason failReason) {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        progressBar.setVisibility(View.GONE);
        // imageView is the thumbnail ImagePagerAdapter passed in, not the view that received this
        // bitmap.
        imageView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
        progressBar.setVisibility(View.GONE);
    }
}
