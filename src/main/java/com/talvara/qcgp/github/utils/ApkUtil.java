/*
 * Reads version information for the running app or for an APK file on disk through PackageManager,
 * and launches the system installer for a downloaded APK. The version lookups catch their own
 * errors and return a fixed default, so callers get a value rather than an exception.
 */
package com.talvara.qcgp.github.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class ApkUtil {

    /**
     * @Description 获取当前Apk的版本号
     */
    public static long getVersionCode(Context mContext) {
        // This value is returned unchanged if the package lookup throws.
        long versionCode = 2017;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            versionCode = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionCode;

        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * Reads the versionCode from an uninstalled APK archive at the given path; an empty path
     * returns 0 without calling PackageManager.
     */
    public static long getVersionCode(Context mContext, String path) {
        long versionCode = 0;
        if (path.isEmpty()) {
            return 0;
        }
        try {
            PackageManager pm = mContext.getPackageManager();
            PackageInfo pkgInfo = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
            // getPackageArchiveInfo returns null for an archive it cannot parse, so the
            // dereference throws and the catch leaves the result at 0.
            versionCode = pkgInfo.versionCode;
        } catch (Exception e) {
        }
        return versionCode;
    }

    /**
     * @Description 获取当前Apk的版本名称
     */
    public static String getVersionName(Context mContext) {
        // Returned when the lookup throws; the stack trace is printed but nothing is rethrown.
        String versionName = "1.0.0";

        try {
            versionName = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(), 0).versionName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * 安装apk文件
     */
    public static void installApk(Context context, String filePath) {
        File file = new File(filePath);

        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //Android 7.0 及以上适配
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            // Gives the installer temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
            // NEW_TASK is set on both branches so the installer can be started from a non-Activity
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }
}
