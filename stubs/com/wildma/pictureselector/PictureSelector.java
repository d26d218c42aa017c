/*
 * Stand-in for the wildma PictureSelector library (com.wildma.pictureselector), which no registry
 * serves. Here: selectPicture starts PictureSelectActivity for the caller's request code; that
 * activity asks the system for an image and answers the caller's onActivityResult (same request
 * code) with the picture's file path in the extra "image_Path", or with no data when cancelled.
 */
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;

public class PictureSelector {
    private final Activity activity;
    private final int requestCode;

    private PictureSelector(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Activity activity, int requestCode) {
        return new PictureSelector(activity, requestCode);
    }

    /**
     * Lets the user pick a picture. With {@code cropEnabled} it is cut to the ratio
     * ratioX:ratioY around its centre and scaled to cropWidth x cropHeight.
     */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int ratioX, int ratioY) {
        Intent intent = new Intent(activity, PictureSelectActivity.class)
                .putExtra("crop", cropEnabled)
                .putExtra("width", cropWidth)
                .putExtra("height", cropHeight)
                .putExtra("ratioX", ratioX)
                .putExtra("ratioY", ratioY);
        activity.startActivityForResult(intent, requestCode);
    }
}
