/*
 * Wraps three private SharedPreferences files behind a process-wide singleton, which init must
 * create before getInstance returns non-null. Every value is stored as a string through put. The
 * typed getters parse it back through toBoolean and toLong, and fall back to the given default
 * when the key is missing or cannot be parsed. Login state is derived: isLogin is true only while
 * the stored access key is non-empty. clearShortTermData removes that key and the user code but
 * keeps the other permanent entries.
 */
package com.talvara.qcgp.github.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地数据存储：
 * 短期数据（退出登录时由 clearShortTermData 清空）、
 * 永久数据（服务器配置、登录信息等，退出登录后仍保留，登录信息除外）、
 * 网络缓存（每次启动由 initData 清空）。
 * 所有值都以字符串保存，按调用的类型读取，存取类型不同也能读出
 */
public class SaveData {
    /**
     * 登录凭证，LoginRegisterActivity 登录后写入永久数据
     */
    private static final String ACCESS_KEY = "ak";
    /**
     * Stored in the permanent file and cleared together with ACCESS_KEY.
     */
    private static final String USER_INFO_CODE = "akUserInfoCode";
    /**
     * 商城商品详情页地址
     */
    private static final String GOODS_INFO_URL = "https://m.freight.example/Mall/GoodsInfo?ProductCode=";

    /**
     * Stays null until init runs, and getInstance returns it as is, so calls before init reach a
     * null reference.
     */
    private static SaveData saveData;
    private final SharedPreferences shortTerm;
    private final SharedPreferences perpetual;
    private final SharedPreferences http;

    private SaveData(Context context) {
        shortTerm = context.getSharedPreferences("SaveDataShortTerm", Context.MODE_PRIVATE);
        perpetual = context.getSharedPreferences("SaveDataPerpetual", Context.MODE_PRIVATE);
        http = context.getSharedPreferences("SaveDataHttp", Context.MODE_PRIVATE);
    }

    /**
     * 应用启动时调用，之后 getInstance 才有值
     */
    public static void init(Context context) {
        // The application context lets the singleton outlive any Activity passed in. A second init
        // replaces the instance, but it opens the same three files.
        saveData = new SaveData(context.getApplicationContext());
    }

    public static SaveData getInstance() {
        return saveData;
    }

    /**
     * 每次启动时清空网络缓存，列表数据重新请求
     */
    public void initData() {
        // apply() writes to disk asynchronously, but the in-memory preferences are cleared right
        // away, so reads made immediately afterward already see no values.
        http.edit().clear().apply();
    }

    /**
     * 退出登录：清空短期数据和登录凭证
     */
    public void clearShortTermData() {
        shortTerm.edit().clear().apply();
        // Only these two keys are removed; server config, the goods URL and other permanent
        // entries survive logout.
        perpetual.edit().remove(ACCESS_KEY).remove(USER_INFO_CODE).apply();
    }

    /******************************* 短期数据 *******************************/

    public void savaString(String key, String value) {
        put(shortTerm, key, value);
    }

    public void saveBoolean(String key, boolean value) {
        // Booleans are saved as "true" or "false", which Boolean.parseBoolean reads back.
        put(shortTerm, key, String.valueOf(value));
    }

    public void saveInt(String key, int value) {
        put(shortTerm, key, String.valueOf(value));
    }

    public void saveLong(String key, long value) {
        put(shortTerm, key, String.valueOf(value));
    }

    public String getString(String key, String defValue) {
        return get(shortTerm, key, defValue);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // A null default lets toBoolean tell a missing key from a stored one. A stored "yes" or
        // "1" reads as false, not as defValue, because parseBoolean accepts only "true" in any
        // case.
        return toBoolean(get(shortTerm, key, null), defValue);
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defValue) {
        // The value is parsed as a long and then narrowed. A stored "3000000000" becomes a
        // negative int after the cast, and "1.5" falls back to defValue.
        return (int) toLong(get(shortTerm, key, null), defValue);
    }

    public long getLong(String key) {
        return toLong(get(shortTerm, key, null), 0);
    }

    /******************************* 永久数据 *******************************/

    public void savePerpetualString(String key, String value) {
        put(perpetual, key, value);
    }

    public void savePerpetualBoolean(String key, boolean value) {
        put(perpetual, key, String.valueOf(value));
    }

    public void savePerpetualInt(String key, int value) {
        put(perpetual, key, String.valueOf(value));
    }

    public String getPerpetualString(String key, String defValue) {
        return get(perpetual, key, defValue);
    }

    public boolean getPerpetualBoolean(String key) {
        return toBoolean(get(perpetual, key, null), false);
    }

    public int getPerpetualInt(String key) {
        return getPerpetualInt(key, 0);
    }

    public int getPerpetualInt(String key, int defValue) {
        return (int) toLong(get(perpetual, key, null), defValue);
    }

    public long getPerpetualLong(String key) {
        return toLong(get(perpetual, key, null), 0);
    }

    /**
     * 保存服务器配置项（ConfigKey / ConfigValue）
     */
    public void savePerpetualKey(String key, String value) {
        put(perpetual, key, value);
    }

    /**
     * 读取服务器配置项，如接口根地址 WebApiRootUrlForQCGP
     */
    public String getPerpetualKey(String key) {
        // A missing key comes back as "", never as null.
        return get(perpetual, key, "");
    }

    /******************************* 网络缓存 *******************************/

    public void saveHttpString(String key, String value) {
        put(http, key, value);
    }

    public String getHttpString(String key, String defValue) {
        return get(http, key, defValue);
    }

    /******************************* 登录信息 *******************************/

    public String getAccessKey() {
        return getPerpetualString(ACCESS_KEY, "");
    }

    public String getUserInfoCode() {
        return getPerpetualString(USER_INFO_CODE, "");
    }

    public boolean isLogin() {
        // Any non-empty stored key counts as logged in; the value is not checked further.
        return !getAccessKey().isEmpty();
    }

    /******************************* 其它 *******************************/

    /**
     * 保存商品详情页地址，GoodsInfoActivity 在其后拼接商品编号
     */
    public void saveGoodsInfoUrl() {
        savePerpetualString("GoodsInfoUrl", GOODS_INFO_URL);
    }

    public String getGoodsInfoUrl() {
        // Falls back to the built-in address when nothing was saved, so callers get a usable
        // prefix even before saveGoodsInfoUrl runs.
        return getPerpetualString("GoodsInfoUrl", GOODS_INFO_URL);
    }

    /**
     * 是否隐藏下单页的保险选项，由服务器配置 IsOrderInsuranceLayout 决定
     */
    public boolean isOrderInsuranceLayout() {
        // The config text "true" in any case gives true; a missing key, an empty value or any
        // other text gives false.
        return toBoolean(getPerpetualKey("IsOrderInsuranceLayout"), false);
    }

    private static void put(SharedPreferences preferences, String key, String value) {
        // Each put is its own edit and apply, so saving several keys makes several separate
        // commits.
        preferences.edit().putString(key, value).apply();
    }

    private static String get(SharedPreferences preferences, String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    private static boolean toBoolean(String value, boolean defValue) {
        return value == null || value.isEmpty() ? defValue : Boolean.parseBoolean(value);
    }

    private static long toLong(String value, long defValue) {
        try {
            // trim lets " 42 " parse. A null value throws inside the try, and the catch turns that
            // into defValue; this is how a missing key reaches the default.
            return Long.parseLong(value.trim());
        } catch (Exception e) {
            return defValue;
        }
    }
}
