/*
 * Screen that either changes the login password or sets the payment password. The mode comes from
 * the SaveData string "UpdatePasswordActivity" and defaults to "LoginPassword". init relabels the
 * same three input fields for the chosen mode. In pay mode, the third field holds an SMS code, and
 * a resend button runs a countdown. The countdown deadline is persisted in SaveData and polled
 * once a second through a Handler, so it survives leaving and reopening the screen. The submit
 * button validates the fields locally, then calls HttpUtils. Toasts report the outcome, and the
 * screen closes on success.
 */
package com.talvara.qcgp.ui.menu.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

public class UpdatePasswordActivity extends BaseMvpActivity {

    private EditText passworldEditText, newPassworldEditText, newPwdEditText;
    private TextView titleTextView, passworldHintEditText, newPassworldHintEditText, newPwdHintEditText;
    private TextView getSMSTextView;


    @Override
    protected int initLayout() {
        return R.layout.settings_update_password_activity;
    }

    /**
     * Read once in init to choose the labels. passworld reads the preference again at submit time
     * rather than using this field.
     */
    String passwordType;

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("修改登录密码或支付密码");
        passworldEditText = byId(R.id.passworldEditText);
        newPassworldEditText = byId(R.id.newPassworldEditText);
        newPwdEditText = byId(R.id.newPwdEditText);
        titleTextView = byId(R.id.titleTextView);
        passworldHintEditText = byId(R.id.passworldHintEditText);
        newPassworldHintEditText = byId(R.id.newPassworldHintEditText);
        newPwdHintEditText = byId(R.id.newPwdHintEditText);
        getSMSTextView = setClick(R.id.getSMSTextView);
        setClick(R.id.UpdatePasswordTextView);
        // Only the two known values change the UI. Any other value leaves the layout's own labels,
        // but passworld would still treat it as pay mode.
        passwordType = SaveData.getInstance().getString("UpdatePasswordActivity", "LoginPassword");
        if ("LoginPassword".equals(passwordType)) {
            titleTextView.setText("修改登录密码");
            passworldHintEditText.setText("输入旧密码:");
            newPassworldHintEditText.setText("输入新密码:");
            newPwdHintEditText.setText("确认新密码:");
            getSMSTextView.setVisibility(View.GONE);
        } else if ("PayPassword".equals(passwordType)) {
            titleTextView.setText("设置支付密码");
            passworldHintEditText.setText("设置支付密码:");
            newPassworldHintEditText.setText("确认支付密码:");
            newPwdHintEditText.setText("输入验证码:");
            // In pay mode this field carries the SMS code, so it is shown as visible text rather
            // than masked.
            newPwdEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            getSMSTextView.setVisibility(View.VISIBLE);
            handlingSMS();
        }
    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.UpdatePasswordTextView == i) {
            passworld();
        } else if (R.id.getSMSTextView == i) {
            getVerifyCode();
        }
    }

    /**
     * Refreshes the resend button from the persisted deadline and reschedules itself while more
     * than one second remains. For example, 5,400 ms left shows "5秒", disables the button and
     * polls again in 1 s. At 1,000 ms or less, the button resets to "发送验证码" and is enabled again.
     */
    private void handlingSMS() {
        long time = SaveData.getInstance().getLong("UpdatePayPasswordSMS") - System.currentTimeMillis();
        if (time > 1000) {
            getSMSTextView.setText((int) (time / 1000) + "秒");
            sendHandlingSMSMessage();
            getSMSTextView.setEnabled(false);
        } else {
            getSMSTextView.setText("发送验证码");
            getSMSTextView.setEnabled(true);
        }
    }

    /**
     * Created on the activity's thread, so handleMessage runs on the UI thread and can update the
     * button. Message what 1 is the only message used; it drives the countdown tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                handlingSMS();
            }
        }
    };

    private void removeHandlingSMSMessage() {
        handler.removeMessages(1);
    }

    /**
     * Dropping pending tick messages stops handlingSMS from touching views after the activity is
     * destroyed.
     */
    @Override
    protected void onDestroy() {
        removeHandlingSMSMessage();
        super.onDestroy();
    }

    private void sendHandlingSMSMessage() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    /**
     * Sends a tick almost at once (10 ms), so the button switches to the countdown right after a
     * tap instead of one second later.
     */
    private void sendHandlingSMS() {
        handler.sendEmptyMessageDelayed(1, 10);
    }

    private void getVerifyCode() {
        // The deadline is now plus 60,100 ms. The first tick, about 10 ms later, sees roughly
        // 60,090 ms left and shows "60秒". The extra 100 ms keeps the first second from showing 59.
        SaveData.getInstance().saveLong("UpdatePayPasswordSMS", System.currentTimeMillis() + (60 * 1000 + 100));
        sendHandlingSMS();
        // Stores an empty "RegisterPhone" value before requesting the code. The countdown starts
        // before the request, so a failed send still locks the button for the full minute.
        SaveData.getInstance().savaString("RegisterPhone", "");
        HttpUtils.getInstance().httpVerifyCode(UpdatePasswordActivity.this, new ResultListener() {
            @Override
            public void onSucceed(int code, JSONObject obj) {
                ToastUtils.showLongHintToast("短信发送成功,请您注意查收");
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showLongToast(message);
            }

            @Override
            public void onErr(int code, String message) {
                ToastUtils.showLongHintToast("网络崩溃喽!请检测网络再试");
            }
        });
    }

    /**
     * Routes on the stored mode: "LoginPassword" goes to oldPassworld, and any other value goes to
     * payPassworld.
     */
    private void passworld() {
        String passworld = passworldEditText.getText().toString();
        String newPassworld = newPassworldEditText.getText().toString();
        String newPassworldAgain = newPwdEditText.getText().toString();
        String updatePasswordActivity = SaveData.getInstance().getString("UpdatePasswordActivity", "LoginPassword");
        if ("LoginPassword".equals(updatePasswordActivity)) {
            oldPassworld(passworld, newPassworld, newPassworldAgain);
        } else {
            payPassworld(passworld, newPassworld, newPassworldAgain);
        }
    }

    /**
     * In pay mode, the first two fields are the password and its confirmation, and the third is
     * the SMS code. Each must be non-empty and at least 6 characters, checked in field order; the
     * first failure shows a toast and stops.
     */
    private void payPassworld(String passworld, String newPassworld, String newPassworldAgain) {
        if (passworld.isEmpty()) {
            ToastUtils.showShortHintToast("设置支付密码不能空");
            return;
        }
        if (newPassworld.isEmpty()) {
            ToastUtils.showShortHintToast("确认支付码不能为空");
            return;
        }
        if (newPassworldAgain.isEmpty()) {
            ToastUtils.showShortHintToast("验证码不能为空");
            return;
        }
        if (passworld.length() < 6) {
            ToastUtils.showShortHintToast("设置支付密码不足6位");
            return;
        }
        if (newPassworld.length() < 6) {
            ToastUtils.showShortHintToast("确认支付密码不足6位");
            return;
        }
        if (newPassworldAgain.length() < 6) {
            ToastUtils.showShortHintToast("验证码不足6位");
            return;
        }
        // The two password entries are compared exactly. A mismatch clears the confirmation
        // and code fields but keeps the first entry.
        if (!passworld.equals(newPassworld)) {
            ToastUtils.showShortHintToast("支付密码输入不一致");
            newPassworldEditText.setText("");
            newPwdEditText.setText("");
            return;
        }
        // Only the confirmed password and the code are sent, passed after the listener as code
        // then password. The first entry is not sent, because it equals the confirmation at this
        // point.
        HttpUtils.getInstance().httpChangePayPassword(new ResultListener() {
            @Override
            public void onSucceed(int code, JSONObject obj) {
                // On success the new payment password is kept as the perpetual SaveData string
                // "pwd".
                SaveData.getInstance().savePerpetualString("pwd", newPassworld);
                ToastUtils.showLongHintToast("设置支付密码成功");
                close();
            }

            @Override
            public void onFailed(int code, String message) {
                ToastUtils.showLongToast(message);
            }

            @Override
            public void onErr(int code, String message) {
                ToastUtils.showLongHintToast("网络崩溃喽!请检测网络再试");
            }
        }, newPassworldAgain, newPassworld, this);
    }

    /**
     * The first field is the old password, and the next two are the new password and its
     * confirmation. Unlike pay mode, a length failure also clears the offending fields. A short
     * new password clears both new-password fields, so they must be retyped together.
     */
    private void oldPassworld(String passworld, String newPassworld, String newPassworldAgain) {
        if (passworld.isEmpty()) {
            ToastUtils.showShortHintToast("旧密码不能为空");
            return;
        }
        if (newPassworld.isEmpty()) {
            ToastUtils.showShortHintToast("输入新密码不能为空");
            return;
        }
        if (newPassworldAgain.isEmpty()) {
            ToastUtils.showShortHintToast("确认新密码不能为空");
            return;
        }
        if (passworld.length() < 6) {
            ToastUtils.showShortHintToast("旧密码不足6位");
            passworldEditText.setText("");
            return;
        }
        if (newPassworld.length() < 6) {
            ToastUtils.showShortHintToast("输入新密码不足6位");
            newPassworldEditText.setText("");
            newPwdEditText.setText("");
            return;
        }
        if (newPassworldAgain.length() < 6) {
            ToastUtils.showShortHintToast("确认新密码不足6位");
            newPwdEditText.setText("");
            return;
        }
        // Only the two new entries must match; the old password is not compared with them. On
        // mismatch, both new fields are cleared and nothing is sent.
        if (!newPassworld.equals(newPassworldAgain)) {
            ToastUtils.showShortHintToast("新密码输入不一致");
            newPassworldEditText.setText("");
            newPwdEditText.setText("");
        } else {
            // Sends the old and new passwords. A server-side rejection arrives in onFailed with
            // its message, while onErr shows a generic network error toast.
            HttpUtils.getInstance().httpChangePassword(new ResultListener() {
                @Override
                public void onSucceed(int code, JSONObject obj) {
                    ToastUtils.showLongHintToast("修改登录密码成功");
                    close();
                }

                @Override
                public void onFailed(int code, String message) {
                    ToastUtils.showLongToast(message);
                }

                @Override
                public void onErr(int code, String message) {
                    ToastUtils.showLongHintToast("网络崩溃喽!请检测网络再试");
                }
            }, passworld, newPassworld, this);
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
