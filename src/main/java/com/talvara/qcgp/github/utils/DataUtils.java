/*
 * Builds requests for the app's remote services and passes every reply to a ResultListener or, for
 * image upload, to a PersonInfoView. Callers reach the public methods through the singleton. Each
 * method picks a base URL, adds the access key and its fixed or stored parameters, then hands off
 * to queueGet for parameter-style requests or to queuePost, which goes through queueModel, for
 * JSON bodies. Both helpers send the request through CallServer, parse the reply and report it
 * under a fixed integer code, so one listener can tell its calls apart. Several methods read codes
 * saved earlier in SaveData under shared keys and send an empty string when nothing was saved.
 */
package com.talvara.qcgp.github.utils;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.AgentContactList;
import com.talvara.qcgp.entity.ContactItemsAdd;
import com.talvara.qcgp.entity.SupplierSpecialCityInfoNew;
import com.talvara.qcgp.entity.UserAppraiseInfo;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.PersonInfoView;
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

public class DataUtils {

    public static List<SupplierSpecialCityInfoNew> supplierSpecialCityData = new ArrayList<>();

    private static final boolean isLog = true;
    /**
     * Created on the first getInstance call and reused by every later call, so the upload listener
     * field below also exists once per process.
     */
    private static DataUtils mInstance = null;

    private DataUtils() {
    }

    public static DataUtils getInstance() {
        if (mInstance == null) {
            mInstance = new DataUtils();
        }
        return mInstance;
    }

    /**
     * Sends a request the caller has already filled with parameters. It then turns the reply into
     * one of three listener callbacks: onSucceed, onFailed with the server's message, or onErr
     * with a fixed network message. The url argument is used only for logging. The request itself
     * already carries its URL.
     */
    private void queueGet(final int what, Request<JSONObject> request, String msg, final String url, Activity activity, boolean isProgress, final ResultListener mListener) {
        CallServer.getInstance().request(what, request, msg, new HttpListener<JSONObject>() {
            @Override
            public void onSucceed(int what, Response<JSONObject> response) {
                if (isLog) {
                    System.out.println(what + " httpUrl: " + url + "\n" + response.get());
                }
                try {
                    // The reply is turned into a string and parsed again. A null body becomes the
                    // text "null", which fails to parse and ends in onErr rather than onSucceed.
                    JSONObject response2 = new JSONObject(response.get() + "");
                    // A true Status means the server refused the call. For example,
                    // {"ErrorInfo":{"Status":true,"Message":"x"}} gives onFailed(what, "x"), and
                    // {"ErrorInfo":{"Status":false}} gives onSucceed with the whole object. If
                    // ErrorInfo is absent, optJSONObject returns null, the chained call throws,
                    // and the catch below reports onErr.
                    if (response2.optJSONObject("ErrorInfo").optBoolean("Status")) {
                        // Every callback is guarded, so a null listener sends the request and
                        // drops the outcome.
                        if (mListener != null)
                            mListener.onFailed(what, response2.optJSONObject("ErrorInfo").optString("Message"));
                    } else {
                        if (mListener != null) {
                            mListener.onSucceed(what, response2);
                        }
                    }
                } catch (Exception e) {
                    // Parse errors and a missing ErrorInfo both land here. onErr therefore covers
                    // malformed replies as well as transport failures, and both show the same
                    // message asking the user to check the network.
                    if (mListener != null) mListener.onErr(what, "网络无响应,请检查网络后重试");
                }
            }

            @Override
            public void onFailed(int what, Response<JSONObject> response) {
                // There is no usable body on a transport failure, so only the code and URL are
                // logged before onErr.
                if (isLog) System.out.println(what + " httpUrl: " + url);
                if (mListener != null) mListener.onErr(what, "网络无响应,请检查网络后重试");
            }
        }, activity, isProgress);
    }

    /**
     * Each JSON-body call in the class goes through here, so the method is always POST.
     */
    private void queuePost(final int what, JSONObject jsonObject, String msg, final String url, Activity activity, boolean isProgress, final ResultListener mListener) {
        queueModel(what, jsonObject, msg, url, activity, isProgress, RequestMethod.POST, mListener);
    }

    /**
     * Sends jsonObject as the raw JSON body of a string request and applies the same three-way
     * outcome as queueGet. The method argument allows other verbs, but the shown callers pass POST
     * only.
     */
    private void queueModel(final int what, JSONObject jsonObject, String msg, final String url, Activity activity, boolean isProgress, RequestMethod method, final ResultListener mListener) {
        Request<String> stringRequest = NoHttp.createStringRequest(url, method);
        // jsonObject must not be null. The NullPointerException from toString would reach the
        // public caller's catch, and no listener callback would run.
        stringRequest.setDefineRequestBodyForJson(jsonObject.toString());
        CallServer.getInstance().request(what, stringRequest, msg, new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                if (isLog)
                    System.out.println(what + " httpUrl: " + url + "   \n" + response.get());
                try {
                    JSONObject response2 = new JSONObject(response.get() + "");
                    // The reply is judged by the same ErrorInfo.Status rule as in queueGet. A true
                    // Status goes to onFailed, anything else to onSucceed, and a parse failure or
                    // missing ErrorInfo to onErr.
                    if (response2.optJSONObject("ErrorInfo").optBoolean("Status")) {
                        if (mListener != null)
                            mListener.onFailed(what, response2.optJSONObject("ErrorInfo").optString("Message"));
                    } else {
                        if (mListener != null)
                            mListener.onSucceed(what, response2);
                    }

                } catch (Exception e) {
                    if (mListener != null) mListener.onErr(what, "网络无响应,请检查网络后重试");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                if (isLog) System.out.println(what + " httpUrl: " + url);
                if (mListener != null) mListener.onErr(what, "网络无响应,请检查网络后重试");
            }
        }, activity, isProgress);
    }

    /**
     * 上传单张图片
     */
    public void upLoadFile(final int what, String fileName, final PersonInfoView personInfoView) {
        // Uploads one local image as a multipart POST. On success it gives the server's image code
        // and URL to the view, which a caller can then pass to httpUpdateHeadImage.
        String url = HttpUrl.getHttpUrl("WebApiRootUrlForBaseFMS") + "/Image";
        Request<String> request = NoHttp.createStringRequest(url, RequestMethod.POST);
        File mFile = new File(fileName);
        // A missing file ends the call with no toast and no view callback, so the caller sees
        // nothing at all.
        if (!mFile.exists())
            return;

        FileBinary fileBinary = new FileBinary(mFile);
        // The shared progress listener is attached under the same what code as the request.
        fileBinary.setUploadListener(what, mOnUploadListener);

        // The form fields go in as multipart parts. ImageCode is sent empty, and the file name is
        // used as both caption and file name.
        request.add("AccessKey", HttpUrl.getAccessKey());
        request.add("ImageCode", "");
        request.add("ImageCaption", mFile.getName());
        request.add("ImageFileName", mFile.getName());
        request.add("ImageContent", fileBinary);

        // This call passes no progress message, activity or flag, unlike the queue helpers. The
        // start and finish hooks are left empty.
        CallServer.getInstance().request(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    // ErrorInfo is not checked here. If ReturnValue is missing, the chained
                    // optString throws and the user gets the failure toast. If ReturnValue is
                    // present but lacks a key, optString yields an empty string and the view
                    // receives it.
                    JSONObject json = new JSONObject(response.get() + "");
                    String imageCode = json.optJSONObject("ReturnValue").optString("ImageCode");
                    String imageUrl = json.optJSONObject("ReturnValue").optString("ImageUrl");
                    personInfoView.onUpdateLoadFile(what, imageCode, imageUrl);
                } catch (Exception e) {
                    ToastUtils.showLongToast("网络太慢了!上传失败,请重新选择.");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                // A transport failure shows the same toast as a bad reply. The view is never told,
                // so it has to cope with no callback.
                ToastUtils.showLongToast("网络太慢了!上传失败,请重新选择.");
            }

            @Override
            public void onFinish(int what) {

            }
        });
    }

    /**
     * One listener instance serves every upload. It ignores the what code, so concurrent uploads
     * cannot be told apart here.
     */
    private OnUploadListener mOnUploadListener = new OnUploadListener() {
        @Override
        public void onStart(int what) {
        }

        @Override
        public void onCancel(int what) {
        }

        @Override
        public void onProgress(int what, int progress) {
            // This runs on each progress callback, so a long upload shows the same toast again and
            // again.
            ToastUtils.showLongToast("图片上传中...");
        }

        @Override
        public void onFinish(int what) {
        }

        @Override
        public void onError(int what, Exception exception) {
        }
    };


    /***************************************** 特殊快递 *****************************************/

    /**
     * 评价原因
     */
    public void httpSpecialCarOrderEvaluateReason(ResultListener mListener, FragmentActivity activity) {
        // Without an access key the method returns silently and the listener is never called. The
        // request itself does not send the key.
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            // The base URL comes from the persisted key store rather than HttpUrl. os and pc pick
            // the completed-order reasons for the shipper side.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBaseBMS") + "/SpecialCarOrder/Reason";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("os", "Complete");
            jsonRequest.add("pc", "Shipper");
            // This differs from the driver variant only in pc and in the code, 3210 here and 3211
            // there, so one listener can serve both.
            queueGet(3210, jsonRequest, "加载中...", url, activity, true, mListener);
        } catch (Exception e) {
            // A failure while building the request is only printed. The listener gets no callback.
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 评价原因
     */
    public void httpSpecialCarOrderEvaluateReasonForDriver(ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBaseBMS") + "/SpecialCarOrder/Reason";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("os", "Complete");
            // CarOwner selects the reasons for the driver side. The reply arrives under code 3211.
            jsonRequest.add("pc", "CarOwner");
            queueGet(3211, jsonRequest, "加载中...", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }


    /**
     * 获取拼车付款方式
     */
    public void httpPaymentSharingCarMode(ResultListener mListener, FragmentActivity activity) {
        // This method has no access-key guard, so it runs when logged out. It shares the
        // PaymentMode endpoint with the free-ride variant. Only bc and the code differ: 325 here,
        // 335 there. Neither shows a progress dialog.
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBaseBMS") + "/PaymentMode";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("bc", "Carpooling");
            queueGet(325, jsonRequest, "", url, activity, false, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 获取顺风车付款方式
     */
    public void httpPaymentTailwindCarMode(ResultListener mListener, FragmentActivity activity) {
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBaseBMS") + "/PaymentMode";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            // FreeRideCar selects the free-ride payment modes, which arrive under code 335.
            jsonRequest.add("bc", "FreeRideCar");
            queueGet(335, jsonRequest, "", url, activity, false, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 获取所有城市信息
     */
    public void httpCityInfor(ResultListener mListener, FragmentActivity activity) {
        try {
            // The request carries no parameters and no access key, so every caller gets the same
            // full city list.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBaseBMS") + "/CityInfo";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            queueGet(332, jsonRequest, "加载中...", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 站内信内容
     */
    public void httpLetterContent(String stationLetterInfoCode, ResultListener mListener, FragmentActivity activity) {
        // Station-letter methods take their base URL from HttpUrl.getHttpUrl, while the
        // persisted-key lookups use SaveData. Both kinds of source appear throughout the class.
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForBaseSLS") + "/StationLetterInfo";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            // slic names the single letter whose content is fetched. The reply arrives under 361.
            jsonRequest.add("slic", stationLetterInfoCode);
            queueGet(361, jsonRequest, "加载中...", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 站内信列表
     */
    public void httpStationLetterInfoFindList(String stationLetterCode, int pageIndex, int pageSize, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForBaseSLS") + "/StationLetterInfo/FindList";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            // Paging is sent as plain integers. The server decides which page pi=1 is.
            jsonRequest.add("pi", pageIndex);
            jsonRequest.add("ps", pageSize);
            queueGet(362, jsonRequest, "", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 已读站内信
     */
    public void httpUpdateStationAlreadyRead(String stationLetterInfoCode, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForBaseSLS") + "/StationLetterInfo/AlreadyRead";
            // JSON-body calls use full field names such as AccessKey. Parameter-style calls use
            // short keys such as ak.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", HttpUrl.getAccessKey());
            // Marks one letter as read, by the same code that httpLetterContent takes.
            jsonObject.put("StationLetterInfoCode", stationLetterInfoCode);
            queuePost(363, jsonObject, "", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 变更头像
     */
    public void httpUpdateHeadImage(String imageCode, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            // The three PersonInfo updates, codes 422 to 424, have the same shape: the access key
            // plus one changed field. Only the path and the field name differ.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForPersonPMS") + "/PersonInfo/HeadImage";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", HttpUrl.getAccessKey());
            // imageCode is the value returned by upLoadFile, which links the two calls.
            jsonObject.put("ImageCode", imageCode);
            queuePost(422, jsonObject, "提交中", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 变更真实姓名
     */
    public void httpUpdateRealName(String realName, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForPersonPMS") + "/PersonInfo/RealName";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", HttpUrl.getAccessKey());
            jsonObject.put("RealName", realName);
            queuePost(423, jsonObject, "提交中", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 变更昵称
     */
    public void httpUpdateAliasName(String aliasName, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForPersonPMS") + "/PersonInfo/AliasName";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", HttpUrl.getAccessKey());
            jsonObject.put("AliasName", aliasName);
            queuePost(424, jsonObject, "提交中", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 获取联系方式
     */
    public void httpContactInfo(ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            // The same URL serves both directions: this parameter-style call reads the contact
            // info under 425, and httpUpdateContactInfo posts changes to it under 426.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForPersonPMS") + "/PersonInfo/Contact";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            queueGet(425, jsonRequest, "加载中...", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 修改用户联系方式
     */
    public void httpUpdateContactInfo(ContactItemsAdd mModel, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForPersonPMS") + "/PersonInfo/Contact";
            // The model is serialized with GsonUtils and parsed back into a JSONObject. The body
            // holds exactly the model's serialized fields, because no AccessKey is added here. A
            // model that serializes to something other than a JSON object throws and is only
            // printed.
            JSONObject jsonObject = new JSONObject(GsonUtils.ObjectToJson(mModel));
            queuePost(426, jsonObject, "提交中", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }


    /**
     * 获取经纪人信息
     */
    public void httpAgentInfo(String agentInfoCode, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            // Agent calls use the AIS base URL. 471 fetches the agent record and 474 its contacts.
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForPersonAIS") + "/AgentInfo";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            jsonRequest.add("aic", agentInfoCode);
            queueGet(471, jsonRequest, "加载中...", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 获取经纪人信息联系方式
     */
    public void httpAgentInfoContact(String agentCode, String agentInfoCode, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForPersonAIS") + "/AgentInfo/Contact";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            // Only the agent info code is sent with the access key.
            jsonRequest.add("aic", agentInfoCode);
            queueGet(474, jsonRequest, "加载中...", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 经纪人联系方式修改
     */
    public void httpUpdateAgentInfoContact(AgentContactList mModel, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            // The same Contact path is read by the GET above and written here.
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForPersonAIS") + "/AgentInfo/Contact";
            Gson gson = new Gson();
            // This uses a fresh Gson rather than GsonUtils. The resulting field names decide the
            // body, so they must match what the endpoint expects.
            JSONObject jsonObject = new JSONObject(gson.toJson(mModel));
            queuePost(475, jsonObject, "提交中", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }


    /**
     * 货主特殊快递订单
     *
     * @param mListener
     */
    public void httpSpecialCarOrder(ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            // The URL comes from a dedicated HttpUrl getter instead of a keyed lookup.
            String url = HttpUrl.getSpecialCarOrderUrl();
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            // HomeDriverScoc is the stored special-car order code. 611, 621, 641 and 642 all read
            // it, so it has to be saved before these calls to target a real order. Otherwise an
            // empty string is sent.
            jsonRequest.add("scoc", SaveData.getInstance().getString("HomeDriverScoc", ""));
            queueGet(611, jsonRequest, "加载中...", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 车主特殊快递订单获取
     *
     * @param mListener
     */
    public void httpSpecialCarOrderForCar(ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBusinessSCS") + "/SpecialCarOrderForCar";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            jsonRequest.add("scoc", SaveData.getInstance().getString("HomeDriverScoc", ""));
            // The car-owner order fetch passes false for the progress flag, unlike the shipper
            // fetch under 611.
            queueGet(621, jsonRequest, "加载中...", url, activity, false, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 获取订单评价信息
     *
     * @param activity
     */
    public void getUserAppraiseInfo(FragmentActivity activity, ResultListener mListener) {
        // This method has no access-key guard, so ak may be sent empty. The listener then depends
        // on the server's ErrorInfo.
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBusinessUAS") + "/UserAppraiseInfo";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            // scg and sc name the order being rated. They match SourceCategory and SourceCode in
            // httpAddUserAppraiseInfo, so the two calls refer to the same order.
            jsonRequest.add("scg", "SpecialCarOrder");
            jsonRequest.add("sc", SaveData.getInstance().getString("HomeDriverScoc", ""));
            queueGet(641, jsonRequest, "", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 订单评价
     *
     * @param mModel
     * @param mListener
     * @param activity
     */
    public void httpAddUserAppraiseInfo(UserAppraiseInfo mModel, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBusinessUAS") + "/UserAppraiseInfo";

            // The body is built field by field rather than serialized, so only these fields reach
            // the server.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", HttpUrl.getAccessKey());
            jsonObject.put("SourceCategory", "SpecialCarOrder");
            jsonObject.put("SourceCode", SaveData.getInstance().getString("HomeDriverScoc", ""));
            jsonObject.put("AppraiseScore", mModel.getAppraiseScore());
            JSONArray jsonArray = new JSONArray();
            // The explanation items are copied into a JSONArray by index, and put at index i
            // appends in order. An empty list sends an empty array. A null list throws, is only
            // printed, and nothing is sent.
            for (int i = 0; i < mModel.getExplainItems().size(); i++) {
                jsonArray.put(i, mModel.getExplainItems().get(i));
            }
            jsonObject.put("ExplainItems", jsonArray);

            queuePost(642, jsonObject, "提交评价中", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }


    /***************************************** 投诉 *****************************************/

    /**
     * 获取投诉订单信息
     */
    public void httpUserComplainOrderInfo(ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBusinessUCS") + "/UserComplainOrder";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            // UserComplainOrderScoc must be saved before this call to select a complaint order.
            // Otherwise an empty code is sent.
            jsonRequest.add("ucoc", SaveData.getInstance().getString("UserComplainOrderScoc", ""));
            queueGet(671, jsonRequest, "", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 获取投诉订单列表
     */
    public void httpUserComplainOrderFindList(String msg, String orderStatus, int pageIndex, int pageSize, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBusinessUCS") + "/UserComplainOrder/FindList";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            // os filters the list by order status. msg is passed through as the progress message
            // for this call only.
            jsonRequest.add("os", orderStatus);
            jsonRequest.add("pi", pageIndex);
            jsonRequest.add("ps", pageSize);
            queueGet(673, jsonRequest, msg, url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }


    /***************************************** 钱包 *****************************************/

    /**
     * 获取用户绑定的银行卡
     *
     * @param msg
     * @param mListener
     * @param activity
     */
    public void httpGetUserBankAccount(String msg, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForFinanceBAS") + "/UserBankAccount";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            // CustomCode is read from SaveData, not passed in. An empty stored value is sent as an
            // empty string.
            jsonRequest.add("cc", SaveData.getInstance().getString("CustomCode", ""));
            queueGet(921, jsonRequest, msg, url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 获取用户绑定的银行卡列表
     *
     * @param msg
     * @param pageIndex
     * @param pageSize
     * @param mListener
     * @param activity
     */
    public void httpUserBankAccountFindList(String msg, String accountCategory, int pageIndex, int pageSize, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForFinanceBAS") + "/UserBankAccount/FindList";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            // ac filters by account category, like the AccountCategory field sent when adding an
            // account under 923.
            jsonRequest.add("ac", accountCategory);
            jsonRequest.add("pi", pageIndex);
            jsonRequest.add("ps", pageSize);
            queueGet(922, jsonRequest, msg, url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }


    /**
     * 添加银行卡
     *
     * @param bankAccount     银行账号
     * @param bankName        开户银行
     * @param accountName     开户名
     * @param accountCategory 账户类型
     * @param customCaption   自定义标题
     * @param customExplain   自定义描述
     * @param mListener
     */
    public void httpAddUserBankAccount(String bankAccount, String bankName, String accountName, String accountCategory, String customCaption, String customExplain, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForFinanceBAS") + "/UserBankAccount";
            JSONObject jsonObject = new JSONObject();
            // All six account fields go in as given. A null argument makes put remove the key, so
            // that field is left out of the body.
            jsonObject.put("AccessKey", HttpUrl.getAccessKey());
            jsonObject.put("BankAccount", bankAccount);
            jsonObject.put("BankName", bankName);
            jsonObject.put("AccountName", accountName);
            jsonObject.put("AccountCategory", accountCategory);
            jsonObject.put("CustomCaption", customCaption);
            jsonObject.put("CustomExplain", customExplain);
            queuePost(923, jsonObject, "添加中...", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 提现详情信息
     *
     * @param mListener
     */
    public void httpCashApplyOrderInfor(ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForFinanceCAS") + "/CashApplyOrder";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            SaveData.getInstance().getString("CashApplyOrderCode", "");
            // CashApplyOrderCode is shared with httpInvalidCashApplyOrder. Both act on whichever
            // withdrawal order code was stored last.
            jsonRequest.add("caoc", SaveData.getInstance().getString("CashApplyOrderCode", ""));
            queueGet(931, jsonRequest, "加载中...", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 获取提现信息列表
     *
     * @param mListener
     */
    public void httpGetCashApplyOrderList(String msg, String SOURCECODE, String pageIndex, String pageSize, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForFinanceCAS") + "/CashApplyOrder/FindList";
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            // Unlike the station-letter list, paging here is sent as strings, so callers pass for
            // example "1" and "10".
            jsonRequest.add("sc", SOURCECODE);
            jsonRequest.add("pi", pageIndex);
            jsonRequest.add("ps", pageSize);
            queueGet(932, jsonRequest, msg, url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 提现说明 9321
     *
     * @param mListener
     */
    public void httpGetCashSuccessExplain(ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            // The URL comes from the CashSuccessExplain key. It is looked up once for the request
            // and once more for the log line below.
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(HttpUrl.getHttpUrl("CashSuccessExplain"));
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            queueGet(9321, jsonRequest, "", HttpUrl.getHttpUrl("CashSuccessExplain"), activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }


    /**
     * 申请提现
     *
     * @param PAYPASSWORD
     * @param CUSTOMCODE
     * @param BANKACCOUNT
     * @param BANKNAME
     * @param ACCOUNTNAME
     * @param APPLYAMOUNT
     * @param mListener
     */
    public void httpAddCashApplyOrder(String PAYPASSWORD, String CUSTOMCODE, String BANKACCOUNT, String BANKNAME, String ACCOUNTNAME, double APPLYAMOUNT, String sourceCategory, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForFinanceCAS") + "/CashApplyOrder";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", HttpUrl.getAccessKey());
            // The pay password travels in the body along with the access key. CustomCode and the
            // bank fields describe the target account.
            jsonObject.put("PayPassword", PAYPASSWORD);
            jsonObject.put("CustomCode", CUSTOMCODE);
            jsonObject.put("BankAccount", BANKACCOUNT);
            jsonObject.put("BankName", BANKNAME);
            jsonObject.put("AccountName", ACCOUNTNAME);
            // The amount goes in as a JSON number, so 100.5 is sent as 100.5. NaN or infinity
            // makes put throw a JSONException, which is only printed, and no request is sent.
            jsonObject.put("ApplyAmount", APPLYAMOUNT);
            jsonObject.put("SourceCategory", sourceCategory);

            queuePost(933, jsonObject, "提现中...", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 取消提现
     *
     * @param PAYPASSWORD
     * @param RESULTEXPLAIN
     * @param mListener
     * @param activity
     */
    public void httpInvalidCashApplyOrder(String PAYPASSWORD, String RESULTEXPLAIN, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForFinanceCAS") + "/CashApplyOrder/Invalid";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", HttpUrl.getAccessKey());
            jsonObject.put("PayPassword", PAYPASSWORD);
            // The order to cancel is not a parameter. It is the stored CashApplyOrderCode, the
            // same one httpCashApplyOrderInfor reads.
            jsonObject.put("CashApplyOrderCode", SaveData.getInstance().getString("CashApplyOrderCode", ""));
            jsonObject.put("ResultExplain", RESULTEXPLAIN);
            queuePost(934, jsonObject, "修改中...", url, activity, true, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 货源提现信息
     */
    public void httpGetCashApplyOrder(String msg, String applyAmount, String sourceCode, ResultListener mListener, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        // The URL is built before the try, so a failure in this lookup propagates to the caller
        // instead of being caught.
        String url = HttpUrl.getHttpUrl("WebApiRootUrlForFinanceCAS") + "/CashApplyOrder/ApplyMax";
        try {
            Request<JSONObject> jsonRequest = NoHttp.createJsonObjectRequest(url);
            jsonRequest.add("ak", HttpUrl.getAccessKey());
            // aa and sc carry the amount and source as strings, and the reply arrives under 935.
            jsonRequest.add("aa", applyAmount);
            jsonRequest.add("sc", sourceCode);
            queueGet(935, jsonRequest, msg, url, activity, true, mListener);
        } catch (Exception e) {
        }
    }

    /**
     * 获取银行卡信息
     *
     * @param mListener
     * @param msg
     * @param cardType
     * @param activity
     */
    public void httpUserBankCardFindList(ResultListener mListener, String msg, String cardType, FragmentActivity activity) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            // The UserBankCard calls, codes 221 to 229, use the QCGP base URL. All of them POST
            // JSON bodies without a progress dialog, even for this list read.
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForQCGP") + "/UserBankCard/FindList";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", HttpUrl.getAccessKey());
            jsonObject.put("CardType", cardType);
            // The page is fixed to the first 20 cards. Cards beyond that are not requested by this
            // method.
            jsonObject.put("PageIndex", 1);
            jsonObject.put("PageSize", 20);
            queuePost(221, jsonObject, msg, url, activity, false, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 添加银行卡
     *
     * @param mListener
     */
    public void httpAddBankCard(ResultListener mListener, FragmentActivity activity, String BANKNUMER, String BANKNAME, String NAME, String BRANCHNAME, String province, String city, String CardType) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForQCGP") + "/UserBankCard/AddBankCard";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", HttpUrl.getAccessKey());
            // The parameter names differ from the keys: BANKNUMER becomes BankAccount and NAME
            // becomes CardHolderName.
            jsonObject.put("BankAccount", BANKNUMER);
            jsonObject.put("BankName", BANKNAME);
            jsonObject.put("CardHolderName", NAME);
            jsonObject.put("BranchName", BRANCHNAME);
            jsonObject.put("Province", province);
            jsonObject.put("City", city);
            jsonObject.put("CardType", CardType);
            queuePost(223, jsonObject, "提交中...", url, activity, false, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }

    /**
     * 更新银行卡
     *
     * @param mListener
     * @param customCode
     * @param branchName
     * @param province
     * @param city
     */
    public void httpUpdateBankCard(ResultListener mListener, FragmentActivity activity, String customCode,
                                   String branchName, String province, String city) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForQCGP") + "/UserBankCard/UpdateBankCard";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", HttpUrl.getAccessKey());
            // customCode picks the card to update. Only branch, province and city change.
            jsonObject.put("CustomCode", customCode);
            jsonObject.put("BranchName", branchName);
            jsonObject.put("Province", province);
            jsonObject.put("City", city);
            queuePost(224, jsonObject, "提交中...", url, activity, false, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }


    /**
     * 验证密码（支付密码）
     *
     * @param mListener
     */
    public void httpCheckPassword(ResultListener mListener, FragmentActivity activity, String payPassword) {
        if (HttpUrl.getAccessKey().isEmpty()) return;
        try {
            String url = HttpUrl.getHttpUrl("WebApiRootUrlForQCGP") + "/UserBankCard/CheckPassword";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", HttpUrl.getAccessKey());
            // The password is checked by a POST to the server. A wrong password comes back through
            // onFailed, with the server's ErrorInfo message, under 229.
            jsonObject.put("PayPassword", payPassword);
            queuePost(229, jsonObject, "提交中...", url, activity, false, mListener);
        } catch (Exception e) {
            if (isLog) e.printStackTrace();
        }
    }
}
