package com.talvara.qcgp;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.server.FreightServer;
import com.talvara.qcgp.ui.main.AdvertisingActivity;
import com.talvara.qcgp.ui.rests.LoginRegisterActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类：每个测试开启服务端替身，像启动器一样启动应用取得配置，再经各页面完成一项工作。
 * 请求在后台线程收发，回复投递到主线程，waitFor 推进主线程直到条件成立。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected FreightServer server;

    @Before
    public void startServerAndApp() throws Exception {
        server = FreightServer.start(FreightServer.DEFAULT_PORT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        nextStarted(Robolectric.buildActivity(AdvertisingActivity.class).setup().get());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * 推进主线程（每次 50 毫秒）并等候后台的请求，直到条件成立，最多 20 秒
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        fail("condition not met in time");
    }

    /**
     * 推进主线程直到该页面请求开启下一个页面，返回它的 Intent
     */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    protected static <T extends Activity> T open(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
    }

    /**
     * 在登录页以手机验证码登录并选定业务身份（Shipper、CarOwner、Agent），返回保存的 AccessKey
     */
    protected String signIn(String phone, int intention) throws Exception {
        // 上一个账户的验证码倒计时（一分钟）不等它走完
        SaveData.getInstance().saveLong("sendHandlingSMSMessage", 0);
        final LoginRegisterActivity login = open(LoginRegisterActivity.class);
        type(login, R.id.loginPhoneEditText, phone);
        click(login, R.id.newPwdTextView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !"获取验证码".contentEquals(((android.widget.TextView) login.findViewById(R.id.newPwdTextView)).getText());
            }
        });
        type(login, R.id.loginPassworldEditText, server.lastVerifyCode(phone));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.findViewById(R.id.RadioGroupLayout).getVisibility() == View.VISIBLE || login.isFinishing();
            }
        });
        if (!login.isFinishing()) {
            click(login, intention);
            click(login, R.id.ok);
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return login.isFinishing();
                }
            });
        }
        assertEquals(421, shadowOf(login).getResultCode());
        return SaveData.getInstance().getAccessKey();
    }
}
