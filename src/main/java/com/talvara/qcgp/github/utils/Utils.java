/*
 * Groups stateless helpers for phone checks, money and time formatting, distance, the local
 * address, package checks and file paths. goToGaode, getUpdateDownloadDir and saveImage rely on
 * the static context, which init must set first. provincesParser loads a raw JSON resource into a
 * shared DataCacheManager once and leaves it untouched on later calls. Most parsers catch failures
 * and return a fallback such as the input, 0 or "", while addDouble and formatTurnSecond let parse
 * errors propagate.
 */
package com.talvara.qcgp.github.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;

import com.google.gson.reflect.TypeToken;
import com.talvara.qcgp.R;
import com.talvara.qcgp.city_list.DataCacheManager;
import com.talvara.qcgp.city_list.GsonTools;
import com.talvara.qcgp.city_list.RegionFilterBean;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 常用工具方法
 */
public class Utils {
    /**
     * Static context for helpers that take no context argument; it stays null until init is
     * called.
     */
    private static Context context;

    public static void init(Context mContext) {
        context = mContext;
    }

    /**
     * 手机号校验：不是1开头的11位数字时为 true，调用处据此拒绝输入
     */
    public static boolean isPhone(String phone) {
        // The pattern needs exactly 11 digits with a leading 1. "13800000000" gives false; "138",
        // "23800000000" or null give true.
        return phone == null || !phone.matches("^1\\d{10}$");
    }

    /**
     * 金额保留两位小数，不是数字时原样返回
     */
    public static String stringFormat(String value) {
        try {
            // "#0.00" keeps at least one integer digit and exactly two decimals. "5" becomes
            // "5.00", and "0.125" becomes "0.12" under DecimalFormat's default HALF_EVEN rounding.
            return new DecimalFormat("#0.00").format(Double.parseDouble(value));
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * 总价：人民币符号缩小显示
     */
    public static CharSequence getTotalAmount(String amount) {
        SpannableString text = new SpannableString(amount);
        if (amount.startsWith("¥")) {
            // The span covers only index 0, the yuan sign, and draws it at 70% size; text without
            // the sign is returned unstyled.
            text.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return text;
    }

    /**
     * 两个金额相加，避免浮点误差
     */
    public static double addDouble(String v1, String v2) {
        // Building BigDecimal from strings keeps the decimals exact, so "0.1" plus "0.2" gives 0.3
        // rather than 0.30000000000000004; only the final doubleValue rounds. Non-numeric text
        // throws NumberFormatException.
        return new BigDecimal(v1).add(new BigDecimal(v2)).doubleValue();
    }

    /**
     * 两点间的直线距离（米）
     */
    public static int calculateDistance(double longitude1, double latitude1, double longitude2, double latitude2) {
        // The parameters run longitude before latitude for each point.
        double radLat1 = Math.toRadians(latitude1);
        double radLat2 = Math.toRadians(latitude2);
        double a = radLat1 - radLat2;
        double b = Math.toRadians(longitude1) - Math.toRadians(longitude2);
        // This is the haversine formula: a and b are the latitude and longitude differences in
        // radians, and s is the central angle between the two points.
        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        // The angle times the radius constant gives metres, rounded to a whole metre. Two points 1
        // degree of longitude apart on the equator come out as 111319.
        return (int) Math.round(s * 6378137.0);
    }

    /**
     * "时:分:秒"（或"分:秒"、纯秒数）转成秒数
     */
    public static long formatTurnSecond(String time) {
        long seconds = 0;
        for (String part : time.trim().split(":")) {
            // Each part multiplies the running total by 60 before adding. "1:02:03" gives
            // (1*60+2)*60+3 = 3723, and "90" gives 90. A non-numeric part throws
            // NumberFormatException.
            seconds = seconds * 60 + Long.parseLong(part.trim());
        }
        return seconds;
    }

    /**
     * 秒数转成时长：type 为 1 时为 "00:00:00"，否则为 "x小时x分钟"
     */
    public static String getSecondToTime(long seconds, int type) {
        long hour = seconds / 3600;
        // For 3723 seconds: hour 1, minute 2, remainder 3, giving "01:02:03" for type 1 and
        // "1小时2分钟" otherwise. Hours are not capped at 24, so 90000 seconds gives "25:00:00".
        long minute = seconds % 3600 / 60;
        if (1 == type) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, minute, seconds % 60);
        }
        return hour > 0 ? hour + "小时" + minute + "分钟" : minute + "分钟";
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转成毫秒，解析失败为 0
     */
    public static long getTimes(String time) {
        try {
            // Replacing "T" accepts ISO-style text with a T between date and time. Parsing uses
            // the device's default time zone, and any failure, including null input, returns 0.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time.replace("T", " ")).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 默认发货时间：当前时间
     */
    public static String getOrderTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    /**
     * 最晚发货时间是否早于最早发货时间（两者都是 "yyyy-MM-dd HH:mm"）
     */
    public static boolean isSelectTimeState(String startTime, String endTime) {
        // Plain string comparison works here because zero-padded "yyyy-MM-dd HH:mm" text sorts in
        // time order. An empty start time never counts as a conflict.
        return !startTime.isEmpty() && endTime.compareTo(startTime) < 0;
    }

    /**
     * 会议签到时间：开始前半小时起
     */
    public static String getSingString(String startTime) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        try {
            // parse stops after the minutes, so trailing seconds are accepted and ignored. A start
            // at 09:30 gives "09:00 起", and text that cannot be parsed comes back unchanged.
            long start = format.parse(startTime.replace("T", " ")).getTime();
            return format.format(new Date(start - 30 * 60 * 1000L)) + " 起";
        } catch (Exception e) {
            return startTime;
        }
    }

    /**
     * 路线标题里的城市：城市名为空时用详细地址
     */
    public static String getCityTitle(String cityName, String addressDetail) {
        return cityName == null || cityName.isEmpty() ? addressDetail : cityName;
    }

    /**
     * 把 JSON 数组文字 ["a","b"] 变成 "a,b"
     */
    public static String getInfo(String info) {
        // Every bracket and double quote is removed, not only the outer ones, so any that appear
        // inside an element are lost too.
        return info.replace("[", "").replace("]", "").replace("\"", "");
    }

    /**
     * 付款类操作（按钮显示为绿色）
     */
    public static boolean payText(String operateKey) {
        // Matches any key that begins with "Pay", plus "SurePay" exactly.
        return operateKey.startsWith("Pay") || "SurePay".equals(operateKey);
    }

    /**
     * 订单分享标题
     */
    public static String getOrderShareContent() {
        return "我在示例物流找到一单好货，运费有保障，快来看看吧！";
    }

    /**
     * 网页地址加上平台和令牌参数
     */
    public static String getPlatform(String url, String token) {
        // Uses "&" when the URL already has a query and "?" otherwise. The token is
        // percent-encoded, so "a b" becomes "a%20b".
        return url + (url.contains("?") ? "&" : "?") + "platform=Android&token=" + Uri.encode(token);
    }

    /**
     * 本机 IPv4 地址，取不到为空
     */
    public static String getLocalIpAddress() {
        try {
            // Returns the first non-loopback IPv4 address in the order the interfaces are
            // enumerated, skipping IPv6. Any exception ends the search and falls through to "".
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * 是否安装了某应用
     */
    public static boolean isAvilible(Context context, String packageName) {
        try {
            // Flags 0 only checks that the package exists; NameNotFoundException is the
            // not-installed signal.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * 用高德地图导航到目的地
     */
    public static Intent goToGaode(String latitude, String longitude, String address) {
        // Only a destination is given. Latitude and longitude go in as the caller's text without
        // encoding, while the address is percent-encoded.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("amapuri://route/plan/?sourceApplication="
                + context.getPackageName() + "&dlat=" + latitude + "&dlon=" + longitude
                + "&dname=" + Uri.encode(address) + "&dev=0&t=0"));
        intent.setPackage("com.autonavi.minimap");
        return intent;
    }

    /**
     * 资源图片转成 Drawable
     */
    public static Drawable getResourcesBitMap(Context context, int resId) {
        return new BitmapDrawable(context.getResources(), BitmapFactory.decodeResource(context.getResources(), resId));
    }

    /**
     * 应用的文件根目录
     */
    public static File getAppRootPath(Context context) {
        File dir = context.getExternalFilesDir(null);
        // getExternalFilesDir returns null when external storage is unavailable; falling back to
        // the internal files directory keeps the result non-null.
        return dir != null ? dir : context.getFilesDir();
    }

    /**
     * 安装包下载目录
     */
    public static String getUpdateDownloadDir() {
        return getAppRootPath(context).getAbsolutePath() + "/Download";
    }

    /**
     * 保存图片，返回文件路径，失败为空
     */
    public static String saveImage(Bitmap bitmap) {
        File dir = new File(getAppRootPath(context), "image");
        // The result of mkdirs is ignored. If the folder cannot be created, opening the stream
        // fails and the method returns "".
        dir.mkdirs();
        // Naming files by the current milliseconds keeps saves apart unless two happen in the same
        // millisecond.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 解析省市区数据到缓存，并准备历史记录列表
     */
    public static void provincesParser(Context context, DataCacheManager dataCache) {
        // Runs before the early return, so the history list exists even when the provinces are
        // already loaded.
        if (dataCache.cacheCity == null) {
            dataCache.cacheCity = new ArrayList<>();
        }
        // A non-empty province list means an earlier call succeeded, so the resource is parsed at
        // most once per cache; a null or empty list triggers a new parse.
        if (dataCache.provinces != null && !dataCache.provinces.isEmpty()) {
            return;
        }
        try {
            InputStream is = context.getResources().openRawResource(R.raw.provinces_tertiary);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Copies the raw resource in 4096-byte chunks into memory, so the whole JSON is
            // decoded as UTF-8 at once and multibyte characters are never split at chunk edges.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            is.close();
            // The anonymous TypeToken subclass captures ArrayList<RegionFilterBean>, so the
            // element type is still known at runtime despite erasure.
            List<RegionFilterBean> provinces = GsonTools.fromJson(out.toString("UTF-8"),
                    new TypeToken<ArrayList<RegionFilterBean>>() {
                    }.getType());
            // Assigned only after a full parse. On any exception, provinces keeps its earlier
            // value and the error is dropped.
            dataCache.provinces = provinces;
        } catch (Exception e) {
        }
    }
}
