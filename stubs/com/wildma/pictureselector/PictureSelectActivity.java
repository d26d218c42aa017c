/*
 * Stand-in for the wildma PictureSelector library (com.wildma.pictureselector): the window-less
 * activity PictureSelector starts. It asks the system for an image (ACTION_GET_CONTENT, image/*),
 * reads the answer's content or file Uri, crops and scales it as PictureSelector asked, writes it
 * as a JPEG file in the cache folder and finishes with that file's path in "image_Path". A
 * cancelled or unreadable pick finishes with RESULT_CANCELED and no data.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureSelectActivity extends Activity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (requestCode == PICK && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                path = save(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (path == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra("image_Path", path));
        }
        finish();
    }

    /** Writes the picked picture (cropped if asked) to a new cache file and returns its path. */
    private String save(Intent data) throws Exception {
        Bitmap picture;
        try (InputStream in = getContentResolver().openInputStream(data.getData())) {
            picture = BitmapFactory.decodeStream(in);
        }
        if (picture == null) {
            return null;
        }
        Intent ask = getIntent();
        if (ask.getBooleanExtra("crop", false)) {
            int ratioX = ask.getIntExtra("ratioX", 1);
            int ratioY = ask.getIntExtra("ratioY", 1);
            int width = Math.min(picture.getWidth(), picture.getHeight() * ratioX / ratioY);
            int height = width * ratioY / ratioX;
            picture = Bitmap.createBitmap(picture, (picture.getWidth() - width) / 2, (picture.getHeight() - height) / 2,
                    width, height);
            picture = Bitmap.createScaledBitmap(picture, ask.getIntExtra("width", width), ask.getIntExtra("height", height), true);
        }
        File file = new File(getCacheDir(), "picture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file.getAbsolutePath();
    }
}
