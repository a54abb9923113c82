/*
 * Lets the banner library load each image through ViewFactory's HTTP image view, passing the path
 * object as a string.
 */
package com.talvara.qcgp.github.utils;

import android.content.Context;
import android.widget.ImageView;

import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {


    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        ViewFactory.getInstance().getNewHttpImageView(imageView, path + "");
    }

}
