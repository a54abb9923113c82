/*
 * Builds server addresses and holds shared request settings. The config address comes from a
 * string resource. Every other address is a root read by key from the config stored in SaveData
 * with a fixed path appended, so those addresses depend on what is saved there. Also holds the
 * city limit, the refresh interval, fixed hint texts and log helpers.
 */
package com.talvara.qcgp.config;

import android.util.Log;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SupplierSpecialCityInfo;
import com.talvara.qcgp.github.base.BaseApplication;
import com.talvara.qcgp.github.utils.SaveData;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务器地址与请求公共参数
 * 配置地址来自应用资源 http_config_url，其余地址都来自服务器返回的配置（WebApiRootUrlFor… 等）
 */
public class HttpUrl {
    private static final String TAG = "HttpUrl";

    /**
     * 是否打印请求日志
     */
    public static boolean isLog = false;

    /**
     * 货主下单的装卸货城市
     */
    public static List<SupplierSpecialCityInfo> supplierSpecialCityData = new ArrayList<>();

    /**
     * 下单最多可选地址数（装货地加卸货地）
     */
    private static final int ADD_CITY_MAX = 5;

    /**
     * 定时上传定位、刷新进行中订单的间隔，毫秒
     */
    private static final long REFRESH_INTERVAL = 10 * 1000;

    /**
     * 配置地址，启动页先请求它取得服务器配置
     */
    public static String getHttps() {
        // Read from app resources through the application context, not from the saved config.
        return BaseApplication.getContext().getString(R.string.http_config_url);
    }

    /**
     * 服务器配置中 key 对应的值
     */
    public static String getHttpUrl(String key) {
        // Returns whatever SaveData holds under the key; every root-based URL getter below goes
        // through this.
        return SaveData.getInstance().getPerpetualKey(key);
    }

    public static String getAccessKey() {
        return SaveData.getInstance().getAccessKey();
    }

    /**
     * 专车下单 / 专车订单详情
     */
    public static String getSpecialCarOrderUrl() {
        return getHttpUrl("WebApiRootUrlForBusinessSCS") + "/SpecialCarOrder";
    }

    /**
     * 配货新下单
     */
    public static String getSpecialCarOrderUrls() {
        return getHttpUrl("WebApiRootUrlForQCGP") + "/ShipOrder/AddOrder";
    }

    /**
     * 计算运费
     */
    public static String getVehicleRealTimeCostUrl() {
        return getHttpUrl("WebApiRootUrlForVehicleVPS") + "/VehicleRealTimeCost";
    }

    /**
     * 货主发布专线 费用明细
     */
    public static String getFindCostUrl() {
        return getHttpUrl("WebApiRootUrlForQCGP") + "/SpecLine/FindCost";
    }

    /**
     * 货主发布专线 下单
     */
    public static String getCreateOrderUrl() {
        return getHttpUrl("WebApiRootUrlForQCGP") + "/SpecLine/CreateOrder";
    }

    /**
     * 物流线路 下单
     */
    public static String getLogisticsLineOrderAddUrl() {
        return getHttpUrl("WebApiRootUrlForQCGP") + "/TMSShipper/AddOrder";
    }

    /**
     * 物流线路 更改订单
     */
    public static String getLogisticsLineOrderUpdateUrl() {
        return getHttpUrl("WebApiRootUrlForQCGP") + "/TMSShipper/UpdateOrder";
    }

    /**
     * 物流线路 支付回单，返回支付地址
     */
    public static String getLineReceiptOrder() {
        return getHttpUrl("WebApiRootUrlForQCGP") + "/TMSShipper/ReceiptOrder";
    }

    /**
     * 分享商品的地址，与商品详情页加载的地址相同
     */
    public static String getShareGoodsHttp() {
        // Goods info URL followed by the stored DataH5HttpUrl value; when that value is not saved,
        // the empty default leaves just the goods URL.
        return SaveData.getInstance().getGoodsInfoUrl() + SaveData.getInstance().getString("DataH5HttpUrl", "");
    }

    /**
     * 还能否再添加城市
     */
    public static boolean canAddCity(int size) {
        // With the limit of 5, a size of 4 allows one more city and a size of 5 does not.
        return size < ADD_CITY_MAX;
    }

    public static long getRefreshInterval() {
        return REFRESH_INTERVAL;
    }

    /**
     * 路线规划策略：非 0 为避免收费(8)，0 为最短距离(2)
     */
    public static int getAvoidCost(double avoidCost) {
        // An input of 1 gives 8 and 0 gives 2; any non-zero value, negative included, gives 8.
        return avoidCost != 0 ? 8 : 2;
    }

    /**
     * 撤销未接单订单的原因
     */
    public static String getCreateStatusInfo() {
        return "订单未被接单，货主撤销订单";
    }

    /**
     * 未登录提示
     */
    public static String getNoLoginHint2() {
        return "您还未登录，登录后才能分享推广";
    }

    /**
     * The info, error and debug log helpers all share the tag HttpUrl.
     */
    public static void logHttpInfo(String msg) {
        Log.i(TAG, msg);
    }

    public static void logHttpError(String msg) {
        Log.e(TAG, msg);
    }

    public static void logHttpJson(String msg) {
        Log.d(TAG, msg);
    }
}
