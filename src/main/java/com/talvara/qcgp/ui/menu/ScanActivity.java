/*
 * Scans QR codes. Start-up requests camera permission and embeds a zxing CaptureFragment with the
 * scan_item layout. Decoded text goes to isHttp: text starting with "http" in any case is posted
 * to the server, and other text is parsed locally as JSON in scanSucceed. There, a MeetingCheckIn
 * code carrying a MeetingCertificateCode opens the sign-in card or the award screen, depending on
 * the stored "ScanType". Unrecognised input raises codeHint, whose dialog offers either exit or
 * rescan.
 */
package com.talvara.qcgp.ui.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.menu.meeting.AwardSetMeetingActivity;
import com.talvara.qcgp.ui.menu.meeting.MeetingCardActivity;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanActivity extends BaseMvpActivity implements ResultListener {
    private CaptureFragment captureFragment;//捕捉
    /**
     * Serves as both the permission request code and the settings-dialog request code, so
     * returning from system settings lands in onActivityResult and asks again.
     */
    private static final int CAMERA_STATE = 100;
    AlertDialog.Builder mCodeHintDialog;

    /**
     * 权限监听
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {

        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            AndPermission.defaultSettingDialog(ScanActivity.this, CAMERA_STATE)
                    .setNegativeButton("返回", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    })
                    .show();
        }
    };

    @Override
    protected int initLayout() {
        return R.layout.scan_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("扫码功能");
        // The permission request is issued before the fragment is created, and the fragment is
        // added without waiting for the answer.
        callPhoneStatePermission();
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.scan_item);
        captureFragment.setAnalyzeCallback(analyzeCallback);
        /**
         * 替换我们的扫描控件
         */
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Re-requests the camera permission after the user comes back from the settings screen; a
        // grant then reaches the empty onSucceed.
        if (CAMERA_STATE == requestCode) {
            callPhoneStatePermission();
        }
    }

    /**
     * 处理二维码扫描结果
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            // Surrounding whitespace is trimmed before the prefix test and the JSON parse.
            isHttp(result.trim());
        }

        @Override
        public void onAnalyzeFailed() {

        }
    };

    /**
     * Expects text shaped like
     * {"ScanCategory":"MeetingCheckIn","ParameterItems":[{"ParameterKey":"MeetingCertificateCode","ParameterValue":"…"}]};
     * only the first item is read.
     */
    public void scanSucceed(String result) {
        try {
            JSONObject responseObj = new JSONObject(result);
            String scanCategory = responseObj.optString("ScanCategory");
            JSONArray parameterItems = responseObj.optJSONArray("ParameterItems");
            if ("MeetingCheckIn".equals(scanCategory) && parameterItems != null && parameterItems.optJSONObject(0) != null) {
                String ParameterKey = parameterItems.optJSONObject(0).optString("ParameterKey");
                String ParameterValue = parameterItems.optJSONObject(0).optString("ParameterValue");
                //证书编号
                if ("MeetingCertificateCode".equals(ParameterKey)) {
                    // The stored "ScanType" decides the target; its values are compared exactly as
                    // spelled here. If it matches neither value, nothing happens and no hint is
                    // shown.
                    String scanType = SaveData.getInstance().getString("ScanType", "");
                    //签到
                    if ("MettingSgin".equals(scanType)) {
                        // For check-in, the certificate code and a true flag are saved before
                        // MeetingCardActivity opens.
                        SaveData.getInstance().savaString("MeetingInfoCode", ParameterValue);
                        SaveData.getInstance().saveBoolean("MeetingInfoCodeBoolean", true);
                        startActivity(MeetingCardActivity.class);
                    }
                    //颁奖
                    else if ("MettingSetAward".equals(scanType)) {
                        SaveData.getInstance().savaString("MeetingAwardCode", ParameterValue);
                        startActivity(AwardSetMeetingActivity.class);
                    }
                } else {
                    codeHint();
                }
            } else {
                codeHint();
            }
        } catch (JSONException e) {
            // Text that is not JSON, such as "ABC123", ends up here and shows the hint dialog.
            codeHint();
        }

    }


    @Override
    public void onSucceed(int requestCode, JSONObject response) {
        // For category "URL", the first item's ParameterValue opens in a web view and the scanner
        // closes. For MeetingCheckIn, the values are read but no action follows here, and other
        // categories are ignored.
        JSONObject returnValue = response.optJSONObject("ReturnValue");
        String scanCategory = returnValue.optString("ScanCategory");
        JSONArray parameterItems = returnValue.optJSONArray("ParameterItems");
        if ("URL".equals(scanCategory)) {
            String ParameterValue = parameterItems.optJSONObject(0).optString("ParameterValue");
            SkipActivity.getInstance().showWebView(this, ParameterValue);
            close();
        } else if ("MeetingCheckIn".equals(scanCategory)) {
            String ParameterKey = parameterItems.optJSONObject(0).optString("ParameterKey");
            String ParameterValue = parameterItems.optJSONObject(0).optString("ParameterValue");
            //证书编号
            if ("MeetingCertificateCode".equals(ParameterKey)) {
            }

        }


    }


    @Override
    public void onFailed(int requestCode, String response) {
        // Any failed server reply shows the hint dialog.
        codeHint();

    }

    @Override
    public void onErr(int requestCode, String response) {

    }


    /**
     * 相机权限
     */
    private void callPhoneStatePermission() {
        // After a first denial, AndPermission calls the rationale listener, and the dialog's
        // rationale.resume() continues the request.
        AndPermission.with(this)
                .requestCode(CAMERA_STATE)
                .permission(
                        "android.permission.CAMERA"
                )
                .callback(permissionListener)
                .rationale(new RationaleListener() {// 你的第一次拒绝后怎么办，再申请权限我会出现个dialog
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        // 这里的对话框可以自定义，只要调用rationale.resume()就可以继续申请。
                        AndPermission.rationaleDialog(ScanActivity.this, rationale).show();
                    }
                })
                .start();

    }

    /**
     * 发送二维码
     */
    void post(String code) {
        // The raw decoded text is sent as is; the reply comes back in onSucceed or onFailed.
        HttpUtils.getInstance().httpScanInfo(code, this, this);

    }

    /**
     * 二维码错误提示框
     */
    void codeHint() {
        // The builder is created once and reused; each show() builds a new dialog from it. Because
        // the dialog cannot be cancelled, the user must choose exit or rescan.
        if (null == mCodeHintDialog) {
            mCodeHintDialog = new AlertDialog.Builder(this);
            mCodeHintDialog.setTitle("温馨提示:");
            mCodeHintDialog.setMessage("请您联系工作人员或截图反馈。");
            mCodeHintDialog.setCancelable(false);
            mCodeHintDialog.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    close();
                }
            });

            mCodeHintDialog.setPositiveButton("重扫", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Rescanning posts R.id.restart_preview to the capture fragment's handler
                    // after a 1 ms delay so the scanner resumes.
                    Message message = Message.obtain();
                    message.what = R.id.restart_preview;
                    captureFragment.getHandler().sendMessageDelayed(message, 1);
                }
            });
        }
        mCodeHintDialog.show();


    }

    void isHttp(String result) {
        if (!result.isEmpty() && result.length() >= 4) {
            String startStr = result.substring(0, 4);
            // 是网站，发送给后台解析
            if (startStr.equalsIgnoreCase("Http")) {
                post(result);
            } else { //不是网站解析json
                scanSucceed(result);
            }
        }
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
