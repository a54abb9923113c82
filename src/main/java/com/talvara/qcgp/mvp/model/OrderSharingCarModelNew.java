/*
 * Places a special-car order and fetches the supporting data for the order form: payment modes,
 * extra costs, the price total, service time slots, share rewards and a promotion link. Most
 * results are written to SaveData instead of being returned. The order code that result saves
 * under HomeDriverScoc is what putShipperOrderShare later sends, so a share sent before a
 * successful addOrder carries an empty code. Payment-mode and extra-cost lists are stored as
 * '&'-terminated strings, and the view is notified only when the caller's flag asks for it. Every
 * view callback here fires from a success path. The onErr and onFailed handlers are empty.
 */
package com.talvara.qcgp.mvp.model;

import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.AddOrderInfoNew;
import com.talvara.qcgp.entity.SumCostInfo;
import com.talvara.qcgp.github.base.model.MvpBaseModel;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.OrderWriteSupplierView;
import com.talvara.qcgp.mvp.view.TimeQuantum;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专车 新下单
 */
public class OrderSharingCarModelNew extends MvpBaseModel {

    public OrderSharingCarModelNew(FragmentActivity activity) {
        super(activity);
    }

    public void addOrder(final OrderWriteSupplierView orderWriteSupplierView) {
        Request<String> request = NoHttp.createStringRequest(HttpUrl.getSpecialCarOrderUrls(), RequestMethod.POST);
        // No order data is passed in. The body is the Gson JSON of whatever a new AddOrderInfoNew
        // holds when it is constructed.
        request.setDefineRequestBodyForJson(GsonUtils.ObjectToJson(new AddOrderInfoNew()));
        CallServer.getInstance().request(613, request, "正在下单中,请稍后...", new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                // Concatenating with "" turns a null body into the text "null". result then fails
                // to parse it and reports onAddOrderFailed.
                String result = "" + response.get();
                result(result, orderWriteSupplierView);
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, mActivity, false);
    }

    /**
     * Turns the raw response text into one outcome: an error toast, success with saved state plus
     * onAddOrderSucceed, or onAddOrderFailed from the catch.
     */
    private void result(String result, OrderWriteSupplierView orderWriteSupplierView) {
        try {
            JSONObject json = new JSONObject(result);
            // ErrorInfo.Status true means the server reported an error. Its Message is shown and
            // nothing is saved. A response that does not parse, or one without ErrorInfo, gets
            // onAddOrderFailed.
            if (json.optJSONObject("ErrorInfo").optBoolean("Status")) {
                ToastUtils.showLongHintToast(json.optJSONObject("ErrorInfo").optString("Message"));
            } else {
                ToastUtils.showLongHintToast("下单成功");
                // Here ReturnValue is an object holding OrderCode and IsPay.
                // OrderWriteSupplierModel reads ReturnValue as the bare order-code string instead.
                JSONObject mReturnValue = json.optJSONObject("ReturnValue");
                String ordeCode = mReturnValue.optString("OrderCode");
                boolean mIsPay = mReturnValue.optBoolean("IsPay");
                SaveData.getInstance().saveBoolean("AddOrderIsPay", mIsPay);
                // The same order code is written to two keys: HomeDriverScoc, which
                // putShipperOrderShare reads back, and the perpetual CollectOrderCode.
                SaveData.getInstance().savaString("HomeDriverScoc", ordeCode);
                SaveData.getInstance().savePerpetualBoolean("COSClearSharing", true);
                SaveData.getInstance().savePerpetualString("CollectOrderCode", ordeCode);
                // The view is notified only after all four SaveData writes, so its handler can
                // read them.
                orderWriteSupplierView.onAddOrderSucceed();
            }
        } catch (Exception e) {
            orderWriteSupplierView.onAddOrderFailed();
        }
    }

    public void putShipperOrderShare() {
        // The base URL comes from the perpetual WebApiRootUrlForQCGP value, and the path is
        // appended to it.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") +
                "/MKOrder/MKOrderSharing";
        String mAccesskey = SaveData.getInstance().getAccessKey();
        // Reads the order code left by a successful addOrder. When nothing has been saved, the
        // defaults ("" for strings, 0 for the two counts) are sent as they are.
        String HomeDriverScoc = SaveData.getInstance().getString("HomeDriverScoc", "");
        String ActivitiesCode = SaveData.getInstance().getString("ActivitiesCode", "");
        String RewardType = SaveData.getInstance().getString("RewardTypes", "");
        int WeChatCircle = SaveData.getInstance().getInt("CircleOfFriends", 0);
        int WeChatGroup = SaveData.getInstance().getInt("WeChatGroup", 0);
        JSONObject json = new JSONObject();
        try {
            // ObjectType is 1 here and in httpShipperOrderShare's query, so the share and the
            // reward lookup use the same object type.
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
        // The listener ignores every outcome, so nothing in the app changes after a share post,
        // whether it succeeds or fails.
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

    public void getPersonPromotionInfo() {
        HttpUtils.getInstance().httpPersonPromotionInfo(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject result) {
                // Only PromotionUrl is kept. optString stores "" when that field is absent.
                JSONObject mReturnValue = result.optJSONObject("ReturnValue");
                String PromotionUrl = mReturnValue.optString("PromotionUrl");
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

    public void httpShipperOrderShare(final OrderWriteSupplierView view) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") +
                "/MKRewardInfo/RewardInfoByObjectType";
        // Sends a GET with ObjectType=1 as a parameter. The whole response object is passed to the
        // view without being parsed here.
        Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);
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

    public void httpPaymentMode(final OrderWriteSupplierView view, final boolean isSelectionPay) {
        // The data comes from DataUtils.httpPaymentSharingCarMode, while OrderWriteSupplierModel
        // uses HttpUtils.httpPaymentMode. Both write the same paymentModeName and paymentModeCode
        // keys, so whichever response arrives last decides the stored list.
        DataUtils.getInstance().httpPaymentSharingCarMode(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject result) {
                SaveData.getInstance().saveHttpString("httpPaymentMode", result.toString());
                JSONArray array = result.optJSONArray("ReturnValue");
                int size = array.length();
                String PaymentModeName = "";
                String PaymentModeCode = "";
                // Builds two parallel '&'-terminated strings. For example, entries (Cash, C1) and
                // (Card, C2) give "Cash&Card&" and "C1&C2&", and position i in one matches
                // position i in the other. An empty array stores "" in both.
                for (int i = 0; i < size; i++) {
                    JSONObject temp = array.optJSONObject(i);
                    PaymentModeName = PaymentModeName + temp.optString("PaymentModeName") + "&";
                    PaymentModeCode = PaymentModeCode + temp.optString("PaymentModeCode") + "&";
                }
                SaveData.getInstance().savePerpetualString("paymentModeName", PaymentModeName);
                SaveData.getInstance().savePerpetualString("paymentModeCode", PaymentModeCode);
                // The callback runs only after both strings are saved, so onSelectionPayType sees
                // the fresh list. With the flag false, the data is just cached.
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
                // Works the same way as the payment-mode loop: for example, (Toll, E1) and (Wait,
                // E2) become "Toll&Wait&" and "E1&E2&".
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

    public void sumOrderMoney(final OrderWriteSupplierView view) {
        // The request body is the Gson JSON of a new SumCostInfo. The progress text is passed to
        // HttpQCGPApi.
        HttpQCGPApi.get().getCarMoney(GsonUtils.ObjectToJson(new SumCostInfo()), "正在加载价格明细", new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject result) {
                JSONObject res = result.optJSONObject("ReturnValue");
                // optDouble returns NaN when TotalAmount is missing or not numeric, and that NaN
                // is what onSumOrderMoney receives.
                double TotalAmount = res.optDouble("TotalAmount");
                // InsuredAmount is saved as text under InsuredAmountOrder. The view is given only
                // the total.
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

    public void serveTimeQuantum(final String type, final TimeQuantum view) {
        HttpQCGPApi.get().getBaseInfoTime(type, new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject result) {
                // The requested type is passed back with the array, so one TimeQuantum view can
                // tell which request each answer belongs to. optJSONArray gives null when
                // ReturnValue is not an array.
                view.onTimeQuantum(type, result.optJSONArray("ReturnValue"));
            }

            @Override
            public void onErr(int what, String err) {

            }

            @Override
            public void onFailed(int what, String err) {

            }
        });
    }
}
