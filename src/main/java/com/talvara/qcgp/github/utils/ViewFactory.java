/*
 * Wraps the globally configured Universal Image Loader in a lazily created singleton, so screens
 * can show network or local images in an ImageView, look up the disk-cached file for a URL and
 * drop the memory cache. init must run before getInstance, which otherwise returns null. Every
 * method calls ImageLoader.getInstance(), so the loader itself must already be configured.
 */
package com.talvara.qcgp.github.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.File;

/**
 * 图片加载（Universal Image Loader，在 BaseApplication 中初始化）
 */
public class ViewFactory {
    private static ViewFactory viewFactory;
    /**
     * 新的加载方式：内存占用更小，淡入显示
     */
    private final DisplayImageOptions newOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .displayer(new FadeInBitmapDisplayer(300))
            .build();

    private ViewFactory() {
    }

    /**
     * Only the first call creates the instance, and the context argument is not read.
     */
    public static void init(Context context) {
        if (viewFactory == null) {
            viewFactory = new ViewFactory();
        }
    }

    public static ViewFactory getInstance() {
        return viewFactory;
    }

    /**
     * 加载网络图片（默认显示设置）
     */
    public void getHttpImageView(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView);
    }

    /**
     * 以新的加载方式加载网络图片
     */
    public void getNewHttpImageView(ImageView imageView, String url) {
        ImageLoader.getInstance().displayImage(url, imageView, newOptions);
    }

    /**
     * 加载本地图片文件
     */
    public void getPathImageView(String path, ImageView imageView) {
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap(path), imageView);
    }

    /**
     * 网络图片在磁盘缓存中的文件路径，未缓存时为空
     */
    public String getPath(String url) {
        File file = ImageLoader.getInstance().getDiskCache().get(url);
        // Returns an empty string rather than null both when the cache has no entry and when the
        // entry's file no longer exists, so callers test isEmpty().
        return file != null && file.exists() ? file.getAbsolutePath() : "";
    }

    /**
     * 清除内存中的图片缓存
     */
    public void clearData() {
        ImageLoader.getInstance().clearMemoryCache();
    }
}
