/*
 * Collects a meeting sign-up form (name, phone, SMS code and, when shown, province and city) and
 * submits it with the meeting code held in SaveData. Requesting a code first checks the phone's
 * account, which decides whether the city row is shown, and only after that check succeeds asks
 * for the SMS. A countdown deadline stored in SaveData keeps the resend button disabled, even when
 * the screen is reopened. Province and city come back from MeetingCitySelectionActivity through
 * SaveData keys, with the name shown as text and the code kept in the view's hint. Results arrive
 * through the ResultListener callbacks, keyed by request code.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

import java.security.SecureRandom;

public class MeetingAddActivity extends BaseMvpActivity implements ResultListener {
    View CityLayout;
    EditText ContactNameEditText, MobilePhoneEditText, VerifyCodeEditText, JoinExplainEditText, UserPasswordEditText, UserPwdEditText;
    TextView ProvinceCodeTextView, CityCodeTextView;
    TextView getSMSTextView;
    /**
     * Handler bound to the looper of the thread that creates the activity; a message with what 1
     * is a countdown tick that re-runs handlingSMS, which schedules the next tick.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) handlingSMS();
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("会议报名");
        setClick(R.id.okTextView);
        CityLayout = byId(R.id.CityLayout);
        ContactNameEditText = byId(R.id.ContactNameEditText);
        MobilePhoneEditText = byId(R.id.MobilePhoneEditText);
        VerifyCodeEditText = byId(R.id.VerifyCodeEditText);
        getSMSTextView = setClick(R.id.getSMSTextView);
        ProvinceCodeTextView = setClick(R.id.ProvinceCodeTextView);
        CityCodeTextView = setClick(R.id.CityCodeTextView);
        JoinExplainEditText = byId(R.id.JoinExplainEditText);
        UserPasswordEditText = byId(R.id.UserPasswordEditText);
        UserPwdEditText = byId(R.id.UserPwdEditText);

        // Restores the countdown from the stored deadline, so reopening the screen within a minute
        // of a request still shows the remaining seconds and a disabled button.
        handlingSMS();
        JoinExplainEditText.setVisibility(View.GONE);
    }

    @Override
    protected int initLayout() {
        return R.layout.settings_meeting_add_activity;
    }

    @Override
    protected void initData() {

    }

    /**
     * Validates the form, resolves the province and city codes, and posts the sign-up; each failed
     * check shows one toast and returns, so at most one problem is reported per tap.
     */
    protected void addData() {
        String ContactNameString = ContactNameEditText.getText().toString().trim();
        String MobilePhoneString = MobilePhoneEditText.getText().toString().trim();
        String VerifyCodeString = VerifyCodeEditText.getText().toString().trim();
        String ProvinceCodeString;
        String CityCodeString;

        if (ContactNameString.isEmpty()) {
            ToastUtils.showShortHintToast("请您输入真实姓名");
            return;
        } else if (Utils.isPhone(MobilePhoneString)) {
            ToastUtils.showShortHintToast("请您输入正确的手机号码");
            return;
        } else if (VerifyCodeString.isEmpty()) {
            ToastUtils.showShortHintToast("请您输入验证码");
            return;
        }

        // Province and city are required only while the city row is visible, which onSucceed sets
        // from the account check; otherwise both codes are sent as empty strings.
        if (CityLayout.getVisibility() == View.VISIBLE) {
            // The code is read from the hint, where onActivityResult keeps it, but only if the
            // visible name is set; an empty name yields an empty code and the toast below.
            ProvinceCodeString = ProvinceCodeTextView.getText().toString().trim().isEmpty() ? "" : ProvinceCodeTextView.getHint().toString().trim();
            CityCodeString = CityCodeTextView.getText().toString().trim().isEmpty() ? "" : CityCodeTextView.getHint().toString().trim();
            UserPasswordEditText.getText().toString().trim();
            UserPwdEditText.getText().toString().trim();
            if (ProvinceCodeString.isEmpty()) {
                ToastUtils.showShortHintToast("请选择常住省份");
                return;
            } else if (CityCodeString.isEmpty()) {
                ToastUtils.showShortHintToast("请选择常住城市");
                return;
            }
        } else {
            ProvinceCodeString = "";
            CityCodeString = "";
        }

        // random numeric password in [0, 1000000)
        int i = new SecureRandom().nextInt(1000000);
        JSONObject json = new JSONObject();
        try {
            // The meeting is identified only by the value stored under MeetingInfoCode, falling
            // back to an empty string when nothing is stored.
            json.put("MeetingInfoCode", SaveData.getInstance().getString("MeetingInfoCode", ""));
            json.put("ContactName", ContactNameString);
            json.put("MobilePhone", MobilePhoneString);
            json.put("VerifyCode", VerifyCodeString);
            json.put("ProvinceCode", ProvinceCodeString);
            json.put("CityCode", CityCodeString);
            json.put("JoinExplain", "");
            // The random number is sent as its decimal string, e.g. 42 becomes "42" with no zero
            // padding.
            json.put("UserPassword", i + "");
            json.put("AccessKey", SaveData.getInstance().getAccessKey());
        } catch (Exception e) {
        }
        // The reply arrives in onSucceed, onFailed or onErr; a success with request code 815 is
        // handled as the completed sign-up.
        HttpUtils.getInstance().httpMeetingCertificate(json.toString(), this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.okTextView == id) {
            addData();
        } else if (R.id.getSMSTextView == id) {
            httpCheckUserAccount();
        } else if (R.id.ProvinceCodeTextView == id || R.id.CityCodeTextView == id) {
            // Both views open the same selection screen with request code 66; onActivityResult
            // reacts only to that code together with result 200.
            SkipActivity.getInstance().startActivity(this, MeetingCitySelectionActivity.class, 66);
        }
    }

    /**
     * Stores a deadline 60200 ms ahead after the phone check, starts the countdown at once and
     * sends the account check; the SMS itself is requested later, from onSucceed.
     */
    private void httpCheckUserAccount() {
        String MobilePhoneString = MobilePhoneEditText.getText().toString().trim();

        if (Utils.isPhone(MobilePhoneString)) {
            ToastUtils.showShortHintToast("请您输入正确的手机号码");
            return;
        }
        // The extra 200 ms makes the first display read 60 rather than 59, since 60200 / 1000
        // truncates to 60 while 59999 / 1000 would give 59.
        SaveData.getInstance().saveLong("sendHandlingSMSMessage", System.currentTimeMillis() + 60200);
        handlingSMS();
        HttpUtils.getInstance().httpCheckUserAccount(MobilePhoneString, this, this);
    }

    /**
     * Redraws the resend button from the stored deadline. With more than 1000 ms left it shows
     * whole seconds (60200 ms gives 60, 1999 ms gives 1), disables the button and schedules
     * another tick a second later; at 1000 ms or less it restores the label and enables the
     * button, which ends the tick chain.
     */
    private void handlingSMS() {
        long sendHandlingSMSMessage = SaveData.getInstance().getLong("sendHandlingSMSMessage");
        long remainingTimes = sendHandlingSMSMessage - System.currentTimeMillis();
        if (remainingTimes > 1000) {
            int i = (int) (remainingTimes / 1000);
            getSMSTextView.setText(i + "秒");
            sendHandlingSMSMessage();
            getSMSTextView.setEnabled(false);
        } else {
            getSMSTextView.setText("发送验证码");
            getSMSTextView.setEnabled(true);
        }
    }

    /**
     * Drops any pending tick so handlingSMS does not run after onDestroy.
     */
    private void removeHandlingSMSMessage() {
        handler.removeMessages(1);
    }

    private void sendHandlingSMSMessage() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public void onSucceed(int requestCode, JSONObject json) {
        if (815 == requestCode) {
            // Pulls the deadline to 1.2 s from now, so by the next opening of this screen the
            // countdown will normally have expired and the button will be enabled.
            SaveData.getInstance().saveLong("sendHandlingSMSMessage", System.currentTimeMillis() + 1200);
            ToastUtils.showShortHintToast("报名成功");
            close();
        } else if (413 == requestCode) {
            ToastUtils.showShortHintToast("短信发送成功,请注意查收");
        } else if (411 == requestCode) {
            // The account check's ReturnValue picks the form: true hides the city row, false shows
            // it and so makes province and city required in addData; the explanation box stays
            // hidden either way.
            boolean returnValue = json.optBoolean("ReturnValue");
            if (returnValue) {
                CityLayout.setVisibility(View.GONE);
                JoinExplainEditText.setVisibility(View.GONE);
            } else {
                CityLayout.setVisibility(View.VISIBLE);
                JoinExplainEditText.setVisibility(View.GONE);
            }
            String MobilePhoneString = MobilePhoneEditText.getText().toString().trim();
            // The SMS is requested only here, for the number currently in the field, so a failed
            // account check never leads to a code being sent.
            HttpUtils.getInstance().httpPhoneVerifyCode(MobilePhoneString, this, this);
        }
    }

    @Override
    public void onFailed(int requestCode, String msg) {
        ToastUtils.showShortToast(msg);
        if (411 == requestCode || 413 == requestCode) {
            // A failed account check or SMS request shortens the lockout to about 8 s (8200 ms
            // shows as 8) instead of the full minute.
            SaveData.getInstance().saveLong("sendHandlingSMSMessage", System.currentTimeMillis() + 8200);
        }
    }

    @Override
    public void onErr(int requestCode, String errcode) {
        ToastUtils.showShortHintToast("网络不稳定,请重试");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picker returns its choice through SaveData rather than the Intent; the name goes to
        // the text and the code to the hint, where addData reads it back.
        if (requestCode == 66 && resultCode == 200) {
            String CitySelectionProvince = SaveData.getInstance().getString("CitySelectionProvince", "");
            String CitySelectionProvinceCode = SaveData.getInstance().getString("CitySelectionProvinceCode", "");
            String CitySelectionCity = SaveData.getInstance().getString("CitySelectionCity", "");
            String CitySelectionCityCode = SaveData.getInstance().getString("CitySelectionCityCode", "");
            ProvinceCodeTextView.setText(CitySelectionProvince);
            ProvinceCodeTextView.setHint(CitySelectionProvinceCode);
            CityCodeTextView.setText(CitySelectionCity);
            CityCodeTextView.setHint(CitySelectionCityCode);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        removeHandlingSMSMessage();
        super.onDestroy();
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
