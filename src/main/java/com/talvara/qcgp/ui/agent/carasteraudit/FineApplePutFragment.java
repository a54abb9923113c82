/*
 * Collects a fine reimbursement request from two photos and a short form. Tapping either image
 * opens the camera. The photo is compressed with Luban, then uploaded to /Basic/AddImage, and the
 * ImageCode the server returns is stored in VGImageCode or FBImageCode. The shared isAsterPut
 * flag, set by the tap that opened the camera, picks which slot the upload fills, so two photo
 * flows running at once would overwrite each other's target. On confirm, putCarAsterData validates
 * and putReimburseFined posts the codes and form text to /ReimburseFined/Add with request id 2421.
 * A success response clears both codes and restores the placeholder images.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.Luban.CompressionPredicate;
import com.talvara.qcgp.github.Luban.Luban;
import com.talvara.qcgp.github.Luban.OnCompressListener;
import com.talvara.qcgp.github.Luban.OnRenameListener;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.album.Action;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.api.ImageCameraWrapper;
import com.yanzhenjie.nohttp.FileBinary;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.io.File;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FineApplePutFragment extends BaseMvpFragment implements ResultListener {

    /**
     * Request code passed to the camera; the result and cancel callbacks receive it but do not
     * read it.
     */
    private final int OPEN_RESULT = 1;
    private TextView tvRule, tvConfirm;
    private ImageView ivAsterPut, ivFinePut;
    /**
     * imagePath holds the last camera result and is read later by assetsToUri, upLoadFile and the
     * preview. An empty VGImageCode or FBImageCode means that photo has not been uploaded yet,
     * which is what putCarAsterData checks.
     */
    private String imagePath = "", VGImageCode = "", FBImageCode = "", MobilePhone = "";
    private EditText etFineMoney, etCarNum, etPhone, etRemark;
    /**
     * Submission rules shown in tvRule: what must be clearly photographed, the plate format and
     * what to write in the remark.
     */
    private String rule = "- 罚款单，车贴广告必须即时拍照，车牌，车贴，罚款单必须清晰\n- 请输入与拍照中相同的车牌，例：粤A88888\n- 输入的车主号码必须是车主认证的账号\n- 请在备注中，写明被罚地点以及罚款原因";
    /**
     * True when ivAsterPut started the camera. The upload success callback reads it to choose both
     * the preview view and the code field to fill.
     */
    private boolean isAsterPut;
    /**
     * Progress overlay, visible from an upload's onStart until its onFailed or onFinish.
     */
    private RelativeLayout llPb;

    @Override
    protected void initData() {

    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected void init() {
        // setClick registers these views so their taps are routed to baseClick.
        tvRule = setClick(R.id.tvRule);
        tvConfirm = setClick(R.id.tvConfirm);
        ivAsterPut = setClick(R.id.ivAsterPut);
        ivFinePut = setClick(R.id.ivFinePut);
        etFineMoney = byId(R.id.etFineMoney);
        etCarNum = byId(R.id.etCarNum);
        etPhone = byId(R.id.etPhone);
        etRemark = byId(R.id.etRemark);
        tvRule.setText(rule);
        llPb = setClick(R.id.llPb);
    }

    @Override
    protected int setContentView() {
        return R.layout.fine_apple_put_fragment;
    }

    @Override
    protected void baseClick(View view) {
        if (view.getId() == R.id.ivAsterPut) {
            isAsterPut = true;
            openCamera();
        } else if (view.getId() == R.id.ivFinePut) {
            isAsterPut = false;
            openCamera();
        } else if (view.getId() == R.id.tvConfirm) {
            putCarAsterData();
        } else if (view.getId() == R.id.llPb) {

        }
    }

    /**
     * Checks run in a fixed order: body photo code, then fine photo code, then the Utils.isPhone
     * result. The first failing check shows a toast and returns, so no request is sent.
     */
    private void putCarAsterData() {
        // Kept in a field because putReimburseFined reads MobilePhone rather than the EditText.
        MobilePhone = etPhone.getText().toString().trim();
        if (VGImageCode.isEmpty()) {
            ToastUtils.showShortToast("请拍照车身照片上传");
            return;
        }
        if (FBImageCode.isEmpty()) {
            ToastUtils.showShortToast("请拍照罚款单照片上传");
            return;
        }
        if (Utils.isPhone(MobilePhone)) {
            ToastUtils.showShortToast("请输入正确的手机号");
            return;
        }
        putReimburseFined();
    }

    /**
     * Plate number, amount and remark are sent as trimmed text with no checks here. An exception
     * while building the JSON is printed and no request is made.
     */
    private void putReimburseFined() {
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ReimburseFined/Add";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("VGImageCode", VGImageCode);
            jsonObject.put("FBImageCode", FBImageCode);
            jsonObject.put("PlateNumber", etCarNum.getText().toString().trim());
            jsonObject.put("MobilePhone", MobilePhone);
            jsonObject.put("FinedAmount", etFineMoney.getText().toString().trim());
            jsonObject.put("FinedDescription", etRemark.getText().toString().trim());
            // 2421 is the id onSucceed matches; passing this routes the result back through
            // ResultListener.
            HttpUtils.getInstance().queuePost(2421, jsonObject, "上传中...", url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The camera result path is saved in imagePath before withLs runs, because assetsToUri builds
     * its single Uri from that field.
     */
    private void openCamera() {
        Album.camera(this)
                .image()
                .requestCode(OPEN_RESULT)
                .onResult(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        imagePath = result;

                        withLs(assetsToUri());
                    }
                })
                .onCancel(new Action<String>() {
                    @Override
                    public void onAction(int requestCode, String result) {
                        ToastUtils.showLongHintToast("取消拍照");
                    }
                })
                .start();
    }

    @Override
    public void onErr(int requestCode, String message) {

    }

    /**
     * Only request 2421 is handled. Both image codes are cleared, so both photos must be taken and
     * uploaded again before the next submit. The text fields keep their contents.
     */
    @Override
    public void onSucceed(int what, JSONObject result) {
        if (what == 2421) {
            ToastUtils.showShortToast("上传成功！");
            imagePath = "";
            VGImageCode = "";
            FBImageCode = "";
            ivAsterPut.setImageDrawable(getResources().getDrawable(R.drawable.car_paster_put_example));
            ivFinePut.setImageDrawable(getResources().getDrawable(R.drawable.icon_fine));
        }
    }

    @Override
    public void onFailed(int what, String message) {
        ToastUtils.showShortToast(message);
    }

    /**
     * Uploads srcImg, or the original camera file at imagePath when srcImg is null, which happens
     * when compression fails. If the chosen file does not exist, a toast is shown and no request
     * is made.
     */
    public void upLoadFile(final int what, File srcImg) {
        Request<String> request = NoHttp.createStringRequest(SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/AddImage", RequestMethod.POST);

        File file;
        if (srcImg == null) {
            file = new File(imagePath);
        } else {
            file = srcImg;
        }
        if (!file.exists()) {
            ToastUtils.showShortToast("上传文件不存在,请重新拍照");
            return;
        }

        FileBinary fileBinary = new FileBinary(file);
        request.add("AccessKey", HttpUrl.getAccessKey());
        request.add("ImageCode", "");
        request.add("ImageCaption", file.getName());
        request.add("ImageFileName", file.getName());
        request.add("ImageContent", fileBinary);
        // Each upload asks the server to add a watermark and sends an empty ImageCode.
        request.add("IsAddWatermark", 1);

        // what 区分多个请求
        CallServer.getInstance().request(what, request, new OnResponseListener<String>() {
            @Override
            public void onStart(int what) {
                llPb.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSucceed(int what, Response<String> response) {
                //请求成功
                try {
                    JSONObject jsonObject = new JSONObject("" + response.get());
                    // ErrorInfo.Status true is treated as an error and its Message is shown.
                    // Otherwise ReturnValue.ImageCode fills the slot chosen by isAsterPut. Any
                    // exception here is caught and ignored, so the slot keeps its previous code.
                    if (jsonObject.optJSONObject("ErrorInfo").optBoolean("Status")) {
                        ToastUtils.showShortToast(jsonObject.optJSONObject("ErrorInfo").optString("Message"));
                    } else {
                        JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
                        if (returnValue != null) {
                            if (isAsterPut) {
                                // The preview loads imagePath, the uncompressed camera file, not
                                // the file that was uploaded.
                                ViewFactory.getInstance().getPathImageView(imagePath, ivAsterPut);
                                VGImageCode = returnValue.optString("ImageCode", "");
                            } else {
                                ViewFactory.getInstance().getPathImageView(imagePath, ivFinePut);
                                FBImageCode = returnValue.optString("ImageCode", "");
                            }

                        }

                    }
                } catch (Exception e) {

                }

            }

            @Override
            public void onFailed(int what, Response<String> response) {
                //请求失败
                ToastUtils.showShortToast(String.valueOf(response.getException()));
                // onFinish also hides the overlay; hiding it here as well covers the failure path.
                llPb.setVisibility(View.GONE);
            }

            @Override
            public void onFinish(int what) {
                //请求结束，成功或者失败都会回调
                llPb.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Compresses the single camera image into getPath(). Both outcomes lead to upLoadFile with
     * request id 342, so a photo is uploaded even when compression fails.
     */
    private <T> void withLs(List<T> data) {
        Luban.with(getActivity())
                .load(data)                                   // 传人要压缩的图片列表
                .putGear(8)                                     // 设定压缩档次
                .ignoreBy(1000)
                .setTargetDir(getPath())                        // 设定压缩文件存储文件件
                .setFocusAlpha(false)
                .filter(new CompressionPredicate() {            // 设置不压缩规则
                    @Override
                    public boolean apply(String path) {
                        // Returns true only for a non-empty path whose lower-cased form does not
                        // end in .gif.
                        return !(TextUtils.isEmpty(path) || path.toLowerCase().endsWith(".gif"));
                    }
                })
                .setRenameListener(new OnRenameListener() {     // 设置重命名监听
                    @Override
                    public String rename(String filePath) {
                        try {
                            // The output name is the MD5 of the source path, so the same path
                            // always gives the same name. new BigInteger(1, digest) treats the
                            // 128-bit digest as positive, so toString(32) has no minus sign and at
                            // most 26 base-32 digits (128/5 rounded up). If MD5 is unavailable, ""
                            // is returned.
                            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
                            messageDigest.update(filePath.getBytes());

                            return new BigInteger(1, messageDigest.digest()).toString(32);
                        } catch (NoSuchAlgorithmException e) {
                            e.printStackTrace();
                        }
                        return "";
                    }
                })
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        upLoadFile(342, file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Passing null makes upLoadFile fall back to the original file at
                        // imagePath.
                        upLoadFile(342, null);
                    }
                }).launch();
    }

    /**
     * mkdirs returns false when the directory already exists; the path string is returned in every
     * case.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory() + "/QCGPys/image/";
        File file = new File(path);
        if (file.mkdirs()) {
        }
        return path;
    }

    /**
     * Wraps imagePath as a one-element list of file Uris, the form withLs hands to Luban.load.
     */
    private List<Uri> assetsToUri() {
        List<Uri> uris = new ArrayList<>();
        Uri uri = Uri.fromFile(new File(imagePath));
        uris.add(uri);
        return uris;
    }
}
