/*
 * Creates and updates logistics line orders, pays for a receipt, and fetches route distance and
 * two kinds of line list for the views that ask. Order calls post Gson-serialised entities through
 * CallServer with fixed request codes. The other calls go through HttpQCGPApi helpers with
 * ResultListener callbacks. An ErrorInfo Status of true takes the rejection branch, which shows
 * the server Message as a toast. When HttpUrl.isLog is set, raw add and update replies are also
 * logged with their request code and URL.
 */
package com.talvara.qcgp.mvp.model;

import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.LogisticsLineOrderInfo;
import com.talvara.qcgp.entity.LogisticsLineOrderMoneyInfo;
import com.talvara.qcgp.entity.LogisticsLineOrderUpDateInfo;
import com.talvara.qcgp.entity.SupplierSpecialCityInfoNew;
import com.talvara.qcgp.github.base.model.MvpBaseModel;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.LogisticsLineOrderView;
import com.talvara.qcgp.mvp.view.TimeQuantum;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticsLineOrderModel extends MvpBaseModel {
    /**
     * Activity handed to the HttpQCGPApi helpers in this class; the constructor also passes it to
     * the base model.
     */
    private FragmentActivity mactivity;

    public LogisticsLineOrderModel(FragmentActivity mactivity) {
        super(mactivity);
        this.mactivity = mactivity;
    }

    public void addOrder(LogisticsLineOrderInfo logisticsLineOrderInfo, final LogisticsLineOrderView view) {

        // Posts the order as JSON with request code 3613 and a progress message. The reply is
        // handled by result, and a failed request does nothing.
        Request<String> request = NoHttp.createStringRequest(HttpUrl.getLogisticsLineOrderAddUrl(), RequestMethod.POST);
        request.setDefineRequestBodyForJson(GsonUtils.ObjectToJson(logisticsLineOrderInfo));//提交json
        CallServer.getInstance().request(3613, request, "正在下单,请稍后...", new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Prefixing an empty string turns a null body into the text null, which fails to
                // parse and reaches the parse-failure toast in result.
                result("" + response.get(), view);
                if(HttpUrl.isLog){
                    HttpUrl.logHttpInfo("3613"+HttpUrl.getLogisticsLineOrderAddUrl()+response.get());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, mActivity, false);
    }


    /**
     * Uses request code 3614, the same code receiptOrder uses. The view argument is never called
     * here, so toasts are the only sign of the outcome.
     */
    public void upDateOrder(LogisticsLineOrderUpDateInfo logisticsLineOrderInfo, final LogisticsLineOrderView view) {

        Request<String> request = NoHttp.createStringRequest(HttpUrl.getLogisticsLineOrderUpdateUrl(), RequestMethod.POST);
        request.setDefineRequestBodyForJson(GsonUtils.ObjectToJson(logisticsLineOrderInfo));//提交json
        CallServer.getInstance().request(3614, request, "更改中,请稍后...", new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // Unlike addOrder, the body is parsed without the empty-string prefix, and a
                    // parse error is dropped with no toast.
                    JSONObject object = new JSONObject(response.get());
                    if (object.optJSONObject("ErrorInfo").optBoolean("Status")) {//更改失败
                        ToastUtils.showLongToast(object.optJSONObject("ErrorInfo").optString("Message"));
                    } else {
                        ToastUtils.showLongHintToast("更改成功");
                    }
                } catch (Exception e) {
                }
                if(HttpUrl.isLog){
                    HttpUrl.logHttpInfo("3614"+HttpUrl.getLogisticsLineOrderUpdateUrl()+response.get());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // On a failed request the raw response body becomes the toast text.
                ToastUtils.showLongToast(response.get());
            }
        }, mActivity, false);
    }

    /**
     * Shared parse for addOrder. The view is told only on success, with 0 and ReturnValue as a
     * string. A rejection or a parse error shows a toast and leaves the view uncalled.
     */
    private void result(String s, LogisticsLineOrderView view) {
        try {
            JSONObject object = new JSONObject(s);
            // A missing ErrorInfo makes optJSONObject return null, so the next call throws and the
            // catch shows the parse-failure toast.
            if (object.optJSONObject("ErrorInfo").optBoolean("Status")) {//下单失败
                ToastUtils.showLongToast(object.optJSONObject("ErrorInfo").optString("Message"));
            } else {
                ToastUtils.showLongHintToast("下单成功");
                view.onAddOrder(0, object.optString("ReturnValue"));

            }
        } catch (Exception e) {
            ToastUtils.showLongToast("数据解析失败");
        }
    }

    //支付回单
    public void receiptOrder(LogisticsLineOrderMoneyInfo logisticsLineOrderInfo, final LogisticsLineOrderView view) {

        Request<String> request = NoHttp.createStringRequest(HttpUrl.getLineReceiptOrder(), RequestMethod.POST);
        request.setDefineRequestBodyForJson(GsonUtils.ObjectToJson(logisticsLineOrderInfo));//提交json
        CallServer.getInstance().request(3614, request, "", new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject jsonObject = new JSONObject("" + response.get());
                    if (jsonObject.optJSONObject("ErrorInfo").optBoolean("Status")) {//失败
                        ToastUtils.showLongToast(jsonObject.optJSONObject("ErrorInfo").optString("Message"));
                    } else {
                        // The view gets ReturnValue only when it is non-empty. An empty value,
                        // like a rejection, leaves the view uncalled.
                        String url = jsonObject.optString("ReturnValue");
                        if (!url.isEmpty()) {
                            view.onReceiptOrder(url);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showLongToast("数据解析失败");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, mActivity, false);
    }

    //获取总里程
    public void serverTotalMileage(List<SupplierSpecialCityInfoNew> cityList, final LogisticsLineOrderView view) {
        // Sends each city's LatLonPoint in list order. The view gets DistanceTotal on success, 0
        // on failure and nothing on an error.
        JSONArray array = new JSONArray();
        for (int i = 0; i < cityList.size(); i++) {
            array.put(cityList.get(i).getLatLonPoint());
        }
        HttpQCGPApi.get().getDistanceInfo(mactivity, array, new ResultListener() {
            @Override
            public void onErr(int what, String msg) {

            }

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                // A missing DistanceTotal also yields 0 through optInt, so it looks the same to
                // the view as a failed request.
                int distanceInfo = jsonObject.optJSONObject("ReturnValue").optInt("DistanceTotal");
                if (view != null) {
                    view.onServerTotalMileage(distanceInfo);
                }
            }

            @Override
            public void onFailed(int what, String err) {
                if (view != null) {
                    view.onServerTotalMileage(0);
                }
            }
        });
    }

    //获取线路列表
    public void specLineList(final TimeQuantum view) {
        HttpQCGPApi.get().getSpecLineList(new ResultListener() {
            @Override
            public void onErr(int i, String s) {

            }

            @Override
            public void onSucceed(int what, JSONObject object) {
                // The ReturnValue array is passed on unchanged, as null if it is absent, with an
                // empty string as the first argument.
                JSONArray specLineList = object.optJSONArray("ReturnValue");
                view.onTimeQuantum("", specLineList);
            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }

    //承运商线路列表
    public void companySpecLineList(final TimeQuantum view) {
        HttpQCGPApi.get().getCompanyDetails("", mactivity, new ResultListener() {
            @Override
            public void onErr(int i, String s) {

            }

            @Override
            public void onSucceed(int what, JSONObject object) {
                // Here the lines sit under ReturnValue.specLineInformation of a company-details
                // reply, which is requested with an empty first argument. A missing ReturnValue
                // throws inside this callback, and neither list method null-checks the view.
                JSONArray specLineList = object.optJSONObject("ReturnValue").optJSONArray("specLineInformation");
                view.onTimeQuantum("", specLineList);
            }

            @Override
            public void onFailed(int i, String s) {

            }
        });
    }


}
