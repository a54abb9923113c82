/*
 * Builds URI-scheme links for driving routes in three map apps and sends each one as a VIEW intent
 * tied to that app's package. The is...Installed checks let callers offer only the apps present on
 * the device. A start latitude of exactly 0 means no explicit origin, so each builder leaves out
 * the start fields. Tencent is the exception: it sends CurrentLocation instead.
 */
package com.talvara.qcgp.github.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.talvara.qcgp.github.base.BaseApplication;

/**
 * 调起第三方地图（高德、百度、腾讯）导航；起点为 0,0 时从当前位置出发
 */
public class MapUtil {
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String TENCENT_PACKAGE = "com.tencent.map";

    public static boolean isGdMapInstalled() {
        return Utils.isAvilible(BaseApplication.getContext(), GAODE_PACKAGE);
    }

    public static boolean isBaiduMapInstalled() {
        return Utils.isAvilible(BaseApplication.getContext(), BAIDU_PACKAGE);
    }

    public static boolean isTencentMapInstalled() {
        return Utils.isAvilible(BaseApplication.getContext(), TENCENT_PACKAGE);
    }

    /**
     * 高德地图路线规划（驾车）
     */
    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("amapuri://route/plan?sourceApplication=").append(context.getPackageName());
        // Only the latitude is tested, so a nonzero latitude with a zero longitude still counts as
        // an explicit start. With slat=0 the URI carries no source fields at all.
        if (slat != 0) {
            // Names pass through Uri.encode so spaces, '&' or Chinese characters cannot break the
            // query string. Coordinates are appended as plain Java double text.
            uri.append("&sname=").append(Uri.encode(sname)).append("&slat=").append(slat).append("&slon=").append(slon);
        }
        uri.append("&dlat=").append(dlat).append("&dlon=").append(dlon).append("&dname=").append(Uri.encode(dname))
                .append("&dev=0&t=0");
        open(context, uri.toString(), GAODE_PACKAGE);
    }

    /**
     * 百度地图路线规划（驾车），坐标按国测局坐标传入
     */
    public static void openBaiDuNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        // Unlike the other two builders, this one declares the coordinate type inside the URI
        // itself.
        StringBuilder uri = new StringBuilder("baidumap://map/direction?mode=driving&coord_type=gcj02");
        if (slat != 0) {
            // Origin and destination use the form latlng:lat,lng|name:..., where '|' separates the
            // coordinates from the encoded name.
            uri.append("&origin=latlng:").append(slat).append(',').append(slon).append("|name:").append(Uri.encode(sname));
        }
        uri.append("&destination=latlng:").append(dlat).append(',').append(dlon).append("|name:").append(Uri.encode(dname))
                .append("&src=").append(context.getPackageName());
        open(context, uri.toString(), BAIDU_PACKAGE);
    }

    /**
     * 腾讯地图路线规划（驾车）
     */
    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        StringBuilder uri = new StringBuilder("qqmap://map/routeplan?type=drive");
        if (slat != 0) {
            uri.append("&from=").append(Uri.encode(sname)).append("&fromcoord=").append(slat).append(',').append(slon);
        } else {
            // This is the only builder with an else branch: it names the current location
            // explicitly instead of leaving out the start.
            uri.append("&fromcoord=CurrentLocation");
        }
        uri.append("&to=").append(Uri.encode(dname)).append("&tocoord=").append(dlat).append(',').append(dlon);
        open(context, uri.toString(), TENCENT_PACKAGE);
    }

    private static void open(Context context, String uri, String packageName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // setPackage limits resolution to that single app. If the app is missing, startActivity
        // throws ActivityNotFoundException, so the matching is...Installed check must pass before
        // each open call.
        intent.setPackage(packageName);
        context.startActivity(intent);
    }
}
