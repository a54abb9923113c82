/*
 * Places an order through the single-order URL and fetches the form data around it: payment modes,
 * extra costs, the price total, share rewards and a promotion link. The order flow logs the URL,
 * the request JSON and the reply. result stores the order code returned as ReturnValue under
 * HomeDriverScoc, the same key the sharing model uses. putShipperOrderShare here reads that key
 * back, so a share sends the code of whichever order, from either model, succeeded last. List
 * responses are flattened into '&'-terminated strings in SaveData, and the view is told only when
 * the caller's flag is set. View callbacks come only from success paths.
 */
package com.talvara.qcgp.mvp.model;

import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.AddOrderInfo;
import com.talvara.qcgp.entity.SumCostInfo;
import com.talvara.qcgp.github.base.model.MvpBaseModel;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.OrderWriteSupplierView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//下单，选择支付方式
public class OrderWriteSupplierModel extends MvpBaseModel {


    public OrderWriteSupplierModel(FragmentActivity activity) {
        super(activity);
    }

    public void addOrder(final OrderWriteSupplierView orderWriteSupplierView) {
        // Uses getSpecialCarOrderUrl and AddOrderInfo, while the sharing model posts an
        // AddOrderInfoNew to getSpecialCarOrderUrls.
        Request<String> request = NoHttp.createStringRequest(HttpUrl.getSpecialCarOrderUrl(), RequestMethod.POST);
        request.setDefineRequestBodyForJson(GsonUtils.ObjectToJson(new AddOrderInfo()));
        HttpUrl.logHttpInfo("613 " + HttpUrl.getSpecialCarOrderUrl());
        // The logged JSON comes from a second AddOrderInfo built just for this line, not from the
        // object already placed in the request body.
        HttpUrl.logHttpJson("613 " + GsonUtils.ObjectToJson(new AddOrderInfo()));
        CallServer.getInstance().request(613, request, "正在下单中,请稍后...", new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Concatenating with "" turns a null body into the text "null". That text fails to
                // parse in result, which then reports onAddOrderFailed.
                String result = "" + response.get();
                result(result, orderWriteSupplierView);
                // Logged after result returns. result catches its own exceptions, so the reply is
                // logged on every success callback.
                HttpUrl.logHttpInfo("613 " + result);
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, mActivity, false);
    }

    private void result(String result, OrderWriteSupplierView orderWriteSupplierView) {
        try {
            JSONObject json = new JSONObject(result);
            // Status true means error. Unlike the sharing model, this also calls onAddOrderFailed.
            // A body that does not parse, or one without ErrorInfo, gets onAddOrderFailed.
            if (json.optJSONObject("ErrorInfo").optBoolean("Status")) {
                ToastUtils.showLongToast(json.optJSONObject("ErrorInfo").optString("Message"));
                orderWriteSupplierView.onAddOrderFailed();
            } else {
                // The COSClearBackCar flag is set before the code is read. A success reply whose
                // ReturnValue is absent still sets it and stores "" as the order code.
                SaveData.getInstance().savePerpetualBoolean("COSClearBackCar", true);
                // ReturnValue is read as a plain string here, whereas the sharing model reads
                // OrderCode from inside a ReturnValue object.
                String ordeCode = json.optString("ReturnValue");
                SaveData.getInstance().savaString("HomeDriverScoc", ordeCode);
                orderWriteSupplierView.onAddOrderSucceed();
            }
        } catch (Exception e) {
            orderWriteSupplierView.onAddOrderFailed();
        }
    }

    public void getPersonPromotionInfo() {
        HttpUtils.getInstance().httpPersonPromotionInfo(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject result) {
                JSONObject mReturnValue = result.optJSONObject("ReturnValue");
                String PromotionUrl = mReturnValue.optString("PromotionUrl");
                // Only PromotionUrl is kept, through savaString. An absent field is stored as "".
                SaveData.getInstance().savaString("PromotionUrl", PromotionUrl);
            }

            @Override
            public void onErr(int what, String err) {

            }

            @Override
            public void onFailed(int what, String err) {

            }
        }, mActivity);
    }

    public void putShipperOrderShare() {
        // The URL is built from the perpetual WebApiRootUrlForQCGP root plus the sharing path, the
        // same way as in OrderSharingCarModelNew.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") +
                "/MKOrder/MKOrderSharing";
        String mAccesskey = SaveData.getInstance().getAccessKey();
        // HomeDriverScoc may have been written by either order model. Missing values go out as ""
        // or 0.
        String HomeDriverScoc = SaveData.getInstance().getString("HomeDriverScoc", "");
        String ActivitiesCode = SaveData.getInstance().getString("ActivitiesCode", "");
        String RewardType = SaveData.getInstance().getString("RewardTypes", "");
        int WeChatCircle = SaveData.getInstance().getInt("CircleOfFriends", 0);
        int WeChatGroup = SaveData.getInstance().getInt("WeChatGroup", 0);
        JSONObject json = new JSONObject();
        try {
            json.put("ObjectType", 1);
            json.put("AccessKey", mAccesskey);
            json.put("SpecialCarOrderCode", HomeDriverScoc);
            json.put("CircleOfFriends", WeChatCircle);
            json.put("WeChatGroup", WeChatGroup);
            json.put("RewardTypes", RewardType);
            json.put("ActivitiesCode", ActivitiesCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All three callbacks are empty, so the outcome of the share post has no effect in the
        // app.
        HttpUtils.getInstance().queuePost(2412, json, "", url, mActivity, false, new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject result) {

            }

            @Override
            public void onErr(int what, String err) {

            }

            @Override
            public void onFailed(int what, String err) {

            }
        });
    }

    public void httpPaymentMode(final OrderWriteSupplierView view, final boolean isSelectionPay) {
        // HttpUtils.httpPaymentMode supplies this list. It writes the same keys as the sharing
        // model's DataUtils source, so the last response to arrive replaces the other.
        HttpUtils.getInstance().httpPaymentMode(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject result) {
                SaveData.getInstance().saveHttpString("httpPaymentMode", result.toString());
                JSONArray array = result.optJSONArray("ReturnValue");
                int size = array.length();
                String PaymentModeName = "";
                String PaymentModeCode = "";
                // Builds parallel '&'-terminated name and code strings. For example, two entries
                // (Cash, C1) and (Card, C2) give "Cash&Card&" and "C1&C2&".
                for (int i = 0; i < size; i++) {
                    JSONObject temp = array.optJSONObject(i);
                    PaymentModeName = PaymentModeName + temp.optString("PaymentModeName") + "&";
                    PaymentModeCode = PaymentModeCode + temp.optString("PaymentModeCode") + "&";
                }
                SaveData.getInstance().savePerpetualString("paymentModeName", PaymentModeName);
                SaveData.getInstance().savePerpetualString("paymentModeCode", PaymentModeCode);
                // The view is notified only after both strings are stored.
                if (isSelectionPay) {
                    view.onSelectionPayType();
                }
            }

            @Override
            public void onErr(int what, String err) {

            }

            @Override
            public void onFailed(int what, String err) {

            }
        }, mActivity);
    }

    public void httpVehicleExtraCost(final OrderWriteSupplierView view, final boolean isSelectionCost) {
        HttpUtils.getInstance().httpVehicleExtraCost(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject result) {
                SaveData.getInstance().saveHttpString("httpVehicleExtraCost", result.toString());
                JSONArray array = result.optJSONArray("ReturnValue");
                int size = array.length();
                String ExtraCostName = "";
                String ExtraCostCode = "";
                // Uses the same flattening as the payment modes. An empty ReturnValue array stores
                // "" for both the names and the codes.
                for (int i = 0; i < size; i++) {
                    JSONObject temp = array.optJSONObject(i);
                    ExtraCostName = ExtraCostName + temp.optString("ExtraCostName") + "&";
                    ExtraCostCode = ExtraCostCode + temp.optString("ExtraCostCode") + "&";
                }
                SaveData.getInstance().savePerpetualString("ExtraCostName", ExtraCostName);
                SaveData.getInstance().savePerpetualString("ExtraCostCode", ExtraCostCode);
                if (isSelectionCost) {
                    view.onSelectionCost();
                }
            }

            @Override
            public void onErr(int what, String err) {

            }

            @Override
            public void onFailed(int what, String err) {

            }
        }, mActivity);
    }

    public void httpShipperOrderShare(final OrderWriteSupplierView view) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") +
                "/MKRewardInfo/RewardInfoByObjectType";
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
        // ObjectType=1 matches the value that putShipperOrderShare posts. The reply object goes to
        // the view unparsed.
        request.add("ObjectType", 1);
        HttpUtils.getInstance().queueGet(2411, request, "", url, mActivity, false, new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject result) {
                view.onShipperOrderShare(result);
            }

            @Override
            public void onErr(int what, String err) {

            }

            @Override
            public void onFailed(int what, String err) {

            }
        });
    }

    public void sumOrderMoney(final OrderWriteSupplierView view) {
        HttpQCGPApi.get().getCarMoney(GsonUtils.ObjectToJson(new SumCostInfo()), "正在加载价格明细", new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject result) {
                JSONObject res = result.optJSONObject("ReturnValue");
                // optDouble gives NaN when TotalAmount is missing. InsuredAmount is kept only in
                // SaveData, under InsuredAmountOrder.
                double TotalAmount = res.optDouble("TotalAmount");
                SaveData.getInstance().savaString("InsuredAmountOrder", res.optString("InsuredAmount"));
                view.onSumOrderMoney(TotalAmount);
            }

            @Override
            public void onErr(int what, String err) {

            }

            @Override
            public void onFailed(int what, String err) {

            }
        }, null);
    }
}
