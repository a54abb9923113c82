/*
 * Sends a supplier's special-delivery requests and hands the parsed results to a
 * SupplierSendSpecialView. getCostBreakdown and addOrder each serialize an entity to JSON, POST it
 * through CallServer, and pass the body to a private parser that reads the ErrorInfo envelope.
 * serverTotalMileage goes through HttpQCGPApi instead and reports a distance total. Both POST
 * paths read the envelope the same way: a true ErrorInfo.Status means failure and its Message is
 * toasted, and otherwise ReturnValue goes to the view.
 */
package com.talvara.qcgp.mvp.model;

import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.SupplierSendFindCostInfo;
import com.talvara.qcgp.entity.SupplierSendSpecialInfo;
import com.talvara.qcgp.github.base.model.MvpBaseModel;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.SupplierSendSpecialView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplierSendSpecialModel extends MvpBaseModel {

    /**
     * Kept for serverTotalMileage, which passes it to HttpQCGPApi; the two POST requests pass the
     * inherited mActivity instead.
     */
    private FragmentActivity mactivity;

    public SupplierSendSpecialModel(FragmentActivity context) {
        super(context);
        mactivity = context;
    }

    /**
     * Posts the cost query as a JSON body. The response reaches the view only through
     * costBreakdownResult, from the listener's success callback.
     */
    public void getCostBreakdown(SupplierSendFindCostInfo info, final SupplierSendSpecialView view){
        Request<String> request = NoHttp.createStringRequest(HttpUrl.getFindCostUrl(), RequestMethod.POST);
        request.setDefineRequestBodyForJson(GsonUtils.ObjectToJson(info));

        // The what code 3614 is also the prefix of the log line below, and the string argument is
        // the progress text shown while the request runs.
        CallServer.getInstance().request(3614, request, "请求中,请稍后...", new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Appending "" turns a null body into the text "null". That text fails JSON
                // parsing, and the catch shows a toast without calling the view.
                costBreakdownResult(response.get() + "",view);
                if (HttpUrl.isLog) {
                    HttpUrl.logHttpInfo("3614" + HttpUrl.getFindCostUrl() + response.get());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        },mActivity,false);
    }

    /**
     * ErrorInfo comes from optJSONObject, so a body without it gives null and the next call
     * throws. The catch then shows the parse-failure toast and the view is not called.
     */
    private void costBreakdownResult(String json, final SupplierSendSpecialView view){
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject ErrorInfo = jsonObject.optJSONObject("ErrorInfo");
            if(ErrorInfo.optBoolean("Status")){
                ToastUtils.showLongToast(ErrorInfo.optString("Message"));
            }else{
                JSONObject ReturnValue = jsonObject.optJSONObject("ReturnValue");
                // ReturnValue is passed on as a JSONObject and is null when the key is absent or
                // is not an object.
                view.onCostBreakdown(ReturnValue);
            }
        }catch (Exception e){
            ToastUtils.showLongToast("数据解析失败");
        }

    }

    /**
     * Follows the same request flow as getCostBreakdown, but against the create-order URL with
     * what code 3613, and results go through result.
     */
    public void addOrder(SupplierSendSpecialInfo info, final SupplierSendSpecialView view){
        Request<String> request = NoHttp.createStringRequest(HttpUrl.getCreateOrderUrl(), RequestMethod.POST);
        request.setDefineRequestBodyForJson(GsonUtils.ObjectToJson(info));

        CallServer.getInstance().request(3613, request, "正在下单,请稍后...", new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                result(response.get() + "",view);
                if (HttpUrl.isLog) {
                    HttpUrl.logHttpInfo("3613" + HttpUrl.getCreateOrderUrl() + response.get());
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        },mActivity,false);
    }
    /**
     * Reads the same ErrorInfo envelope as costBreakdownResult. On success it shows a hint toast
     * and passes ReturnValue to the view as a string after a fixed 0. optString gives "" when
     * ReturnValue is missing.
     */
    private void result(String json, final SupplierSendSpecialView view){
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject ErrorInfo = jsonObject.optJSONObject("ErrorInfo");
            if(ErrorInfo.optBoolean("Status")){
                ToastUtils.showLongToast(ErrorInfo.optString("Message"));
            }else{
                ToastUtils.showLongHintToast("运单创建成功");
                view.onAddOrder(0,jsonObject.optString("ReturnValue"));
            }
        }catch (Exception e){
            ToastUtils.showLongToast("数据解析失败");
        }
    }

    /**
     * A success reports DistanceTotal from ReturnValue, which defaults to 0 when that key is
     * absent, and a failure also reports 0. The view therefore cannot tell a zero distance from a
     * failure. A null view is skipped in both cases.
     */
    public void serverTotalMileage(JSONArray param, final SupplierSendSpecialView view) {
        HttpQCGPApi.get().getDistanceInfo(mactivity, param, new ResultListener() {
            @Override
            public void onSucceed(int code, JSONObject data) {
                int total = data.optJSONObject("ReturnValue").optInt("DistanceTotal");
                if (view != null) {
                    view.onServerTotalMileage(total);
                }
            }

            @Override
            public void onFailed(int code, String errorMsg) {
                if (view != null) {
                    view.onServerTotalMileage(0);
                }
            }

            @Override
            public void onErr(int code, String throwable) {

            }
        });
    }
}
