/*
 * Runs phone-plus-SMS-code login and WeChat login or account binding on one Android screen. It
 * switches among a login form, a WeChat-binding panel, a phone-binding panel and a
 * business-intention picker. The int field loginType chooses the request body that loginCheck and
 * infoBinding build: 1 is phone code, 2 is WeChat login, 3 binds WeChat and 4 binds a phone. A
 * WeChat authorization code read from SaveData in onResume is exchanged for an openid and token,
 * then for the user profile, and then continues to loginCheck or infoBinding. Server replies
 * return to onSucceed keyed by request number. The SMS countdown deadline lives in SaveData, so it
 * survives recreation of this screen.
 */
package com.talvara.qcgp.ui.rests;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives its own HttpUtils replies through the ResultListener methods, so every request here
 * passes this as the listener and is told apart only by its response number.
 */
public class LoginRegisterActivity extends BaseMvpActivity implements ResultListener {

    RadioGroup businessIntentionRadioGroup;
    private View loginLayout;
    private TextWatcher mTextWatcher;
    private TextView nextTextView;
    private TextView newPwdTextView;
    private EditText loginPhoneEditText;
    private EditText loginPassworldEditText;
    private View RadioGroupLayout;
    private String businessIntention = "Shipper";
    /**
     * Stays empty until a radio button is checked, and the ok button refuses to post while it is
     * empty.
     */
    private String addBusinessIntention = "";
    /**
     * 1 is phone and SMS code, 2 is WeChat login, 3 binds WeChat and 4 binds a phone account;
     * loginCheck, infoBinding and getWxUserInfo all branch on it.
     */
    private int loginType = 1;
    /**
     * Filled only by a successful token exchange in getAccessToken; loginCheck with type 2 and
     * infoBinding with type 3 both stop with a toast while it is empty.
     */
    private String wxOpenId = "";

    /**
     * isBindPhoneCode picks which label the countdown updates; isLoggedBindingWx is false when the
     * intent asks only to bind WeChat, and then exits close the screen instead of returning to the
     * login form.
     */
    private boolean isBindPhoneCode = false, isLoggedBindingWx = true;
    private View rlWxBinding, rlPhoneBinding;
    private EditText etBindPhone, etBindPhoneCode;
    private TextView tvBindPhoneCode, tvBindPhone;
    /**
     * Created as an empty JSON object in init, so toString works even before any WeChat profile
     * has been fetched.
     */
    private JSONObject wxUserInfo;

    // Ticks the SMS verification-code countdown once per second
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only one posted; handlingSMS posts it again while time remains, so
            // each message drives one tick on the label chosen by isBindPhoneCode.
            if (msg.what == 1) {
                if (LoginRegisterActivity.this.isBindPhoneCode) {
                    LoginRegisterActivity.this.handlingSMS(LoginRegisterActivity.this.tvBindPhoneCode);
                } else {
                    LoginRegisterActivity.this.handlingSMS(LoginRegisterActivity.this.tvVerifyCode);
                }
            }
        }
    };

    private TextView tvVerifyCode;

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.login_register_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("登录与注册");
        // Stores the JPush registration id permanently on every open of this screen.
        SaveData.getInstance().savePerpetualString("REGISTRATION_ID", JPushInterface.getRegistrationID(getApplicationContext()));
        setClick(R.id.agreementTextView);
        setClick(R.id.wxLogin);

        this.loginLayout = byId(R.id.loginLayout);
        this.nextTextView = (TextView) setClick(R.id.nextTextView);
        this.loginPhoneEditText = (EditText) byId(R.id.loginPhoneEditText);
        this.loginPassworldEditText = (EditText) byId(R.id.loginPassworldEditText);
        this.newPwdTextView = (TextView) setClick(R.id.newPwdTextView);
        this.RadioGroupLayout = setClick(R.id.RadioGroupLayout);
        // Hidden until jsonToPersonInfo finds that the profile has no known business intention.
        this.RadioGroupLayout.setVisibility(View.GONE);
        this.businessIntentionRadioGroup = (RadioGroup) setClick(R.id.BusinessIntentionRadioGroup);
        this.businessIntentionRadioGroup.setOnCheckedChangeListener(this.listener);
        setClick(R.id.ok);
        // Aliases the login code label so handler ticks with isBindPhoneCode false update it.
        this.tvVerifyCode = this.newPwdTextView;
        // Resumes a countdown still running from an earlier send, because the deadline was saved
        // rather than held in memory.
        handlingSMS(this.newPwdTextView);
        editTextChangedListener();

        rlWxBinding = findViewById(R.id.rlWxBinding);
        setClick(R.id.exitWxBinding);
        setClick(R.id.exitPhoneBinding);
        setClick(R.id.tvWxBinding);
        rlPhoneBinding = findViewById(R.id.rlPhoneBinding);

        etBindPhone = (EditText) findViewById(R.id.etBindPhone);
        etBindPhoneCode = (EditText) findViewById(R.id.etBindPhoneCode);
        tvBindPhoneCode = (TextView) setClick(R.id.tvBindPhoneCode);
        tvBindPhone = (TextView) setClick(R.id.tvBindPhone);

        wxUserInfo = new JSONObject();

        loginPassworldEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Submits a phone login as soon as the trimmed code reaches 6 characters; the
                // shared watcher below only toggles the button.
                if (charSequence.toString().trim().length() == 6) {
                    loginType = 1;
                    loginCheck();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        etBindPhoneCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Six characters enable the bind button and submit the phone binding at once; any
                // other length disables the button.
                if (charSequence.toString().trim().length() == 6) {
                    loginType = 4;
                    tvBindPhone.setEnabled(true);
                    infoBinding(null);
                } else {
                    tvBindPhone.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    @Override
    protected void initData() {
        // The extra defaults to true, so only an explicit false opens the screen straight on the
        // WeChat-binding panel with loginType 3.
        isLoggedBindingWx = getIntent().getBooleanExtra("IsBindingWx", true);
        if (!isLoggedBindingWx) {
            loginType = 3;
            loginLayout.setVisibility(View.GONE);
            rlWxBinding.setVisibility(View.VISIBLE);
        }
    }

    private void editTextChangedListener() {
        this.mTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The button is enabled only for exactly 11 trimmed phone characters and exactly 6
                // untrimmed code characters, for example "13800000000" with "123456"; the check
                // runs after an edit to either field.
                if (LoginRegisterActivity.this.loginPhoneEditText.getText().toString().trim().length() == 11 && LoginRegisterActivity.this.loginPassworldEditText.getText().toString().length() == 6) {
                    LoginRegisterActivity.this.nextTextView.setEnabled(true);
                } else {
                    LoginRegisterActivity.this.nextTextView.setEnabled(false);
                }
            }
        };
        this.loginPhoneEditText.addTextChangedListener(this.mTextWatcher);
        this.loginPassworldEditText.addTextChangedListener(this.mTextWatcher);
    }

    private void handlingSMS(TextView verifyCode) {
        // Remaining milliseconds are the saved deadline minus now; with 4500 left the label shows
        // 4 and one tick is queued.
        long sendHandlingSMSMessage = SaveData.getInstance().getLong("sendHandlingSMSMessage") - System.currentTimeMillis();
        // At or below 1000 ms the countdown ends and the label goes back to the request text, so
        // the loop stops by itself.
        if (sendHandlingSMSMessage > 1000) {
            verifyCode.setText((int) (sendHandlingSMSMessage / 1000) + "秒");
            sendHandlingSMSMessage();
            verifyCode.setEnabled(false);
            return;
        }
        verifyCode.setText("获取验证码");
        verifyCode.setEnabled(true);
    }

    private void sendHandlingSMSMessage() {
        // A one-second delay per message makes the displayed seconds fall by about one per tick.
        this.handler.sendEmptyMessageDelayed(1, 1000L);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.nextTextView) {
            loginCheck();
        } else if (id == R.id.agreementTextView) {
            SaveData.getInstance().saveInt("AgreementActivity", 1);
            startActivity(AgreementActivity.class);
        } else if (id == R.id.newPwdTextView) {
            // The flag must be set before the request so the 413 reply and later ticks update the
            // login label.
            isBindPhoneCode = false;
            getLoginVerifyCode();
        } else if (id == R.id.tvBindPhoneCode) {
            // Set to true so the 413 reply and later ticks update the binding panel's label.
            isBindPhoneCode = true;
            getLoginVerifyCode();
        } else if (id == R.id.exitWxBinding) {
            // In bind-only mode there is no login form to return to, so the screen closes.
            if (!isLoggedBindingWx) {
                close();
            } else {
                loginLayout.setVisibility(View.VISIBLE);
                rlWxBinding.setVisibility(View.GONE);
            }
        } else if (id == R.id.exitPhoneBinding) {
            loginLayout.setVisibility(View.VISIBLE);
            rlPhoneBinding.setVisibility(View.GONE);
            // Clears both binding inputs so a later visit starts empty.
            etBindPhone.setText("");
            etBindPhoneCode.setText("");
        } else if (id == R.id.ok) {
            // Setting ShowBusinessIntentionHint before posting means it is saved whether or not
            // the request then succeeds.
            if (this.addBusinessIntention.isEmpty()) {
                ToastUtils.showShortHintToast("未选择身份");
            } else {
                SaveData.getInstance().saveBoolean("ShowBusinessIntentionHint", true);
                HttpUtils.getInstance().httpPersonAddBusinessIntention(this.addBusinessIntention, this, this);
            }
        } else if (id == R.id.wxLogin) {
            // Type 2 makes the later profile fetch continue into loginCheck.
            initWx(2);
        } else if (id == R.id.tvWxBinding) {
            // Type 3 makes the later profile fetch continue into infoBinding.
            initWx(3);
        } else if (id == R.id.tvBindPhone) {
            loginType = 4;
            infoBinding(null);
        }
    }

    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps each radio id to the intention string the ok button posts; the Promoter button
            // sends "SpecialLine".
            if (checkedId == R.id.Shipper) {
                LoginRegisterActivity.this.addBusinessIntention = "Shipper";
            } else if (checkedId == R.id.CarOwner) {
                LoginRegisterActivity.this.addBusinessIntention = "CarOwner";
            } else if (checkedId == R.id.Agent) {
                LoginRegisterActivity.this.addBusinessIntention = "Agent";
            } else if (checkedId == R.id.Promoter) {
                LoginRegisterActivity.this.addBusinessIntention = "SpecialLine";
            }
        }
    };

    private void initWx(int loginType)
    {
        // Stored on the field because the WeChat result comes back later through onResume, and
        // getWxUserInfo needs this value then to choose its next step.
        this.loginType = loginType;

        IWXAPI wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);

        SendAuth.Req req = new SendAuth.Req();
        // The userinfo scope is what lets getWxUserInfo fetch the profile after the token
        // exchange.
        req.scope = "snsapi_userinfo";
        req.state = "qcgp_wl_test";
        wxApi.sendReq(req);
    }

    private void loginCheck() {
        // The server root is read from a permanent SaveData key each time, so a changed root
        // applies to the next request.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Register/LoginCheck";
        JSONObject param = new JSONObject();
        try {
            String content;
            // Type 1 validates the typed phone and the 6-character code before they go into the
            // body; each failed check shows a toast and sends nothing.
            if (loginType == 1) {
                String phone = this.loginPhoneEditText.getText().toString().trim();
                String code = this.loginPassworldEditText.getText().toString();

                if (Utils.isPhone(phone)) {
                    ToastUtils.showShortHintToast("请您输入正确的手机号码");
                    return;
                } else if (code.length() != 6) {
                    ToastUtils.showShortHintToast("请您输入6位数验证码");
                    return;
                } else {
                    content = "正在登录,请稍等...";
                    param.put("UserAccount", phone);
                    param.put("VerifyCode", code);
                }
            } else if (loginType == 2) {
                // An empty openid means the token exchange has not yet succeeded, so the login is
                // refused.
                if (wxOpenId.isEmpty()) {
                    ToastUtils.showShortHintToast("请重新授权微信登录");
                    return;
                } else {
                    content = "正在登录,请稍等...";
                    param.put("WxOpenId", wxOpenId);
                    param.put("WxAllInfo", wxUserInfo.toString());
                }
            } else {
                // Other types send only the saved access key, so the server reports the binding
                // state of the current account.
                content = "正在检查当前账号...";
                param.put("AccessKey", SaveData.getInstance().getAccessKey());
            }

            // The button is disabled for the request; onFailed and onErr turn it back on, and a
            // success leaves it off.
            nextTextView.setEnabled(false);
            hideInputWindow(this);
            // Request number 2716 routes the reply to the binding-state branch in onSucceed.
            HttpUtils.getInstance().queuePost(2716, param, content, url, this, false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSucceed(int responseNo, JSONObject json) {
        // 421 stores the profile and binds the device; jsonToPersonInfo finishes the screen or
        // shows the intention picker.
        if (421 == responseNo) {
            HttpUtils.getInstance().httpAccountDeviceBind();
            jsonToPersonInfo(json);
        } else if (712 == responseNo) {
            // 712 triggers a fresh profile fetch.
            HttpUtils.getInstance().httpPersonInfo(this, this);
        } else if (413 == responseNo) {
            // Saves a deadline 60000 ms ahead, then starts the countdown on the label that sent
            // the request.
            SaveData.getInstance().saveLong("sendHandlingSMSMessage", System.currentTimeMillis() + 60000L);
            if (isBindPhoneCode) {
                handlingSMS(tvBindPhoneCode);
            } else {
                handlingSMS(newPwdTextView);
            }
            ToastUtils.showShortToast("验证码发送成功,请您注意查收");
        } else if (2716 == responseNo) {
            // The two flags choose the next panel: no WeChat binding shows the WeChat panel with
            // type 3, no account binding shows the phone panel with type 4, and only with both is
            // the access key saved and the profile fetched; optBoolean reads an absent flag as
            // false.
            JSONObject result = json.optJSONObject("ReturnValue");
            boolean bWx = result.optBoolean("IsBindingWx");
            boolean bAcount = result.optBoolean("IsBindingAcount");
            if (!bWx) {
                loginType = 3;
                loginLayout.setVisibility(View.GONE);
                rlWxBinding.setVisibility(View.VISIBLE);
            } else if (!bAcount) {
                loginType = 4;
                loginLayout.setVisibility(View.GONE);
                rlPhoneBinding.setVisibility(View.VISIBLE);
            } else {
                SaveData.getInstance().savePerpetualString("ak", result.optString("AccessKey"));
                HttpUtils.getInstance().httpPersonInfo(this, this);
            }
        } else if (2717 == responseNo) {
            // After a normal binding the returned access key is saved and the profile fetched; in
            // bind-only mode the screen simply closes.
            if (isLoggedBindingWx)
            {
                JSONObject result = json.optJSONObject("ReturnValue");
                SaveData.getInstance().savePerpetualString("ak", result.optString("AccessKey"));
                HttpUtils.getInstance().httpPersonInfo(this, this);
            } else
                close();
        }
    }

    @Override
    public void onFailed(int responseNo, String message) {
        ToastUtils.showShortToast(message);
        // A failed profile reply clears the saved access key so a stale one is not kept.
        if (421 == responseNo) {
            SaveData.getInstance().savePerpetualString("ak", "");
            nextTextView.setEnabled(true);
        }
        nextTextView.setEnabled(true);
    }

    @Override
    public void onErr(int responseNo, String message) {
        // Any transport error clears the saved access key, whatever request it came from.
        ToastUtils.showShortToast(message);
        SaveData.getInstance().savePerpetualString("ak", "");
        nextTextView.setEnabled(true);
    }

    /**
     * Copies the profile into SaveData and decides whether the user must still pick a business
     * intention.
     */
    private void jsonToPersonInfo(JSONObject json) {
        String realName;
        int i;
        // Sets a permanent flag and blanks the refresh time key on every login.
        SaveData.getInstance().savePerpetualBoolean("isAddCityCode", true);
        SaveData.getInstance().savaString("DartaRefreshTimeLast", "");
        JSONObject object = json.optJSONObject("ReturnValue");
        String RealName = object.optString("RealName");
        String AliasName = object.optString("AliasName");
        String UserInfoCode = object.optString("UserInfoCode");
        String MobilePhone = object.optString("MobilePhone");
        SaveData.getInstance().savaString("LoginPhone", MobilePhone);
        SaveData.getInstance().savePerpetualString("akUserInfoCode", UserInfoCode);
        SaveData.getInstance().savaString("akUserInfoCodeShortTime", UserInfoCode);
        SaveData saveData = SaveData.getInstance();
        // A non-empty alias wins over the real name as the stored display name.
        if (!AliasName.isEmpty()) {
            realName = AliasName;
        } else {
            realName = RealName;
        }
        saveData.savaString("LoginRealName", realName);
        String HeadImageUrl = object.optString("HeadImageUrl");
        if (!HeadImageUrl.isEmpty()) {
            // Appends the current milliseconds as a time parameter, so the stored image URL
            // differs on each login.
            SaveData.getInstance().savaString("LoginHeadImageUrl", HeadImageUrl + "&time=" + System.currentTimeMillis());
        }
        String IDNumber = object.optString("IDNumber");
        String BusinessIntention = object.optString("BusinessIntention");
        JSONArray TypeItems = object.optJSONArray("TypeItems");
        // All intention flags are reset first, so flags from an earlier account cannot survive a
        // change of account.
        SaveData.getInstance().savePerpetualString("BusinessIntention", BusinessIntention);
        SaveData.getInstance().saveBoolean("BusinessIntentionCarOwner", false);
        SaveData.getInstance().saveBoolean("BusinessIntentionShipper", false);
        SaveData.getInstance().saveBoolean("BusinessIntentionAgent", false);
        SaveData.getInstance().saveBoolean("BusinessIntentionPromoter", false);
        SaveData.getInstance().saveBoolean("BusinessIntentionSpecialLine", false);
        // i != 0 means no known business intention yet, so the user must pick one
        if ("CarOwner".equals(BusinessIntention)) {
            SaveData.getInstance().saveBoolean("BusinessIntentionCarOwner", true);
            i = 0;
        } else if ("Shipper".equals(BusinessIntention)) {
            // Only for shippers, records whether the profile lacks an ID number.
            SaveData.getInstance().saveBoolean("BusinessIntentionIDNumber", IDNumber.isEmpty());
            SaveData.getInstance().saveBoolean("BusinessIntentionShipper", true);
            i = 0;
        } else if ("Agent".equals(BusinessIntention)) {
            SaveData.getInstance().saveBoolean("BusinessIntentionAgent", true);
            i = 0;
        } else if ("Promoter".equals(BusinessIntention)) {
            SaveData.getInstance().saveBoolean("BusinessIntentionPromoter", true);
            i = 0;
        } else if ("SpecialLine".equals(BusinessIntention)) {
            SaveData.getInstance().saveBoolean("BusinessIntentionSpecialLine", true);
            i = 0;
        } else {
            i = 1;
        }
        // The type-item flags are cleared before the loop, which sets just those whose categories
        // appear.
        SaveData.getInstance().saveBoolean("TypeItemsSpecialLine", false);
        SaveData.getInstance().saveBoolean("TypeItemsCarOwner", false);
        SaveData.getInstance().saveBoolean("TypeItemsAgent", false);
        SaveData.getInstance().saveBoolean("TypeItemsPromoter", false);
        SaveData.getInstance().saveBoolean("MyGeneralizeVip", false);
        for (int i2 = 0; i2 < TypeItems.length(); i2++) {
            String PersonCategory = TypeItems.optJSONObject(i2).optString("PersonCategory");
            if ("CarOwner".equals(PersonCategory)) {
                SaveData.getInstance().saveBoolean("TypeItemsCarOwner", true);
            } else if ("Agent".equals(PersonCategory)) {
                SaveData.getInstance().saveBoolean("TypeItemsAgent", true);
            } else if ("IsAuthorize".equals(PersonCategory)) {
                SaveData.getInstance().saveBoolean("TypeItemsAgent", true);
            } else if ("SpecialLine".equals(PersonCategory)) {
                SaveData.getInstance().saveBoolean("TypeItemsSpecialLine", true);
            } else if ("Promoter".equals(PersonCategory)) {
                // A promoter item also sets the VIP flag.
                SaveData.getInstance().saveBoolean("TypeItemsPromoter", true);
                SaveData.getInstance().saveBoolean("MyGeneralizeVip", true);
            }
        }
        // With no known intention the picker is shown and the screen stays open; the ok button
        // then posts the choice.
        if (i != 0) {
            this.RadioGroupLayout.setVisibility(View.VISIBLE);
            return;
        }
        SaveData.getInstance().saveBoolean("ShowBusinessIntentionHint", true);
        // Result code 421 tells the caller that the login finished with a known intention.
        setResult(421);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored code is cleared before the exchange, so a later resume cannot send the same
        // one again.
        String code = SaveData.getInstance().getString("WxCode", "");
        if (!code.isEmpty())
        {
            SaveData.getInstance().savaString("WxCode", "");
            getAccessToken(code);
        }
    }

    private void getAccessToken(String code)
    {
        try {
            // Authorization-code exchange at the WeChat OAuth endpoint; the reply carries openid
            // and access_token.
            String  url = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="+ code + "&grant_type=authorization_code";
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);

            // Request 2101 has empty failure and error callbacks, so a failed exchange leaves
            // wxOpenId unchanged without a message.
            HttpQCGPApi.get().queueWxGet(2101, request, "请求中...", url, this, false, new ResultListener(){

                @Override
                public void onSucceed(int what, JSONObject json) {
                    // The openid is kept on the field because loginCheck and infoBinding read it
                    // later.
                    wxOpenId = json.optString("openid");
                    String accessToken = json.optString("access_token");
                    getWxUserInfo(accessToken, wxOpenId);
                }

                @Override
                public void onFailed(int what, String result) {

                }

                @Override
                public void onErr(int what, String result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getWxUserInfo(String accessToken, String openId)
    {
        try {
            // Fetches the WeChat profile with the new token; the whole reply is later sent to the
            // server as WxAllInfo.
            String  url = "https://api.weixin.qq.com/sns/userinfo?access_token="+ accessToken + "&openid=" + openId;
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(url);

            HttpQCGPApi.get().queueWxGet(2102, request, "请求中...", url, this, false, new ResultListener(){

                @Override
                public void onSucceed(int what, JSONObject json) {
                    // Saved before branching so that type 4 binding, which reads the field, also
                    // gets the profile.
                    wxUserInfo = json;
                    // Continues the flow chosen in initWx: type 3 binds the account, type 2 logs
                    // in, and other types stop after saving the profile.
                    if (loginType == 3)
                        infoBinding(json);
                    else if (loginType == 2)
                        loginCheck();
                }

                @Override
                public void onFailed(int what, String result) {

                }

                @Override
                public void onErr(int what, String result) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /// 绑定微信
    private void infoBinding(JSONObject json)
    {
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Register/AccountBinding";
            JSONObject param = new JSONObject();
            // Type 4 sends the typed phone and SMS code together with the stored WeChat openid and
            // profile; its callers pass null, which this branch does not read.
            if (loginType == 4)
            {
                String phone = etBindPhone.getText().toString().trim();
                String code = etBindPhoneCode.getText().toString();
                if (Utils.isPhone(phone)) {
                    ToastUtils.showShortHintToast("请您输入正确的手机号码");
                    return;
                } else if (code.length() != 6) {
                    ToastUtils.showShortHintToast("请您输入6位数验证码");
                    return;
                } else {
                    param.put("UserAccount", phone);
                    param.put("VerifyCode", code);

                    param.put("WxOpenId", wxOpenId);
                    param.put("WxAllInfo", wxUserInfo.toString());
                }

            }
            else
            {
                // The other branch binds the stored openid to a phone number and reads json, which
                // getWxUserInfo passes as the fresh profile.
                if (wxOpenId.isEmpty()) {
                    ToastUtils.showShortHintToast("请重新授权微信登录");
                    return;
                }
                else
                {
                    // 如果是已登录用户绑定微信
                    if (!isLoggedBindingWx)
                        param.put("UserAccount", SaveData.getInstance().getString("LoginPhone", ""));
                    else
                        param.put("UserAccount", loginPhoneEditText.getText().toString().trim());
                    // In bind-only mode the phone comes from the saved login phone; otherwise it
                    // is taken from the login form.
                    param.put("WxOpenId", wxOpenId);
                    param.put("WxAllInfo", json.toString());
                }
            }
            hideInputWindow(this);
            // Request number 2717 routes the reply to the binding branch in onSucceed.
            HttpUtils.getInstance().queuePost(2717, param, "正在登录,请稍等...", url, this, true, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getLoginVerifyCode() {

        // The phone is read from the binding panel or the login form, as isBindPhoneCode selects.
        String loginPhone = isBindPhoneCode ? etBindPhone.getText().toString().trim() : loginPhoneEditText.getText().toString().trim();
        if (Utils.isPhone(loginPhone)) {
            ToastUtils.showShortHintToast("请您输入正确的手机号码");
        } else {
            // A successful send comes back as 413, which saves the deadline and starts the
            // countdown.
            HttpUtils.getInstance().httpPhoneVerifyCode(loginPhone, this, this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clearing the stored code keeps a later instance from exchanging it.
        SaveData.getInstance().savaString("WxCode", "");
        // Removing queued messages stops countdown ticks from reaching a destroyed screen.
        this.handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the down action of the back key (keyCode 4, action 0); other keys use the
        // default handling.
        if (keyCode == 4 && event.getAction() == 0) {
            // In bind-only mode back closes at once; otherwise an open binding panel goes back to
            // the login form and resets loginType to 1.
            if (!this.isLoggedBindingWx)
                close();
            else if (rlWxBinding.getVisibility() == View.VISIBLE)
            {
                loginType = 1;
                rlWxBinding.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
            }
            else if (rlPhoneBinding.getVisibility() == View.VISIBLE)
            {
                loginType = 1;
                rlPhoneBinding.setVisibility(View.GONE);
                loginLayout.setVisibility(View.VISIBLE);
            }
            else {
                close();
            }
            // Returning true consumes the key so the default back handling does not also run.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
