/*
 * Image helpers. One turns Files into file-scheme Uris in the same order. The other sends a list
 * of photo Uris to Luban with a fixed output folder and a size value of 100, and the listener is
 * called once for each compressed photo.
 */
package com.talvara.qcgp.github.utils;

import android.content.Context;
import android.net.Uri;

import com.talvara.qcgp.github.Luban.Luban;
import com.talvara.qcgp.github.Luban.OnCompressListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片工具类
 */
public class BitmapUtils {

    /**
     * 文件列表转成 Uri 列表
     */
    public static List<Uri> assetsToUri(List<File> files) {
        List<Uri> uris = new ArrayList<>();
        for (File file : files) {
            uris.add(Uri.fromFile(file));
        }
        return uris;
    }

    /**
     * 鲁班压缩照片，压缩后的文件存放在应用目录的 compress 下，每张压缩完回调一次
     */
    public static void lbPhotoCompression(Context context, List<Uri> photos, OnCompressListener listener) {
        // The output goes to a compress folder under Utils.getAppRootPath; the result of mkdirs is
        // not checked, and a folder that already exists is fine.
        File dir = new File(Utils.getAppRootPath(context), "compress");
        dir.mkdirs();
        Luban.with(context)
                .load(photos)
                .ignoreBy(100)
                .setTargetDir(dir.getAbsolutePath())
                .setCompressListener(listener)
                .launch();
    }
}
