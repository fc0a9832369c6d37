/*
 * Crop screen: the photo at the photoPath extra is decoded and shown in an ImageView, with a
 * CaptureView marking the area to keep. The crop button's listener and the handler both hold this
 * activity; unbindMessageService returns the marked area as a new bitmap, saveBitmap writes a JPEG
 * to a file, and showProgressAndRun runs work on a background thread behind a progress dialog.
 */
package com.vellavel.datecar.activity;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;

import com.vellavel.datecar.R;
import com.vellavel.datecar.view.CaptureView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class CapTureViewActivity extends BaseActivity {

    final Handler handler = new CaptureHandler(this);

    private CaptureView captureView;
    private ImageView previewView;
    private Button cropButton;

    private Bitmap sourceBitmap;

    final Bitmap unbindMessageService() {
        // The capture rectangle is in view coordinates, so the source is first scaled to the
        // preview's size to make those coordinates match its pixels; the scaled copy replaces
        // sourceBitmap.
        Rect localRect1 = captureView.getCaptureRect();
        int i = localRect1.width();
        int j = localRect1.height();
        Bitmap localBitmap = Bitmap.createBitmap(i, j, Bitmap.Config.ARGB_8888);
        Canvas localCanvas = new Canvas(localBitmap);
        Rect localRect2 = new Rect(0, 0, i, j);
        this.sourceBitmap = scaleBitmap(sourceBitmap);
        localCanvas.drawBitmap(sourceBitmap, localRect1, localRect2, null);
        return localBitmap;
    }

    private Bitmap scaleBitmap(Bitmap paramBitmap) {
        int i = this.previewView.getWidth();
        int j = this.previewView.getHeight();
        int k = paramBitmap.getWidth();
        int m = paramBitmap.getHeight();
        Matrix localMatrix = new Matrix();
        // Width and height scale separately, e.g. a 1440x1920 photo in a 720x960 preview gets 0.5
        // on both axes, and a different aspect ratio is stretched to fit.
        localMatrix.postScale((float) i / k, (float) j / m);
        return Bitmap.createBitmap(paramBitmap, 0, 0, k, m, localMatrix, true);
    }

    public static void saveBitmap(Bitmap bm, File file) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;

        // Lower the JPEG quality until the image is at most 200 KB
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        // Integer division keeps the loop running while the data is 201 KB or more, that is 205824
        // bytes or more, lowering quality by 5 each round.
        while (baos.toByteArray().length / 1024 > 200) {
            baos.reset();
            options -= 5;
            bm.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void showProgressAndRun(String title, String message,
                                   Runnable r, Handler h) {
        // The dialog is indeterminate and not cancelable, and ProgressRunnable receives it with
        // the runnable so the work runs off the UI thread.
        ProgressDialog progressDialog = ProgressDialog.show(this, title,
                message, true, false);
        new Thread(new ProgressRunnable(this, r, progressDialog)).start();
    }

    protected void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);

        setContentView(R.layout.capture_view);
        com.g.a.a_2.c(this);
        String photoPath = getIntent().getStringExtra("photoPath");
        sourceBitmap = BitmapFactory.decodeFile(photoPath);
        previewView = (ImageView) findViewById(R.id.iv_image);

        previewView.setImageBitmap(sourceBitmap);

        captureView = ((CaptureView) findViewById(R.id.capture));

        cropButton = ((Button) findViewById(R.id.btn_crop));

        cropButton.setOnClickListener(new CaptureClickListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        com.g.a.a_2.a(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.g.a.a_2.b(this);
    }
}
