/*
 * Talks to the owner-join web service for the add-driver screen and reports results back through
 * an AddDriverInfoView. getData fetches the current join order and hands it to isDriverState. The
 * two addToUpdateData overloads submit or check the join request, onInvalid sends a rejection
 * reason, and upLoadFile posts one image file. Each service root is read from a value in SaveData,
 * so those keys must hold a root before any call. Replies arrive asynchronously through CallServer
 * or HttpUtils listeners; depending on the method, a failure becomes a toast, goes to the view's
 * upload-failed callback, or is ignored.
 */
package com.talvara.qcgp.mvp.model;

import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.AddDriverInfo;
import com.talvara.qcgp.github.base.model.MvpBaseModel;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.AddDriverInfoView;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.OnUploadListener;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;

import org.json.JSONObject;

public class AddDriverInfoModel extends MvpBaseModel {

    public AddDriverInfoModel(FragmentActivity mActivity) {
        super(mActivity);
    }

    /**
     * Asks HttpUtils for the owner's join order. Only a successful reply goes on to isDriverState;
     * the failure and error callbacks are empty, so in those cases the view hears nothing.
     */
    public void getData(AddDriverInfoView addDriverInfoView) {
        HttpUtils.getInstance().httpCarOwnerJoinOrder(mActivity, new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                isDriverState(response.toString(), addDriverInfoView);
            }
            @Override
            public void onFailed(int what, String errorMsg) {
            }
            @Override
            public void onErr(int what, String errorMsg) {
            }
        });
    }

    /**
     * Reports 304 to the view only when ReturnValue.OrderStatus, once trimmed, equals Complete. A
     * missing ReturnValue, any other status or a parse error ends without a view call.
     * addToUpdateData also sends 304 on success, so the view handles an already complete order and
     * a fresh submission the same way.
     */
    public void isDriverState(String responseStr, AddDriverInfoView addDriverInfoView) {
        try {
            JSONObject root = new JSONObject(responseStr);
            JSONObject returnValue = root.optJSONObject("ReturnValue");
            if (returnValue == null) {
                return;
            }
            String orderStatus = returnValue.optString("OrderStatus").trim();

            if ("Complete".equals(orderStatus)) {// 已加入
                addDriverInfoView.onData(304, "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Submits the whole AddDriverInfo as a JSON body to CarOwnerJoinOrder under request id 301.
     * Success is judged by the boolean ReturnValue in the reply, not by the HTTP outcome, and on
     * true the view gets 304 rather than 301.
     */
    public void addToUpdateData(AddDriverInfo addDriverInfo, AddDriverInfoView addDriverInfoView) {
        String CJSUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForPersonCJS");
        String httpUrl = CJSUrl + "/CarOwnerJoinOrder";

        System.out.println("301 httpUrl AddCar " + httpUrl);
        Request<String> request = NoHttp.createStringRequest(httpUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(GsonUtils.ObjectToJson(addDriverInfo));
        System.out.println("301 httpUrl AddCar JSON " + GsonUtils.ObjectToJson(addDriverInfo));
        CallServer.getInstance().request(301, request, "认证中...", new HttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println("301 httpUrl AddCar " + response.get());
                try {
                    String dataStr = "" + response.get();
                    JSONObject root = new JSONObject(dataStr);

                    if (root.optBoolean("ReturnValue")) {
                        addDriverInfoView.onData(304, "");
                    } else {
                        JSONObject ErrorInfo = root.optJSONObject("ErrorInfo");
                        // When ReturnValue is false, the toast shows the server's
                        // ErrorInfo.Message, or the generic retry text when ErrorInfo is absent;
                        // the view is not notified.
                        String msg = ErrorInfo != null ? ErrorInfo.optString("Message") : "网络卡了一下,请稍后重试";
                        ToastUtils.showLongToast(msg);
                    }
                } catch (Exception e) {
                    // A null body becomes the text null after the concatenation above, fails
                    // parsing, and ends here with a short toast, like any other non-JSON reply.
                    ToastUtils.showShortHintToast("网络卡了一下,请稍后重试");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtils.showShortHintToast("网络卡了一下,请稍后重试");
            }
        }, mActivity, false);
    }

    /**
     * Posts only the AccessKey to CarOwnerJoinOrder/Check. When ReturnValue is true it echoes the
     * caller's what back to the view, so the caller chooses the code it will receive. Error
     * handling matches the JSON-body overload.
     */
    public void addToUpdateData(int what, AddDriverInfoView addDriverInfoView) {
        // 服务地址.
        String CJSUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForPersonCJS");
        String httpUrl = CJSUrl + "/CarOwnerJoinOrder" + "/Check";
        Request<String> request = NoHttp.createStringRequest(httpUrl, RequestMethod.POST);
        request.add("AccessKey", HttpUrl.getAccessKey());
        CallServer.getInstance().request(what, request, "", new HttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    String dataStr = "" + response.get();
                    JSONObject root = new JSONObject(dataStr);

                    if (root.optBoolean("ReturnValue")) {
                        addDriverInfoView.onData(what, "");
                    } else {
                        JSONObject ErrorInfo = root.optJSONObject("ErrorInfo");
                        String msg = ErrorInfo != null ? ErrorInfo.optString("Message") : "网络卡了一下,请稍后重试";
                        ToastUtils.showLongToast(msg);
                    }
                } catch (Exception e) {
                    ToastUtils.showShortHintToast("网络卡了一下,请稍后重试");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtils.showShortHintToast("网络卡了一下,请稍后重试");
            }
        }, mActivity, false);
    }

    /**
     * Posts the AccessKey and the given explanation as ResultExplain to CarOwnerJoinOrder/Invalid
     * under id 303. Only a true ReturnValue reaches the view, with 303. A false value or an
     * unparsable reply is dropped silently, and only transport failures show a toast.
     */
    public void onInvalid(AddDriverInfoView addDriverInfoView, String invalid) {
        String CJSUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForPersonCJS");
        String httpUrl = CJSUrl + "/CarOwnerJoinOrder" + "/Invalid";
        Request<String> request = NoHttp.createStringRequest(httpUrl, RequestMethod.POST);
        request.add("AccessKey", HttpUrl.getAccessKey());
        request.add("ResultExplain", invalid);
        CallServer.getInstance().request(303, request, "", new HttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    String dataStr = "" + response.get();
                    JSONObject root = new JSONObject(dataStr);

                    if (root.optBoolean("ReturnValue")) {
                        addDriverInfoView.onData(what, "");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                ToastUtils.showShortHintToast("网络卡了一下,请稍后重试");
            }
        }, mActivity, false);
    }

    /**
     * Uploads one local file to the Image endpoint of the base file service, whose root is read
     * from a different SaveData key than the other methods use. The caller's what tags the
     * request, the shared progress listener and every view callback, so the view can tell uploads
     * apart by it.
     */
    public void upLoadFile(int what, String FileUrl, AddDriverInfoView addDriverInfoView) {// 上传文件.
        System.out.println(what + " &&& " + "开始");
        String CJSUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForBaseFMS");
        String httpUrl = CJSUrl + "/Image" + "/";
        Request<String> request = NoHttp.createStringRequest(httpUrl, RequestMethod.POST);
        File file = new File(FileUrl);
        // A missing file returns before any request is sent and without a view callback, so the
        // caller gets no answer in that case.
        if (!file.exists()) {
            System.out.println(what + " &&& " + "请重新选择");
            return;
        }

        FileBinary fileBinary = new FileBinary(file);
        fileBinary.setUploadListener(what, mOnUploadListener);
        request.add("AccessKey", HttpUrl.getAccessKey());
        // ImageCode comes from the upImageCode value saved earlier, or is empty when none has been
        // saved.
        request.add("ImageCode", SaveData.getInstance().getString("upImageCode", ""));
        request.add("ImageCaption", file.getName());
        request.add("ImageFileName", file.getName());
        request.add("ImageContent", fileBinary);
        CallServer.getInstance().request(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                System.out.println(what + " &&& " + "成功");
                try {
                    String dataStr = "" + response.get();
                    JSONObject root = new JSONObject(dataStr);
                    JSONObject ErrorInfo = root.optJSONObject("ErrorInfo");
                    // ErrorInfo.Status set to true marks a failed upload, and the server's message
                    // goes to the view.
                    if (ErrorInfo != null && ErrorInfo.optBoolean("Status")) {
                        String msg = ErrorInfo.optString("Message");
                        addDriverInfoView.onUpdateLoadFileFailed(what, msg);
                    } else {
                        JSONObject ReturnValue = root.optJSONObject("ReturnValue");
                        // If there is no error and no ReturnValue object, the reply is dropped and
                        // neither view callback fires.
                        if (ReturnValue != null) {
                            String ImageCode = ReturnValue.optString("ImageCode", "");
                            String ImageUrl = ReturnValue.optString("ImageUrl", "");
                            addDriverInfoView.onUpdateLoadFileSucceed(what, ImageCode, ImageUrl);
                        }
                    }
                } catch (Exception e) {
                    // Parse failures here and transport failures below both report an empty
                    // message.
                    addDriverInfoView.onUpdateLoadFileFailed(what, "");
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
                addDriverInfoView.onUpdateLoadFileFailed(what, "");
                System.out.println(what + " &&& " + "失败");
            }

            @Override
            public void onFinish(int what) {
            }
        });
    }

    /**
     * Shared by every upLoadFile call. It only logs, so the view gets no progress updates.
     */
    private OnUploadListener mOnUploadListener = new OnUploadListener() {

        /**
         * what:   Request action.
         * progress:   Upload progress.
         */
        @Override
        public void onProgress(int what, int progress) {
            // The two thresholds keep the log to the start and end of each upload: a progress of 1
            // or 99 prints, while 50 prints nothing.
            if (progress  < 3) {
                System.out.println(what + " 车主上传图片 " + progress);
            }
            if (progress > 97) {
                System.out.println(what + " 车主上传图片 " + progress);
            }
        }

        /**
         * what:   Request action.
         */
        @Override
        public void onStart(int what) {

        }

        /**
         * @param what Request action.
         */
        @Override
        public void onCancel(int what) {
        }

        /**
         * what:   Request action.
         */
        @Override
        public void onFinish(int what) {
        }

        /**
         * what:       Request action.
         * exception:  Upload exception.
         */
        @Override
        public void onError(int what, Exception exception) {
        }
    };

}
