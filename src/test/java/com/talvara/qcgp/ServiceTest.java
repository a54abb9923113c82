/*
 * Robolectric tests drive the app's screens against the test server from AppTest, covering push
 * messages, connectivity broadcasts, sharing a meeting, scanning meeting certificates, drawing and
 * granting awards, and web pages. Each test seeds records with server.addForTest and presets
 * SaveData values, opens an activity, then acts on its views. It asserts on toasts, confirm
 * dialogs, the intents the screen starts and the records the server keeps. Scanning goes through
 * scanned(), which hands a decoded text straight to the capture fragment's callback, so camera
 * permission is granted before any ScanActivity opens.
 */
package com.talvara.qcgp;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.AddVipActivity;
import com.talvara.qcgp.ui.driver.order.DriverEvaluateActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderIdentityShowActivity;
import com.talvara.qcgp.ui.mall.MallMainActivity;
import com.talvara.qcgp.ui.menu.ScanActivity;
import com.talvara.qcgp.ui.menu.meeting.AwardListMeetingActivity;
import com.talvara.qcgp.ui.menu.meeting.AwardMeetingActivity;
import com.talvara.qcgp.ui.menu.meeting.AwardSetMeetingActivity;
import com.talvara.qcgp.ui.menu.meeting.AwardStartMeetingActivity;
import com.talvara.qcgp.ui.menu.meeting.MyMeetingActivity;
import com.talvara.qcgp.ui.menu.meeting.ShareMeetingActivity;
import com.talvara.qcgp.ui.menu.money.MyMoneyActivity;
import com.talvara.qcgp.ui.rests.H5Activity;
import com.talvara.qcgp.ui.rests.H5EJiaYouActivity;
import com.talvara.qcgp.ui.vip.VipH5Activity;
import com.uuzuche.lib_zxing.activity.CodeUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 推送与网络变化、分享与扫码、网页
 */
public class ServiceTest extends AppTest {

    @Test
    public void aPushThatTheConsigneeSignedClosesTheSignScreenAndOpensTheEvaluation() throws Exception {
        // Signs in as a car owner, so the order added next is tied to this user's code.
        signIn("15030000001", R.id.CarOwner);
        JsonObject fields = new JsonObject();
        fields.addProperty("SpecialCarOrderCode", "SCS15030000001");
        fields.addProperty("OrderCaption", "水泥");
        // addForTest stores a SpecialCarOrder owned by the signed-in user; only the fields the
        // sign screen shows are set.
        server.addForTest("SpecialCarOrder", fields, userInfoCode());
        // The order code is saved before the screen opens; the caption then appearing on screen
        // shows the screen has found this order.
        SaveData.getInstance().savaString("HomeDriverScoc", "SCS15030000001");
        OrderIdentityShowActivity sign = open(OrderIdentityShowActivity.class);
        // Waits for the caption so the screen has finished loading before the push arrives;
        // otherwise the push could race the load.
        waitFor(shows(sign, R.id.OrderCaptionTextView, "货物名称：水泥"));
        // The Bundle carries the same extra keys the JPush SDK puts on a custom message: title,
        // message, content type and an empty JSON extra.
        Bundle push = new Bundle();
        push.putString("cn.jpush.android.TITLE", "收货人已签收");
        push.putString("cn.jpush.android.MESSAGE", "true");
        push.putString("cn.jpush.android.CONTENT_TYPE", "SpecialCarOrderForGoods");
        push.putString("cn.jpush.android.EXTRA", "{}");
        // Broadcasting the JPush MESSAGE_RECEIVED action reaches the app's receiver as a real push
        // would.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").putExtras(push));
        // The sign screen must close itself in answer to a push of this content type.
        waitFor(finishing(sign));
        assertTrue(ShadowToast.showedToast("收货人已签收"));
        // nextStarted returns the intent the sign screen launched while closing, here the
        // evaluation screen.
        assertEquals(DriverEvaluateActivity.class.getName(), nextStarted(sign).getComponent().getClassName());
        assertTrue(SaveData.getInstance().getBoolean("isOrderIdentityShowActivity"));
    }

    @Test
    public void aLostNetworkIsReportedOnlyWhileTakingOrders() throws Exception {
        // The shadow ConnectivityManager reports no active network, so the device looks offline to
        // the receiver.
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        // With isStartOrder false the connectivity broadcast must stay silent.
        SaveData.getInstance().saveBoolean("isStartOrder", false);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper runs the receiver and any posted toast before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowToast.showedToast("网络出现异常,请检查网络后,再抢单"));
        // The same broadcast with isStartOrder true must now show the warning;
        // getTextOfLatestToast checks it is the newest toast.
        SaveData.getInstance().saveBoolean("isStartOrder", true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("网络出现异常,请检查网络后,再抢单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void sharesTheMeetingCardToWeChatMomentsAndItsLinkToFriends() throws Exception {
        signIn("15030000011", R.id.Shipper);
        JsonObject fields = new JsonObject();
        fields.addProperty("MeetingCaption", "西安车主交流会");
        fields.addProperty("MeetingExplain", "诚邀各位车主参加");
        // The promotion URL is built from the test server's base URL and the user code, so the
        // shared link can be compared exactly further down.
        fields.addProperty("PromotionUrl", server.baseUrl() + "/H5/Meeting?RecommandCode=" + userInfoCode());
        // addForTest returns the stored record; its MeetingInfoCode is the key the share screen
        // reads through SaveData.
        String meeting = server.addForTest("MeetingInfo", fields, userInfoCode()).get("MeetingInfoCode").getAsString();
        SaveData.getInstance().savaString("MeetingInfoCode", meeting);
        ShareMeetingActivity share = open(ShareMeetingActivity.class);
        // layout measures and lays out the pager so it has child pages to click.
        ViewPager pages = (ViewPager) layout(share.findViewById(R.id.advertisingViewPager));
        // Clicks the first page of the pager before any share button is pressed.
        pages.getChildAt(0).performClick();
        // 微信的 SDK 把分享交给微信（开启 com.tencent.mm 的页面），看它交出的内容；默认分享会议卡片的图片
        click(share, R.id.shareWxp);
        // The WeChat SDK hands the share to the WeChat app by starting an activity, so the shared
        // content is read from that intent's extras.
        Intent card = nextStarted(share);
        // Scene 1 is the Moments timeline in the WeChat SDK; -1 is the default if the extra is
        // missing.
        assertEquals(1, card.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
        // The shared image must be a file on disk with content, meaning the card was rendered
        // before sharing.
        assertTrue(new File(card.getStringExtra("_wximageobject_imagePath")).length() > 0);
        // Ticking the left checkbox switches the share from the card image to the meeting's web
        // link.
        click(share, R.id.leftShareCheckBox);
        click(share, R.id.shareWx);
        Intent weChat = nextStarted(share);
        // The link share carries the meeting's caption, explanation and promotion URL; scene 0 is
        // a chat with friends.
        assertEquals("com.tencent.mm", weChat.getComponent().getPackageName());
        assertEquals("西安车主交流会", weChat.getStringExtra("_wxobject_title"));
        assertEquals("诚邀各位车主参加", weChat.getStringExtra("_wxobject_description"));
        assertEquals(server.baseUrl() + "/H5/Meeting?RecommandCode=" + userInfoCode(), weChat.getStringExtra("_wxwebpageobject_webpageUrl"));
        assertEquals(0, weChat.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void scansAWinnersCertificateToSetTheAward() throws Exception {
        signIn("15030000021", R.id.Shipper);
        // Grants CAMERA up front so ScanActivity opens its capture view without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AwardMeetingActivity award = open(AwardMeetingActivity.class);
        // SetAwardTextView on the award screen opens the scanner.
        click(award, R.id.SetAwardTextView);
        ScanActivity scan = openNext(award, ScanActivity.class);
        // A MeetingCheckIn code whose single parameter is the certificate code.
        scanned(scan, "{\"ScanCategory\":\"MeetingCheckIn\",\"ParameterItems\":[{\"ParameterKey\":\"MeetingCertificateCode\",\"ParameterValue\":\"MC15030000021\"}]}");
        assertEquals(AwardSetMeetingActivity.class.getName(), nextStarted(scan).getComponent().getClassName());
        // The scanned certificate code is kept under MeetingAwardCode, and the grant screen is
        // started.
        assertEquals("MC15030000021", SaveData.getInstance().getString("MeetingAwardCode", ""));
    }

    @Test
    public void drawsAWinnerAmongTheCheckedInAndGrantsTheAwardOnTheScannedCertificate() throws Exception {
        signIn("13959170011", R.id.Shipper);
        JsonObject fields = new JsonObject();
        fields.addProperty("MeetingCaption", "华南车主年会");
        // An OperateItems entry with key Game gives the meeting a draw entry, which appears in My
        // Meetings.
        fields.add("OperateItems", JsonParser.parseString("[{\"OperateKey\":\"Game\",\"OperateCaption\":\"抽奖\"}]"));
        String meeting = server.addForTest("MeetingInfo", fields, userInfoCode()).get("MeetingInfoCode").getAsString();
        JsonObject game = new JsonObject();
        game.addProperty("MeetingInfoCode", meeting);
        // One award with PresetCount 1, so a single winner fills it and a second draw must be
        // refused.
        game.add("AwardItems", JsonParser.parseString("[{\"SortIndex\":1,\"AwardCaption\":\"一等奖\",\"PresetCount\":1}]"));
        // A null owner code stores the game without tying it to the signed-in user.
        server.addForTest("GameInfo", game, null);
        // 一位参会人报了名、已签到
        JsonObject certificate = new JsonObject();
        certificate.addProperty("MeetingInfoCode", meeting);
        certificate.addProperty("ContactName", "陈青");
        certificate.addProperty("MobilePhone", "13959170012");
        // OrderStatus Check marks the attendee as checked in, which makes them one of the people
        // the draw picks from.
        certificate.addProperty("OrderStatus", "Check");
        String code = server.addForTest("MeetingCertificate", certificate, null).get("MeetingCertificateCode").getAsString();
        MyMeetingActivity meetings = open(MyMeetingActivity.class);
        shown(meetings, "抽奖").performClick();
        AwardMeetingActivity award = openNext(meetings, AwardMeetingActivity.class);
        // row waits for the first row of the award list, whose start button opens the draw screen.
        row(screen(award), R.id.mRecyclerView, 0, R.id.StartTextView).findViewById(R.id.StartTextView).performClick();
        AwardStartMeetingActivity draw = openNext(award, AwardStartMeetingActivity.class);
        click(draw, R.id.StartAwardRadioButton);
        waitFor(shows(draw, R.id.AwardPersonName, "陈青"));
        // The draw shows the last six characters of the certificate code; a code ending in 123456
        // shows 123456.
        String number = code.substring(code.length() - 6);
        assertEquals(number, text(draw, R.id.AwardStartInfo));
        // 奖项已抽满，再抽被拒，可以再按
        click(draw, R.id.StartAwardRadioButton);
        waitFor(toast("该奖项已抽完"));
        // After the refusal the draw button stays enabled, so the user can press it again.
        assertTrue(draw.findViewById(R.id.StartAwardRadioButton).isEnabled());
        click(award, R.id.AwardListTextView);
        AwardListMeetingActivity winners = openNext(award, AwardListMeetingActivity.class);
        View winner = row(screen(winners), R.id.mRecyclerView, 0, R.id.AwardPersonNameTextView);
        // The winners list shows the name and the six-character number joined by " - ".
        assertEquals("陈青 - " + number, ((TextView) winner.findViewById(R.id.AwardPersonNameTextView)).getText().toString());
        assertEquals("一等奖", ((TextView) winner.findViewById(R.id.AwardTitleTextView)).getText().toString());
        // Camera permission is granted again before this second scan.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        click(award, R.id.SetAwardTextView);
        ScanActivity scan = openNext(award, ScanActivity.class);
        // Scans the winner's own certificate, so the grant screen finds their winning.
        scanned(scan, "{\"ScanCategory\":\"MeetingCheckIn\",\"ParameterItems\":[{\"ParameterKey\":\"MeetingCertificateCode\",\"ParameterValue\":\"" + code + "\"}]}");
        AwardSetMeetingActivity grant = openNext(scan, AwardSetMeetingActivity.class);
        // The grant screen shows the title of the award this certificate won.
        assertEquals("颁奖标题 : 一等奖", text(grant, R.id.AwardTitleTextView));
        type(grant, R.id.AwardExplainEditText, "台上领奖");
        click(grant, R.id.SetAwardTextView);
        waitFor(finishing(grant));
        // The GameWinning record is looked up by certificate code; granting sets IsGrant and
        // stores the typed explanation.
        JsonObject granted = server.record("GameWinning", code);
        assertTrue(granted.get("IsGrant").getAsBoolean());
        assertEquals("台上领奖", granted.get("GrantExplain").getAsString());
    }

    @Test
    public void aScannedCertificateThatWonNothingIsToldSo() throws Exception {
        signIn("13959170021", R.id.Shipper);
        // A certificate code with no winning record behind it.
        SaveData.getInstance().savaString("MeetingAwardCode", "MC13959170021");
        AwardSetMeetingActivity grant = open(AwardSetMeetingActivity.class);
        // confirm() returns the dialog message and accepts it; the message is the no-prize notice,
        // and accepting closes the screen.
        assertEquals("未中奖", confirm());
        assertTrue(grant.isFinishing());
    }

    @Test
    public void aCodeThatIsNoMeetingCertificateAsksToRescanOrLeave() throws Exception {
        // "我的"中的会议签到这样开启扫码页
        SaveData.getInstance().savaString("ScanType", "MettingSgin");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScanActivity scan = open(ScanActivity.class);
        // A code of category Goods is not a meeting check-in.
        scanned(scan, "{\"ScanCategory\":\"Goods\",\"ParameterItems\":[]}");
        assertEquals("请您联系工作人员或截图反馈。", confirm());
        // Neither the check-in flag is set nor any screen started, and the scanner stays open so
        // the user can scan again.
        assertFalse(SaveData.getInstance().getBoolean("MeetingInfoCodeBoolean"));
        assertNull(shadowOf(scan).getNextStartedActivity());
        assertFalse(scan.isFinishing());
        // A MeetingCheckIn code without ParameterItems is rejected the same way as a wrong
        // category.
        scanned(scan, "{\"ScanCategory\":\"MeetingCheckIn\"}");
        assertEquals("请您联系工作人员或截图反馈。", confirm());
    }

    @Test
    public void theMallsWebEntriesOpenTheirPages() throws Exception {
        signIn("15030000031", R.id.Shipper);
        // Jump type 3 opens the generic web page and jump type 5 opens the fuel web page, each
        // loading its JumpParam URL.
        mallEntry("运费标准", 3, server.baseUrl() + "/H5/ChargeStandard");
        mallEntry("E加油", 5, server.baseUrl() + "/H5/EJiaYou");
        MallMainActivity home = open(MallMainActivity.class);
        // tap clicks the view showing this text on the mall home screen.
        tap(screen(home), "运费标准");
        H5Activity page = openNext(home, H5Activity.class);
        // The shadow WebView records the last URL loaded, which must be the entry's JumpParam.
        assertEquals(server.baseUrl() + "/H5/ChargeStandard", shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
        tap(screen(home), "E加油");
        H5EJiaYouActivity oil = openNext(home, H5EJiaYouActivity.class);
        assertEquals(server.baseUrl() + "/H5/EJiaYou", shadowOf((WebView) oil.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void aDriverWithoutVipIsShownTheVipPageWhosePayLinkOpensTheVipPurchase() throws Exception {
        signIn("15030000041", R.id.CarOwner);
        MyMoneyActivity wallet = open(MyMoneyActivity.class);
        // For a driver without VIP this button raises a dialog; accepting it opens the VIP web
        // page.
        click(wallet, R.id.tv_team_day);
        confirm();
        VipH5Activity vip = openNext(wallet, VipH5Activity.class);
        WebView web = (WebView) vip.findViewById(R.id.webview);
        assertEquals(server.baseUrl() + "/H5/Vip", shadowOf(web).getLastLoadedUrl());
        // Calls the page's WebViewClient directly, as a tapped link on the page would, with the
        // pay URL.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, server.baseUrl() + "/H5/vip-pay");
        assertEquals(AddVipActivity.class.getName(), nextStarted(vip).getComponent().getClassName());
        // The pay link opened the purchase screen instead of loading, so the web view still shows
        // the VIP page.
        assertEquals(server.baseUrl() + "/H5/Vip", shadowOf(web).getLastLoadedUrl());
    }

    /**
     * 扫码框读出这段码（交给扫码页设给它的回调）
     */
    private static void scanned(ScanActivity scan, String code) {
        // The capture fragment sits in fl_my_container of the scan screen.
        Object capture = scan.getSupportFragmentManager().findFragmentById(R.id.fl_my_container);
        // ReflectionHelpers reads the private mAnalyzeCallback that the scan screen set on the
        // capture fragment.
        CodeUtils.AnalyzeCallback callback = ReflectionHelpers.getField(capture, "mAnalyzeCallback");
        // A null bitmap and the given text stand for a successful decode.
        callback.onAnalyzeSuccess(null, code);
        // Idling the main looper runs whatever the callback posted, such as dialogs or started
        // screens, before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * 商城首页的一个入口：跳转类型与跳转参数
     */
    private void mallEntry(String name, int jumpType, String jumpParam) {
        JsonObject entry = new JsonObject();
        // ItemType 2 with PersonCategory Shipper makes the entry one the signed-in shipper sees;
        // JumpType selects the screen it opens.
        entry.addProperty("ItemType", 2);
        entry.addProperty("ItemName", name);
        entry.addProperty("JumpType", jumpType);
        entry.addProperty("JumpParam", jumpParam);
        entry.addProperty("PersonCategory", "Shipper");
        server.addForTest("MallHome", entry, null);
    }
}
