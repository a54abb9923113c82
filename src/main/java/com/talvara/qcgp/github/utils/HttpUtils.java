/*
 * Builds and queues the app's server calls. Each public method chooses a what code, a root-URL
 * key, a path and body or query fields, then hands them to post, get or queuePost. post wraps the
 * fields in a JSONObject that starts with the stored AccessKey, and get adds name/value pairs to a
 * NoHttp JSON request. Both read the root URL from SaveData on every call and always pass isFinish
 * false. Many methods take their inputs from values saved in SaveData under fixed keys rather than
 * from parameters, so the screen must save those keys before calling.
 */
package com.talvara.qcgp.github.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各页面的接口请求。每个方法按固定的 what 发出一个请求, 回调按 what 区分;
 * 排队、发送与回包解析交给 HttpQCGPApi。
 */
public class HttpUtils {
    /**
     * Names of SaveData perpetual keys whose stored values are root URLs; url() puts the stored
     * value in front of a path, so each service can have its own root.
     */
    private static final String QCGP = "WebApiRootUrlForQCGP";
    private static final String PMS = "WebApiRootUrlForPersonPMS";
    private static final String AIS = "WebApiRootUrlForPersonAIS";
    private static final String CJS = "WebApiRootUrlForPersonCJS";
    private static final String SCS = "WebApiRootUrlForBusinessSCS";
    private static final String CDS = "WebApiRootUrlForBusinessCDS";
    private static final String BMS = "WebApiRootUrlForBaseBMS";
    private static final String VMS = "WebApiRootUrlForVehicleVMS";
    private static final String VLS = "WebApiRootUrlForVehicleVLS";
    private static final String CCS = "WebApiRootUrlForFinanceCCS";

    /**
     * Created on first use with no locking; the instance has no fields, so it carries no state
     * between requests.
     */
    private static HttpUtils mInstance;

    private HttpUtils() {
    }

    public static HttpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new HttpUtils();
        }
        return mInstance;
    }

    // 使用 Post请求
    public void queuePost(int what, JSONObject requestBody, String msg, String httpUrl, Activity act, boolean isFinish, ResultListener resultListener) {
        // Both queuePost overloads and queueGet pass straight on to HttpQCGPApi: post uses the
        // JSONObject overload, and the methods that receive ready-made JSON text use the String
        // one.
        HttpQCGPApi.get().queuePost(what, requestBody, msg, httpUrl, act, isFinish, resultListener);
    }

    public void queuePost(int what, String requestBody, String msg, String httpUrl, Activity act, boolean isFinish, ResultListener resultListener) {
        HttpQCGPApi.get().queuePost(what, requestBody, msg, httpUrl, act, isFinish, resultListener);
    }

    // 使用 Get请求
    public void queueGet(int what, Request<JSONObject> request, String msg, String httpUrl, Activity act, boolean isFinish, ResultListener resultListener) {
        // The URL is passed again next to a request that was already built from it.
        HttpQCGPApi.get().queueGet(what, request, msg, httpUrl, act, isFinish, resultListener);
    }

    /**
     * The root is read on every call, so a root changed in SaveData applies to the next request;
     * the path is appended exactly as written.
     */
    private String url(String rootKey, String path) {
        return SaveData.getInstance().getPerpetualKey(rootKey) + path;
    }

    // Post: 请求体为 AccessKey 加上成对给出的字段名与值
    private void post(int what, String rootKey, String path, String msg, Activity act, ResultListener http, Object... fields) {
        JSONObject requestBody = new JSONObject();
        try {
            // AccessKey is put first, so a field named AccessKey in fields would replace it.
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            // fields alternate name and value. Names must be Strings, or the cast throws
            // ClassCastException, and the count must be even, or fields[i + 1] runs past the end.
            // Android's JSONObject drops the key when a value is null, and keeps JSONArray,
            // Boolean and number values as JSON types. For example, ("PageIndex", 2, "PageSize",
            // 12) gives AccessKey plus PageIndex 2 and PageSize 12 as numbers.
            for (int i = 0; i < fields.length; i += 2) {
                requestBody.put((String) fields[i], fields[i + 1]);
            }
        } catch (JSONException e) {
            // A JSONException, from a null name or a NaN or infinite double, stops adding fields,
            // but the request is still sent with whatever was put before it.
            e.printStackTrace();
        }
        // Every request built here passes isFinish false.
        queuePost(what, requestBody, msg, url(rootKey, path), act, false, http);
    }

    // Get: 成对给出的参数名与值
    private void get(int what, String rootKey, String path, String msg, Activity act, ResultListener http, String... params) {
        String httpUrl = url(rootKey, path);
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(httpUrl);
        // Parameters come in name/value pairs like post's fields, but AccessKey is not added
        // automatically, so each GET that needs it passes ak itself.
        for (int i = 0; i < params.length; i += 2) {
            request.add(params[i], params[i + 1]);
        }
        queueGet(what, request, msg, httpUrl, act, false, http);
    }

    private String getString(String key) {
        // A key that was never saved gives an empty string, and that empty value is sent rather
        // than left out.
        return SaveData.getInstance().getString(key, "");
    }

    /***************************************** 登录 账号 *****************************************/

    // 校验登录密钥 412
    public void httpCheckAccessKey(ResultListener http) {
        // Sent with no activity and an empty message; the body holds only the stored AccessKey
        // that post adds.
        post(412, QCGP, "/Register/CheckAccessKey", "", null, http);
    }

    // 检查账号是否已注册 411
    public void httpCheckUserAccount(String mobilePhone, ResultListener http, FragmentActivity act) {
        // The body is AccessKey plus UserAccount set to the phone passed in.
        post(411, QCGP, "/Register/CheckUserAccount", "加载中...", act, http, "UserAccount", mobilePhone);
    }

    // 发送手机验证码 413
    public void httpPhoneVerifyCode(String mobilePhone, ResultListener http, FragmentActivity act) {
        // The phone is an argument here, while httpVerifyCode reads its phone from saved
        // RegisterPhone.
        post(413, QCGP, "/Register/PhoneVerifyCode", "正在发送验证码...", act, http, "MobilePhone", mobilePhone);
    }

    // 发送新手机号验证码 414
    public void getNewPhoneCode(String mobilePhone, FragmentActivity act, ResultListener http) {
        post(414, QCGP, "/Register/NewPhoneCode", "", act, http, "MobilePhone", mobilePhone);
    }

    // 发送修改支付密码的验证码 415
    public void httpVerifyCode(FragmentActivity act, ResultListener http) {
        // The phone comes from saved RegisterPhone; if that was never stored, MobilePhone is sent
        // as an empty string.
        post(415, QCGP, "/Register/VerifyCode", "", act, http, "MobilePhone", getString("RegisterPhone"));
    }

    // 修改登录密码 416
    public void httpChangePassword(ResultListener http, String userPassword, String newPassword, FragmentActivity act) {
        // The old and new passwords go into the body exactly as the caller passes them.
        post(416, QCGP, "/Register/ChangePassword", "提交中...", act, http, "UserPassword", userPassword, "NewPassword", newPassword);
    }

    // 设置支付密码 417
    public void httpChangePayPassword(ResultListener http, String verifyCode, String payPassword, FragmentActivity act) {
        // VerifyCode and PayPassword are sent exactly as given, together with the AccessKey.
        post(417, QCGP, "/Register/ChangePayPassword", "提交中...", act, http, "VerifyCode", verifyCode, "PayPassword", payPassword);
    }

    // 更换登录手机号 418, 成功返回新的 AccessKey
    public void httpUpdateUserAccount(FragmentActivity act, ResultListener http) {
        // Both values are read from saved keys UpdateUserAccountNewPhone and
        // UpdateUserAccountNewPhoneCode, so the screen must store the new phone and its code
        // before calling.
        post(418, QCGP, "/Register/UpdateUserAccount", "提交中...", act, http,
                "UserAccount", getString("UpdateUserAccountNewPhone"), "VerifyCode", getString("UpdateUserAccountNewPhoneCode"));
    }

    // 绑定推送设备 (不回调)
    public void httpAccountDeviceBind() {
        // The activity and the listener are both null, so nothing here reacts to the reply;
        // RegistrationId is read from perpetual storage and is empty if it was never saved.
        post(4212, QCGP, "/Register/AccountDeviceBind", "", null, null,
                "RegistrationId", SaveData.getInstance().getPerpetualString("REGISTRATION_ID", ""), "PhoneType", "Android");
    }

    // 上传登录位置, 每次启动一次 (不回调)
    public void httpLoginGps() {
        // The flag is set before the request is sent, so a failed upload is not sent again while
        // the flag stays set.
        if (SaveData.getInstance().getBoolean("isAddCityCodeLoginGps", false)) {
            return;
        }
        SaveData.getInstance().saveBoolean("isAddCityCodeLoginGps", true);
        SaveData data = SaveData.getInstance();
        // All five values come from perpetual storage with empty defaults, so the server gets
        // whatever location and IP were last saved there.
        post(4213, QCGP, "/Register/LoginGps", "", null, null,
                "Longitude", data.getPerpetualString("aMapLongitude", ""), "Latitude", data.getPerpetualString("aMapLatitude", ""),
                "CityCode", data.getPerpetualString("aMapAdCode", ""), "CityName", data.getPerpetualString("aMapCityName", ""),
                "LoginIp", data.getPerpetualString("AndroidIp", ""));
    }

    /***************************************** 个人信息 *****************************************/

    // 获取个人信息 421
    public void httpPersonInfo(ResultListener http) {
        // The three short overloads lead to the four-argument form with what 421: one with no
        // message and no activity, one with a fixed loading text, and one with the caller's text.
        httpPersonInfo(421, "", http, null);
    }

    public void httpPersonInfo(ResultListener http, FragmentActivity act) {
        httpPersonInfo(421, "加载中...", http, act);
    }

    public void httpPersonInfo(String msg, ResultListener http, FragmentActivity act) {
        httpPersonInfo(421, msg, http, act);
    }

    /**
     * A GET on the PMS root that sends the AccessKey as query parameter ak, because get does not
     * add it; this overload also lets the caller choose what.
     */
    public void httpPersonInfo(int what, String msg, ResultListener http, FragmentActivity act) {
        get(what, PMS, "/PersonInfo", msg, act, http, "ak", SaveData.getInstance().getAccessKey());
    }

    // 获取认证身份列表 427
    public void httpPersonInfoCheckCertification(ResultListener http, FragmentActivity act) {
        // The body holds only the AccessKey; the CheckVIP call below is built the same way.
        post(427, PMS, "/PersonInfo/CheckCertification", "", act, http);
    }

    // 获取 VIP 状态 428
    public void httpPersonInfoCheckVIP(ResultListener http, FragmentActivity act) {
        post(428, PMS, "/PersonInfo/CheckVIP", "", act, http);
    }

    // 个人信用、成交单数、注册天数 429
    public void httpGetPersonInfoDetail(ResultListener http) {
        // Sent with no activity, so no page is passed for a dialog.
        post(429, PMS, "/PersonInfo/Detail", "", null, http);
    }

    // 获取认证信息 481
    public void httpGetCertification(String certificationCategory, ResultListener http, FragmentActivity act) {
        post(481, PMS, "/PersonCertificationOrder/Find", "加载中...", act, http, "CertificationCategory", certificationCategory);
    }

    // 保存认证信息 482
    public void httpPersonCertificationOrder(String requestBody, ResultListener http, FragmentActivity act) {
        // The caller's JSON text is sent as the whole body; unlike post, no AccessKey is added.
        queuePost(482, requestBody, "提交中...", url(PMS, "/PersonCertificationOrder"), act, false, http);
    }

    // 提交认证审核 483
    public void httpPersonCertificationOrderCheck(String certificationCategory, ResultListener http, FragmentActivity act) {
        post(483, PMS, "/PersonCertificationOrder/Check", "提交中...", act, http, "CertificationCategory", certificationCategory);
    }

    // 撤回认证审核 484
    public void httpPersonCertificationOrderUncheck(String certificationCategory, ResultListener http, FragmentActivity act) {
        post(484, PMS, "/PersonCertificationOrder/Uncheck", "提交中...", act, http, "CertificationCategory", certificationCategory);
    }

    // 选择业务身份 712
    public void httpPersonAddBusinessIntention(String businessIntention, ResultListener http, FragmentActivity act) {
        post(712, QCGP, "/Person/AddBusinessIntention", "提交中...", act, http, "BusinessIntention", businessIntention);
    }

    // 推广信息 (推广链接、二维码) 711
    public void httpPersonPromotionInfo(ResultListener http, FragmentActivity act) {
        post(711, QCGP, "/Person/PromotionInfo", "", act, http);
    }

    // 推广统计 7116
    public void httpMyPromotionStatistic(ResultListener http, FragmentActivity act) {
        post(7116, QCGP, "/Person/MyPromotionStatistic", "加载中...", act, http);
    }

    // 团队成员 2717
    public void httpTeamMember(String msg, int pageIndex, ResultListener http, FragmentActivity act) {
        // The page size is fixed at 12 and pageIndex goes as a JSON number; the Subordinate list
        // below uses the same paging.
        post(2717, QCGP, "/Person/TeamMemberDetail", msg, act, http, "PageIndex", pageIndex, "PageSize", 12);
    }

    // 下级推广人员 722
    public void httpSubordinate(String agentType, String msg, int pageIndex, ResultListener http, FragmentActivity act) {
        post(722, QCGP, "/Person/Subordinate", msg, act, http, "AgentType", agentType, "PageIndex", pageIndex, "PageSize", 12);
    }

    // 全部下级推广人员的手机号 7221
    public void httpAllSubordinate(ResultListener http, FragmentActivity act) {
        post(7221, QCGP, "/Person/AllSubordinate", "加载中...", act, http);
    }

    // 记录查看时间, 清掉对应的数量提示 (不回调)
    public void httpUpdateTime(String updateType) {
        // No activity and no listener are passed, so the reply is not handled here.
        post(4211, QCGP, "/Person/UpdateTime", "", null, null, "UpdateType", updateType);
    }

    // 我的 各项数量提示 4214
    public void httpShipperQtyStatis(FragmentActivity act, ResultListener http) {
        post(4214, QCGP, "/Person/ShipperQtyStatis", "", act, http);
    }

    // 会议、车贴 小图标是否显示 4215
    public void httpShowAboutMeetIcon(ResultListener http) {
        post(4215, QCGP, "/Person/ShowAboutMeetIcon", "", null, http);
    }

    // 是否首位代理商 4216
    public void httpIsFirstAgent(ResultListener http) {
        post(4216, QCGP, "/Person/IsFirstAgent", "", null, http);
    }

    // 各身份的菜单结构 4217
    public void getUiData(ResultListener http, FragmentActivity act) {
        // Sends the UserInfoCode stored in SaveData together with the AccessKey.
        post(4217, QCGP, "/Person/AppStructure", "", act, http, "UserInfoCode", SaveData.getInstance().getUserInfoCode());
    }

    // 进行中订单数 6119
    public void httpGetProgressOrderCount(ResultListener http) {
        post(6119, QCGP, "/Person/GetProgressOrderCount", "", null, http);
    }

    /***************************************** 基础数据 *****************************************/

    // 广告图 313
    public void httpGetAdvertisementInfoList(ResultListener http) {
        // PersonType falls back to Shipper when PersonCategoryType has not been saved.
        post(313, QCGP, "/Basic/GetAdvertisementInfoList", "", null, http, "PersonType", SaveData.getInstance().getString("PersonCategoryType", "Shipper"));
    }

    // 版本信息 351
    public void httpVersionInfo(ResultListener http, FragmentActivity act) {
        // PhoneType is always sent as Android.
        post(351, QCGP, "/Basic/VersionInfo", "", act, http, "PhoneType", "Android");
    }

    // 公告信息 381
    public void httpBulletinInfo(ResultListener http) {
        post(381, QCGP, "/Basic/BulletinInfo", "", null, http);
    }

    // 滚动消息 382
    public void httpGetAPPMessageList(ResultListener http) {
        post(382, QCGP, "/Basic/GetAPPMessageList", "", null, http);
    }

    // 扫码内容解析 383
    public void httpScanInfo(String scanCode, ResultListener http, FragmentActivity act) {
        post(383, QCGP, "/Basic/ScanInfo", "加载中...", act, http, "ScanCode", scanCode);
    }

    // 访问统计, 请求体由调用方拼好 (不回调)
    public void httpAddConsigneeInfo(String requestBody) {
        // Shares its name with the 332 method but takes a ready-made body: what 384, no activity,
        // no listener, and no AccessKey added.
        queuePost(384, requestBody, "", url(QCGP, "/Basic/AddAccessInfo"), null, false, null);
    }

    // 省份 321
    public void httpProvinceInfo(ResultListener http, FragmentActivity act) {
        get(321, BMS, "/ProvinceInfo", "加载中...", act, http);
    }

    // 省内城市 322
    public void httpCityInfo(String provinceCode, ResultListener http, FragmentActivity act) {
        get(322, BMS, "/CityInfo", "加载中...", act, http, "pc", provinceCode);
    }

    // 所有城市 332
    public void httpCityInfo(ResultListener http, FragmentActivity act) {
        // Handed to DataUtils.httpCityInfor; the what code and the request are decided there.
        DataUtils.getInstance().httpCityInfor(http, act);
    }

    // 市内区县 323
    public void httpAreaCounty(String cityCode, ResultListener http, FragmentActivity act) {
        get(323, BMS, "/AreaCounty", "加载中...", act, http, "cc", cityCode);
    }

    // 准驾车型 326
    public void httpDriverLicenseType(ResultListener http, FragmentActivity act) {
        get(326, BMS, "/DriverLicenseType", "加载中...", act, http);
    }

    // 从业资格证类别 327
    public void httpQualificationCertificateType(ResultListener http, FragmentActivity act) {
        get(327, BMS, "/QualificationCertificateType", "加载中...", act, http);
    }

    // 整车 付款方式 315
    public void httpPaymentMode(ResultListener http, FragmentActivity act) {
        get(315, BMS, "/PaymentMode", "", act, http, "bc", "SpecialCar");
    }

    // 常用收货地址 331
    public void httpConsigneeInfo(ResultListener http, FragmentActivity act, int pageIndex, int pageSize) {
        // The caller sets the page size here, unlike the lists fixed at 12.
        post(331, QCGP, "/ConsigneeInfo/FindList", "", act, http, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    // 添加收货地址 332
    public void httpAddConsigneeInfo(ResultListener http, FragmentActivity act) {
        // The body starts from the JSON text saved under AddConsigneeInfo, and AccessKey is then
        // added to it.
        JSONObject requestBody;
        try {
            requestBody = new JSONObject(getString("AddConsigneeInfo"));
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
        } catch (JSONException e) {
            // When the saved text cannot be parsed, the request still goes out with an empty
            // object as its body and no AccessKey.
            requestBody = new JSONObject();
        }
        // Sent through queuePost directly because the body is already a JSONObject and does not
        // need post's field pairs.
        queuePost(332, requestBody, "提交中...", url(QCGP, "/ConsigneeInfo/Add"), act, false, http);
    }

    // 删除收货地址 333
    public void httpConsigneeInfo(ResultListener http, FragmentActivity act) {
        // Same name as the 331 list call but without paging arguments; the address to delete is
        // read from saved ConsigneeInfoCode.
        post(333, QCGP, "/ConsigneeInfo/Delete", "删除中...", act, http, "ConsigneeInfoCode", getString("ConsigneeInfoCode"));
    }

    /***************************************** 车辆 *****************************************/

    // 车长 车型 511
    public void httpVehicleTypeInfo(ResultListener http, FragmentActivity act) {
        get(511, VMS, "/VehicleTypeInfo", "", act, http);
    }

    // 车辆规格 119
    public void httpVehicleSpecialSpecList(ResultListener http, FragmentActivity act, String vehicleTypeInfoCode) {
        // vehicleTypeInfoCode is sent as a string from the caller; a null value drops the key.
        post(119, VMS, "/VehicleSpecialSpec/FindList", "", act, http, "VehicleTypeInfoCode", vehicleTypeInfoCode);
    }

    // 我的车辆 512
    public void httpVehicleInfo(ResultListener http, FragmentActivity act, String msg) {
        post(512, VMS, "/VehicleInfo/FindList", msg, act, http);
    }

    // 取我的车辆, 记下第一辆车作为接单车辆
    public void httpVehicleInfo(FragmentActivity act) {
        // Runs its own listener. On success it saves the first vehicle's code and plate under
        // HomeDriverVehicleInfoCode and HomeDriverPlateNumber, which
        // httpSpecialCarOrderForCarCheck reads later. Failures and errors are ignored, and an
        // empty list leaves earlier saved values in place.
        httpVehicleInfo(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                // optJSONArray returns null when ReturnValue is absent or not an array, so such a
                // reply changes nothing.
                JSONArray array = jsonObject.optJSONArray("ReturnValue");
                if (array != null && array.length() > 0) {
                    SaveData.getInstance().savaString("HomeDriverVehicleInfoCode", array.optJSONObject(0).optString("VehicleInfoCode"));
                    SaveData.getInstance().savaString("HomeDriverPlateNumber", array.optJSONObject(0).optString("PlateNumber"));
                }
            }

            @Override
            public void onFailed(int what, String message) {
            }

            @Override
            public void onErr(int what, String message) {
            }
        }, act, "");
    }

    // 附加费用 513
    public void httpVehicleExtraCost(ResultListener http, FragmentActivity act) {
        post(513, VMS, "/VehicleExtraCost/FindList", "", act, http);
    }

    // 拼车 车型 514
    public void httpBasicVehicleTypeInfoPC(ResultListener http) {
        post(514, QCGP, "/Basic/VehicleTypeInfoPC", "", null, http);
    }

    // 附近车辆 533
    public void httpVehicleLocationNear(double latitude, double longitude, ResultListener http, FragmentActivity act) {
        // Latitude and longitude are sent as JSON numbers here, while other location calls send
        // the saved strings.
        post(533, VLS, "/VehicleLocation/Near", "", act, http, "Latitude", latitude, "Longitude", longitude);
    }

    // 司机位置 531
    public void httpGetCarOwnerLocation(ResultListener http) {
        // Both codes are read from saved keys AmapUserInfoCodeCar and AmapNearbyCodeCar, not
        // passed in.
        post(531, VLS, "/VehicleLocation/CarOwner", "", null, http,
                "UserInfoCode", getString("AmapUserInfoCodeCar"), "VehicleInfoCode", getString("AmapNearbyCodeCar"));
    }

    // 新增常跑线路 543
    public void httpVehicleLineInfo(String requestBody, ResultListener http, FragmentActivity act) {
        // The caller's JSON text is the whole body, with no AccessKey added.
        queuePost(543, requestBody, "提交中...", url(VMS, "/VehicleLineInfo"), act, false, http);
    }

    // 车主加盟单 302
    public void httpCarOwnerJoinOrder(FragmentActivity act, ResultListener http) {
        get(302, CJS, "/CarOwnerJoinOrder", "", act, http, "ak", SaveData.getInstance().getAccessKey());
    }

    // 司机主页详情 443
    public void httpCarOwnerInfoPortalDetail(ResultListener http, FragmentActivity act) {
        post(443, QCGP, "/CarOwnerInfo/PortalDetail", "加载中...", act, http);
    }

    /***************************************** 司机 线路 找货 *****************************************/

    // 我的线路 2652
    public void httpRouteList(FragmentActivity act, ResultListener http, String msg) {
        post(2652, QCGP, "/CarOwnerRoute/RouteList", msg, act, http);
    }

    // 添加线路 2651
    public void httpAddRoute(FragmentActivity act, ResultListener http, String msg, String startAddress, String endAddress, JSONArray vehicleTypeInfoCodeList, JSONArray vehicleSpecList) {
        // The two JSONArray arguments are stored as arrays in the body; a null array drops its
        // key.
        post(2651, QCGP, "/CarOwnerRoute/AddRoute", msg, act, http, "StartAddress", startAddress, "EndAddress", endAddress,
                "VehicleTypeInfoCodeList", vehicleTypeInfoCodeList, "VehicleSpecList", vehicleSpecList);
    }

    // 选择线路地址 2653
    public void httpChooseAddress(FragmentActivity act, ResultListener http, String msg, JSONArray customCodeList) {
        // customCodeList is stored as a JSON array; a null list leaves CustomCodeList out of the
        // body.
        post(2653, QCGP, "/CarOwnerRoute/ChooseAddress", msg, act, http, "CustomCodeList", customCodeList);
    }

    // 找货 列表 6217
    public void httpSearchOrderList(FragmentActivity act, ResultListener http, String msg, int pageIndex, JSONArray startCustomCodeList, JSONArray endCustomCodeList,
                                    JSONArray weightList, JSONArray reserveTimeList, JSONArray vehicleTypeInfoCodeList, JSONArray vehicleSpecList,
                                    String orderBy, String orderStatus, boolean isAround, String aroundType, String customCode) {
        // Both search methods share searchOrderList and what 6217, and differ only in the path
        // they pass.
        searchOrderList("/CarOwnerOrder/SearchOrderList", act, http, msg, pageIndex, startCustomCodeList, endCustomCodeList, weightList,
                reserveTimeList, vehicleTypeInfoCodeList, vehicleSpecList, orderBy, orderStatus, isAround, aroundType, customCode);
    }

    // 跑线路找货 列表 6217
    public void httpNewSearchOrderList(FragmentActivity act, ResultListener http, String msg, int pageIndex, JSONArray startCustomCodeList, JSONArray endCustomCodeList,
                                       JSONArray weightList, JSONArray reserveTimeList, JSONArray vehicleTypeInfoCodeList, JSONArray vehicleSpecList,
                                       String orderBy, String orderStatus, boolean isAround, String aroundType, String customCode) {
        searchOrderList("/CarOwnerOrder/SearchOrderListNew", act, http, msg, pageIndex, startCustomCodeList, endCustomCodeList, weightList,
                reserveTimeList, vehicleTypeInfoCodeList, vehicleSpecList, orderBy, orderStatus, isAround, aroundType, customCode);
    }

    private void searchOrderList(String path, FragmentActivity act, ResultListener http, String msg, int pageIndex, JSONArray startCustomCodeList, JSONArray endCustomCodeList,
                                 JSONArray weightList, JSONArray reserveTimeList, JSONArray vehicleTypeInfoCodeList, JSONArray vehicleSpecList,
                                 String orderBy, String orderStatus, boolean isAround, String aroundType, String customCode) {
        // Besides the filters, Longitude and Latitude are read through getString from keys
        // aMapLongitude and aMapLatitude, while other calls read those keys with
        // getPerpetualString. isAround goes as a JSON boolean, and the page size is 12.
        post(6217, QCGP, path, msg, act, http, "StartCustomCodeList", startCustomCodeList, "EndCustomCodeList", endCustomCodeList,
                "WeightList", weightList, "ReserveTimeList", reserveTimeList, "VehicleTypeInfoCodeList", vehicleTypeInfoCodeList,
                "VehicleSpecList", vehicleSpecList, "Longitude", getString("aMapLongitude"), "Latitude", getString("aMapLatitude"),
                "OrderBy", orderBy, "OrderStatus", orderStatus, "IsAround", isAround, "AroundType", aroundType, "CustomCode", customCode,
                "PageIndex", pageIndex, "PageSize", 12);
    }

    /***************************************** 司机 订单 *****************************************/

    // 司机订单 详情 621
    public void httpSpecialCarOrderForCar(ResultListener http, FragmentActivity act) {
        // Handed to DataUtils, which builds and sends the request.
        DataUtils.getInstance().httpSpecialCarOrderForCar(http, act);
    }

    // 司机订单 列表 622
    public void httpSpecialCarOrderForCarFindList(String msg, String orderStatus, int pageIndex, int pageSize, ResultListener http, FragmentActivity act) {
        // Status, page and page size all come from the caller; the other order-list calls below
        // take the same three arguments.
        post(622, SCS, "/SpecialCarOrderForCar/FindList", msg, act, http, "OrderStatus", orderStatus, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    // 抢单 接单 620
    public void httpSpecialCarOrderForCarCheck(ResultListener http, FragmentActivity act) {
        // Needs three saved keys: the order in HomeDriverScoc, the vehicle in
        // HomeDriverVehicleInfoCode (saved by httpVehicleInfo(act)) and the time in
        // SpecialCarOrderForCarCheckTime.
        post(620, SCS, "/SpecialCarOrderForCar/Check", "正在接单...", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"),
                "VehicleInfoCode", getString("HomeDriverVehicleInfoCode"), "CheckTime", getString("SpecialCarOrderForCarCheckTime"));
    }

    // 当前行程 623
    public void httpSpecialCarOrderForCarItinerary(ResultListener http, FragmentActivity act) {
        // Most driver-order calls from here on identify the order by the saved HomeDriverScoc, so
        // it must hold the order on screen before they run.
        post(623, SCS, "/SpecialCarOrderForCar/Itinerary", "", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"));
    }

    // 车辆行程列表, what 由调用方给
    public void httpSpecialCarOrderForCarRoute(int what, String msg, ResultListener http, FragmentActivity act) {
        // The caller supplies what, so the same path can be answered under different codes.
        post(what, SCS, "/SpecialCarOrderForCar/Route", msg, act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"));
    }

    // 地图 线路 627
    public void httpSpecialCarOrderForCarMapRoute(ResultListener http, FragmentActivity act) {
        post(627, SCS, "/SpecialCarOrderForCar/MapRoute", "加载中...", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"));
    }

    // 修改导航 6224
    public void httpChangeNavigation(int sortIndex, ResultListener http, FragmentActivity act) {
        // sortIndex from the caller is sent as a JSON number with the saved order code.
        post(6224, SCS, "/SpecialCarOrderForCar/ChangeNavigation", "", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"), "SortIndex", sortIndex);
    }

    // 确认发货 6217
    public void httpSpecialCarOrderForCarGoods(ResultListener http, FragmentActivity act) {
        // Uses what 6217, the same code the order searches use; SortIndex is the saved int
        // SortIndex, 0 when it is missing.
        post(6217, SCS, "/SpecialCarOrderForCar/Goods", "提交中...", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"),
                "SortIndex", SaveData.getInstance().getInt("SortIndex", 0));
    }

    // 收货人验证码签收 6215
    public void httpSpecialCarOrderForCarGoods(String verifyCode, ResultListener http, FragmentActivity act) {
        // An overload of the previous method but with its own what and path; ReceiverCategory is
        // read from saved IdentityReceiverCategory.
        post(6215, SCS, "/SpecialCarOrderForCar/GoodsIdentity", "提交中...", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"),
                "VerifyCode", verifyCode, "ReceiverCategory", getString("IdentityReceiverCategory"));
    }

    // 发送签收短信 6216
    public void httpSpecialCarOrderForCarSendSms(ResultListener http, FragmentActivity act) {
        // SendCategory is read from saved ForCarSendSmsSendCategory instead of being passed in.
        post(6216, SCS, "/SpecialCarOrderForCar/SendSms", "", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"),
                "SendCategory", getString("ForCarSendSmsSendCategory"));
    }

    // 处理订单 628
    public void httpSpecialCarOrderForCarHandle(ResultListener http, FragmentActivity act) {
        post(628, SCS, "/SpecialCarOrderForCar/Handle", "提交中...", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"));
    }

    // 完成订单 629
    public void httpSpecialCarOrderForCarComplete(ResultListener http, FragmentActivity act) {
        post(629, SCS, "/SpecialCarOrderForCar/Complete", "提交中...", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"));
    }

    // 司机取消订单 6210
    public void httpSpecialCarOrderForCarCancel(String resultExplain, ResultListener http, FragmentActivity act) {
        // what 6210 is also used by httpUnpaidOrderPayment.
        post(6210, SCS, "/SpecialCarOrderForCar/Cancel", "提交中...", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"), "ResultExplain", resultExplain);
    }

    // 回款提醒 详情 626
    public void httpSpecialCarOrderForCarReceivableRemind(ResultListener http, FragmentActivity act) {
        // SortIndex is read the same way as for the 6217 delivery call, with 0 when it is missing.
        post(626, SCS, "/SpecialCarOrderForCar/ReceivableRemind", "加载中...", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"),
                "SortIndex", SaveData.getInstance().getInt("SortIndex", 0));
    }

    // 司机订单 图片 6225
    public void httpSpecialCarOrderForCarImage(ResultListener http, FragmentActivity act) {
        get(6225, SCS, "/SpecialCarOrderForCar/Image", "加载中...", act, http, "ak", SaveData.getInstance().getAccessKey(), "scoc", getString("HomeDriverScoc"));
    }

    // 司机订单 补充图片 6226
    public void httpSpecialCarOrderForCarImage(String requestBody, ResultListener http, FragmentActivity act) {
        // The caller's JSON text is the whole body, with no AccessKey added; the GET of the same
        // path is the 6225 method.
        queuePost(6226, requestBody, "提交中...", url(SCS, "/SpecialCarOrderForCar/Image"), act, false, http);
    }

    // 关闭请求接单推送 663
    public void httpCancelPush(ResultListener http, FragmentActivity act) {
        // what 663 is also used by the bid submission httpCarBidOrder(String, ...).
        post(663, QCGP, "/CarOwnerOrder/CancelPush", "", act, http, "OrderCode", getString("HomeDriverScoc"));
    }

    // 定金预付 3765
    public void httpCarOwnerOrderEarnestPrepayment(FragmentActivity act, ResultListener http) {
        post(3765, QCGP, "/CarOwnerOrder/EarnestPrepayment", "提交中...", act, http, "OrderCode", getString("HomeDriverScoc"));
    }

    // 提醒发货人付款 6219
    public void httpReceivableRemindShipper(FragmentActivity act, ResultListener http, String specialCarOrderCode, String userInfoCode) {
        // The order and user codes are arguments here instead of saved keys.
        post(6219, QCGP, "/CarOwnerOrder/ReceivableRemindShipper", "提交中...", act, http, "SpecialCarOrderCode", specialCarOrderCode, "UserInfoCode", userInfoCode);
    }

    // 线下收款 62192
    public void httpOfflineReceive(FragmentActivity act, ResultListener http, String specialCarOrderCode, String userInfoCode, String personType) {
        post(62192, QCGP, "/CarOwnerOrder/OfflineReceive", "提交中...", act, http, "SpecialCarOrderCode", specialCarOrderCode,
                "UserInfoCode", userInfoCode, "PersonType", personType);
    }

    // 未支付订单 6222
    public void httpUnpaidOrderList(ResultListener http) {
        // Sent with no activity; the unsigned-order list below is built the same way.
        post(6222, QCGP, "/CarOwnerOrder/UnpaidOrderList", "", null, http);
    }

    // 未支付订单 详情 6223
    public void httpUnpaidOrderDetail(ResultListener http, String specialCarOrderCode) {
        post(6223, QCGP, "/CarOwnerOrder/UnpaidOrderDetail", "", null, http, "SpecialCarOrderCode", specialCarOrderCode);
    }

    // 未支付订单 支付 6210
    public void httpUnpaidOrderPayment(FragmentActivity act, ResultListener http, String msg, String payMethod, String payPassword, String specialCarOrderCode) {
        // PayPassword goes into the body exactly as passed, next to the method and order code.
        post(6210, QCGP, "/CarOwnerOrder/UnpaidOrderPayment", msg, act, http, "PayMethod", payMethod, "PayPassword", payPassword,
                "SpecialCarOrderCode", specialCarOrderCode);
    }

    // 未签收订单 6211
    public void httpUnSignOrderList(ResultListener http) {
        post(6211, QCGP, "/CarOwnerOrder/UnSignOrderList", "", null, http);
    }

    // 未签收订单 详情 6212
    public void httpUnSignOrderDetail(FragmentActivity act, ResultListener http, String specialCarOrderCode) {
        post(6212, QCGP, "/CarOwnerOrder/UnSignOrderDetail", "", act, http, "SpecialCarOrderCode", specialCarOrderCode);
    }

    // 未签收订单 验证码签收 6213
    public void httpUnSignOrderSign(FragmentActivity act, ResultListener http, String specialCarOrderCode, String verifyCode) {
        // The order code and the verification code are both arguments.
        post(6213, QCGP, "/CarOwnerOrder/UnSignOrderSign", "提交中...", act, http, "SpecialCarOrderCode", specialCarOrderCode, "VerifyCode", verifyCode);
    }

    /***************************************** 分享 红包 *****************************************/

    // 订单分享内容 7441
    public void httpOrderShare(FragmentActivity act, ResultListener http) {
        // OrderCode is read from saved HomeDriverScoc.
        post(7441, QCGP, "/PersonShare/OrderShare", "", act, http, "OrderCode", getString("HomeDriverScoc"));
    }

    // 平台补贴金额 2413
    public void httpRedEnvelopeAmt(FragmentActivity act, ResultListener http, String msg, String specialCarOrderCode) {
        post(2413, QCGP, "/MKOrder/RedEnvelopeAmt", msg, act, http, "SpecialCarOrderCode", specialCarOrderCode);
    }

    // 分享规则 2411
    public void httpRewardInfoByObjectType(FragmentActivity act, ResultListener http, String msg, int objectType) {
        get(2411, QCGP, "/MKRewardInfo/RewardInfoByObjectType", msg, act, http, "ObjectType", String.valueOf(objectType));
    }

    // 提交分享数据 2412
    public void httpMKOrderSharing(FragmentActivity act, ResultListener http, String msg, int objectType, String specialCarOrderCode,
                                   int circleOfFriends, int weChatGroup, String rewardTypes, String activitiesCode) {
        // The int arguments go as JSON numbers, and rewardTypes and activitiesCode as strings
        // exactly as given.
        post(2412, QCGP, "/MKOrder/MKOrderSharing", msg, act, http, "ObjectType", objectType, "SpecialCarOrderCode", specialCarOrderCode,
                "CircleOfFriends", circleOfFriends, "WeChatGroup", weChatGroup, "RewardTypes", rewardTypes, "ActivitiesCode", activitiesCode);
    }

    // 红包列表 972
    public void httpRedPacketList(String msg, String useStatus, int pageIndex, int pageSize, ResultListener http, FragmentActivity act) {
        // Status, page and page size come from the caller, as in the other red-packet and voucher
        // lists.
        post(972, QCGP, "/RedEnvelopeInfo/FindList", msg, act, http, "UseStatus", useStatus, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    // 领取红包 973
    public void httpGetRedPacket(String redEnvelopeInfoCode, ResultListener http, FragmentActivity act) {
        post(973, QCGP, "/RedEnvelopeInfo/Receive", "领取中...", act, http, "RedEnvelopeInfoCode", redEnvelopeInfoCode);
    }

    /***************************************** 货主 订单 *****************************************/

    // 撤消整车订单 614
    public void httpSpecialCarOrderInvalid(ResultListener http, FragmentActivity act) {
        // The reason is read from saved SpecialCarOrderInvalidResultExplain, not passed in.
        post(614, SCS, "/SpecialCarOrder/Invalid", "提交中...", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"),
                "ResultExplain", getString("SpecialCarOrderInvalidResultExplain"));
    }

    // 附近司机 615
    public void httpSpecialCarOrderNearby(ResultListener http, FragmentActivity act) {
        // The position comes from perpetual aMapLatitude and aMapLongitude and is sent as strings.
        post(615, SCS, "/SpecialCarOrder/Nearby", "", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"),
                "Latitude", SaveData.getInstance().getPerpetualString("aMapLatitude", ""), "Longitude", SaveData.getInstance().getPerpetualString("aMapLongitude", ""));
    }

    // 已通知司机数 6111
    public void httpSpecialCarOrderVehicleNumber(ResultListener http, FragmentActivity act) {
        post(6111, SCS, "/SpecialCarOrder/VehicleNumber", "", act, http, "SpecialCarOrderCode", getString("HomeDriverScoc"));
    }

    // 取消原因 3210
    public void httpSpecialCarOrderReason(ResultListener http, FragmentActivity act) {
        // os comes from saved OrderCancel and pc falls back to Shipper; both are GET parameters,
        // and no ak is sent.
        String orderStatus = getString("OrderCancel");
        get(3210, BMS, "/SpecialCarOrder/Reason", "加载中...", act, http, "os", orderStatus, "pc", SaveData.getInstance().getString("PersonCategoryType", "Shipper"));
    }

    // 货主订单 图片 617
    public void httpSpecialCarOrderImage(ResultListener http, FragmentActivity act) {
        get(617, SCS, "/SpecialCarOrder/Image", "加载中...", act, http, "ak", SaveData.getInstance().getAccessKey(), "scoc", getString("HomeDriverScoc"));
    }

    // 货主订单 补充图片 618
    public void httpSpecialCarOrderImage(String requestBody, ResultListener http, FragmentActivity act) {
        // The caller's JSON text is the whole body, with no AccessKey added.
        queuePost(618, requestBody, "提交中...", url(SCS, "/SpecialCarOrder/Image"), act, false, http);
    }

    // 重新下单 6114
    public void httpAgainOrder(String reserveTime, String goodsName, int goodsValue, boolean isInvoice, String goodsType, ResultListener http, FragmentActivity act) {
        // goodsValue goes as a JSON number and isInvoice as a JSON boolean; the order code is read
        // from HomeDriverScoc.
        post(6114, QCGP, "/ShipOrder/AgainOrder", "提交中...", act, http, "OrderCode", getString("HomeDriverScoc"), "ReserveTime", reserveTime,
                "GoodsName", goodsName, "GoodsValue", goodsValue, "IsInvoice", isInvoice, "GoodsType", goodsType);
    }

    // 刷新置顶 6115
    public void httpReflushOrder(FragmentActivity act, ResultListener http) {
        post(6115, QCGP, "/ShipOrder/ReflushOrder", "提交中...", act, http, "OrderCode", getString("HomeDriverScoc"));
    }

    // 删除订单 6116
    public void httpDeleteOrder(FragmentActivity act, ResultListener http) {
        post(6116, QCGP, "/ShipOrder/DeleteOrder", "提交中...", act, http, "OrderCode", getString("HomeDriverScoc"));
    }

    // 指派车队司机 6117
    public void httpApointCarOwner(FragmentActivity act, ResultListener http) {
        // The driver's phone and name are read from saved MyCarTeamDrivePhone and
        // MyCarTeamDriveName.
        post(6117, QCGP, "/ShipOrder/ApointCarOwner", "提交中...", act, http, "OrderCode", getString("HomeDriverScoc"),
                "MobilePhone", getString("MyCarTeamDrivePhone"), "ContactName", getString("MyCarTeamDriveName"));
    }

    // 可用优惠 与 订单金额 6118
    public void httpShipOrderGetAvailableDiscountInfo(ResultListener http, FragmentActivity act, String orderCategory, String cityName, String vehicleTypeInfoCode, double orderAmount) {
        // orderAmount goes as a JSON number. If it is NaN or infinite, put throws, and since
        // OrderAmount is the last field only that field is left out of the body that is sent.
        post(6118, QCGP, "/ShipOrder/GetAvailableDiscountInfo", "", act, http, "OrderCategory", orderCategory, "CityName", cityName,
                "VehicleTypeInfoCode", vehicleTypeInfoCode, "OrderAmount", orderAmount);
    }

    // 支付提示语 6120
    public void httpPayMessageWarning(String orderCode, String personType, ResultListener http, FragmentActivity act) {
        post(6120, QCGP, "/ShipOrder/PayMessageWarning", "", act, http, "OrderCode", orderCode, "PersonType", personType);
    }

    // 下单完成 收集下单地址 (不回调)
    public void httpOrderOperaterComplete() {
        // Both values come from perpetual CollectOrderCode and CollectOrderContent; no activity
        // and no listener are passed.
        post(6121, QCGP, "/OrderOperater/Complete", "", null, null, "OrderCode", SaveData.getInstance().getPerpetualString("CollectOrderCode", ""),
                "OrderContent", SaveData.getInstance().getPerpetualString("CollectOrderContent", ""));
    }

    // 钱包余额 813
    public void httpFindShipperOrder(ResultListener http, FragmentActivity act) {
        // OrderCode is read from saved HomeDriverScoc.
        post(813, QCGP, "/ShipOrder/FindShipperOrder", "", act, http, "OrderCode", getString("HomeDriverScoc"));
    }

    /***************************************** 车货匹配 (竞价) *****************************************/

    // 需求单 详情 651
    public void httpCarDemandOrder(ResultListener http, FragmentActivity act) {
        // The demand-order and bid-order calls in this section read their code from saved
        // OrderCDOC, including the bid detail and bid withdrawal, which send it as
        // CarBidOrderCode.
        post(651, CDS, "/CarDemandOrder/Find", "加载中...", act, http, "CarDemandOrderCode", getString("OrderCDOC"));
    }

    // 需求单 列表 652
    public void httpCarDemandOrderFindList(String msg, String orderStatus, int pageIndex, int pageSize, ResultListener http, FragmentActivity act) {
        post(652, CDS, "/CarDemandOrder/FindList", msg, act, http, "OrderStatus", orderStatus, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    // 需求单的竞价列表, what 由调用方给
    public void httpCarDemandOrderBidList(int what, int pageIndex, String orderBy, ResultListener http, FragmentActivity act) {
        // The caller supplies what; the page size is fixed at 12 and orderBy is sent as given.
        post(what, CDS, "/CarDemandOrder/BidList", "", act, http, "CarDemandOrderCode", getString("OrderCDOC"), "OrderBy", orderBy,
                "PageIndex", pageIndex, "PageSize", 12);
    }

    // 撤消需求单 655
    public void httpCarDemandOrderInvalid(String resultExplain, ResultListener http, FragmentActivity act) {
        post(655, CDS, "/CarDemandOrder/Invalid", "提交中...", act, http, "CarDemandOrderCode", getString("OrderCDOC"), "ResultExplain", resultExplain);
    }

    // 采纳竞价 656
    public void httpCarDemandOrderAdopt(String carBidOrderCode, ResultListener http, FragmentActivity act) {
        // Here the bid code is an argument, not OrderCDOC; the reject and complain calls below do
        // the same.
        post(656, CDS, "/CarDemandOrder/Adopt", "提交中...", act, http, "CarBidOrderCode", carBidOrderCode);
    }

    // 拒绝竞价 657
    public void httpCarDemandOrderCancel(String resultExplain, String carBidOrderCode, ResultListener http, FragmentActivity act) {
        post(657, CDS, "/CarDemandOrder/Cancel", "提交中...", act, http, "CarBidOrderCode", carBidOrderCode, "ResultExplain", resultExplain);
    }

    // 投诉竞价 658
    public void httpCarDemandOrderComplain(String resultExplain, String carBidOrderCode, ResultListener http, FragmentActivity act) {
        post(658, CDS, "/CarDemandOrder/Complain", "提交中...", act, http, "CarBidOrderCode", carBidOrderCode, "ResultExplain", resultExplain);
    }

    // 竞价单 详情 661
    public void httpCarBidOrder(ResultListener http, FragmentActivity act) {
        post(661, CDS, "/CarBidOrder/Find", "加载中...", act, http, "CarBidOrderCode", getString("OrderCDOC"));
    }

    // 竞价 (请求体为 CarBidOrder) 663
    public void httpCarBidOrder(String requestBody, ResultListener http, FragmentActivity act) {
        // The caller's JSON text is the whole body, with no AccessKey added, and it shares what
        // 663 with httpCancelPush.
        queuePost(663, requestBody, "提交中...", url(CDS, "/CarBidOrder"), act, false, http);
    }

    // 竞价单 列表 662
    public void httpCarBidOrderFindList(String msg, String orderStatus, int pageIndex, int pageSize, ResultListener http, FragmentActivity act) {
        post(662, CDS, "/CarBidOrder/FindList", msg, act, http, "OrderStatus", orderStatus, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    // 撤消竞价 664
    public void httpCarBidOrderInvalid(String resultExplain, ResultListener http, FragmentActivity act) {
        post(664, CDS, "/CarBidOrder/Invalid", "提交中...", act, http, "CarBidOrderCode", getString("OrderCDOC"), "ResultExplain", resultExplain);
    }

    /***************************************** 顺风车 拼车 *****************************************/

    // 顺风车订单 详情 681
    public void httpCarLineOrder(ResultListener http, FragmentActivity act) {
        // The ride-share order calls read saved OrderCLOC, and the integrated-order calls read
        // OrderCIOC.
        post(681, QCGP, "/CarLineOrder/Find", "加载中...", act, http, "CarLineOrderCode", getString("OrderCLOC"));
    }

    // 顺风车订单 列表 682
    public void httpCarLineOrderFindList(String msg, String orderStatus, int pageIndex, int pageSize, ResultListener http, FragmentActivity act) {
        post(682, QCGP, "/CarLineOrder/FindList", msg, act, http, "OrderStatus", orderStatus, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    // 撤消顺风车订单 684
    public void httpCarLineOrderInvalid(String resultExplain, ResultListener http, FragmentActivity act) {
        post(684, QCGP, "/CarLineOrder/Invalid", "提交中...", act, http, "CarLineOrderCode", getString("OrderCLOC"), "ResultExplain", resultExplain);
    }

    // 整合单 详情 691
    public void httpCarIntegrateOrder(ResultListener http, FragmentActivity act) {
        post(691, QCGP, "/CarIntegrateOrder/Find", "加载中...", act, http, "CarIntegrateOrderCode", getString("OrderCIOC"));
    }

    // 撤消整合单 695
    public void httpCarIntegrateOrderInvalid(String resultExplain, ResultListener http, FragmentActivity act) {
        post(695, QCGP, "/CarIntegrateOrder/Invalid", "提交中...", act, http, "CarIntegrateOrderCode", getString("OrderCIOC"), "ResultExplain", resultExplain);
    }

    // 整合单 添加子单 (请求体由调用方拼好) 696
    public void httpCarIntegrateOrderAddBusiness(String requestBody, ResultListener http, FragmentActivity act) {
        // The caller's JSON text is the whole body, with no AccessKey added.
        queuePost(696, requestBody, "提交中...", url(QCGP, "/CarIntegrateOrder/AddBusiness"), act, false, http);
    }

    // 顺风车线路 详情 698
    public void httpCarIntegrateOrderLineDetail(ResultListener http, FragmentActivity act) {
        // Sends the saved OrderCLOC, although the path belongs to the integrated-order group.
        post(698, QCGP, "/CarIntegrateOrder/LineDetail", "加载中...", act, http, "CarLineOrderCode", getString("OrderCLOC"));
    }

    // 附近顺风车线路 699
    public void httpCarIntegrateOrderLineListByMap(String msg, int pageIndex, int pageSize, ResultListener http, FragmentActivity act) {
        // The position comes from perpetual storage as strings; the page and page size come from
        // the caller.
        post(699, QCGP, "/CarIntegrateOrder/LineListByMap", msg, act, http, "Longitude", SaveData.getInstance().getPerpetualString("aMapLongitude", ""),
                "Latitude", SaveData.getInstance().getPerpetualString("aMapLatitude", ""), "PageIndex", pageIndex, "PageSize", pageSize);
    }

    /***************************************** 钱包 支付 *****************************************/

    // 钱包余额 913
    public void httpUserCashBalance(ResultListener http, FragmentActivity act) {
        post(913, QCGP, "/UserCashBalance/Balance", "", act, http);
    }

    // 余额明细 2813
    public void httpUserCashBalanceFindList(int pageIndex, ResultListener http, FragmentActivity act) {
        // Both balance lists filter by saved UserCashBalanceBC and use a page size of 10.
        post(2813, QCGP, "/UserCashBalance/FindList", "", act, http, "BalanceCategory", getString("UserCashBalanceBC"), "PageIndex", pageIndex, "PageSize", 10);
    }

    // 其它余额明细 2814
    public void httpUserNormalCashBalance(int pageIndex, ResultListener http, FragmentActivity act) {
        post(2814, QCGP, "/UserCashBalance/NormalList", "", act, http, "BalanceCategory", getString("UserCashBalanceBC"), "PageIndex", pageIndex, "PageSize", 10);
    }

    // 余额明细 详情 2815
    public void httpUserBalanceDetails(ResultListener http, FragmentActivity act) {
        // The record id is read from saved UserCashBalanceHistoryID.
        post(2815, QCGP, "/UserCashBalance/Details", "加载中...", act, http, "UserCashBalanceHistoryID", getString("UserCashBalanceHistoryID"));
    }

    // 保证金 明细 7121
    public void httpMySecurityDepositDetail(ResultListener http) {
        // Sent with no activity and no fields beyond the AccessKey.
        post(7121, QCGP, "/UserCashBalance/MySecurityDepositDetail", "", null, http);
    }

    // 代金券 981
    public void httpVouchers(String msg, String useStatus, int pageIndex, int pageSize, ResultListener http, FragmentActivity act) {
        post(981, CCS, "/CashCouponInfo/FindList", msg, act, http, "UseStatus", useStatus, "PageIndex", pageIndex, "PageSize", pageSize);
    }

    // 支付保证金 7120
    public void httpPaySecurityDeposit(FragmentActivity act, ResultListener http, String msg, String payMethod, double payAmount, String payPassword) {
        // payAmount goes as a JSON number, while the top-up calls below send the amount as a
        // string.
        post(7120, QCGP, "/Payment/PaySecurityDeposit", msg, act, http, "PayMethod", payMethod, "PayAmount", payAmount, "PayPassword", payPassword);
    }

    // 订单 钱包支付 992
    public void httpPaymentPursePayOrder(String payPassword, ResultListener http, FragmentActivity act) {
        // The three order payments share payOrder and differ only in what (992 Purse, 991 WeiXin,
        // 993 Ali), the method name and the message; only the wallet sends a password, the other
        // two send an empty PayPassword.
        payOrder(992, "Purse", payPassword, "正在使用钱包支付", http, act);
    }

    // 订单 微信支付 991
    public void httpPaymentWeiXinPayOrder(ResultListener http, FragmentActivity act) {
        payOrder(991, "WeiXin", "", "正在使用微信支付", http, act);
    }

    // 订单 支付宝支付 993
    public void httpPaymentAliPayOrder(ResultListener http, FragmentActivity act) {
        payOrder(993, "Ali", "", "正在使用支付宝支付", http, act);
    }

    private void payOrder(int what, String payMethod, String payPassword, String msg, ResultListener http, FragmentActivity act) {
        // The order code, pay category and person type are read from saved NewPayOrderCode,
        // FindPayPayCategory and FindPayPersonType.
        post(what, QCGP, "/Payment/Pay", msg, act, http, "OrderCode", getString("NewPayOrderCode"), "PayMethod", payMethod, "PayPassword", payPassword,
                "PayCategory", getString("FindPayPayCategory"), "PersonType", getString("FindPayPersonType"));
    }

    // VIP 微信支付 991
    public void httpPaymentWeiXinPayAddVip(ResultListener http, FragmentActivity act) {
        // Reuses what 991 and 993 and the /Payment/Pay path of the order payments, but sends no
        // OrderCode and fixes PaySourceCategory and PayCategory to PromoterPay.
        post(991, QCGP, "/Payment/Pay", "正在使用微信支付", act, http, "PayMethod", "WeiXin", "PaySourceCategory", "PromoterPay", "PayCategory", "PromoterPay");
    }

    // VIP 支付宝支付 993
    public void httpPaymentAliPayAddVip(ResultListener http, FragmentActivity act) {
        post(993, QCGP, "/Payment/Pay", "正在使用支付宝支付", act, http, "PayMethod", "Ali", "PaySourceCategory", "PromoterPay", "PayCategory", "PromoterPay");
    }

    // 充值 微信支付 991
    public void httpPaymentWeiXinPayAddMoney(String payAmount, ResultListener http, FragmentActivity act) {
        // payAmount is a String here, so it goes as a JSON string.
        post(991, QCGP, "/Payment/AddMoney", "正在使用微信支付", act, http, "PayMethod", "WeiXin", "PayAmount", payAmount);
    }

    // 充值 支付宝支付 993
    public void httpPaymentAliPayAddMoney(String payAmount, ResultListener http, FragmentActivity act) {
        post(993, QCGP, "/Payment/AddMoney", "正在使用支付宝支付", act, http, "PayMethod", "Ali", "PayAmount", payAmount);
    }

    // 收款 微信二维码 953
    public void httpWeiXinOrderPay(String personType, ResultListener http, FragmentActivity act) {
        // Uses what 953, while the Ali QR code reuses 993; PersonType comes from the caller.
        post(953, QCGP, "/Payment/QRCode", "", act, http, "PayMethod", "WeiXin", "OrderCode", getString("HomeDriverScoc"), "PersonType", personType);
    }

    // 收款 支付宝二维码 993
    public void httpPaymentAliPayRemind(ResultListener http, FragmentActivity act) {
        // PersonType is fixed to Consignee, and the order code is read from HomeDriverScoc.
        post(993, QCGP, "/Payment/QRCode", "", act, http, "PayMethod", "Ali", "OrderCode", getString("HomeDriverScoc"), "PersonType", "Consignee");
    }

    /***************************************** 代理商 *****************************************/

    // 代理商申请单 461
    public void httpAgentApplyOrder(ResultListener http, FragmentActivity act) {
        get(461, AIS, "/AgentApplyOrder", "加载中...", act, http, "ak", SaveData.getInstance().getAccessKey());
    }

    // 提交代理商申请 462
    public void httpAgentApplyOrder(String mobilePhone, String contactName, String recommendPerson, String applyExplain, ResultListener http, FragmentActivity act) {
        // Same path as the 461 GET, but sent as a POST carrying the application fields.
        post(462, AIS, "/AgentApplyOrder", "提交中...", act, http, "MobilePhone", mobilePhone, "ContactName", contactName,
                "RecommendPerson", recommendPerson, "ApplyExplain", applyExplain);
    }

    // 代理商申请 送审 463
    public void httpAgentApplyOrderCheck(ResultListener http, FragmentActivity act) {
        // The body holds only the AccessKey; the withdrawal call below is built the same way.
        post(463, AIS, "/AgentApplyOrder/Check", "提交中...", act, http);
    }

    // 代理商申请 撤回 465
    public void httpAgentApplyOrderInvalid(ResultListener http, FragmentActivity act) {
        post(465, AIS, "/AgentApplyOrder/Invalid", "提交中...", act, http);
    }

    // 我的代理商 列表 472
    public void httpAgentInfoFindList(int pageIndex, ResultListener http, FragmentActivity act) {
        // The page size is fixed at 12, and a loading message is always passed.
        post(472, AIS, "/AgentInfo/FindList", "加载中...", act, http, "PageIndex", pageIndex, "PageSize", 12);
    }

    // 本月目标 720
    public void httpAgentFindTarget(ResultListener http) {
        // The target and statistics calls here post no fields and pass no activity.
        post(720, QCGP, "/Agent/FindTarget", "", null, http);
    }

    // 录入本月目标 721
    public void httpAgentAddTarget(String shipperTarget, String carOwnerTarget, String carStickerTarget, String specialCarOrderTarget, ResultListener http, FragmentActivity act) {
        // All four targets are sent as the strings the caller passes.
        post(721, QCGP, "/Agent/AddTarget", "提交中...", act, http, "ShipperTarget", shipperTarget, "CarOwnerTarget", carOwnerTarget,
                "CarStickerTarget", carStickerTarget, "SpecialCarOrderTarget", specialCarOrderTarget);
    }

    // 目标完成情况 723
    public void httpAgentFindTargetDetial(ResultListener http) {
        post(723, QCGP, "/Agent/FindTargetDetial", "", null, http);
    }

    // 目标数 统计 724
    public void httpAgentTargetStatistic(ResultListener http) {
        post(724, QCGP, "/Agent/TargetStatistic", "", null, http);
    }

    // 区域订单 统计 725
    public void httpAgentAreaOrderStatistic(ResultListener http) {
        post(725, QCGP, "/Agent/AreaOrderStatistic", "", null, http);
    }

    // 活跃度 统计 726
    public void httpAgentActivenessStatistic(ResultListener http) {
        post(726, QCGP, "/Agent/ActivenessStatistic", "", null, http);
    }

    // 活跃度 明细 727
    public void httpAgentActivenessDetail(int pageIndex, String personType, String timeType, String statisticType, ResultListener http, FragmentActivity act) {
        // The three filters are strings from the caller; the page size is 12.
        post(727, QCGP, "/Agent/ActivenessDetail", "加载中...", act, http, "PersonType", personType, "TimeType", timeType,
                "StatisticType", statisticType, "PageIndex", pageIndex, "PageSize", 12);
    }

    // 注册用户 统计 7214
    public void httpRegisterUserStatistic(ResultListener http) {
        post(7214, QCGP, "/Agent/RegisterUserStatistic", "", null, http);
    }

    // 注册用户 明细 7215
    public void httpRegisterUserList(int pageIndex, String timeType, String personType, String statisticType, ResultListener http, FragmentActivity act) {
        // The same filters as the activity detail, in a different argument order; the page size is
        // 12.
        post(7215, QCGP, "/Agent/RegisterUserList", "加载中...", act, http, "TimeType", timeType, "PersonType", personType,
                "StatisticType", statisticType, "PageIndex", pageIndex, "PageSize", 12);
    }

    // 目标完成 明细, what 由调用方给
    public void httpAgentTargetList(int what, int pageIndex, String timeType, String statisticType, ResultListener http, FragmentActivity act) {
        // The caller supplies what, so different tabs can share this path.
        post(what, QCGP, "/Agent/TargetList", "加载中...", act, http, "TimeType", timeType, "StatisticType", statisticType,
                "PageIndex", pageIndex, "PageSize", 12);
    }

    /***************************************** 会议 *****************************************/

    // 会议详情 810
    public void httpMeetingInfo(ResultListener http, FragmentActivity act) {
        // The meeting calls read the code from saved MeetingInfoCode.
        post(810, QCGP, "/MeetingInfo/Find", "加载中...", act, http, "MeetingInfoCode", getString("MeetingInfoCode"));
    }

    // 会议统计 811
    public void httpMeetingStatistic(ResultListener http, FragmentActivity act) {
        post(811, QCGP, "/MeetingInfo/Statistic", "加载中...", act, http, "MeetingInfoCode", getString("MeetingInfoCode"));
    }

    // 会议统计 明细 816
    public void httpMeetingStatisticFindList(String msg, int pageIndex, ResultListener http, FragmentActivity act) {
        post(816, QCGP, "/MeetingInfo/StatisticFindList", msg, act, http, "MeetingInfoCode", getString("MeetingInfoCode"), "PageIndex", pageIndex, "PageSize", 12);
    }

    // 会议分享内容 820
    public void httpMeetingPromotionInfo(ResultListener http, FragmentActivity act) {
        post(820, QCGP, "/MeetingInfo/PromotionInfo", "加载中...", act, http, "MeetingInfoCode", getString("MeetingInfoCode"));
    }

    // 我的会议 814
    public void httpMeetingInfoFindList(ResultListener http, FragmentActivity act, int pageIndex) {
        // The two overloads differ only in argument order: (http, act, pageIndex) for my meetings
        // with what 814, and (pageIndex, http, act) for invitations with what 815.
        post(814, QCGP, "/MeetingInfo/FindList", "", act, http, "PageIndex", pageIndex, "PageSize", 12);
    }

    // 会议邀约 815
    public void httpMeetingInfoFindList(int pageIndex, ResultListener http, FragmentActivity act) {
        post(815, QCGP, "/MeetingInfo/FindInvitationList", "", act, http, "PageIndex", pageIndex, "PageSize", 12);
    }

    // 报名参会 (请求体由调用方拼好) 815
    public void httpMeetingCertificate(String requestBody, ResultListener http, FragmentActivity act) {
        // The caller's JSON text is the whole body, with no AccessKey added; what 815 is also used
        // by the invitations list.
        queuePost(815, requestBody, "提交中...", url(QCGP, "/MeetingCertificate/Add"), act, false, http);
    }

    // 我的参会证 818
    public void httpMeetingCertificate(ResultListener http, FragmentActivity act) {
        post(818, QCGP, "/MeetingCertificate/MyCertificate", "加载中...", act, http, "MeetingInfoCode", getString("MeetingInfoCode"));
    }

    // 扫到的参会证 817
    public void httpPersonCertificate(ResultListener http, FragmentActivity act) {
        // The body's MeetingCertificateCode is read from saved MeetingInfoCode, the same key the
        // meeting calls use; CheckIn below does the same.
        post(817, QCGP, "/MeetingCertificate/Find", "加载中...", act, http, "MeetingCertificateCode", getString("MeetingInfoCode"));
    }

    // 确认签到 819
    public void httpPersonCertificatePost(ResultListener http, FragmentActivity act) {
        post(819, QCGP, "/MeetingCertificate/CheckIn", "提交中...", act, http, "MeetingCertificateCode", getString("MeetingInfoCode"));
    }

    // 参会人员 812
    public void httpMeetingCertificateList(ResultListener http, FragmentActivity act, int checkInType, String personTypes, int pageIndex) {
        // checkInType goes as a JSON number and personTypes as a string; the page size is 12.
        post(812, QCGP, "/MeetingCertificate/FindList", "", act, http, "MeetingInfoCode", getString("MeetingInfoCode"),
                "CheckInType", checkInType, "PersonTypes", personTypes, "PageIndex", pageIndex, "PageSize", 12);
    }

    // 会议抽奖 奖项 1021
    public void httpYaoHaoInfo(ResultListener http, FragmentActivity act) {
        post(1021, QCGP, "/YaoHaoInfo/Find", "加载中...", act, http, "MeetingInfoCode", getString("MeetingInfoCode"));
    }

    // 抽奖 结果 1022
    public void httpYaoHaoInfoProcess(ResultListener http, FragmentActivity act) {
        // GameInfoCode and SortIndex are read from saved StartGameInfoCode and StartSortIndex, so
        // SortIndex goes as a string here; the Start call below sends the same two.
        post(1022, QCGP, "/YaoHaoInfo/Process", "", act, http, "GameInfoCode", getString("StartGameInfoCode"), "SortIndex", getString("StartSortIndex"));
    }

    // 开始抽奖 1023
    public void httpYaoHaoInfoStart(ResultListener http, FragmentActivity act) {
        post(1023, QCGP, "/YaoHaoInfo/Start", "", act, http, "GameInfoCode", getString("StartGameInfoCode"), "SortIndex", getString("StartSortIndex"));
    }

    // 中奖名单 1024
    public void httpYaoHaoInfoWinningInfo(ResultListener http, FragmentActivity act) {
        // The two overloads share what 1024 and the same path; this one sends the game code, and
        // the other sends a certificate code.
        post(1024, QCGP, "/YaoHaoInfo/WinningInfo", "加载中...", act, http, "GameInfoCode", getString("StartGameInfoCode"));
    }

    // 扫到的参会证 中奖情况 1024
    public void httpYaoHaoInfoWinningInfo(String meetingCertificateCode, ResultListener http, FragmentActivity act) {
        post(1024, QCGP, "/YaoHaoInfo/WinningInfo", "加载中...", act, http, "MeetingCertificateCode", meetingCertificateCode);
    }

    // 颁奖 1025
    public void httpYaoHaoInfoAward(String requestBody, ResultListener http, FragmentActivity act) {
        // The caller's JSON text is the whole body, with no AccessKey added.
        queuePost(1025, requestBody, "提交中...", url(QCGP, "/YaoHaoInfo/Award"), act, false, http);
    }
}
