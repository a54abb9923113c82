/*
 * Drives the special-line screens end to end under Robolectric. Tests sign accounts in, tap views,
 * and then read back what the test server stored with server.record, or seed it first with
 * server.setForTest and server.addForTest. The helpers build on each other: company() signs in and
 * submits the form that form() fills. publish() builds the release-line page, uses pickStop for
 * its loading and unloading rows and prices() for its fares. Map pages are never run. The chosen
 * address is written to SaveData first, and only then is the page resumed or handed a result, so
 * that order must hold.
 */
package com.talvara.qcgp;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.specially_line.CompanySpecLineDetailsActivity;
import com.talvara.qcgp.ui.specially_line.ReleaseSpeciallyLineActivity;
import com.talvara.qcgp.ui.specially_line.ReleaseSupplyOfGoodsActivity;
import com.talvara.qcgp.ui.specially_line.ShuttleCompanyDetailActivity;
import com.talvara.qcgp.ui.specially_line.SpecialLineFindGoodsDetailsActivity;
import com.talvara.qcgp.ui.specially_line.SpeciallyLineAuthenticationActivity;
import com.talvara.qcgp.ui.specially_line.home.SpecialLineFindGoods;
import com.talvara.qcgp.ui.specially_line.home.SpecialLinePublishActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Uses the server object and the sign-in, view and waiting helpers inherited from AppTest.
 */
public class SpecialLineTest extends AppTest {
    /**
     * 地图页选好的地址：AMapDriveFreeActivity 存的 DriverSelectCity，AMapSelectAddressActivity 存的 SelectionCityInfo
     */
    private static final String COMPANY_ADDRESS = "{\"AddressDetail\":\"广州市白云区物流园\",\"Towncode\":\"440111001000\","
            + "\"Latitude\":23.2,\"Longitude\":113.3}";
    /**
     * Index 0 is the loading stop and index 1 the unloading stop, because pickStop saves
     * STOPS[position] for the row at that position. The line titles asserted below join their
     * AddressDetail values with an arrow, and the goods details show their CityName values.
     */
    static final String[] STOPS = {
            "{\"AddressDetail\":\"广州市白云区物流园\",\"CityName\":\"广州市\",\"AreaCode\":\"440111\",\"Latitude\":23.2,"
                    + "\"Longitude\":113.3,\"ContactName\":\"王顺\",\"MobilePhone\":\"13930000001\"}",
            "{\"AddressDetail\":\"长沙市雨花区货运站\",\"CityName\":\"长沙市\",\"AreaCode\":\"430111\",\"Latitude\":28.1,"
                    + "\"Longitude\":113.0,\"ContactName\":\"李四\",\"MobilePhone\":\"13930000009\"}"};

    /**
     * A shipper with no company is prompted on the release tab and submits through skipCom. The
     * home screen then shows the review-pending state with the release button gone.
     */
    @Test
    public void submitsTheCompanyForReview() throws Exception {
        signIn("13930000001", R.id.Shipper);
        MainActivity main = specialLine(R.id.HomeTabBar4);
        waitFor(shows(main, R.id.noData, "请及时提交企业信息，寻找更多货源"));
        click(main, R.id.skipCom);
        // The certification page that skipCom started is filled by form() and submitted; submit()
        // returns once the page's stateLayout shows.
        submit(form(nextStarted(main)));
        // Company records are keyed by the account's user code. The expected CityCode 440100000000
        // is the Towncode 440111001000 saved in form() with every digit after the first four set
        // to zero.
        JsonObject company = server.record("SpecLineCompanyInfo", userInfoCode());
        assertEquals("顺达物流", company.get("CompanyName").getAsString());
        assertEquals("440100000000", company.get("CityCode").getAsString());
        // A new MainActivity is built so the tab shows the company state as it stands after
        // submitting.
        main = specialLine(R.id.HomeTabBar4);
        waitFor(shows(main, R.id.noData, "企业信息认证中，已加快为您审核"));
        assertEquals("顺达物流", text(main, R.id.comNameTextView));
        assertEquals(View.GONE, main.findViewById(R.id.skipReleaseTextView).getVisibility());
    }

    /**
     * Validation stops at the first missing field, legal representative before business address,
     * and nothing is sent.
     */
    @Test
    public void anIncompleteCompanyFormIsNotSent() throws Exception {
        signIn("13930000002", R.id.Shipper);
        SpeciallyLineAuthenticationActivity form = open(SpeciallyLineAuthenticationActivity.class);
        type(form, R.id.etCompanyName, "顺达物流");
        click(form, R.id.skipSupplierTextView);
        assertEquals("请输入法人代表", ShadowToast.getTextOfLatestToast());
        type(form, R.id.etManagerName, "王顺");
        type(form, R.id.etPhone, "13930000002");
        click(form, R.id.skipSupplierTextView);
        assertEquals("请选择经营地址", ShadowToast.getTextOfLatestToast());
        // Runs everything queued on the main looper, so any request posted by the clicks would
        // have reached the server before the record is checked for absence.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(server.record("SpecLineCompanyInfo", userInfoCode()));
    }

    /**
     * CompanyStatus 2 plus a NoReasons text marks the record as rejected. Opened with
     * IsCompanyInfoUpdate, the form shows the reason and a confirm-changes label, and resubmitting
     * puts CompanyStatus back to 0.
     */
    @Test
    public void aRejectedCompanySeesWhyAndSubmitsAgain() throws Exception {
        String me = company("13930000003");
        server.setForTest("SpecLineCompanyInfo", me, "CompanyStatus", new JsonPrimitive(2));
        server.setForTest("SpecLineCompanyInfo", me, "NoReasons", new JsonPrimitive("营业执照不清晰"));
        SpeciallyLineAuthenticationActivity form = open(SpeciallyLineAuthenticationActivity.class,
                new Intent().putExtra("IsCompanyInfoUpdate", true));
        waitFor(shows(form, R.id.NoReasons, "拒绝原因：营业执照不清晰"));
        assertEquals("确认修改", text(form, R.id.skipSupplierTextView));
        click(form, R.id.yes);
        type(form, R.id.etCompanyName, "顺达物流有限公司");
        submit(form);
        JsonObject company = server.record("SpecLineCompanyInfo", me);
        assertEquals("顺达物流有限公司", company.get("CompanyName").getAsString());
        assertEquals(0, company.get("CompanyStatus").getAsInt());
    }

    /**
     * With CompanyStatus 1 the release button appears on the tab. A line published from the list
     * page can then be taken down from its row.
     */
    @Test
    public void anApprovedCompanyPublishesALineAndTakesItDown() throws Exception {
        String me = company("13930000004");
        server.setForTest("SpecLineCompanyInfo", me, "CompanyStatus", new JsonPrimitive(1));
        MainActivity main = specialLine(R.id.HomeTabBar4);
        waitFor(visible(main, R.id.skipReleaseTextView));
        click(main, R.id.skipReleaseTextView);
        SpecialLinePublishActivity lines = open(SpecialLinePublishActivity.class, nextStarted(main));
        click(lines, R.id.skipReleaseTextView);
        // The intent the list page started is passed on; publish() only swaps its class, so its
        // extras are kept.
        publish(nextStarted(lines));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
        // A fresh list page is opened so it loads the newly published line as row 0.
        final SpecialLinePublishActivity published = open(SpecialLinePublishActivity.class);
        final View line = row(screen(published), R.id.mRecyclerView, 0, R.id.DownLine);
        assertEquals("广州市白云区物流园 → 长沙市雨花区货运站", ((TextView) line.findViewById(R.id.title)).getText().toString());
        line.findViewById(R.id.DownLine).performClick();
        // The row's UpLine control becoming visible is taken as the sign that the takedown
        // finished. layout(line) sits inside the condition, so it is re-read every time the
        // condition is checked.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return layout(line).findViewById(R.id.UpLine).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("下架成功", ShadowToast.getTextOfLatestToast());
        // Taking a line down leaves LineStatus 0 on its record.
        assertEquals(0, server.record("SpecLine", me).get("LineStatus").getAsInt());
    }

    /**
     * Editing a line loads its saved fares back into the release page, where 120 is the ton price
     * that prices() typed. Saving 150 updates the record and keeps both route stops.
     */
    @Test
    public void changesThePriceOfALine() throws Exception {
        String me = company("13930000005");
        publish(new Intent());
        String lineId = server.record("SpecLine", me).get("SpecLineId").getAsString();
        CompanySpecLineDetailsActivity details = open(CompanySpecLineDetailsActivity.class, new Intent()
                .putExtra("SpecLineId", lineId).putExtra("Address", "广州 → 长沙").putExtra("Type", 0));
        // The take-down label shows the line is still up after publish().
        waitFor(shows(details, R.id.DownLineUpLine, "下架"));
        click(details, R.id.skipSupplierTextView);
        ReleaseSpeciallyLineActivity release = open(ReleaseSpeciallyLineActivity.class, nextStarted(details));
        waitFor(shows(release, R.id.tonEditText, "120"));
        assertEquals("确认修改", text(release, R.id.nextTextView));
        type(release, R.id.tonEditText, "150");
        click(release, R.id.nextTextView);
        // The release page finishes on a successful save; only then are the toast and the stored
        // record checked.
        waitFor(finishing(release));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject line = server.record("SpecLine", me);
        assertEquals("150", line.get("HeavyGoodPrice").getAsString());
        // RouteItems still holds the loading and unloading stops picked in publish().
        assertEquals(2, line.getAsJsonArray("RouteItems").size());
    }

    /**
     * Only the loading row is picked, so the release page refuses the line and stays open.
     */
    @Test
    public void aLineNeedsAnUnloadingAddress() throws Exception {
        signIn("13930000006", R.id.Shipper);
        // Built directly with setup() instead of through open(), because pickStop needs the
        // ActivityController to pause and resume the page.
        ActivityController<ReleaseSpeciallyLineActivity> controller = Robolectric.buildActivity(ReleaseSpeciallyLineActivity.class).setup();
        ReleaseSpeciallyLineActivity release = controller.get();
        pickStop(controller, 0);
        prices(release);
        click(release, R.id.nextTextView);
        assertEquals("至少有一个卸货地址", ShadowToast.getTextOfLatestToast());
        assertFalse(release.isFinishing());
    }

    /**
     * One account releases goods as a shipper. A second account, certified by company(), finds the
     * entry on the goods tab, opens it, and taps the call button, which dials the first account.
     */
    @Test
    public void aCompanyFindsGoodsAShipperReleasedAndCallsTheShipper() throws Exception {
        signIn("13990000001", R.id.Shipper);
        ActivityController<ReleaseSupplyOfGoodsActivity> controller = Robolectric.buildActivity(ReleaseSupplyOfGoodsActivity.class).setup();
        pickStop(controller, 0);
        pickStop(controller, 1);
        ReleaseSupplyOfGoodsActivity release = controller.get();
        type(release, R.id.nameEditText, "陶瓷");
        type(release, R.id.numberEditText, "20");
        type(release, R.id.weightEditText, "1.5");
        type(release, R.id.bulkEditText, "3");
        click(release, R.id.nextTextView);
        waitFor(finishing(release));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // company() signs in a new account and certifies it, so the goods are viewed by a
        // different user than the one who released them.
        company("13990000002");
        MainActivity main = specialLine(R.id.HomeTabBar2);
        View goods = goods(main);
        assertEquals("广州市白云区物流园 → 长沙市雨花区货运站", ((TextView) goods.findViewById(R.id.tvShortAddress)).getText().toString());
        goods.findViewById(R.id.orderItemLayout).performClick();
        SpecialLineFindGoodsDetailsActivity details = open(SpecialLineFindGoodsDetailsActivity.class, nextStarted(main));
        // The description joins the values typed at release with slashes and units: the name,
        // piece count 20, weight 1.5 and volume 3.
        waitFor(shows(details, R.id.tvDescription, "陶瓷/20件/1.5吨/3方"));
        assertEquals("广州市 → 长沙市", text(details, R.id.tvShoresAddress));
        assertEquals("广州市 长沙市", stops(layout(screen(details))));
        assertEquals("现付", text(details, R.id.tvPaymentModeCaption));
        assertEquals("0分 | 交易0单 | 0天", text(details, R.id.tvDriveCredit));
        click(details, R.id.tvCallPhone);
        // The call button starts a tel: intent carrying the releasing account's phone number.
        assertEquals("tel:13990000001", nextStarted(details).getData().toString());
    }

    /**
     * The order is seeded straight into the server with no owner. This account has no company, so
     * opening the order asks for certification and then starts the certification page.
     */
    @Test
    public void findingGoodsWithoutACompanyAsksForCertification() throws Exception {
        signIn("13990000003", R.id.Shipper);
        server.addForTest("SpecialCarOrder", JsonParser.parseString("{\"OrderCategory\":\"SpecialLine\",\"OrderCaption\":\"陶瓷\","
                + "\"RouteItems\":[" + STOPS[0] + "," + STOPS[1] + "]}").getAsJsonObject(), null);
        MainActivity main = specialLine(R.id.HomeTabBar2);
        goods(main).findViewById(R.id.orderItemLayout).performClick();
        assertEquals("是否进行专线企业认证?", confirm());
        assertEquals(SpeciallyLineAuthenticationActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    /**
     * A shipper views a company's page and its line, collects the line, and starts an order for
     * it.
     */
    @Test
    public void aShipperLooksAtACompanyAndCollectsItsLine() throws Exception {
        String company = company("13990000004");
        publish(new Intent());
        JsonObject line = server.record("SpecLine", company);
        signIn("13990000005", R.id.Shipper);
        // 专线搜索页点公司时存下的公司编号
        SaveData.getInstance().savaString("CompanyInfoIdNew", line.get("CompanyInfoId").getAsString());
        ShuttleCompanyDetailActivity shuttle = open(ShuttleCompanyDetailActivity.class);
        waitFor(shows(shuttle, R.id.tvCompanyName, "顺达物流"));
        // The contact phone is the one form() types for every company, not the number the company
        // account signed in with.
        assertEquals("13930000001", text(shuttle, R.id.tvContactPhone));
        View row = row(screen(shuttle), R.id.mRecyclerView, 0, R.id.tvSearch);
        // Row 0 shows the line's destination, which is the unloading stop from STOPS[1].
        assertEquals("长沙市雨花区货运站", ((TextView) row.findViewById(R.id.tvDestination)).getText().toString());
        row.findViewById(R.id.tvSearch).performClick();
        CompanySpecLineDetailsActivity details = open(CompanySpecLineDetailsActivity.class, nextStarted(shuttle));
        waitFor(shows(details, R.id.tvLove, "收藏"));
        assertEquals("李四", text(details, R.id.tvXxName2));
        click(details, R.id.tvLove);
        waitFor(shows(details, R.id.tvLove, "取消收藏"));
        // Collecting stores a SpecLineCollection record under the shipper's user code, whose
        // SourceCode is the line id.
        assertEquals(line.get("SpecLineId").getAsString(), server.record("SpecLineCollection", userInfoCode()).get("SourceCode").getAsString());
        click(details, R.id.tvPutOrder);
        // The order button passes the same line id on as the SpecLineId extra.
        assertEquals(line.get("SpecLineId").getAsString(), nextStarted(details).getStringExtra("SpecLineId"));
    }

    /******************************* 步骤 *******************************/

    /**
     * 登录并在认证页提交公司信息，返回该账户的 UserInfoCode
     */
    private String company(String phone) throws Exception {
        // Every account certified here gets the same company name, manager and phone from form(),
        // whichever phone signs in. The returned code keys server.record and server.setForTest for
        // that company.
        signIn(phone, R.id.Shipper);
        submit(form(new Intent()));
        return userInfoCode();
    }

    /**
     * 打开认证页，填好公司信息并在地图页选好经营地址
     */
    private SpeciallyLineAuthenticationActivity form(Intent intent) throws Exception {
        // The intent carries whatever extras the caller needs, such as IsCompanyInfoUpdate, or
        // none at all.
        SpeciallyLineAuthenticationActivity form = open(SpeciallyLineAuthenticationActivity.class, intent);
        type(form, R.id.etCompanyName, "顺达物流");
        type(form, R.id.etManagerName, "王顺");
        type(form, R.id.etPhone, "13930000001");
        click(form, R.id.tvCityAddress);
        // Clicking the business-address field starts the map page for a result; its intent is
        // taken, but that page is never built.
        Intent map = shadowOf(form).getNextStartedActivityForResult().intent;
        // The address has to be saved before receiveResult runs, because the result below carries
        // no data.
        SaveData.getInstance().savaString("DriverSelectCity", COMPANY_ADDRESS);
        // Delivers result code 0, which is Activity.RESULT_CANCELED, with a null Intent.
        shadowOf(form).receiveResult(map, 0, null);
        return form;
    }

    /**
     * Returns only after stateLayout is visible. The tests take that as the submit having finished
     * before they read the server record.
     */
    private void submit(final SpeciallyLineAuthenticationActivity form) throws Exception {
        click(form, R.id.skipSupplierTextView);
        waitFor(visible(form, R.id.stateLayout));
    }

    /**
     * 在发布专线页选好装货、卸货两个站点，填好运价与班次后发布
     */
    private void publish(Intent intent) throws Exception {
        // setClass overwrites whatever component the passed intent named, so both a bare Intent
        // and one started by the list page open the release page with their extras. setup() takes
        // the page through create, start and resume.
        ActivityController<ReleaseSpeciallyLineActivity> controller = Robolectric.buildActivity(ReleaseSpeciallyLineActivity.class,
                intent.setClass(RuntimeEnvironment.getApplication(), ReleaseSpeciallyLineActivity.class)).setup();
        pickStop(controller, 0);
        pickStop(controller, 1);
        prices(controller.get());
        click(controller.get(), R.id.nextTextView);
        // Returns once the page finishes, which follows a successful publish.
        waitFor(finishing(controller.get()));
    }

    /**
     * 点站点进地图页，选好地址（地图页存下 SelectionCityInfo）后回到本页
     */
    private static void pickStop(ActivityController<? extends Activity> controller, int position) throws Exception {
        // Clicks the row's itemLayout at this position, as a user choosing that stop would.
        row(screen(controller.get()), R.id.mRecyclerView, position, R.id.itemLayout).findViewById(R.id.itemLayout).performClick();
        SaveData.getInstance().savaString("SelectionCityInfo", STOPS[position]);
        // Pausing and resuming mimics coming back from the map page after the choice was saved, so
        // the save must come first.
        controller.pause().resume();
    }

    private static void prices(ReleaseSpeciallyLineActivity release) {
        // 120 is the ton price that changesThePriceOfALine expects to find loaded on the edit
        // page.
        type(release, R.id.tonEditText, "120");
        type(release, R.id.bulkEditText, "80");
        type(release, R.id.etWeight, "1");
        type(release, R.id.etBubble, "3");
        type(release, R.id.carDayEditText, "1");
        type(release, R.id.carEditText, "2");
        type(release, R.id.dayEditText, "2天");
    }

    /**
     * 找货页：等专线货源列表排出第一条，返回它
     */
    private static View goods(final MainActivity main) throws Exception {
        // Waits until main holds a SpecialLineFindGoods page, since that page is looked up by
        // class and may not exist right after the tab click.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page(main, SpecialLineFindGoods.class) != null;
            }
        });
        // Row 0's orderItemLayout is the first goods entry in the list.
        return row(page(main, SpecialLineFindGoods.class).getView(), R.id.mRecyclerView, 0, R.id.orderItemLayout);
    }

    /**
     * 首页切到物流专线，点底部的这一栏
     */
    static MainActivity specialLine(int tab) throws Exception {
        // 首页打开时重新取界面结构（各身份的底栏），取到后才按身份建好首页
        MainActivity.uiData = null;
        final MainActivity main = open(MainActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MainActivity.uiData != null;
            }
        });
        // Switches the home screen to the special-line type, then waits until the fourth tab reads
        // the release label, so the tab bar has been rebuilt before the requested tab is clicked.
        click(main, R.id.HomeTypeItemsSpecialLineTextView);
        waitFor(shows(main, R.id.HomeTabBar4, "发布"));
        click(main, tab);
        return main;
    }
}
