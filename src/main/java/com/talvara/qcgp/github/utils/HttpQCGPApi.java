/*
 * Builds and sends the app's HTTP calls to its backend services, and runs a driving-route query
 * for distance and tolls, through one lazily created shared instance. Each endpoint method reads a
 * base URL from SaveData.getPerpetualKey and fills a JSON body or query parameters, mostly from
 * values stored in SaveData. It then hands off to queuePost, for a JSON body, or queueGet, for a
 * prebuilt JSONObject request, with a numeric what that comes back as i in every callback. Both
 * paths go through CallServer into analysisResult, which parses the reply text and routes it to
 * the ResultListener as onSucceed, onFailed or onErr. queueWxGet skips the ErrorInfo check,
 * addHttpFile uploads an image straight to a caller-supplied listener, and getCityKm reports
 * through a SumTotalMileage callback.
 */
package com.talvara.qcgp.github.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.AddInvoiceHistory;
import com.talvara.qcgp.entity.CityEntity;
import com.talvara.qcgp.entity.DeliveryAddressInfo;
import com.talvara.qcgp.entity.NewlyStowageInfo;
import com.talvara.qcgp.entity.OrderSpecialLine;
import com.talvara.qcgp.entity.SumCostInfo;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SumTotalMileage;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only field is the shared instance, so every method works from its arguments and from values
 * it reads from SaveData at the moment it is called.
 */
public class HttpQCGPApi {
    /**
     * Filled on the first get() call and returned by all later calls; nothing in this class ever
     * resets it.
     */
    private static HttpQCGPApi mInstance;

    /**
     * Private, so get() is the only way to obtain an instance.
     */
    private HttpQCGPApi() {
    }

    public static HttpQCGPApi get() {
        // Lazy creation: the instance is built only when first asked for, and the null check keeps
        // later calls from replacing it.
        if (mInstance == null) {
            mInstance = new HttpQCGPApi();
        }
        return mInstance;
    }

    /**
     * Sends an already-built JSONObject request through CallServer. Query parameters must already
     * be on request; httpUrl is used only for logging and is not the address the request goes to.
     * what comes back as i in each callback so one listener can tell calls apart, and msg, act and
     * isFinish are passed to CallServer unchanged.
     */
    public void queueGet(final int what, Request<JSONObject> request, String msg, final String httpUrl, Activity act, boolean isFinish, final ResultListener resultListener) {
        CallServer.getInstance().request(what, request, msg, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int i, Response<JSONObject> response) {
                // response.get() + "" turns a null body into the text "null". That text fails to
                // parse in analysisResult, so the listener then gets onErr.
                analysisResult(i, httpUrl, response.get() + "", resultListener);
            }

            // Transport failure: no body reaches analysisResult. The URL is logged when
            // HttpUrl.isLog is on, and the listener, if any, gets onErr with the fixed no-response
            // text.
            @Override
            public void onFailed(int i, Response<JSONObject> response) {
                if (HttpUrl.isLog) {
                    HttpUrl.logHttpError(i + " - " + httpUrl);
                }
                // The null check lets callers pass no listener and still have the request sent.
                if (resultListener != null) {
                    resultListener.onErr(i, "网络无响应,请检查网络后重试");
                }
            }
        }, act, isFinish);
    }

    /**
     * 使用 Post请求
     */
    public void queuePost(int what, JSONObject requestBody, String msg, final String httpUrl, Activity act, boolean isFinish, final ResultListener resultListener) {
        // Serializes the body with JSONObject.toString and delegates with POST. requestBody must
        // not be null, or this throws before anything is sent.
        queuePost(what, requestBody.toString(), msg, httpUrl, act, isFinish, RequestMethod.POST, resultListener);
    }

    /**
     * Same as the eight-argument form with the method fixed to POST.
     */
    public void queuePost(int what, String requestBody, String msg, final String httpUrl, Activity act, boolean isFinish, final ResultListener resultListener) {
        queuePost(what, requestBody, msg, httpUrl, act, isFinish, RequestMethod.POST, resultListener);
    }

    /**
     * Core sender for JSON bodies. The text in requestBody becomes the JSON body of a string
     * request to httpUrl with the given method, and the string reply goes to analysisResult. The
     * text is not checked for valid JSON; it is sent exactly as given.
     */
    public void queuePost(int what, String requestBody, String msg, final String httpUrl, Activity act, boolean isFinish, RequestMethod method, final ResultListener resultListener) {
        // Logs the outgoing body, tagged with what, before the request is built, when
        // HttpUrl.isLog is set.
        if (HttpUrl.isLog) {
            HttpUrl.logHttpJson(what + " - " + requestBody);
        }
        // A string request is used so the raw reply text is parsed once, in analysisResult, where
        // replies that are not JSON can also be handled.
        Request<String> stringRequest = NoHttp.createStringRequest(httpUrl, method);
        stringRequest.setDefineRequestBodyForJson(requestBody);
        CallServer.getInstance().request(what, stringRequest, msg, new HttpListener<String>() {
            @Override
            public void onSucceed(int i, Response<String> response) {
                // A null body becomes the text "null" here as well, so onErr follows.
                analysisResult(i, httpUrl, response.get() + "", resultListener);
            }

            // The failure path matches queueGet: the URL is logged under isLog, and the listener
            // gets onErr with the same fixed text.
            @Override
            public void onFailed(int i, Response<String> response) {
                if (HttpUrl.isLog) {
                    HttpUrl.logHttpError(i + " - " + httpUrl);
                }
                if (resultListener != null) {
                    resultListener.onErr(i, "网络无响应,请检查网络后重试");
                }
            }
        }, act, isFinish);
    }

    /**
     * 解析返回JSON数据 判断此HTTP是否正确返回值
     */
    void analysisResult(int i, String httpUrl, String jsonStr, ResultListener http) {
        // Both the URL and the raw reply text are logged, each tagged with the request's what.
        if (HttpUrl.isLog) {
            HttpUrl.logHttpInfo(i + " - " + httpUrl);
            HttpUrl.logHttpInfo(i + " - " + jsonStr);
        }
        // The try also covers the listener calls, so a runtime exception thrown from onSucceed or
        // onFailed ends in the last catch and is dropped with no further callback.
        try {
            // new JSONObject throws JSONException when the text is not a JSON object, for example
            // an array or the word null, and control then goes to the onErr branch below.
            JSONObject resultJson = new JSONObject(jsonStr);
            // ErrorInfo.Status set to true marks a server-side failure and goes to onFailed with
            // ErrorInfo.Message. Status false or absent, or no ErrorInfo object, goes to onSucceed
            // with the whole reply. A body that is not a JSON object goes to onErr.
            JSONObject errorInfo = resultJson.optJSONObject("ErrorInfo");
            if (errorInfo != null && errorInfo.optBoolean("Status")) {
                // Every listener call is guarded because http may be null; with no listener, the
                // reply is only parsed and logged.
                if (http != null)
                    http.onFailed(i, errorInfo.optString("Message"));
            } else {
                if (http != null)
                    http.onSucceed(i, resultJson);
            }
        } catch (JSONException e) {
            // A parse failure reuses the transport-failure text and the same what, so the listener
            // cannot tell a bad body from a lost connection by these arguments alone.
            if (http != null)
                http.onErr(i, "网络无响应,请检查网络后重试");
        } catch (Exception e) {
        }
    }

    /**
     * Variant of queueGet for replies with no ErrorInfo wrapper: any JSON object reply goes to
     * onSucceed unchanged. Unlike queueGet, nothing is logged on failure or on success.
     */
    public void queueWxGet(final int what, Request<JSONObject> request, String msg, final String httpUrl, Activity act, boolean isFinish, final ResultListener resultListener) {
        CallServer.getInstance().request(what, request, msg, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int i, Response<JSONObject> response) {
                analysisWxResult(i, httpUrl, response.get() + "", resultListener);
            }

            @Override
            public void onFailed(int i, Response<JSONObject> response) {
                if (resultListener != null) {
                    resultListener.onErr(i, "网络无响应,请检查网络后重试");
                }
            }
        }, act, isFinish);
    }

    /**
     * Passes the parsed object to onSucceed without looking inside it, so an error object sent by
     * the server also arrives through onSucceed.
     */
    private void analysisWxResult(int i, String httpUrl, String jsonStr, ResultListener http) {
        // A reply that does not parse goes to onErr.
        try {
            JSONObject resultJson = new JSONObject(jsonStr);
            if (http != null)
                http.onSucceed(i, resultJson);
        } catch (JSONException e) {
            if (http != null)
                http.onErr(i, "网络无响应,请检查网络后重试");
        } catch (Exception e) {
        }
    }

    /**
     * 查询 支付接口
     */
    public void httpFindPay(ResultListener http, FragmentActivity act) {
        // An empty access key ends the call before any request is built, and the listener hears
        // nothing. A caller waiting for a reply must check the key itself.
        if (SaveData.getInstance().getAccessKey().isEmpty()) {
            return;
        }
        try {
            // The base URL is the persistent key WebApiRootUrlForQCGP plus a path. Nearly every
            // method below builds its address the same way.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Payment/FindPay";
            JSONObject requestBody = new JSONObject();
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            // OrderCode, PayCategory and PersonType come from values stored under HomeDriverScoc,
            // FindPayPayCategory and FindPayPersonType. Each falls back to an empty string when
            // nothing is stored, and the request is still sent.
            requestBody.put("OrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            requestBody.put("PayCategory", SaveData.getInstance().getString("FindPayPayCategory", ""));
            requestBody.put("PersonType", SaveData.getInstance().getString("FindPayPersonType", ""));
            // isFinish is false here and in every other call this file makes.
            queuePost(531, requestBody, "正在获取支付方式...", url, act, false, http);
        } catch (Exception e) {
            // A JSONException from put, or any other exception while reading settings or queuing,
            // is printed, and no request goes out if it happened before queuePost.
            e.printStackTrace();
        }
    }

    /**
     * 支付
     */
    public void httpPay(int what, String requestBody, ResultListener http, FragmentActivity act) {
        // Same empty-key guard as httpFindPay. The body is sent exactly as the caller built it,
        // under the caller's what.
        if (SaveData.getInstance().getAccessKey().isEmpty()) {
            return;
        }
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Payment/Pay";
        queuePost(what, requestBody, "正在获取支付方式...", url, act, false, http);
    }


    /**
     * 获取 运单概览
     */
    public void httpSimplify(ResultListener http, FragmentActivity act) {
        if (SaveData.getInstance().getAccessKey().isEmpty()) {
            return;
        }
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/CarOwnerOrder/Simplify";
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("OrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            // The body holds only the access key and the stored HomeDriverScoc order code, which
            // must be saved before this call for the request to name an order.
            queuePost(6220, requestBody, "有新订单,准备开抢", url, act, false, http);
        } catch (Exception e) {

        }
    }

    /**
     * 取消 支付接口
     */
    public void httpCancelPay() {
        if (SaveData.getInstance().getAccessKey().isEmpty()) {
            return;
        }
        // Nothing is sent when the access key is empty, although the body itself carries
        // UserInfoCode rather than the key.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Payment/CancelPay";
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            // Passes no activity and no listener, so the outcome is only logged. analysisResult's
            // null checks turn both success and server failure into no-ops.
            queuePost(6221, requestBody, "有新订单,准备开抢", url, null, false, null);
        } catch (Exception e) {

        }
    }

    /**
     * 获取 订单号
     */
    public void getSpecialCarOrderCode(ResultListener http) {
        // No access-key guard: the call goes out even when nothing is stored, with an empty
        // CarDemandOrderCode if HomeDriverScoc is unset.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipOrder/GetSpecialCarOrderCode";
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("CarDemandOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            // Passes an empty msg and a null act to CallServer, like the other calls here that
            // take no activity.
            queuePost(311, requestBody, "", url, null, false, http);
        } catch (Exception e) {

        }
    }

    /**
     * 获取液罐车运费
     */
    public void getCHPCargoValue(ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForVehicleVPS") + "/VehicleRealTimeCost/CarGoodsMatch";
        // Serializes a freshly constructed SumCostInfo with GsonUtils, so the body holds whatever
        // that constructor fills in. It is posted to the WebApiRootUrlForVehicleVPS root rather
        // than the QCGP one.
        queuePost(526, GsonUtils.ObjectToJson(new SumCostInfo()), "", url, null, false, http);
    }

    public void getAreaSelect(ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/AreaSelect";
        JSONObject requestBody = new JSONObject();
        try {
            // JSONObject.put with a non-null name and a string value cannot throw, but
            // JSONException is checked and must be caught. The request is sent after the try
            // either way.
            requestBody.put("PhoneType", "Android");
        } catch (JSONException e) {

        }
        queuePost(3782, requestBody, "", url, null, false, http);
    }

    /**
     * 上传单张图片  <br/>
     *
     * @param what             这个请求的what，用于在回调中识别是谁。
     * @param hideWatermark    是否隐藏水印
     * @param imageName        文件路径，或者图片的保存路径。
     * @param onUploadListener 上传进度的接口回调。
     * @param responseListener 上传结果的接口回调，成功或者失败。
     */
    public static void addHttpFile(int what, int hideWatermark, String imageName, OnUploadListener onUploadListener, OnResponseListener<String> responseListener) {
        // Static, so it needs no get(). It skips queuePost and analysisResult and hands the raw
        // string reply to responseListener unchanged.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBaseFMS") + "/Image";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        File file = new File(imageName);
        // A path that does not exist ends the call quietly: the request built above is dropped,
        // and neither listener is called.
        if (!file.exists()) {
            return;
        }
        FileBinary binary = new FileBinary(file);
        // Upload progress for this file is reported to onUploadListener under the same what as the
        // final response.
        binary.setUploadListener(what, onUploadListener);
        // Multipart form fields. The key comes from HttpUrl.getAccessKey here, while most other
        // calls read SaveData. ImageCode is sent empty, and the file's own name fills both the
        // caption and the file name.
        request.add("AccessKey", HttpUrl.getAccessKey());
        request.add("ImageCode", "");
        request.add("ImageCaption", file.getName());
        request.add("ImageFileName", file.getName());
        request.add("ImageContent", binary);
        request.add("HideWatermark", hideWatermark);
        // Uses the three-argument CallServer.request, so no msg, activity or finish flag goes with
        // this upload.
        CallServer.getInstance().request(what, request, responseListener);
    }

    /**
     * 获取专线 线路接口(需要链接)
     */
    public void getOrderSpecialLine(List<CityEntity> serverLine, ResultListener http, FragmentActivity act) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBusinessSCS") + "/SpecialCarOrder";
        // Wraps serverLine in an OrderSpecialLine, serializes it with GsonUtils, and posts it to
        // the WebApiRootUrlForBusinessSCS root.
        queuePost(613, GsonUtils.ObjectToJson(new OrderSpecialLine(serverLine)), "加载中...", url, act, false, http);
    }

    /**
     * 货主发布 专线 新增接口
     */
    public void getSpecialLineAddNew(String requestBody, ResultListener http, FragmentActivity act) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLine/AddNew";
        // requestBody is ready-made JSON text; this method adds no fields to it.
        queuePost(51, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * 货主查询 专线 列表
     */
    public void getSpecialLineGetSpecLineListOfCompany(int pageIndex, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLine/GetSpecLineListOfCompany";
        // The JSON is assembled by hand. For page 2 the body is
        // {"AccessKey":"AK","PageIndex":2,"PageSize":12}, where AK is the stored key placed
        // between quotes as is. The key therefore must not contain a quote or backslash for the
        // body to stay valid JSON.
        String requestBody = "{"
                + "\"AccessKey\":" + "\"" + SaveData.getInstance().getAccessKey() + "\","
                + "\"PageIndex\":" + pageIndex + ","
                + "\"PageSize\":" + 12
                + "}";
        queuePost(52, requestBody, "", url, null, false, http);
    }

    /**
     * 货主发布 专线 修改接口
     */
    public void getSpecialLineUpdate(String requestBody, ResultListener http, FragmentActivity act) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLine/Update";
        queuePost(57, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * 货主发布 专线 详情接口
     */
    public void getSpecialLineGetSpecLineDetailEx(ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLine/GetSpecLineDetailEx";
        // Hand-built like the list request. SpecLineId is written as a bare number read from
        // SaveData and falls back to 0 when none is stored; the request is still sent.
        String requestBody = "{"
                + "\"AccessKey\":" + "\"" + SaveData.getInstance().getAccessKey() + "\","
                + "\"SpecLineId\":" + SaveData.getInstance().getInt("SpecLineId", 0)
                + "}";
        queuePost(58, requestBody, "", url, null, false, http);
    }

    /**
     * 计算两地里程
     */
    public void getCityKm(FragmentActivity act, final SumTotalMileage sumTotalMileage, List<LatLonPoint> latLonList) {
        // lastIndex is the index of the last point, so at least two points are needed. With fewer, the
        // method returns and sumTotalMileage is never called.
        int lastIndex = latLonList.size() - 1;
        if (lastIndex < 1) {
            return;
        }
        // RouteSearch is bound to the given activity. The search runs asynchronously, so this
        // method returns at once and the result arrives later through the listener set below.
        RouteSearch routeSearch = new RouteSearch(act);
        // The first point is the origin and the last is the destination.
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(latLonList.get(0), latLonList.get(lastIndex));
        List<LatLonPoint> passedByPoints = new ArrayList<>();
        // Middle points become passed-by points. For five points, index 0 is the start, 4 the end,
        // and 1, 2 and 3 are waypoints in order. For exactly two points the loop does not run and
        // the list is empty.
        for (int i = 1; i < lastIndex; i++) {
            passedByPoints.add(latLonList.get(i));
        }
        // Passed-by points go in as the third argument; avoid areas are null and the avoid-road
        // text is empty.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 2, passedByPoints, null, "");
        routeSearch.calculateDriveRouteAsyn(query);
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
                // A callback happens only for the success code with at least one path. Any other
                // code, a null result, null paths or an empty path list end without calling
                // sumTotalMileage.
                if (i == AMapException.CODE_AMAP_SUCCESS) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {
                            // Only the first returned path is used.
                            DrivePath drivePath = driveRouteResult.getPaths()
                                    .get(0);
                            // The distance is divided by 1000 and truncated, then 1 is added.
                            // 12345 gives 12 + 1 = 13, and an exact 12000 also gives 12 + 1 = 13.
                            int km = (int) (drivePath.getDistance() / 1000f) + 1;// 行程总公里数
                            // The km value is stored as text under TotalMileage before the
                            // callback, so a later read of that key sees the newest route.
                            SaveData.getInstance().savaString("TotalMileage", km + "");
                            // Tolls are truncated to a whole number: 35.8 becomes 35.
                            int toll = (int) drivePath.getTolls();// 高速公路的收费
                            if (sumTotalMileage != null) {
                                sumTotalMileage.onTotalMileageInfo(km, toll);
                            }
                        } else if (driveRouteResult != null) {
                            driveRouteResult.getPaths();
                        }
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
            }
        });
    }


    /**
     * 获取专线公司信息
     */
    public void getSpecLineCompanyInfo(ResultListener http, FragmentActivity act) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLineCompanyInfo/FindInfoImages";
        try {
            JSONObject requestBody = new JSONObject();
            // The key comes from HttpUrl.getAccessKey. An exception while building the body skips
            // the request, and no callback is made.
            requestBody.put("AccessKey", HttpUrl.getAccessKey());
            queuePost(3126, requestBody, "加载中...", url, act, false, http);
        } catch (Exception e) {
        }
    }

    /**
     * 该个人的 APP 视图列表
     */
    public void getPersonAppStructureList(FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Person/AppStructureList";
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            // Fixed PersonType and TabBarKey values go with the stored user info code. what 3157
            // is also used by getProdCateList, so a listener serving both must tell them apart
            // some other way.
            requestBody.put("PersonType", "SpecialLine");
            requestBody.put("TabBarKey", "SpecialLineFirstPage");
            queuePost(3157, requestBody, "加载中...", url, act, false, http);
        } catch (Exception e) {
        }
    }

    /**
     * 查询公司信息
     */
    public void getGetCompanyInfo(ResultListener http, FragmentActivity act, String companyInfoId) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLine/GetCompanyInfo";
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("AccessKey", HttpUrl.getAccessKey());
            requestBody.put("CompanyInfoId", companyInfoId);
            queuePost(3156, requestBody, "加载中...", url, act, false, http);
        } catch (Exception e) {
        }
    }

    /**
     * 获取 首页信息
     */
    public void getGetMallHomeList(ResultListener http, FragmentActivity act) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/MallHome/GetMallHomeList";
        try {
            JSONObject requestBody = new JSONObject();
            // PersonCategory is read from PersonCategoryType and defaults to Shipper when unset;
            // getGetMallCategoryList sends the same field.
            requestBody.put("PersonCategory", SaveData.getInstance().getString("PersonCategoryType", "Shipper"));
            queuePost(10, requestBody, "加载中...", url, act, false, http);
        } catch (Exception e) {
        }
    }

    /**
     * 获取 顶部分类
     */
    public void getGetMallCategoryList(ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/MallHome/GetMallCategoryList";
        try {
            JSONObject requestBody = new JSONObject();
            requestBody.put("PersonCategory", SaveData.getInstance().getString("PersonCategoryType", "Shipper"));
            // Sent with an empty msg and a null act, while getGetMallHomeList passes 加载中... and
            // its activity.
            queuePost(11, requestBody, "", url, null, false, http);
        } catch (Exception e) {
        }
    }

    /**
     * 产品列表获取
     */
    public void getProdCateList(ResultListener http, FragmentActivity act, String code) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Product/ProdCateList";
        try {
            JSONObject requestBody = new JSONObject();
            // code is sent as given. A null code leaves Code out of the body entirely, because
            // JSONObject.put with a null value removes the key.
            requestBody.put("Code", code);
            queuePost(3157, requestBody, "加载中...", url, act, false, http);
        } catch (Exception e) {
        }
    }

    /**
     * 状态查询
     */
    public void getBasicStatusList(String statusType, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/StatusList";
        try {
            JSONObject requestBody = new JSONObject();
            // statusType is the only field; a null value leaves the body as {}.
            requestBody.put("StatusType", statusType);
            queuePost(3151, requestBody, "", url, null, false, http);
        } catch (Exception e) {
        }
    }

    /**
     * 通过地址获取经纬度
     */
    public void getFindByAddress(String address, String city, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Agent/FindByAddress";
        try {
            // A GET: address and city go as query parameters ad and cn, and the reply passes
            // through queueGet's ErrorInfo check. what 3156 is also used by getGetCompanyInfo.
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
            request.add("ad", address);
            request.add("cn", city);
            queueGet(3156, request, "", url, null, false, http);
        } catch (Exception e) {
        }
    }

    /**
     * 计算运费
     */
    public void getCarMoney(String requestBody, String errText, ResultListener http, FragmentActivity act) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForVehicleVPS") + "/VehicleRealTimeCost";
        try {
            // Posts caller-built JSON to the VehicleVPS root with errText as msg. queuePost
            // declares no checked exception, so the catch here only meets runtime errors.
            queuePost(522, requestBody, errText, url, act, false, http);
        } catch (Exception e) {
        }
    }

    /**
     * 物流通 区域包车 计算运费
     */
    public void getMoneyBlockShow(String requestBody, String errText, ResultListener http, FragmentActivity act) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForVehicleVPS") + "/VehicleRealTimeCost/BlockShow";
        try {
            // Passes the fixed text 正在计算运费... as msg. what 3522 is also used by several list
            // requests further down.
            queuePost(3522, requestBody, "正在计算运费...", url, act, false, http);
        } catch (Exception e) {
        }
    }


    /**
     * ID 525 加入零担 货运计算
     */
    public void getCarMoneyPC(String requestBody, String errText, ResultListener http, FragmentActivity act) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForVehicleVPS") + "/Carpooling";
        try {
            // Same shape as getCarMoney, but against the Carpooling path with what 525.
            queuePost(525, requestBody, errText, url, act, false, http);
        } catch (Exception e) {
        }
    }

    /**
     * 获取 请求工单信息
     */
    public void getPurchaseDetail(String errText, ResultListener http, FragmentActivity act) {
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Product/GetProductDetail";
            JSONObject requestBody = new JSONObject();
            requestBody.put("ProductCode", SaveData.getInstance().getString("MaterialProductCode", ""));
            // Sent through HttpUtils.getInstance().queuePost rather than this class's queuePost,
            // so reply handling follows HttpUtils. ProductCode is read from MaterialProductCode.
            HttpUtils.getInstance().queuePost(2101, requestBody, errText, url, act, false, http);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 请求 与商家互动信息
     */
    public void getProductInfo(String errText, ResultListener http, FragmentActivity act) {
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/OrderSale/GetProductInfo";
            JSONObject requestBody = new JSONObject();
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("ProductCode", SaveData.getInstance().getString("MaterialProductCode", ""));
            // Reads the same MaterialProductCode as getPurchaseDetail, adds the access key, and
            // also goes through HttpUtils.
            HttpUtils.getInstance().queuePost(2102, requestBody, errText, url, act, false, http);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新工单图片信息回调
     */
    public void updateOrderSaleImage(JSONArray jsonArray, ResultListener http, FragmentActivity act) {
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/OrderSale/UpdateOrderSaleImage";
            JSONObject requestBody = new JSONObject();
            requestBody.put("AccessKey", HttpUrl.getAccessKey());
            requestBody.put("OrderId", SaveData.getInstance().getString("MaterialPayOrderOrderSaleId", ""));// 我的 请求单的 订单ID 号
            // jsonArray is embedded as the ImageItems array. The order ID comes from
            // MaterialPayOrderOrderSaleId, the key that orderSaleCancel also reads.
            requestBody.put("ImageItems", jsonArray);
            HttpUtils.getInstance().queuePost(3101, requestBody, "上传中...", url, act, false, http);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消订单
     */
    public void orderSaleCancel(ResultListener http, FragmentActivity act) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/OrderSale/Cancel";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("OrderSaleId", SaveData.getInstance().getString("MaterialPayOrderOrderSaleId", ""));
            // Only JSONException is caught here, so a runtime error while reading settings or
            // queuing propagates to the caller.
            HttpUtils.getInstance().queuePost(2637, requestBody, "提交中...", url, act, false, http);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * ID 3688 查询搜索会员 跳转高级工具页面
     */
    public void getVIPSearchOrderDetailJump(ResultListener http, FragmentActivity act) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/CarOwnerOrder/NoVIPSearchOrderDetailJump";
        try {
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
            request.add("ak", HttpUrl.getAccessKey());
            // Query parameter ak carries the key. The GET goes through HttpUtils with what 3688,
            // the same number httpVipLeaveEndTips uses with this class's queueGet.
            HttpUtils.getInstance().queueGet(3688, request, "加载中...", url, act, false, http);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查单查询列表接口
     */
    public void httpSearchOrderList(FragmentActivity act, ResultListener http, int pageIndex) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/CarOwnerOrder/SearchRouteOrderList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", HttpUrl.getAccessKey());
            requestBody.put("Longitude", SaveData.getInstance().getString("aMapLongitude", ""));
            requestBody.put("Latitude", SaveData.getInstance().getString("aMapLatitude", ""));
            requestBody.put("PageIndex", pageIndex);
            requestBody.put("PageSize", 8);
        } catch (JSONException e) {
        }
        // Coordinates are sent as the stored aMapLongitude and aMapLatitude text, empty when none
        // is stored. The post comes after the try, so a failed put still sends a partly filled
        // body. Pages hold 8 items.
        queuePost(6218, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * 专线 刷新接口
     */
    public void httpRefreshTop(String id, ResultListener http) {
        // A GET with ak and specLineId query parameters. httpDownLine and httpUpLine below differ
        // only in path and in what, 61 and 62.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLine/RefreshTop";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
        request.add("ak", SaveData.getInstance().getAccessKey());
        request.add("specLineId", id);
        queueGet(60, request, "", url, null, false, http);
    }

    /**
     * 专线 下线接口
     */
    public void httpDownLine(String id, ResultListener http) {
        // DownLine path with what 61; same parameters as httpRefreshTop.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLine/DownLine";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
        request.add("ak", SaveData.getInstance().getAccessKey());
        request.add("specLineId", id);
        queueGet(61, request, "", url, null, false, http);
    }

    /**
     * 专线 上线接口
     */
    public void httpUpLine(String id, ResultListener http) {
        // UpLine path with what 62; same parameters as httpRefreshTop.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLine/UpLine";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
        request.add("ak", SaveData.getInstance().getAccessKey());
        request.add("specLineId", id);
        queueGet(62, request, "", url, null, false, http);
    }

    /**
     * 专线 大厅 加载
     */
    public void httpSpecLineOrderList(FragmentActivity act, ResultListener http, int pageIndex) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLineCompanyInfo/CompanyRelationGoodsList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", HttpUrl.getAccessKey());
            requestBody.put("PageIndex", pageIndex);
            requestBody.put("PageSize", 8);
        } catch (JSONException e) {
        }
        // Only the first page passes 加载中... as msg. Page 2 and later pages pass an empty msg.
        queuePost(63, requestBody, pageIndex == 1 ? "加载中..." : "", url, act, false, http);
    }

    /**
     * VIP会员 到期 提示
     */
    public void httpVipLeaveEndTips(ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/CarOwnerOrder/VipLeaveEndTips";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
        // Only ak is sent. There is no guard, so an empty stored key is sent as is.
        request.add("ak", SaveData.getInstance().getAccessKey());
        queueGet(3688, request, "", url, null, false, http);
    }

    /**
     * 首页 获取关键字 接口
     */
    public void httpGetProductHotSearch(ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Product/GetProductHotSearch";
        // A GET with no parameters; the request is built from the URL alone.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
        queueGet(3110, request, "", url, null, false, http);
    }

    /**
     * 分享物流单
     */
    public void httpPrivateLineShare(String scoc, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/PersonShare/PrivateLineShare";
        // The key is read once into ak and reused for the guard and the body, so both see the same
        // value. scoc comes from the caller, not from HomeDriverScoc.
        String ak = SaveData.getInstance().getAccessKey();
        if (ak.isEmpty()) {
            return;
        }
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", ak);
            requestBody.put("OrderCode", scoc);
        } catch (JSONException e) {
        }
        queuePost(7442, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * 分享 原微信 地址 查询单H5 链接
     */
    public void httpVIPH5Share(FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/PersonShare/VIPH5Share";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
        // No key guard here, unlike httpPrivateLineShare; an empty key still goes out as ak.
        request.add("ak", SaveData.getInstance().getAccessKey());
        queueGet(7443, request, "加载中...", url, act, false, http);
    }

    /**
     * ID 6218 线路 订单数量 请求
     * 携带整个 condition 的 货物线路
     */
    public void SearchOrderListNewCount(FragmentActivity act, ResultListener http, JSONArray jaScs, JSONArray jaEcs, JSONArray wtList, JSONArray jaRt,
                                        JSONArray jaViics, JSONArray jaVss, String orderBy, final String status, boolean isAround, final String aroundType, final String customCode, final String orderMaxTime) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/CarOwnerOrder/SearchOrderListNewCount";
        JSONObject requestBody = new JSONObject();
        // Each filter array is embedded as given, and a null array or string leaves its field out.
        // isAround is sent as a JSON boolean.
        try {
            requestBody.put("StartCustomCodeList", jaScs);
            requestBody.put("EndCustomCodeList", jaEcs);
            requestBody.put("WeightList", wtList);
            requestBody.put("ReserveTimeList", jaRt);
            requestBody.put("VehicleTypeInfoCodeList", jaViics);
            requestBody.put("VehicleSpecList", jaVss);
            requestBody.put("Longitude", SaveData.getInstance().getString("aMapLongitude", ""));
            requestBody.put("Latitude", SaveData.getInstance().getString("aMapLatitude", ""));
            requestBody.put("OrderBy", orderBy);
            requestBody.put("OrderStatus", status);
            requestBody.put("IsAround", isAround);
            requestBody.put("AroundType", aroundType);
            requestBody.put("CustomCode", customCode);
            requestBody.put("OrderMaxTime", orderMaxTime);
        } catch (JSONException e) {
        }
        // The post happens after the try, so a failed put sends the fields set so far. what 6218
        // matches httpSearchOrderList.
        queuePost(6218, requestBody, "", url, act, false, http);
    }

    /**
     * ID 3661 获取待 查询 兑票单
     */
    public void findProgressOrder(FragmentActivity act, ResultListener http) {
        // Two preconditions: a non-empty user info code, and the TypeItemsCarOwner flag set to
        // true. The flag defaults to false, so a user for whom it was never saved sends nothing
        // and gets no callback.
        if (SaveData.getInstance().getUserInfoCode().isEmpty() || !SaveData.getInstance().getBoolean("TypeItemsCarOwner", false)) {
            return;
        }
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/CarOwnerOrder/FindProgressOrder";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
        } catch (JSONException e) {

        }
        // Calls through HttpQCGPApi.get(), which resolves to the shared instance.
        HttpQCGPApi.get().queuePost(3661, requestBody, "", url, act, false, http);
    }

    /**
     * ID 3662 获取建议标价。车主 接口
     */
    public void SuggestPriceForCarOwner(FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBusinessCDS") + "/CarBidOrder/SuggestPrice";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("PersonType", "CarOwner");
            // Uses the WebApiRootUrlForBusinessCDS root; the order comes from HomeDriverScoc.
            requestBody.put("CarDemandOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
        } catch (JSONException e) {

        }
        HttpQCGPApi.get().queuePost(3662, requestBody, "", url, act, false, http);
    }

    /**
     * ID 3662 获取建议标价 货主 接口
     */
    public void SuggestPriceForShipper(FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBusinessCDS") + "/CarBidOrder/SuggestPrice";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("PersonType", "Shipper");
            // Every field after PersonType is sent as an empty string, so Shipper is the only
            // non-empty value. what 3662 matches the car-owner variant.
            requestBody.put("CityName", "");
            requestBody.put("VehicleTypeInfoCode", "");
            requestBody.put("TotalMileage", "");
            requestBody.put("SpecialSpecItems", "");
            requestBody.put("ExtraCostItems", "");
        } catch (JSONException e) {

        }
        HttpQCGPApi.get().queuePost(3662, requestBody, "", url, act, false, http);
    }

    /**
     * ID 3762  O58 极速签约
     */
    public void FQBRegisterSign(FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserCashBalance/FQBRegisterSign";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
        // A GET with only ak; what 3762 comes back to the listener.
        request.add("ak", SaveData.getInstance().getAccessKey());
        HttpQCGPApi.get().queueGet(3762, request, "", url, act, false, http);
    }

    /**
     * 记录 期望定金 运费
     */
    public void recordHopePrice(FragmentActivity act, int earnestRefundType, String deposit, String freight, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/CarOwnerOrder/RecordHopePrice";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("OrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            // deposit and freight are sent as the caller's strings, and earnestRefundType as a
            // JSON number.
            requestBody.put("HopeEarnest", deposit);
            requestBody.put("HopeFreight", freight);
            requestBody.put("EarnestRefundType", earnestRefundType);
        } catch (JSONException e) {
        }
        HttpQCGPApi.get().queuePost(3766, requestBody, "提交中...", url, act, false, http);
    }

    /**
     * o58 扫码兑票 签收确认
     */
    public void WxScanCodeSignPage(FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/CarOwnerOrder/ScanCodeSign";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            requestBody.put("ReceiptImageCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            requestBody.put("GoodsImageCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
        } catch (JSONException e) {
        }
        HttpQCGPApi.get().queuePost(3767, requestBody, "提交中...", url, act, false, http);
    }

    /**
     * O58 货主 确认签收 确定
     */
    public void wxCodeSign(FragmentActivity act, String img, String pic, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipOrder/WxCodeSign";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("OrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            // img and pic come from the caller and are sent as ReceiptImageCode and
            // GoodsImageCode, next to the stored order code.
            requestBody.put("ReceiptImageCode", img);
            requestBody.put("GoodsImageCode", pic);
        } catch (JSONException e) {
        }
        HttpQCGPApi.get().queuePost(3867, requestBody, "提交中...", url, act, false, http);
    }

    /**
     * o58 拒绝货主扫码 兑票
     */
    public void shipCancelAgreement(FragmentActivity act, ResultListener http) {
        // This method and the next two send the same body, the key plus the HomeDriverScoc order
        // as SpecialCarOrderCode. They differ only in path and in what: 3768, 3769 and 3770.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipOrder/CancelAgreement";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
        } catch (JSONException e) {
        }
        HttpQCGPApi.get().queuePost(3768, requestBody, "提交中...", url, act, false, http);
    }

    /**
     * o58 确认 货主扫码 兑票
     */
    public void shipAcceptAgreement(FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipOrder/AcceptAgreement";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
        } catch (JSONException e) {
        }
        HttpQCGPApi.get().queuePost(3769, requestBody, "提交中...", url, act, false, http);
    }

    /**
     * o58 敲敲 扫码 兑票
     */
    public void shipConfirmGoods(FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipOrder/ConfirmGoods";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("SpecialCarOrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
        } catch (JSONException e) {
        }
        HttpQCGPApi.get().queuePost(3770, requestBody, "提交中...", url, act, false, http);
    }

    /**
     * § 3779  已知起始点 获取高速费用
     */
    public void getDistanceInfo(FragmentActivity act, JSONArray jaCus, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/GetDistanceInfo";
        JSONObject requestBody = new JSONObject();
        // jaCus must not be null. A NullPointerException from length() is not caught here, because
        // only JSONException is.
        try {
            // 校验参数 md5(AccessKey + LatLngs + "map.talvara")
            StringBuilder backJson = new StringBuilder();// 设置 转化的 JSON 格式参数数据部分
            // Each element is turned into text with toString and appended with no separator:
            // elements "a" and "b" give "ab", and a JSONObject element adds its compact JSON text.
            for (int i = 0; i < jaCus.length(); i++) {
                backJson.append(jaCus.get(i).toString());
            }
            // The access key, the joined text and the fixed suffix are hashed by MD5Util, and the
            // digest is lowercased before it is sent as CustomCode.
            String md5Cus = MD5Util.getMD5String(SaveData.getInstance().getAccessKey() + backJson.toString() + "map.talvara");
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("LatLngs", jaCus);
            requestBody.put("CustomCode", md5Cus.toLowerCase());
        } catch (JSONException e) {
        }
        // A JSONException, for example from a null element in jaCus, skips the rest of the body.
        // The post after the try still goes out with whatever fields were set.
        HttpQCGPApi.get().queuePost(3779, requestBody, "", url, act, false, http);
    }


    /**
     * 获取卸车 卸货 时间
     */
    public void getBaseInfoTime(String type, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/GetBaseInfo";
        JSONObject requestBody = new JSONObject();
        try {
            // The key is read once, so the hash and the AccessKey field use the same value. The
            // digest is sent as MD5Util returns it, with no lowercasing.
            String accessKey = SaveData.getInstance().getAccessKey();
            // 校验参数 md5(AccessKey + AppBasicInfoType + "map.talvara")
            String md5Cus = MD5Util.getMD5String(accessKey + type + "map.talvara");
            requestBody.put("AccessKey", accessKey);
            requestBody.put("AppBasicInfoType", type);
            requestBody.put("CustomCode", md5Cus);
        } catch (JSONException e) {
        }
        HttpQCGPApi.get().queuePost(3781, requestBody, "", url, null, false, http);
    }

    // ⑤ id 2318 专线 详情
    public void getCompanySpecLineDetails(String specLineId, String errText, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLineCompanyInfo/CompanySpecLineDetails";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            // SpecLineId is sent as the caller's string, while getSpecialLineGetSpecLineDetailEx
            // sends a stored number.
            requestBody.put("SpecLineId", specLineId);
        } catch (JSONException e) {
        }
        HttpQCGPApi.get().queuePost(2318, requestBody, errText, url, act, false, http);
    }

    // ⑤ id 3318 获取公司信息
    public void getCompanyDetails(String loadMsg, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLineCompanyInfo/CompanyDetails";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("CompanyInfoId", SaveData.getInstance().getString("CompanyInfoIdNew", ""));
            // Coordinates default to the text 0.00 when no location is stored, not to the empty
            // string the order searches use.
            requestBody.put("Longitude", SaveData.getInstance().getString("aMapLongitude", "0.00"));
            requestBody.put("Latitude", SaveData.getInstance().getString("aMapLatitude", "0.00"));
        } catch (JSONException e) {
        }
        HttpQCGPApi.get().queuePost(3318, requestBody, loadMsg, url, act, false, http);
    }

    // ⑤ id 6217 货单加载
    public void WaitingLineOrderList(FragmentActivity act, ResultListener http, String startCustomCode, String endCustomCode, String loadMsg, int pageIndex) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSShipper/SpecLineGoodOrderList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("StartCustomCode", startCustomCode);
            requestBody.put("EndCustomCode", endCustomCode);
            requestBody.put("PageIndex", pageIndex);
            requestBody.put("PageSize", 12);
        } catch (JSONException e) {
        }
        // Start and end codes come from the caller, and pages hold 12 items. what 6217 is also
        // used by myLineOrderList.
        queuePost(6217, requestBody, loadMsg, url, act, false, http);
    }

    // ⑤ 我的 发货单加载
    public void myLineOrderList(FragmentActivity act, ResultListener http, String loadMsg, int pageIndex) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSGoodsInfo/WaybillList";
        JSONObject requestBody = new JSONObject();
        try {
            // Identified by the access key rather than the user info code used by the other
            // waybill list.
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("PageIndex", pageIndex);
            requestBody.put("PageSize", 12);
        } catch (JSONException e) {
        }
        queuePost(6217, requestBody, loadMsg, url, act, false, http);
    }

    // ⑤ id 3217 专线 列表
    public void getSpecLineList(ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSGoodsInfo/SpecLineList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
        } catch (JSONException e) {
        }
        queuePost(3217, requestBody, "", url, null, false, http);
    }

    // ⑤ id 3237 货单 详情
    public void getLineOrderDetailed(ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSShipper/SpecLineGoodOrderDetail";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            // The order is read from LineOrderCode. getLineSmallOrderDetail reads the same key and
            // uses the same what 3237.
            requestBody.put("OrderCode", SaveData.getInstance().getString("LineOrderCode", ""));
        } catch (JSONException e) {
        }
        queuePost(3237, requestBody, "", url, null, false, http);
    }

    /**
     * ⑤ id 3237 我的 安排配货 该订单的大小订单情况
     */
    public void getLineSmallOrderDetail(ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/SmallOrderDetail";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", SaveData.getInstance().getString("LineOrderCode", ""));
        } catch (JSONException e) {
        }
        queuePost(3237, requestBody, "", url, null, false, http);
    }

    // ⑤ id 3239 货单随车联系人接单成功
    public void ReceiptOrder(String orderCode, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSShipper/Receiver";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", orderCode);
        } catch (JSONException e) {
        }
        // A msg is passed together with a null act.
        queuePost(3239, requestBody, "请求中,请稍等...", url, null, false, http);
    }

    // ⑤ id 3240 货单随车联系人回单
    public void returnOrder(String orderCode, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSGoodsInfo/ReturnOrder";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            // The caller's orderCode is sent under the TMSOrderManagementID field.
            requestBody.put("TMSOrderManagementID", orderCode);
        } catch (JSONException e) {
        }
        queuePost(3240, requestBody, "", url, null, false, http);
    }

    // ⑤ 常用地址库 更新
    public void updateAddress(DeliveryAddressInfo info, int queueNum, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/BasicAddress/Update";
        // The caller chooses what through queueNum. info is serialized with GsonUtils and posted
        // with an explicit POST.
        queuePost(queueNum, GsonUtils.ObjectToJson(info), "请求中,请稍等...", url, act, false, RequestMethod.POST, http);
    }

    // ⑤ id 3243 常用地址库 列表查询
    public void addressList(String type, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/BasicAddress/FindList";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
        request.add("ak", SaveData.getInstance().getAccessKey());
        // ak and tp go as query parameters; type is sent as given.
        request.add("tp", type);
        queueGet(3243, request, "", url, null, false, http);
    }

    // ⑤ id 3244 常用地址库 查询
    public void addressInfo(String id, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/BasicAddress/Find";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
        request.add("ak", SaveData.getInstance().getAccessKey());
        // The address is picked by the id query parameter together with ak.
        request.add("id", id);
        queueGet(3244, request, "", url, null, false, http);
    }

    // ⑤ id 3249 获取货主常跑路线
    public void getCompanyRoutes(ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/SpecLineCompanyInfo/CompanyRoutes";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
        // Identified only by uc, the stored user info code, with no access key.
        request.add("uc", SaveData.getInstance().getUserInfoCode());
        queueGet(3249, request, "", url, null, false, http);
    }

    // ⑤ id 3245 大车 到车
    public void getAsternArrive(String orderCode, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLineArrive/Arrive";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is printed here, and the post still goes out after the try with the
        // fields set so far.
        queuePost(3245, requestBody, "请求中，请稍等...", url, act, false, http);
    }

    // ⑤ id 3202 到货 加载 OrderStatus (arriveOrder 待卸货 myOrder 已卸货)
    public void getAsternBigOrderList(String status, int pageIndex, String mes, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLineArrive/BigOrderList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            // status is sent as OrderStatus without checking. mes is passed as msg, so each caller
            // chooses the loading text, for example per page.
            requestBody.put("OrderStatus", status);
            requestBody.put("PageIndex", pageIndex);
            requestBody.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3202, requestBody, mes, url, act, false, http);
    }

    // ⑤ id 3522 发票列表
    public void getInvoiceHistoryList(String status, int pageIndex, String mes, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/InvoiceInfo/GetInvoiceHistoryList";
        JSONObject requestBody = new JSONObject();
        try {
            // Keyed by access key, while the TMS lists around it use the user info code.
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("OrderStatus", status);
            requestBody.put("PageIndex", pageIndex);
            requestBody.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3522, requestBody, mes, url, act, false, http);
    }

    /**
     * ⑤ id 3522 待发货 已发货 加载 OrderStatus (arriveOrder 待发货 myOrder 已发货)
     */
    public void getDeliveryOrderList(String status, int pageIndex, String mes, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLineDelivery/SHPCOrderList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderStatus", status);
            requestBody.put("PageIndex", pageIndex);
            requestBody.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // what 3522 is shared with getMoneyBlockShow, getInvoiceHistoryList, getFindLoadOrderList
        // and getLoadOrderList, so their replies can only be told apart by the listener object or
        // by content.
        queuePost(3522, requestBody, mes, url, act, false, http);
    }

    /**
     * ⑤ id 3872 我发车加载 OrderStatus (arriveOrder 待装货 myOrder 已装货)
     */
    public void getShipperLineOrderList(String status, int pageIndex, String mes, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSShipper/ShipperOrderList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderStatus", status);
            requestBody.put("PageIndex", pageIndex);
            requestBody.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same list body as the other TMS lists, but with what 3872.
        queuePost(3872, requestBody, mes, url, act, false, http);
    }

    /**
     * ⑤ id 3522 待装车 已装车
     */
    public void getFindLoadOrderList(String status, int pageIndex, String mes, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/FindLoadOrderList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderStatus", status);
            requestBody.put("PageIndex", pageIndex);
            requestBody.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3522, requestBody, mes, url, act, false, http);
    }

    /**
     * ⑤ id 3162 发车
     */
    public void getStowageDeparture(String orderCode, String departureTime, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/Departure";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", orderCode);
            // departureTime is sent as text as given; no format is checked here.
            requestBody.put("DepartureTime", departureTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3162, requestBody, "请求中，请稍等...", url, act, false, http);
    }

    /**
     * ⑤ id 3166 待装车 安排配货 (修改)
     */
    public void getStowageFindUpdate(String orderCode, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/FindUpdate";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the user info code and the caller's order code are sent.
        queuePost(3166, requestBody, "请求中，请稍等...", url, act, false, http);
    }

    /**
     * ⑤ id 3523 我的小订单 已卸车 待卸车
     */
    public void getSamllOrderList(String status, int pageIndex, String mes, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/SamllOrderList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderStatus", status);
            requestBody.put("PageIndex", pageIndex);
            requestBody.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same paged body as the other TMS lists, with what 3523.
        queuePost(3523, requestBody, mes, url, act, false, http);
    }

    /**
     * ⑤ id 3522 批量装车
     */
    public void getLoadOrderList(JSONArray jaData, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/LoadOrderList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            // jaData is embedded as OrderCodeItems. A null array leaves the field out, and the
            // request is still sent.
            requestBody.put("OrderCodeItems", jaData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3522, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * ⑤ id 3172 待装车 查询追踪
     */
    public void getLoadOrderTrack(String orderCode, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/LoadOrderTrack";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // what 3172 is shared with getMyOrderTrack, which uses the SmallOrderTrack path.
        queuePost(3172, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * ⑤ id 3172 已卸车 查询追踪
     */
    public void getMyOrderTrack(String orderCode, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/SmallOrderTrack";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3172, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * ⑤ id 3175 我的小订单 处理记录
     */
    public void getHandleRecord(String orderCode, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/SamllOrderHandleRecord";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same two-field body as the track requests, with what 3175.
        queuePost(3175, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * ⑤ id 3622 异常反馈
     */
    public void getAddLoadOrderTrack(String orderCode, String TrackContent, String TrackTime, int UserSeeStatus, String OrderStatus,
                                     String TrackCaption, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/AddLoadOrderTrack";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", orderCode);
            requestBody.put("TrackContent", TrackContent);
            requestBody.put("TrackTime", TrackTime );
            // UserSeeStatus goes out as a JSON number, and the other track fields as the caller's
            // strings.
            requestBody.put("UserSeeStatus", UserSeeStatus);
            requestBody.put("OrderStatus", OrderStatus);
            requestBody.put("TrackCaption", TrackCaption);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3622, requestBody, "加载中...", url, act, false, http);
    }

    // ⑤ id 3205 用在卸车 小订单列表获取
    public void getArriveOrderDetailList(String order, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLineArrive/ArriveOrderDetailList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // what 3205 is shared with getLoadOrderDetailList, which queries the loading side.
        queuePost(3205, requestBody, "", url, act, false, http);
    }

    // ⑤  id 3206 用在大车 卸车 小订单列表获取
    public void getArriveOrderUnload(String order, JSONArray jsonArray, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLineArrive/Unload";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", order);
            // This method and the next two send the same body, the user info code, order code and
            // the small order array SmallOrderCodeItems. They differ only in path and in what:
            // 3206, 3207 and 3208.
            requestBody.put("SmallOrderCodeItems", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3206, requestBody, "加载中...", url, act, false, http);
    }

    // ⑤ id 3207 用在取消卸车 小订单列表获取
    public void getArriveCancelUnload(String order, JSONArray jsonArray, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLineArrive/CancelUnload";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", order);
            requestBody.put("SmallOrderCodeItems", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3207, requestBody, "加载中...", url, act, false, http);
    }

    // ⑤ id 3208 收货点 专用 取消装车 小订单列表获取
    public void getStowageCancelLoad(String order, JSONArray jsonArray, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/CancelLoad";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", order);
            requestBody.put("SmallOrderCodeItems", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3208, requestBody, "加载中...", url, act, false, http);
    }

    // ⑤ 用在 装车 小订单列表获取
    public void getLoadOrderDetailList(String order, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/LoadOrderDetailList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Same body as getArriveOrderDetailList on the loading path, also with what 3205.
        queuePost(3205, requestBody, "加载中...", url, act, false, http);
    }

    // ⑤ 只用在 装车 大订单详情 id 3624
    public void getLoadOrderDetail(String order, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/LoadOrderDetail";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // what 3624 is shared with getArriveOrderDetail, which queries the arrival path.
        queuePost(3624, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * ⑤ 用在卸车 大订单详情 id 3624
     */
    public void getArriveOrderDetail(String order, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLineArrive/ArriveOrderDetail";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("UserInfoCode", SaveData.getInstance().getUserInfoCode());
            requestBody.put("OrderCode", order);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3624, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * ⑤ id 3525 发票判断是否 满足
     */
    public void getInvoiceOfCost(String order, double baseMoney, double freight, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/InvoiceInfo/GetInvoiceOfCost";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("OrderCode", order);
            // Amounts are sent as JSON numbers. A NaN or infinite value makes put throw, which is
            // printed: a bad baseMoney leaves out both amounts, and the post still goes out.
            requestBody.put("InvoiceShipperBaseMoney", baseMoney);
            requestBody.put("InvoiceMoney", freight);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3525, requestBody, "", url, null, false, http);
    }

    /**
     * ⑤ id 3526 获取物流企业 开票相关信息
     */
    public void getInvoiceTitle(ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/InvoiceInfo/GetInvoiceTitle";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Only the access key is sent; the reply carries the title data.
        queuePost(3526, requestBody, "", url, null, false, http);
    }

    /**
     * ⑤ id 1114 提交发票申请
     */
    public void httpAddInvoiceHistory(AddInvoiceHistory data, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/InvoiceInfo/AddInvoiceHistory";
        // Serialized with GsonUtils and posted with an explicit POST under what 1114.
        queuePost(1114, GsonUtils.ObjectToJson(data), "请求中,请稍等...", url, act, false, RequestMethod.POST, http);
    }

    /**
     * ⑤ id 3141 专线 发单
     */
    public void httpNewlyStowageCreateOrder(NewlyStowageInfo data, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/TMSSpecialLine/CreateOrder";
        // The whole NewlyStowageInfo is serialized with GsonUtils, so its fields decide the body.
        queuePost(3141, GsonUtils.ObjectToJson(data), "正在提交,请稍等...", url, act, false, RequestMethod.POST, http);
    }

    /**
     * ⑤ id 3527 更新 开票信息
     */
    public void updateInvoiceTitle(String type, String name, String account, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/InvoiceInfo/UpdateInvoiceTitle";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            // Type, bank name and account are sent as the caller's strings, along with the key.
            requestBody.put("CompanyInvoiceType", type);
            requestBody.put("CompanyBankName", name);
            requestBody.put("CompanyBankAccount", account);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3527, requestBody, "请求中,请稍等...", url, null, false, http);
    }

    /**
     * ⑤ id 3527 发票 订单礼单查询
     */
    public void getSeeMail(String order, String type, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/StoreOrderSale/SeeMail";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("OrderCode", order);
            requestBody.put("OrderStatus", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // what 3527 is shared with updateInvoiceTitle.
        queuePost(3527, requestBody, "请求中,请稍等...", url, null, false, http);
    }

    //ID 3674 发票 查询支付列表
    public void getInvoicePay(String userInfoCode, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/InvoiceInfo/GetInvoicePay";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("OrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            // Mixes the caller's userInfoCode with the stored order code and the stored key.
            requestBody.put("UserInfoCode", userInfoCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3674, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * ⑤ id 3679 查询银行卡
     */
    public void getFindUserBankCard(String userInfoCode, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserBankCard/Find";
        JSONObject requestBody = new JSONObject();
        try {
            // Only the caller's userInfoCode is sent, with no key.
            requestBody.put("UserInfoCode", userInfoCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3679, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * ⑤ id 3675 支付成功 回到 服务器
     */
    public void InvoiceSurePay(String userInfoCode, String img, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/InvoiceInfo/InvoiceSurePay";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("OrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            requestBody.put("UserInfoCode", userInfoCode);
            // img is sent as SuccessPayImageCode together with the stored order code.
            requestBody.put("SuccessPayImageCode", img);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3675, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * ⑤ id 3676 发零担 提交
     */
    public void shipUpdateOrder(String price, String earnest, String LoadWeight, String LoadCapacity, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipOrder/UpdateOrder";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("OrderCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            requestBody.put("Freight", price);
            requestBody.put("Earnest", earnest);
            requestBody.put("LoadWeight", LoadWeight);
            requestBody.put("LoadCapacity", LoadCapacity);
            // Load and unload times are read from AddOrderLoadTime and AddOrderUnLoadTime, empty
            // when unset. All amounts are the caller's strings.
            requestBody.put("LoadTime", SaveData.getInstance().getString("AddOrderLoadTime", ""));
            requestBody.put("UnLoadTime", SaveData.getInstance().getString("AddOrderUnLoadTime", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3676, requestBody, "提交中，请稍等...", url, act, false, http);
    }


    /**
     * ⑤ id 3666 获取充值界面
     */
    public void getEnterpriseRecharge(FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserCashBalance/EnterpriseRecharge";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Overloaded with the paged getEnterpriseRecharge below. This one sends only the key, with
        // what 3666.
        queuePost(3666, requestBody, "", url, act, false, http);
    }


    /**
     * ⑤ id 3661 获取充值记录
     */
    public void getEnterpriseRechargeList(int pageIndex, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserCashBalance/EnterpriseRechargeHistoryList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            // BalanceCategory defaults to Normal when UserCashBalanceTC is unset. what 3661 is
            // also used by findProgressOrder and by the paged getEnterpriseRecharge.
            requestBody.put("BalanceCategory",  SaveData.getInstance().getString("UserCashBalanceTC","Normal"));
            requestBody.put("PageIndex", pageIndex);
            requestBody.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3661, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * ⑤ id 3661 获取充值记录
     */
    public void getEnterpriseRecharge(int pageIndex, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserCashBalance/EnterpriseRechargeList";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            // Posts to EnterpriseRechargeList, not EnterpriseRechargeHistoryList, and sends no
            // BalanceCategory.
            requestBody.put("PageIndex", pageIndex);
            requestBody.put("PageSize", 12);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3661, requestBody, "加载中...", url, act, false, http);
    }

    /**
     * ⑤ id 3669 获取 充值提醒
     */
    public void getRechargeRemind(double payAmount, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserCashBalance/RechargeRemind";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            // A NaN or infinite payAmount makes put throw; the error is printed, and the body goes
            // out with the key only.
            requestBody.put("PayAmount", payAmount);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(3669, requestBody, "请求中...", url, act, false, http);
    }

    /**
     * ⑤ id 8510 获取 兑票银行卡 信息
     */
    public void getHandleBankCard(String item, FragmentActivity act, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserBankCard/HandleBankCard";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            // item is sent as CustomCode with no checks.
            requestBody.put("CustomCode", item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        queuePost(8510, requestBody, "请求中...", url, act, false, http);
    }

    /**
     * ⑤ id 8116 登录 已向该人 提交过需求
     */
    public void httpUserContactRecord(String toUserInfoCode, String orderCode, String pageType, ResultListener http) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/CarOwnerOrder/UserContactRecord";
        JSONObject requestBody = new JSONObject();
        try {
            requestBody.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestBody.put("ToUserInfoCode", toUserInfoCode);
            requestBody.put("OrderCode", orderCode);
            requestBody.put("PageType", pageType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent with an empty msg and a null act under what 8116.
        queuePost(8116, requestBody, "", url, null, false, http);
    }
}
