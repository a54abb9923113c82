/*
 * Exercises what happens at launch. AdvertisingActivity is built fresh by launch() after the test
 * server has been seeded with bulletins, a newer version or a red envelope, and each test follows
 * where that screen leads. Two tests build RedPackageActivity and WXPayEntryActivity directly; the
 * latter gets its intent from the WeChat SDK's own send path. Assertions read views, toasts, the
 * next started intent and SaveData values.
 */
package com.talvara.qcgp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.gson.JsonObject;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.server.FreightServer;
import com.talvara.qcgp.ui.main.AdvertisingActivity;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.main.RedPackageActivity;
import com.talvara.qcgp.ui.main.VersionUpdateActivity;
import com.talvara.qcgp.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：配置、公告、新版本、红包，以及微信支付的回应
 */
public class StartTest extends AppTest {

    /**
     * With one bulletin the counter stays empty, and the start button goes on to MainActivity.
     */
    @Test
    public void theBulletinIsShownAndStartingGoesOnToTheMainScreen() throws Exception {
        server.addForTest("BulletinInfo", bulletin("春节停运通知", "二月十日至十七日暂停接单"), null);
        AdvertisingActivity start = launch();
        waitFor(visible(start, R.id.AnnouncementLayout));
        assertEquals("春节停运通知", text(start, R.id.BulletinCaptionTextView));
        assertEquals("", text(start, R.id.NumberTextView));
        click(start, R.id.StartAPPTextView);
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    /**
     * A signed-in account is shown the bulletin as well.
     */
    @Test
    public void thePlatformsBulletinIsShownToASignedInUserToo() throws Exception {
        signIn("13967000021", R.id.Shipper);
        server.addForTest("BulletinInfo", bulletin("暴雨停运通知", "七月三日暂停接单"), null);
        AdvertisingActivity start = launch();
        waitFor(visible(start, R.id.AnnouncementLayout));
        assertEquals("暴雨停运通知", text(start, R.id.BulletinCaptionTextView));
    }

    /**
     * With two bulletins the start button is hidden, and the counter plus the next, back and close
     * buttons take over. Which bulletin comes first is read from the screen, not assumed.
     */
    @Test
    public void severalBulletinsArePagedWithACounterAndLeftByTheCloseButton() throws Exception {
        server.addForTest("BulletinInfo", bulletin("一号公告", "甲"), null);
        server.addForTest("BulletinInfo", bulletin("二号公告", "乙"), null);
        AdvertisingActivity start = launch();
        waitFor(visible(start, R.id.AnnouncementLayout));
        assertEquals(View.GONE, start.findViewById(R.id.StartAPPTextView).getVisibility());
        String first = text(start, R.id.BulletinCaptionTextView);
        assertEquals("1/2", text(start, R.id.NumberTextView));
        click(start, R.id.NextTextView);
        assertEquals("2/2", text(start, R.id.NumberTextView));
        // On the last of two bulletins the next button hides, so the counter cannot pass 2/2.
        assertEquals(View.GONE, start.findViewById(R.id.NextTextView).getVisibility());
        click(start, R.id.BackTextView);
        assertEquals(first, text(start, R.id.BulletinCaptionTextView));
        click(start, R.id.ExitAnnouncement);
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    @Test
    public void aNewerMandatoryVersionForcesTheUpdateScreenWhichOnlyLetsTheUserLeave() throws Exception {
        JsonObject version = new JsonObject();
        // One above the app's own version code, sent as a string, makes the server's version the
        // newer one.
        version.addProperty("VersionCode", String.valueOf(FreightServer.APP_VERSION_CODE + 1));
        version.addProperty("UpdateInfo", "修复已知问题,提升速度");
        version.addProperty("UpdateMandatory", true);
        server.addForTest("VersionInfo", version, null);
        AdvertisingActivity start = launch();
        Intent next = nextStarted(start);
        assertEquals(VersionUpdateActivity.class.getName(), next.getComponent().getClassName());
        VersionUpdateActivity update = open(VersionUpdateActivity.class, next);
        // The comma in UpdateInfo comes out as a line break on the update screen.
        assertEquals("修复已知问题\n提升速度", text(update, R.id.UpdateInfoTextView));
        assertEquals("退出", text(update, R.id.ExitTextView));
        click(update, R.id.ExitTextView);
        // Exit only finishes the update screen and starts nothing else, so the mandatory update
        // cannot be skipped.
        assertTrue(update.isFinishing());
        assertEquals(null, shadowOf(update).getNextStartedActivity());
    }

    /**
     * An envelope for the signed-in account with UseStatus Lock is shown at launch, and opening it
     * switches the record to Enable.
     */
    @Test
    public void aRedPacketWaitingForTheUserIsOpenedAtStart() throws Exception {
        signIn("13960000101", R.id.Shipper);
        JsonObject fields = new JsonObject();
        fields.addProperty("RedEnvelopeCaption", "新人红包");
        fields.addProperty("RedEnvelopeAmount", 8.8);
        fields.addProperty("UseStatus", "Lock");
        final String code = server.addForTest("RedEnvelopeInfo", fields, SaveData.getInstance().getUserInfoCode())
                .get("RedEnvelopeInfoCode").getAsString();
        final AdvertisingActivity start = launch();
        waitFor(visible(start, R.id.RBLayout));
        assertEquals("新人红包", text(start, R.id.HBTitleTextView));
        // The amount 8.8 is shown with two decimals, as 8.80.
        assertEquals("8.80", text(start, R.id.HBMoneyTextView));
        click(start, R.id.OpenHBImageView);
        // Both the server record and the amount layout must have changed before the test goes on.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Enable".equals(server.record("RedEnvelopeInfo", code).get("UseStatus").getAsString())
                        && start.findViewById(R.id.HBMoneyLayout).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, start.findViewById(R.id.AgainImageView).getVisibility());
        click(start, R.id.HBCLoseImageView);
        assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
    }

    /**
     * The reward form checks the total before the count, trims the amount to two decimals, and
     * refuses payment by wallet password.
     */
    @Test
    public void aRedPacketRewardNeedsAmountAndCountAndItsWalletPaymentIsRefused() throws Exception {
        signIn("13960000111", R.id.Shipper);
        RedPackageActivity reward = open(RedPackageActivity.class);
        click(reward, R.id.nextLayout);
        assertEquals("请输入正确的总金额", ShadowToast.getTextOfLatestToast());
        type(reward, R.id.total_red_package_money, "20.456");
        // 20.456 is cut to 20.45, not rounded to 20.46.
        assertEquals("20.45", text(reward, R.id.total_red_package_money));
        click(reward, R.id.nextLayout);
        assertEquals("请输入红包个数", ShadowToast.getTextOfLatestToast());
        type(reward, R.id.red_package_num, "5");
        click(reward, R.id.nextLayout);
        assertEquals("支付金额：20.45元", text(reward, R.id.ShippingAmountTextView));
        type(reward, R.id.PayPasswordEditText, "123456");
        click(reward, R.id.PayMoneyTextView);
        waitFor(toast("本服务不收款，未支付"));
        // After the refusal the form stays open and RedPackageSendSucceed is not set.
        assertTrue(!reward.isFinishing() && !SaveData.getInstance().getBoolean("RedPackageSendSucceed"));
    }

    /**
     * Builds a WeChat pay response with the user-cancel code and sends it through MMessageActV2 to
     * WXPayEntryActivity, as the WeChat app would.
     */
    @Test
    public void aCancelledWeChatPaymentIsReportedAndNotTakenAsPaid() throws Exception {
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // 微信回到应用时带上的令牌
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        // Robolectric records the launch instead of running it, so the intent is taken from the
        // application and used to build the entry activity.
        Intent fromWeChat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity entry = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat).setup().get();
        assertTrue(entry.isFinishing());
        assertEquals("已取消支付", ShadowToast.getTextOfLatestToast());
        // WXPayEntry stays 0, so the cancelled payment is not recorded as paid.
        assertEquals(0, SaveData.getInstance().getInt("WXPayEntry"));
    }

    /**
     * 像启动器一样再次启动应用
     */
    private static AdvertisingActivity launch() {
        // Each call builds a new AdvertisingActivity through create, start and resume, so it reads
        // whatever the server holds at that moment.
        return Robolectric.buildActivity(AdvertisingActivity.class).setup().get();
    }

    private static JsonObject bulletin(String caption, String explain) {
        JsonObject bulletin = new JsonObject();
        bulletin.addProperty("BulletinCaption", caption);
        bulletin.addProperty("BulletinExplain", explain);
        return bulletin;
    }
}
