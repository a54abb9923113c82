/*
 * Runs the "more settings" screen: it fills a profile header from values cached in SaveData, then
 * asks the server for credit, completed-order and registration-day counts and shows them when the
 * request succeeds. Clicks are routed through one switch that opens other screens, logs out, or
 * drives an inline panel for changing the account phone number. That panel requests an SMS code
 * and starts a countdown on the code button. The countdown deadline lives in SaveData, and the
 * Handler re-reads it once a second until it passes; onDestroy drops any pending tick.
 */
package com.talvara.qcgp.ui.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.ApkUtil;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.MD5Util;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.menu.setting.TTSSettingActivity;
import com.talvara.qcgp.ui.menu.setting.UpdatePasswordActivity;
import com.talvara.qcgp.ui.menu.setting.UserRuleActivity;
import com.talvara.qcgp.ui.rests.AgreementActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SettingsActivity extends com.talvara.qcgp.github.base.BaseMvpActivity {

    TextView versionNameTextView;
    TextView oldPhone;
    EditText newPhone;
    EditText phoneCode;
    /**
     * Inline panel for changing the phone number, shown by skipNewPhoneTextView and hidden by
     * exitNewPhone without leaving the activity.
     */
    View newPhoneLayout;
    /**
     * Serves both as the "get code" button and as the countdown display; handlingSMS rewrites its
     * text and toggles whether it is enabled.
     */
    TextView getPhoneCode;

    ImageView personImageView;
    TextView personNameTextView;

    TextView realNameTextView;
    TextView authenticationImageView;
    TextView noAuthenticationImageView;
    TextView personCreditImageView;
    TextView orderCompleteCountTextView;
    TextView registerDateCountTextView;

    @Override
    protected int initLayout() {
        return R.layout.settings_more_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("更多设置");
        versionNameTextView = byId(R.id.VersionNameTextView);
        versionNameTextView.setText(ApkUtil.getVersionName(getApplicationContext()));

        setClick(R.id.skipNewPhoneTextView);
        setClick(R.id.skipUserRuleTextView);
        setClick(R.id.skipComplainOrderTextView);
        setClick(R.id.skipAboutUsTextView);
        setClick(R.id.TTSSettingTextView);
        setClick(R.id.updatePasswordTextView);
        setClick(R.id.MoreSettingLoginOutTextView);
        setClick(R.id.rl_bg_service);
        setClick(R.id.personInfoLayout);
        // setClick returns the view it registered, so the panel reference is kept here for later
        // show and hide calls.
        newPhoneLayout = setClick(R.id.newPhoneLayout);
        setClick(R.id.phoneLayout);
        setClick(R.id.exitNewPhone);
        setClick(R.id.newPhoneTextView);


        // oldPhone is only given text when the change-phone panel is opened, not here.
        oldPhone = (TextView) findViewById(R.id.oldPhone);
        newPhone = (EditText) findViewById(R.id.newPhone);
        phoneCode = (EditText) findViewById(R.id.phoneCode);
        getPhoneCode = (TextView) setClick(R.id.getPhoneCode);


        personImageView = (ImageView) findViewById(R.id.personImageView);
        setClick(R.id.personImageView);
        personNameTextView = (TextView) findViewById(R.id.personNameTextView);
        // The three identity badges are kept as locals because they are only ever made visible
        // below; if a flag is not set, the badge keeps the visibility it has in the layout.
        ImageView identityDriverImageView = (ImageView) findViewById(R.id.IdentityDriverImageView);
        ImageView identityAgencyImageView = (ImageView) findViewById(R.id.IdentityAgencyImageView);
        ImageView identityVipImageView = (ImageView) findViewById(R.id.IdentityVipImageView);

        realNameTextView = (TextView) findViewById(R.id.RealNameTextView);
        authenticationImageView = (TextView) findViewById(R.id.authenticationImageView);
        noAuthenticationImageView = (TextView) findViewById(R.id.noAuthenticationImageView);
        personCreditImageView = (TextView) findViewById(R.id.PersonCreditImageView);
        orderCompleteCountTextView = (TextView) findViewById(R.id.OrderCompleteCountTextView);
        registerDateCountTextView = (TextView) findViewById(R.id.RegisterDateCountTextView);

        // The header is built only from values already saved in SaveData, with no network call, so
        // the name is empty if nothing was stored under "LoginRealName".
        personNameTextView.setText(SaveData.getInstance().getString("LoginRealName", ""));
        boolean identityPersonOk = SaveData.getInstance().getBoolean("IdentityPersonOk");
        // The two labels take opposite visibilities from the same flag, so exactly one of
        // "authenticated" and "not authenticated" is shown.
        authenticationImageView.setVisibility(identityPersonOk ? View.VISIBLE : View.GONE);
        noAuthenticationImageView.setVisibility(identityPersonOk ? View.GONE : View.VISIBLE);

        if (SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
            identityDriverImageView.setVisibility(View.VISIBLE);
        }
        if (SaveData.getInstance().getBoolean("TypeItemsAgent")) {
            identityAgencyImageView.setVisibility(View.VISIBLE);
        }
        if (SaveData.getInstance().getBoolean("TypeItemsPromoter")) {
            identityVipImageView.setVisibility(View.VISIBLE);
        }
        String LoginHeadImageUrl = SaveData.getInstance().getString("LoginHeadImageUrl", "");
        // An empty saved URL falls back to the bundled default avatar; otherwise ViewFactory loads
        // the image from the URL into the same view.
        if (LoginHeadImageUrl.isEmpty()) {
            personImageView.setImageResource(R.drawable.icon_setting_person_d);
        } else {
            ViewFactory.getInstance().getHttpImageView(personImageView, LoginHeadImageUrl);
        }
    }

    @Override
    protected void initData() {

        // Only the success callback touches the UI, so on error or failure the three statistic
        // labels keep their layout text.
        HttpUtils.getInstance().httpGetPersonInfoDetail(new ResultListener() {
            @Override
            public void onSucceed(int requestCode, JSONObject jsonObject) {
                JSONObject ReturnValue = jsonObject.optJSONObject("ReturnValue");
                // optString yields strings, and each one gets a unit suffix on display; for
                // example, a PersonCredit of 95 is shown as "95分".
                String PersonCredit = ReturnValue.optString("PersonCredit");
                String OrderCompleteCount = ReturnValue.optString("OrderCompleteCount");
                String RegisterDateCount = ReturnValue.optString("RegisterDateCount");
                String recommandPerson = ReturnValue.optString("RecommandPerson");
                // The recommender line is written only when the server sends a non-empty name;
                // otherwise realNameTextView is left as it is.
                if (!recommandPerson.isEmpty()) {
                    realNameTextView.setText("(荐:" + recommandPerson + ")");
                }
                personCreditImageView.setText(PersonCredit + "分");
                orderCompleteCountTextView.setText(OrderCompleteCount + "单");
                registerDateCountTextView.setText(RegisterDateCount + "天");
            }

            @Override
            public void onErr(int requestCode, String message) {

            }

            @Override
            public void onFailed(int requestCode, String message) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.MoreSettingLoginOutTextView: {
                // Logout clears short-term data, then sets LoginOut and resets the order and
                // navigation flags before the screen closes, so those saved values are in place by
                // the time the activity finishes.
                SaveData.getInstance().clearShortTermData();
                SaveData.getInstance().saveBoolean("LoginOut", true);
                SaveData.getInstance().saveBoolean("isStartOrder", false);
                SaveData.getInstance().saveBoolean("isStartNavi", false);
                close();
            }
            break;
            case R.id.skipComplainOrderTextView: {
                startActivity(UserComplainOrderActivity.class);
            }
            break;
            case R.id.skipUserRuleTextView: {
                // The int stored under the "AgreementActivity" key is written before the launch so
                // that it is already saved when that screen starts; this entry stores 3 and About
                // Us stores 4.
                SaveData.getInstance().saveInt("AgreementActivity", 3);
                startActivity(AgreementActivity.class);
            }
            break;
            case R.id.skipAboutUsTextView: {
                SaveData.getInstance().saveInt("AgreementActivity", 4);
                String loginPhone = SaveData.getInstance().getString("LoginPhone", "");
                // If the saved login phone matches any of the three listed numbers, About Us opens
                // UserRuleActivity instead of AgreementActivity.
                if ("13800000001".equals(loginPhone) || "13800000002".equals(loginPhone) || "13800000003".equals(loginPhone)) {
                    startActivity(UserRuleActivity.class);
                } else {
                    startActivity(AgreementActivity.class);
                }
            }
            break;

            case R.id.TTSSettingTextView: {
                startActivity(TTSSettingActivity.class);
            }
            break;
            case R.id.updatePasswordTextView: {
                // "LoginPassword" is saved under the "UpdatePasswordActivity" key before
                // UpdatePasswordActivity is launched.
                SaveData.getInstance().savaString("UpdatePasswordActivity", "LoginPassword");
                startActivity(UpdatePasswordActivity.class);
            }
            break;
            case R.id.personInfoLayout: {
                startActivity(PersonInfoActivity.class);
            }
            break;

            case R.id.getPhoneCode: {
                getPhoneCode();
                break;
            }
            case R.id.newPhoneTextView: {
                newPhone();
                break;
            }
            case R.id.skipNewPhoneTextView: {
                // Opening the panel copies the saved LoginPhone into the read-only old-number
                // field each time, so it reflects any change already saved.
                String phone = SaveData.getInstance().getString("LoginPhone", "");
                oldPhone.setText(phone);
                newPhoneLayout.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.exitNewPhone: {
                newPhoneLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.rl_bg_service: {

                // This entry only saves the same key/value pair used for the password screen; it
                // launches nothing.
                SaveData.getInstance().savaString("UpdatePasswordActivity", "LoginPassword");
            }
            break;
        }
    }

    private void getCarOwnerOrderList() {

        List list = new ArrayList();
        list.add("");

        long timestamp = System.currentTimeMillis() / 1000;
        try {
            String methodUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/Testabc";
            JSONObject dataJson = new JSONObject();
            dataJson.put("PageIndex", 1);
            dataJson.put("PageSize", 8);

            dataJson.put("AccessKey", SaveData.getInstance().getAccessKey());

            dataJson.put("StartCityName", SaveData.getInstance().getString("CHPStartCityName", ""));
            dataJson.put("EndCityName", SaveData.getInstance().getString("CHPEndCityName", ""));
            dataJson.put("Longitude", "113.238065");
            dataJson.put("Latitude", "23.115074");

            dataJson.put("OrderBy", "Time");
            dataJson.put("ReserveTimeType", SaveData.getInstance().getInt("ReserveTimeType", 0));

            dataJson.put("Version", "V20190115000000");
            dataJson.put("Timestamp", timestamp);
            dataJson.put("AppKey", "13800000001");
            dataJson.put("Sign", MD5Util.getSignForMap(dataJson, timestamp));


            dataJson.put("VehicleTypeInfoCodeItems", list);

            HttpUtils.getInstance().queuePost(2624, dataJson, "加载中...", methodUrl
                    , this,
                    false, new ResultListener() {

                        @Override
                        public void onSucceed(int requestCode, JSONObject jsonObject) {

                        }

                        @Override
                        public void onErr(int requestCode, String message) {

                        }

                        @Override
                        public void onFailed(int requestCode, String message) {

                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Validates the typed number, stores a deadline 6000 ms ahead, starts the countdown, and only
     * then sends the code request. The countdown therefore runs whatever the server replies.
     * Worked example: the first handlingSMS call sees about 5999 ms left, and 5999/1000 = 5, so
     * the button shows "5秒"; later ticks show 4, 3 and 2 before the button is re-enabled.
     */
    private void getPhoneCode() {
        final String newPhoneStr = newPhone.getText().toString().trim();
        if (Utils.isPhone(newPhoneStr)) {
            ToastUtils.showShortHintToast("输入11位手机号码");
            return;
        }
        // The deadline is persisted instead of being held in a field, and handlingSMS reads it
        // back from SaveData on every tick.
        SaveData.getInstance().saveLong("sendHandlingSMSMessage", System.currentTimeMillis() + 6000);
        handlingSMS(getPhoneCode);
        HttpUtils.getInstance().getNewPhoneCode(newPhoneStr, this, new ResultListener() {

            @Override
            public void onSucceed(int requestCode, JSONObject jsonObject) {

                // Only success gives feedback; onErr and onFailed are silent and do not stop or
                // reset the countdown.
                ToastUtils.showShortToast("验证码发送成功,请您注意查收");

            }


            @Override
            public void onErr(int requestCode, String message) {
            }

            @Override
            public void onFailed(int requestCode, String message) {
            }
        });
    }

    /**
     * Checks the new number and a non-empty code, stores both in SaveData, and then calls
     * httpUpdateUserAccount, which takes neither value as an argument here. On success the stored
     * new number becomes LoginPhone.
     */
    private void newPhone() {
        final String newPhoneStr = newPhone.getText().toString().trim();
        String phoneCodeStr = phoneCode.getText().toString().trim();
        if (Utils.isPhone(newPhoneStr)) {
            ToastUtils.showShortHintToast("输入11位手机号码");
            return;
        }
        if (phoneCodeStr.isEmpty()) {
            ToastUtils.showShortHintToast("输入验证码");
            return;
        }

        // These writes must come before the request, and onSucceed reads
        // "UpdateUserAccountNewPhone" back from the same key.
        SaveData.getInstance().savaString("UpdateUserAccountNewPhone", newPhoneStr);
        SaveData.getInstance().savaString("UpdateUserAccountNewPhoneCode", phoneCodeStr);
        HttpUtils.getInstance().httpUpdateUserAccount(this, new ResultListener() {

            @Override
            public void onSucceed(int requestCode, JSONObject jsonObject) {
                // ReturnValue is saved as the perpetual "ak" string, overwriting the previous one,
                // and then the screen closes.
                String ak = jsonObject.optString("ReturnValue");
                SaveData.getInstance().savePerpetualString("ak", ak);
                SaveData.getInstance().savaString("LoginPhone", SaveData.getInstance().getString("UpdateUserAccountNewPhone", ""));
                ToastUtils.showShortToast("修改成功");
                close();

            }

            @Override
            public void onFailed(int requestCode, String message) {

                // onFailed shows the server's message as a long toast; onErr shows nothing.
                ToastUtils.showLongHintToast(message);

            }

            @Override
            public void onErr(int requestCode, String message) {
            }
        });
    }

    /**
     * Computes the time left as the saved deadline minus now. Above 1000 ms it shows whole seconds
     * (truncated, so 2500 ms shows "2秒"), disables the button, and schedules another call one
     * second later. At 1000 ms or less it re-enables the button and restores the "获取验证码" label,
     * which ends the loop.
     */
    private void handlingSMS(TextView getCode) {
        long time = SaveData.getInstance().getLong("sendHandlingSMSMessage") - System.currentTimeMillis();
        if (time > 1000) {
            int second = (int) (time / 1000);
            getCode.setText(second + "秒");
            getCode.setEnabled(false);
            sendHandlingSMSMessage();
        } else {
            getCode.setEnabled(true);
            getCode.setText("获取验证码");

        }

    }

    private void removeHandlingSMSMessage() {
        // Removes only queued messages with what == 1, which are the countdown ticks.
        handler.removeMessages(1);
    }

    @Override
    protected void onDestroy() {
        // Pending ticks are cancelled before the activity is torn down so that handleMessage
        // cannot run against this screen's views afterwards.
        removeHandlingSMSMessage();
        super.onDestroy();
    }

    private void sendHandlingSMSMessage() {
        handler.sendEmptyMessageDelayed(1, 1000);
    }

    @Override
    public com.talvara.qcgp.github.base.presenter.MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public com.talvara.qcgp.github.base.view.MvpBaseView createView() {
        return null;
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, so ticks
     * run on that thread. Message 1 is the only one handled, and each one calls handlingSMS, which
     * may queue the next.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                handlingSMS(getPhoneCode);
            }
        }
    };
}
