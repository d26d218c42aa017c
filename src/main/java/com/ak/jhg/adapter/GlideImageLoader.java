/*
 * Supplies images for a banner widget. displayImage casts the path to a String and loads it with
 * Picasso, showing the default banner drawable while loading and on failure. noCacheImage instead
 * evicts a URI from Fresco's caches before giving it to a SimpleDraweeView, so the view fetches it
 * afresh.
 */
package com.ak.jhg.adapter;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.ak.jhg.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // A path that is not a String throws ClassCastException here.
        String icon=(String)path;
        Picasso.with(context).load(icon).placeholder(R.mipmap.img_banner_default).error(R.mipmap.img_banner_default).into(imageView);

    }

    public void noCacheImage(Object uri,SimpleDraweeView imageView){
        Uri uri1 = Uri.parse((String) uri);
        //清除内存和磁盘缓存后重新加载图片
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        imagePipeline.evictFromMemoryCache(uri1);
        imagePipeline.evictFromDiskCache(uri1);
        imagePipeline.evictFromCache(uri1);
        imageView.setImageURI(uri1);
    }

}
