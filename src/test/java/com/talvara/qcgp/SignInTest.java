/*
 * Robolectric tests of sign-in on LoginRegisterActivity: by SMS code, by WeChat with phone
 * binding, and binding WeChat to an account that is already signed in. The WeChat app is absent,
 * so weChat() builds a successful SendAuth response and delivers it to the app's WXEntryActivity,
 * then resumes the login page. The WeChat web calls are answered by WeChatWeb, which is installed
 * as NoHttp's network executor before the login starts. Outcomes are checked through SaveData,
 * activity results and the test server's PersonInfo records.
 */
package com.talvara.qcgp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.menu.SettingsActivity;
import com.talvara.qcgp.ui.rests.LoginRegisterActivity;
import com.talvara.qcgp.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.URLConnectionNetworkExecutor;
import com.yanzhenjie.nohttp.rest.Request;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends AppTest {

    @Test
    public void signsInWithTheCodeSentToThePhoneAndKeepsTheChosenIdentity() throws Exception {
        String accessKey = signIn("13800000001", R.id.Shipper);
        assertFalse(accessKey.isEmpty());
        assertTrue(SaveData.getInstance().getBoolean("BusinessIntentionShipper"));
        assertFalse(SaveData.getInstance().getUserInfoCode().isEmpty());
    }

    @Test
    public void aWrongPhoneGetsNoCodeAndAWrongCodeIsRefusedAndNothingIsStored() throws Exception {
        LoginRegisterActivity login = open(LoginRegisterActivity.class);
        // A ten-digit number fails the phone check, so no verification code is recorded for it on
        // the server.
        type(login, R.id.loginPhoneEditText, "1380000000");
        click(login, R.id.newPwdTextView);
        waitFor(toast("请您输入正确的手机号码"));
        assertEquals(null, server.lastVerifyCode("1380000000"));
        type(login, R.id.loginPhoneEditText, "13800000002");
        click(login, R.id.newPwdTextView);
        waitFor(codeSent("13800000002"));
        type(login, R.id.loginPassworldEditText, wrongCode("13800000002"));
        waitFor(toast("验证码错误"));
        // A wrong code saves no access key, keeps the identity choice hidden and leaves the next
        // button enabled.
        assertEquals("", SaveData.getInstance().getAccessKey());
        assertEquals(View.GONE, login.findViewById(R.id.RadioGroupLayout).getVisibility());
        assertTrue(login.findViewById(R.id.nextTextView).isEnabled());
    }

    @Test
    public void aWeChatWithoutAnAccountIsBoundByPhoneAndThenSignsInByItself() throws Exception {
        // The executor must be installed before the WeChat button is clicked, so that the
        // code-to-openid exchange goes to WeChatWeb.
        NoHttp.initialize(InitializationConfig.newBuilder(null).networkExecutor(new WeChatWeb()).build());
        LoginRegisterActivity login = weChat(Robolectric.buildActivity(LoginRegisterActivity.class).setup(), R.id.wxLogin, "code-1");
        waitFor(visible(login, R.id.rlPhoneBinding));
        assertEquals(View.GONE, login.findViewById(R.id.loginLayout).getVisibility());
        type(login, R.id.etBindPhone, "15020000001");
        click(login, R.id.tvBindPhoneCode);
        waitFor(codeSent("15020000001"));
        type(login, R.id.etBindPhoneCode, server.lastVerifyCode("15020000001"));
        waitFor(visible(login, R.id.RadioGroupLayout));
        click(login, R.id.Shipper);
        click(login, R.id.ok);
        waitFor(finishing(login));
        // Both the first WeChat login and the later repeat login end with the same result code.
        assertEquals(421, shadowOf(login).getResultCode());
        String user = userInfoCode();
        assertEquals("15020000001", SaveData.getInstance().getString("LoginPhone", ""));
        assertEquals(WeChatWeb.OPEN_ID, server.record("PersonInfo", user).get("WxOpenId").getAsString());

        // 退出后再用同一微信登录：不再绑定手机号，直接登录同一账户
        click(open(SettingsActivity.class), R.id.MoreSettingLoginOutTextView);
        // The second login uses a new auth code, but WeChatWeb maps every code to the same openid.
        // The account found is therefore the one just bound, and the phone-binding panel stays
        // hidden.
        LoginRegisterActivity again = weChat(Robolectric.buildActivity(LoginRegisterActivity.class).setup(), R.id.wxLogin, "code-2");
        waitFor(finishing(again));
        assertEquals(421, shadowOf(again).getResultCode());
        assertEquals(user, userInfoCode());
        assertEquals(View.GONE, again.findViewById(R.id.rlPhoneBinding).getVisibility());
    }

    @Test
    public void aSignedInAccountWithoutWeChatBindsItsWeChat() throws Exception {
        NoHttp.initialize(InitializationConfig.newBuilder(null).networkExecutor(new WeChatWeb()).build());
        signIn("15020000002", R.id.Shipper);
        // 首页查到账户没有绑定微信时打开的绑定页
        ActivityController<LoginRegisterActivity> binding = Robolectric.buildActivity(LoginRegisterActivity.class,
                new Intent().putExtra("IsBindingWx", false)).setup();
        // With IsBindingWx set to false, the page opens in binding mode: the login form is hidden
        // and the WeChat binding panel is shown.
        assertEquals(View.GONE, binding.get().findViewById(R.id.loginLayout).getVisibility());
        assertEquals(View.VISIBLE, binding.get().findViewById(R.id.rlWxBinding).getVisibility());
        weChat(binding, R.id.tvWxBinding, "code-3");
        waitFor(finishing(binding.get()));
        assertEquals(WeChatWeb.OPEN_ID, server.record("PersonInfo", userInfoCode()).get("WxOpenId").getAsString());
    }

    /**
     * 在登录页点这个微信按钮；微信（本机没有）授权后带着授权码回到应用的 WXEntryActivity，再回到登录页
     */
    private static LoginRegisterActivity weChat(ActivityController<LoginRegisterActivity> login, int button, String code) throws Exception {
        click(login.get(), button);
        // The auth response carries ERR_OK and the given code, which the app exchanges with
        // WeChatWeb for an access token and the openid.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // 微信回到应用时带上的令牌
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXEntryActivity.class.getName();
        args.bundle = bundle;
        // The response is sent from the application context to the app's own package and
        // WXEntryActivity class. The resulting intent is then taken from the login activity's
        // started queue and set up, so WXEntryActivity handles the response.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Robolectric.buildActivity(WXEntryActivity.class, started(login.get(), WXEntryActivity.class)).setup();
        // Resuming the login page lets it act on the result that WXEntryActivity produced.
        login.pause().resume();
        return login.get();
    }

    /**
     * 微信开放平台的网页接口（以授权码换 openid、读用户资料）在测试中由它回答，都是同一个微信用户；
     * 其余请求照常发出
     */
    private static class WeChatWeb extends URLConnectionNetworkExecutor {
        /**
         * Every exchange returns this openid, so tests can compare it with the WxOpenId stored on
         * the server.
         */
        static final String OPEN_ID = "o-wechat-15020000001";

        @Override
        public String execute(Request<?> request, InitializationConfig config) throws IOException {
            Uri url = Uri.parse(request.getUrl());
            // Requests to any other host go out through the normal URL connection executor.
            if (!"api.weixin.qq.com".equals(url.getHost())) {
                return super.execute(request, config);
            }
            if (url.getPath().endsWith("/access_token")) {
                // The token is derived from the auth code, while the openid is fixed: "code-1"
                // yields the token "token-code-1" with OPEN_ID.
                return "{\"access_token\":\"token-" + url.getQueryParameter("code") + "\",\"openid\":\"" + OPEN_ID + "\"}";
            }
            // Any other WeChat path, such as the user-info request, echoes the openid query
            // parameter with a fixed nickname.
            return "{\"openid\":\"" + url.getQueryParameter("openid") + "\",\"nickname\":\"微信用户\"}";
        }
    }
}
