/*
 * Robolectric tests for the "Mine" tab and the account screens. They drive activities as a user
 * would and check what the screens, SaveData, toasts and the test server's records show
 * afterwards. Most tests sign in with a phone number used by no other test and look up server
 * records by userInfoCode(). The usual steps are: open or openNext an activity, type and click,
 * waitFor an asynchronous condition, then assert. Results between activities are handed back with
 * receiveResult, because Robolectric does not deliver them by itself.
 */
package com.talvara.qcgp;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.iflytek.cloud.SpeechSynthesizer;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.main.AdvertisingActivity;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.menu.AliasNameActivity;
import com.talvara.qcgp.ui.menu.ContactInformationActivity;
import com.talvara.qcgp.ui.menu.EailActivity;
import com.talvara.qcgp.ui.menu.LetterContentActivity;
import com.talvara.qcgp.ui.menu.PersonInfoActivity;
import com.talvara.qcgp.ui.menu.SelectCityActivity;
import com.talvara.qcgp.ui.menu.SettingsActivity;
import com.talvara.qcgp.ui.menu.UserComplainOrderActivity;
import com.talvara.qcgp.ui.menu.carteam.AddDriveToCarTeamActivity;
import com.talvara.qcgp.ui.menu.carteam.MyCarTeamActivity;
import com.talvara.qcgp.ui.menu.generalize.ShaerGeneralizeMoreActivity;
import com.talvara.qcgp.ui.menu.meeting.MeetingAddActivity;
import com.talvara.qcgp.ui.menu.meeting.MyMeetingActivity;
import com.talvara.qcgp.ui.menu.setting.TTSSettingActivity;
import com.talvara.qcgp.ui.menu.setting.UpdatePasswordActivity;
import com.talvara.qcgp.ui.rests.AuthenticationActivity;
import com.talvara.qcgp.ui.rests.HistoryAddressActivity;
import com.talvara.qcgp.ui.rests.LoginRegisterActivity;
import com.talvara.qcgp.ui.usercomplain.UserComplainOrderInfoActivity;
import com.talvara.qcgp.ui.viphome.HomeVipMain;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "我的"页与账户：菜单（会员另有会员页）、个人信息（昵称、联系方式、头像）、实名认证、换手机号、登录密码、语音设置、退出登录、
 * 站内信、投诉、会议报名、车队、推广、选择城市、常用地址
 */
public class AccountTest extends AppTest {

    /**
     * After logging out from the settings screen, the access key is empty and "LoginOut" is true.
     * Tapping the wallet entry then starts the login screen and shows a login toast instead of
     * opening the wallet.
     */
    @Test
    public void theMyTabShowsTheServersMenuAndAsksForLoginAfterLoggingOut() throws Exception {
        MainActivity main = myTab("13950002001");
        item(find(screen(main), "设置"), R.id.functionLayout).performClick();
        SettingsActivity settings = openNext(main, SettingsActivity.class);
        click(settings, R.id.MoreSettingLoginOutTextView);
        assertTrue(settings.isFinishing());
        assertEquals("", SaveData.getInstance().getAccessKey());
        assertTrue(SaveData.getInstance().getBoolean("LoginOut"));
        item(shown(main, "我的钱包"), R.id.functionLayout).performClick();
        assertEquals(LoginRegisterActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("请登录", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The alias screen's result code and intent are passed back to the personal info screen by
     * hand. The test checks that the new nickname shows on screen and is saved in the server's
     * PersonInfo.
     */
    @Test
    public void changesTheNicknameFromThePersonalInformation() throws Exception {
        PersonInfoActivity info = personInfo("13950002002");
        click(info, R.id.linearLayoutAliasName);
        ShadowActivity.IntentForResult forResult = shadowOf(info).getNextStartedActivityForResult();
        AliasNameActivity alias = open(AliasNameActivity.class, forResult.intent);
        type(alias, R.id.editAliasName, "老王");
        click(alias, R.id.tvSave);
        waitFor(finishing(alias));
        shadowOf(info).receiveResult(forResult.intent, shadowOf(alias).getResultCode(), shadowOf(alias).getResultIntent());
        assertEquals("老王", text(info, R.id.tvAliasName));
        assertEquals("老王", server.record("PersonInfo", userInfoCode()).get("AliasName").getAsString());
    }

    /**
     * The wait ends when the personal mobile field shows the signed-in number, which means the
     * profile has loaded. After saving, ContactItems index 0 holds the personal QQ and index 1 the
     * company telephone, named with the company caption.
     */
    @Test
    public void savesThePersonalAndCompanyContacts() throws Exception {
        PersonInfoActivity info = personInfo("13950002003");
        click(info, R.id.linearLayoutContacts);
        final ContactInformationActivity contacts = openNext(info, ContactInformationActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(contacts, R.id.editPersonMobile).equals("13950002003");
            }
        });
        type(contacts, R.id.editPersonQQ, "12345678");
        type(contacts, R.id.editCompanyTel, "0571-88886666");
        click(contacts, R.id.tvSaveContact);
        waitFor(finishing(contacts));
        JsonObject company = server.record("PersonInfo", userInfoCode()).getAsJsonArray("ContactItems").get(1).getAsJsonObject();
        assertEquals("公司", company.get("ContactName").getAsString());
        assertEquals("0571-88886666", company.get("Telephone").getAsString());
        assertEquals("12345678", server.record("PersonInfo", userInfoCode()).getAsJsonArray("ContactItems")
                .get(0).getAsJsonObject().get("QQ").getAsString());
    }

    /**
     * A tiny file in the cache directory serves as the picked picture. The crop result comes back
     * with RESULT_OK and a list holding the same path. The uploaded URL must contain ".jpg?", and
     * the head image URL saved locally must start with it followed by "&time=".
     */
    @Test
    public void uploadsTheCroppedPictureAsTheHeadImage() throws Exception {
        PersonInfoActivity info = personInfo("13950002004");
        File picture = new File(info.getCacheDir(), "head.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        // 相册选好图片后交给裁剪页，裁剪页把结果交回
        info.onImgSucceed(2, picture.getPath());
        ShadowActivity.IntentForResult crop = shadowOf(info).getNextStartedActivityForResult();
        ArrayList<String> cropped = new ArrayList<>();
        cropped.add(picture.getPath());
        shadowOf(info).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putStringArrayListExtra("AlbumCrop.KEY_OUTPUT_IMAGE_LIST", cropped));
        waitFor(toast("头像修改成功"));
        String url = server.record("PersonInfo", userInfoCode()).get("HeadImageUrl").getAsString();
        assertTrue(url.contains(".jpg?"));
        assertTrue(SaveData.getInstance().getString("LoginHeadImageUrl", "").startsWith(url + "&time="));
    }

    /**
     * The wait ends once the server holds a personal certification order with status "Check".
     * Reopening the screen must show the check-state layout and the state layout.
     */
    @Test
    public void submitsTheRealNameAuthenticationForReview() throws Exception {
        signIn("13950002005", R.id.Shipper);
        final AuthenticationActivity authentication = open(AuthenticationActivity.class);
        type(authentication, R.id.NameEditText, "王力");
        type(authentication, R.id.CodeEditText, "330102199001011234");
        click(authentication, R.id.okTextView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JsonObject order = server.record("PersonCertificationOrder", userInfoCode());
                return order != null && "Check".equals(order.get("OrderStatus").getAsString());
            }
        });
        JsonObject order = server.record("PersonCertificationOrder", userInfoCode());
        assertEquals("王力", order.get("RealName").getAsString());
        assertEquals("Person", order.get("CertificationCategory").getAsString());
        AuthenticationActivity again = open(AuthenticationActivity.class);
        waitFor(visible(again, R.id.CheckStateLayout));
        assertEquals(View.VISIBLE, again.findViewById(R.id.StateLayout).getVisibility());
    }

    /**
     * Each attempt is stopped by a local toast before any request: first for a missing ID number,
     * then, after switching to company mode, for a missing licence. No certification order reaches
     * the server.
     */
    @Test
    public void authenticationWithoutTheIdNumberOrTheCompanyLicenceIsNotSent() throws Exception {
        signIn("13950002006", R.id.Shipper);
        AuthenticationActivity authentication = open(AuthenticationActivity.class);
        type(authentication, R.id.NameEditText, "王力");
        click(authentication, R.id.okTextView);
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
        click(authentication, R.id.SelectCompanyTextView);
        type(authentication, R.id.CodeEditText, "330102199001011234");
        type(authentication, R.id.iCodeEditText, "示例物流有限公司");
        click(authentication, R.id.okTextView);
        assertEquals("请上传营业执照", ShadowToast.getTextOfLatestToast());
        assertNull(server.record("PersonCertificationOrder", userInfoCode()));
    }

    /**
     * A wrong code must leave the screen open, with the saved login phone unchanged. The correct
     * code, read from the server, finishes the screen, saves the new phone, replaces the access
     * key and updates MobilePhone on the server.
     */
    @Test
    public void changesTheLoginPhoneWithTheCodeSentToTheNewNumber() throws Exception {
        signIn("13950002007", R.id.Shipper);
        String oldKey = SaveData.getInstance().getAccessKey();
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.skipNewPhoneTextView);
        assertEquals("13950002007", text(settings, R.id.oldPhone));
        type(settings, R.id.newPhone, "13950002077");
        click(settings, R.id.getPhoneCode);
        waitFor(codeSent("13950002077"));
        type(settings, R.id.phoneCode, wrongCode("13950002077"));
        click(settings, R.id.newPhoneTextView);
        waitFor(toast("验证码错误"));
        assertFalse(settings.isFinishing());
        assertEquals("13950002007", SaveData.getInstance().getString("LoginPhone", ""));

        type(settings, R.id.phoneCode, server.lastVerifyCode("13950002077"));
        click(settings, R.id.newPhoneTextView);
        waitFor(finishing(settings));
        assertEquals("13950002077", SaveData.getInstance().getString("LoginPhone", ""));
        assertFalse(oldKey.equals(SaveData.getInstance().getAccessKey()));
        assertEquals("13950002077", server.record("PersonInfo", userInfoCode()).get("MobilePhone").getAsString());
    }

    /**
     * A mismatched confirmation shows a toast, clears the new password field and sends nothing.
     * The first change succeeds although the account has no stored password. A second change with
     * a wrong old password must leave the stored password unchanged.
     */
    @Test
    public void changesTheLoginPasswordFromTheSettingsOnlyWithTheOldOne() throws Exception {
        signIn("15020002001", R.id.Shipper);
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.updatePasswordTextView);
        UpdatePasswordActivity update = openNext(settings, UpdatePasswordActivity.class);
        assertEquals("修改登录密码", text(update, R.id.titleTextView));
        assertEquals(View.GONE, update.findViewById(R.id.getSMSTextView).getVisibility());
        changePassword(update, "135790", "246810", "246811");
        assertEquals("新密码输入不一致", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(update, R.id.newPassworldEditText));
        assertFalse(server.record("PersonInfo", userInfoCode()).has("UserPassword"));
        // 手机验证码注册的账户还没有登录密码
        changePassword(update, "135790", "246810", "246810");
        waitFor(finishing(update));
        assertEquals("246810", server.record("PersonInfo", userInfoCode()).get("UserPassword").getAsString());

        UpdatePasswordActivity again = open(UpdatePasswordActivity.class);
        changePassword(again, "135790", "112233", "112233");
        waitFor(toast("旧密码错误"));
        assertFalse(again.isFinishing());
        assertEquals("246810", server.record("PersonInfo", userInfoCode()).get("UserPassword").getAsString());
    }

    /**
     * The TextToSpeech engine is taken from the synthesizer's "mTts" field and initialised by hand
     * so that it speaks the startup welcome. After the welcome checkbox is turned off, starting
     * AdvertisingActivity must speak nothing, and the checkbox must still be off when the settings
     * screen is reopened.
     */
    @Test
    public void turningTheWelcomeVoiceOffInTheSettingsKeepsTheStartSilent() throws Exception {
        // 语音引擎就绪，读出启动时（欢迎语默认开着）要读的欢迎语
        TextToSpeech engine = ReflectionHelpers.getField(SpeechSynthesizer.createSynthesizer(RuntimeEnvironment.getApplication()), "mTts");
        shadowOf(engine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.WelcomeToUse), shadowOf(engine).getLastSpokenText());
        shadowOf(engine).clearLastSpokenText();
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.TTSSettingTextView);
        TTSSettingActivity voice = openNext(settings, TTSSettingActivity.class);
        assertTrue(((CheckBox) voice.findViewById(R.id.NewMessageCheckBox)).isChecked());
        click(voice, R.id.WelcomeToUseCheckBox);
        nextStarted(Robolectric.buildActivity(AdvertisingActivity.class).setup().get());
        assertNull(shadowOf(engine).getLastSpokenText());
        assertFalse(((CheckBox) open(TTSSettingActivity.class).findViewById(R.id.WelcomeToUseCheckBox)).isChecked());
    }

    /**
     * One seeded unread letter makes the inbox title show a count of 1. Opening that letter sets
     * IsNew to false on the server.
     */
    @Test
    public void readingAStationLetterMarksItRead() throws Exception {
        signIn("13950002008", R.id.Shipper);
        JsonObject letter = new JsonObject();
        letter.addProperty("LetterCaption", "提现到账通知");
        letter.addProperty("LetterContent", "您的提现已到账");
        letter.addProperty("IsNew", true);
        String code = server.addForTest("StationLetterInfo", letter, userInfoCode()).get("StationLetterInfoCode").getAsString();
        EailActivity inbox = open(EailActivity.class);
        View letterRow = item(shown(inbox, "提现到账通知"), R.id.StationLetterInfoLayout);
        assertEquals("收件信箱(1)", text(inbox, R.id.tvTitle));
        letterRow.performClick();
        LetterContentActivity content = openNext(inbox, LetterContentActivity.class);
        shown(content, "您的提现已到账");
        assertFalse(server.record("StationLetterInfo", code).get("IsNew").getAsBoolean());
    }

    /**
     * For an already registered phone, the city layout stays hidden. A wrong code creates no
     * MeetingCertificate. The correct code creates one carrying the contact name typed in.
     */
    @Test
    public void signsUpForAMeetingWithTheCodeSentToThePhone() throws Exception {
        signIn("13950002012", R.id.Shipper);
        JsonObject meeting = new JsonObject();
        meeting.addProperty("MeetingCaption", "华东货运大会");
        meeting.addProperty("StartTime", "2099-05-01 09:00");
        meeting.add("OperateItems", com.google.gson.JsonParser.parseString("[{\"OperateKey\":\"Apply\",\"OperateCaption\":\"报名\"}]"));
        String code = server.addForTest("MeetingInfo", meeting, userInfoCode()).get("MeetingInfoCode").getAsString();
        MyMeetingActivity meetings = open(MyMeetingActivity.class);
        shown(meetings, "报名").performClick();
        MeetingAddActivity signUp = openNext(meetings, MeetingAddActivity.class);
        type(signUp, R.id.ContactNameEditText, "王力");
        type(signUp, R.id.MobilePhoneEditText, "13950002012");
        click(signUp, R.id.getSMSTextView);
        waitFor(codeSent("13950002012"));
        assertEquals(View.GONE, signUp.findViewById(R.id.CityLayout).getVisibility());
        type(signUp, R.id.VerifyCodeEditText, wrongCode("13950002012"));
        click(signUp, R.id.okTextView);
        waitFor(toast("验证码错误"));
        assertNull(server.record("MeetingCertificate", code));

        type(signUp, R.id.VerifyCodeEditText, server.lastVerifyCode("13950002012"));
        click(signUp, R.id.okTextView);
        waitFor(finishing(signUp));
        assertEquals("王力", server.record("MeetingCertificate", code).get("ContactName").getAsString());
    }

    /**
     * For an unregistered phone, the province and city layout appears. The city picker's result is
     * simulated by writing the four CitySelection keys and returning 200 with no intent. The
     * certificate must carry exactly those province and city codes.
     */
    @Test
    public void aPhoneNotYetRegisteredSignsUpForAMeetingWithThePickedProvinceAndCity() throws Exception {
        signIn("13950002014", R.id.Shipper);
        JsonObject meeting = new JsonObject();
        meeting.addProperty("MeetingCaption", "华东货运大会");
        String code = server.addForTest("MeetingInfo", meeting, userInfoCode()).get("MeetingInfoCode").getAsString();
        SaveData.getInstance().savaString("MeetingInfoCode", code);
        MeetingAddActivity signUp = open(MeetingAddActivity.class);
        type(signUp, R.id.ContactNameEditText, "李明");
        type(signUp, R.id.MobilePhoneEditText, "13950002098");
        click(signUp, R.id.getSMSTextView);
        waitFor(codeSent("13950002098"));
        assertEquals(View.VISIBLE, signUp.findViewById(R.id.CityLayout).getVisibility());
        click(signUp, R.id.ProvinceCodeTextView);
        ShadowActivity.IntentForResult picker = shadowOf(signUp).getNextStartedActivityForResult();
        // 选择城市页选定浙江省杭州，存下名称与编号、交回 200（服务端替身没有它要取的省份与区县）
        SaveData.getInstance().savaString("CitySelectionProvince", "浙江省");
        SaveData.getInstance().savaString("CitySelectionProvinceCode", "330000000000");
        SaveData.getInstance().savaString("CitySelectionCity", "杭州");
        SaveData.getInstance().savaString("CitySelectionCityCode", "330100000000");
        shadowOf(signUp).receiveResult(picker.intent, 200, null);
        type(signUp, R.id.VerifyCodeEditText, server.lastVerifyCode("13950002098"));
        click(signUp, R.id.okTextView);
        waitFor(finishing(signUp));
        JsonObject certificate = server.record("MeetingCertificate", code);
        assertEquals("330000000000", certificate.get("ProvinceCode").getAsString());
        assertEquals("330100000000", certificate.get("CityCode").getAsString());
    }

    /**
     * A seeded complaint is opened from the settings list. Its detail screen must show the
     * handling explanation stored with it.
     */
    @Test
    public void showsTheHandlingOfAComplaint() throws Exception {
        signIn("13950002013", R.id.Shipper);
        JsonObject complaint = new JsonObject();
        complaint.addProperty("ComplainCaption", "司机未按时到达");
        complaint.addProperty("OrderStatus", "Handle");
        complaint.addProperty("OrderStatusCaption", "处理中");
        complaint.addProperty("ResultExplain", "已联系司机");
        server.addForTest("UserComplainOrder", complaint, userInfoCode());
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.skipComplainOrderTextView);
        UserComplainOrderActivity complaints = openNext(settings, UserComplainOrderActivity.class);
        item(shown(complaints, "司机未按时到达"), R.id.orderItemLayout).performClick();
        UserComplainOrderInfoActivity detail = openNext(complaints, UserComplainOrderInfoActivity.class);
        shown(detail, "已联系司机");
    }

    /**
     * Confirming before choosing a vehicle type only shows a toast. The wait ends once the vehicle
     * type cache is filled, so the type dialog has entries. After the add, pausing and resuming
     * the fleet screen must list the new driver with the chosen type.
     */
    @Test
    public void addsADriverToTheFleet() throws Exception {
        signIn("13950002009", R.id.Shipper);
        ActivityController<MyCarTeamActivity> team = Robolectric.buildActivity(MyCarTeamActivity.class).setup();
        click(team.get(), R.id.tvAddDriver);
        final AddDriveToCarTeamActivity add = openNext(team.get(), AddDriveToCarTeamActivity.class);
        type(add, R.id.et_phone, "13950002099");
        type(add, R.id.et_drive_name, "李师傅");
        click(add, R.id.tv_confirm);
        assertEquals("请选择车型", ShadowToast.getTextOfLatestToast());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SaveData.getInstance().getHttpString("VEHICLE_TYPE_INFO_CACHE", "").isEmpty();
            }
        });
        click(add, R.id.tv_car_type);
        View dialog = dialogWith(R.id.selectCarTextView).getWindow().getDecorView();
        find(layout(dialog), "4.2米").performClick();
        dialog.findViewById(R.id.selectCarTextView).performClick();
        assertEquals("4.2米", text(add, R.id.tv_car_type));
        click(add, R.id.tv_confirm);
        waitFor(toast("添加成功"));
        JsonObject driver = server.record("ShipperFleet", userInfoCode());
        assertEquals("13950002099", driver.get("MobilePhone").getAsString());
        assertEquals("VT042", driver.get("VehicleTypeInfoCode").getAsString());
        team.pause().resume();
        shown(team.get(), "李师傅");
        shown(team.get(), "4.2米");
    }

    /**
     * markPaidForTest turns the account into a member. Tab 4 must then be labelled as the member
     * tab and show HomeVipMain, whose WebView loads the server's "/H5/Vip" page. The "Mine" tab
     * must not offer the open-membership entry.
     */
    @Test
    public void aMemberShipperGetsTheMembersTabAndTheShippersMenu() throws Exception {
        signIn("13967000001", R.id.Shipper);
        server.markPaidForTest("PersonInfo", userInfoCode());
        final MainActivity main = open(MainActivity.class);
        waitFor(shows(main, R.id.HomeTabBar4, "会员"));
        click(main, R.id.HomeTabBar4);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page(main, HomeVipMain.class) != null;
            }
        });
        WebView benefits = (WebView) main.findViewById(R.id.webview);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (server.baseUrl() + "/H5/Vip").equals(shadowOf(benefits).getLastLoadedUrl());
            }
        });
        click(main, R.id.HomeTabBar5);
        shown(main, "我的钱包");
        assertNull(find(screen(main), "开通会员"));
    }

    /**
     * The server holds a completed company certification, but the local "IdentityCompanyOk" flag
     * is false. The "Mine" tab must still show the award entry and hide the enterprise account
     * entry.
     */
    @Test
    public void aCompanyNotYetConfirmedOnThePhoneLosesTheEnterpriseAccountButKeepsTheAward() throws Exception {
        signIn("13967000002", R.id.Shipper);
        JsonObject company = new JsonObject();
        company.addProperty("CertificationCategory", "Company");
        company.addProperty("OrderStatus", "Complete");
        server.addForTest("PersonCertificationOrder", company, userInfoCode());
        MainActivity main = open(MainActivity.class);
        // 本机还没收到企业认证的结果
        SaveData.getInstance().saveBoolean("IdentityCompanyOk", false);
        shown(main, "我的").performClick();
        shown(main, "赏");
        assertNull(find(screen(main), "企业账号"));
    }

    /**
     * The wait ends once the advertising pager has an adapter, meaning the share screen has
     * loaded. Copying must put a link ending in "RecommandCode=" plus the user's code on the
     * clipboard and show a copy toast.
     */
    @Test
    public void copiesThePromotionLinkWithTheUsersCode() throws Exception {
        MainActivity main = myTab("13950002010");
        item(shown(main, "平台推广"), R.id.functionLayout).performClick();
        final ShaerGeneralizeMoreActivity share = openNext(main, ShaerGeneralizeMoreActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return share.findViewById(R.id.advertisingViewPager) != null
                        && ((android.support.v4.view.ViewPager) share.findViewById(R.id.advertisingViewPager)).getAdapter() != null;
            }
        });
        click(share, R.id.shareCope);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().endsWith("RecommandCode=" + userInfoCode()));
        assertEquals("复制链接成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Row 0 is the list header, so cities start at row 1 in letter order. Clicking the header must
     * not finish the screen. Filtering with "hang" leaves two rows, the header and one city.
     * Picking that city returns result code 1110 with the name and both codes, and saves it to the
     * recent-city string followed by "&".
     */
    @Test
    public void picksACityFromTheLetterSortedListAndRemembersIt() throws Exception {
        SelectCityActivity cities = open(SelectCityActivity.class);
        shown(cities, "杭州");
        ListView list = (ListView) cities.findViewById(R.id.country_lvcountry);
        assertEquals("北京", name(list, 1));
        assertEquals("成都", name(list, 2));
        assertEquals("武汉", name(list, list.getCount() - 1));
        // 点到列表头（定位、最近与热门城市）不是选了城市
        list.performItemClick(null, 0, 0);
        assertFalse(cities.isFinishing());
        ((TextView) cities.findViewById(R.id.filter_edit)).setText("hang");
        assertEquals(2, list.getCount());
        list.performItemClick(null, 1, 1);
        assertTrue(cities.isFinishing());
        Intent picked = shadowOf(cities).getResultIntent();
        assertEquals(1110, shadowOf(cities).getResultCode());
        assertEquals("杭州", picked.getStringExtra("cityName"));
        assertEquals("330100000000", picked.getStringExtra("CityCode"));
        assertEquals("330000000000", picked.getStringExtra("ProvinceCode"));
        assertEquals("杭州&", SaveData.getInstance().getString("RecentlyCitysSplit", ""));
    }

    /**
     * A phone number that is too short is rejected with a toast before any request. The valid
     * number creates a ConsigneeInfo record. Deleting from the reopened screen after confirming
     * removes both the server record and the row shown.
     */
    @Test
    public void addsAndDeletesAnAddressInTheHistory() throws Exception {
        signIn("13950002011", R.id.Shipper);
        // 地图选点页选好的地址
        SaveData.getInstance().savaString("SelectionCityInfo", "{\"AddressName\":\"西湖文化广场\",\"AddressDetail\":\"杭州市下城区中山北路\","
                + "\"CityName\":\"杭州市\",\"ProvinceName\":\"浙江省\",\"Latitude\":30.28,\"Longitude\":120.16}");
        HistoryAddressActivity history = open(HistoryAddressActivity.class);
        click(history, R.id.AddHintTextView);
        type(history, R.id.ContactNameTextView, "赵六");
        type(history, R.id.ContactPhoneTextView, "1395000");
        click(history, R.id.AddTextView);
        assertEquals("请您输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(history, R.id.ContactPhoneTextView, "13950002111");
        click(history, R.id.AddTextView);
        waitFor(finishing(history));
        assertEquals("赵六", server.record("ConsigneeInfo", userInfoCode()).get("ContactName").getAsString());

        HistoryAddressActivity again = open(HistoryAddressActivity.class);
        shown(again, "西湖文化广场");
        click(again, R.id.AddressDelImageView);
        confirm();
        waitFor(toast("删除成功"));
        assertNull(server.record("ConsigneeInfo", userInfoCode()));
        assertNull(find(layout(screen(again)), "西湖文化广场"));
    }

    /******************************* 帮手 *******************************/

    /**
     * 登录后的首页，已切到"我的"页并排出了菜单
     */
    private MainActivity myTab(String phone) throws Exception {
        signIn(phone, R.id.Shipper);
        MainActivity main = open(MainActivity.class);
        shown(main, "我的").performClick();
        shown(main, "设置");
        return main;
    }

    /**
     * 从设置页的个人栏进入个人信息页，等资料读到
     */
    private PersonInfoActivity personInfo(String phone) throws Exception {
        signIn(phone, R.id.Shipper);
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.personInfoLayout);
        final PersonInfoActivity info = openNext(settings, PersonInfoActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "".equals(SaveData.getInstance().getString("upImageCode", null));
            }
        });
        return info;
    }

    /**
     * Fills the old password, the new one and its confirmation, then submits the form.
     */
    private static void changePassword(Activity update, String old, String password, String again) {
        type(update, R.id.passworldEditText, old);
        type(update, R.id.newPassworldEditText, password);
        type(update, R.id.newPwdEditText, again);
        click(update, R.id.UpdatePasswordTextView);
    }

    /**
     * Reads the city name of the SortModel at the given row; row 0 is the list header, not a city.
     */
    private static String name(ListView list, int position) {
        return ((com.talvara.qcgp.entity.SortModel) list.getItemAtPosition(position)).getName();
    }
}
