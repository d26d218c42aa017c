/*
 * Stand-in for the youth Banner 1.4.x library (com.youth.banner): makes the view of each Banner
 * page and loads the page's image (path) into it. The app subclasses it.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);

    /** The view of one page; a plain ImageView unless overridden. */
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
