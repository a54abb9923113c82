/*
 * Drives the agent's side of the app end to end under Robolectric, against the fake server and
 * sign-in helpers inherited from AppTest. Each test seeds server records for shippers, car owners
 * or fund entries first, while those accounts are signed in. It then makes a fresh account an
 * agent through becomeAgent, opens the screen under test, acts through its views, and waits for
 * toasts, visibility or text. It checks both the rendered text and the records the server stored.
 * Because signIn switches the session, the order matters: whoever signed in last is the owner that
 * userInfoCode() and server.record(..., userInfoCode()) refer to.
 */
package com.talvara.qcgp;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.talvara.qcgp.adapter.ViewPagerAdapter;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.agent.AgentAddActivity;
import com.talvara.qcgp.ui.agent.AgentInfoUpdateActivity;
import com.talvara.qcgp.ui.agent.HomeAgentMain;
import com.talvara.qcgp.ui.agent.UpdateAgentInfoActivity;
import com.talvara.qcgp.ui.agent.accredit.DiscountsAccreditActivity;
import com.talvara.qcgp.ui.agent.accredit.DiscountsAccreditAnnulFragment;
import com.talvara.qcgp.ui.agent.addAddress.AddressInviteActivity;
import com.talvara.qcgp.ui.agent.carasteraudit.CarAsterAuditActivity;
import com.talvara.qcgp.ui.agent.carasteraudit.CarAsterAuditActivityToDialog;
import com.talvara.qcgp.ui.agent.carasteraudit.CarAsterAuditAllFragment;
import com.talvara.qcgp.ui.agent.carasteraudit.FineAppleActivity;
import com.talvara.qcgp.ui.agent.carasteraudit.FineApplePutFragment;
import com.talvara.qcgp.ui.agent.carasteraudit.FineAppleRecordFragment;
import com.talvara.qcgp.ui.agent.carasteraudit.SupportFundDetailActivity;
import com.talvara.qcgp.ui.agent.carasteraudit.SupportFundDetailHaveSupportFragment;
import com.talvara.qcgp.ui.agent.carasteraudit.SupportFundDetailUnSupportFragment;
import com.talvara.qcgp.ui.agent.qclove.QcLoveActivity;
import com.talvara.qcgp.ui.agent.qclove.TransactionAmountInfoActivity;
import com.talvara.qcgp.ui.agent.regionorder.RegionOrderActivity;
import com.talvara.qcgp.ui.agent.regionorder.RegionOrderDetailsActivity;
import com.talvara.qcgp.ui.agent.statistic.AgentPersonInfoNewActivity;
import com.talvara.qcgp.ui.agent.statistic.AgentRegionalStatisticsActivity;
import com.talvara.qcgp.ui.agent.statistic.AgentTargetStatisticsActivity;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.menu.carteam.MyCarTeamActivity;
import com.talvara.qcgp.ui.viphome.HomeDiscover;
import com.yanzhenjie.album.ui.CameraActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.List;
import java.util.concurrent.Callable;

import static com.talvara.qcgp.ShipperTest.END;
import static com.talvara.qcgp.ShipperTest.START;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * 代理商的工作：申请成为代理商、录入本月目标并看完成情况、审核车主的车贴并看扶持金额与明细、授权优惠、为区域订单指派司机、看区域订单的详情、
 * 看"发现"页的平台消息、修改代理信息的联系方式、邀请通讯录中的人、为车主申请报销车贴罚款、查看千城关爱的账目；以及它们所依的规则
 */
public class AgentTest extends AppTest {

    /**
     * Applies from the home screen's launch of AgentAddActivity, then checks that the agency home
     * appears once the app reloads its role flags.
     */
    @Test
    public void appliesToBecomeAnAgentAndGetsTheAgentHome() throws Exception {
        // Signing in with the agent intention before MainActivity is built is what makes the home
        // screen start the application page.
        signIn("13940000001", R.id.Agent);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        confirm();
        // started() takes the AgentAddActivity intent the main screen fired, so the page under
        // test is the one the app itself opened.
        AgentAddActivity add = apply(open(AgentAddActivity.class, started(main, AgentAddActivity.class)), "13940000001");
        // A visible check-state layout means the application is pending; the withdraw test clicks
        // this same layout.
        assertEquals(View.VISIBLE, add.findViewById(R.id.checkStateLayout).getVisibility());
        // The application record is stored under the applicant's UserInfoCode and holds the phone
        // and contact name typed in apply().
        JsonObject order = server.record("AgentApplyOrder", userInfoCode());
        assertEquals("13940000001", order.get("MobilePhone").getAsString());
        assertEquals("李代理", order.get("ContactName").getAsString());

        // Pausing and resuming lets the main screen refetch the account; the SaveData flag
        // "TypeItemsAgent" turns true only after that refresh, and the agency tab depends on it.
        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SaveData.getInstance().getBoolean("TypeItemsAgent");
            }
        });
        // Switching the home to the agency role must show HomeAgentMain, and the role label reads
        // the agent caption.
        click(main, R.id.HomeTypeItemsAgencyTextView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page(main, HomeAgentMain.class) != null;
            }
        });
        assertEquals("代理商", text(main, R.id.homeTypeItemsTextView));
    }

    @Test
    public void setsTheMonthlyTargetsAndFollowsTheirProgress() throws Exception {
        // The carpool order gets a vehicle type, a hoped freight of 300 and freight-collect
        // payment, so the order statistics row has values to format.
        JsonObject placed = order();
        placed.addProperty("VehicleTypeInfoCode", "VT042");
        placed.addProperty("ShipperHopeFreight", "300");
        placed.addProperty("PaymentMode", "FreightCollect");
        // The order is created while the shipper is signed in, and its CreateTime is kept to check
        // the formatted time later.
        String created = server.addForTest("SpecialCarOrder", placed, signInAs("13940000003", R.id.Shipper)).get("CreateTime").getAsString();
        // From here the agent is the signed-in account, so the shipper and the order fall inside
        // its area statistics.
        becomeAgent("13940000002");
        final MainActivity main = open(MainActivity.class);
        // A new agent with no target yet is shown the target form on the home screen.
        waitFor(visible(main, R.id.agentTargetLayout));
        type(main, R.id.ShipperTarget, "20");
        type(main, R.id.CarOwnerTarget, "15");
        type(main, R.id.CarStickerTarget, "8");
        type(main, R.id.SpecialCarOrderTarget, "30");
        click(main, R.id.addTarget);
        // The four targets are sent together, and on success the form hides and one AgentTarget
        // record holds them as the strings typed.
        waitFor(toast("提交成功"));
        assertEquals(View.GONE, main.findViewById(R.id.agentTargetLayout).getVisibility());
        JsonObject target = server.record("AgentTarget", userInfoCode());
        assertEquals("20", target.get("ShipperTarget").getAsString());
        assertEquals("30", target.get("SpecialCarOrderTarget").getAsString());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // supplierC echoes the shipper target of 20, so waiting for it makes sure the
                // statistics loaded after the submit.
                return page(main, HomeAgentMain.class) != null && "20".equals(text(main, R.id.supplierC));
            }
        });
        // One shipper signed up against a target of 20 gives 1 / 20 = 5.0%, shown with one
        // decimal; no sticker was seeded, so the sticker count stays 0.
        assertEquals("1", text(main, R.id.supplierW));
        assertEquals("5.0%", text(main, R.id.supplierWC));
        assertEquals("0", text(main, R.id.carImgW));
        click(main, R.id.supplierM);
        // Tapping the shipper block opens the statistics list for shippers; its header repeats the
        // count and the completion rate.
        AgentTargetStatisticsActivity shippers = open(AgentTargetStatisticsActivity.class, started(main, AgentTargetStatisticsActivity.class));
        View shipper = row(screen(shippers), R.id.mRecyclerView, 0, R.id.RealName);
        assertEquals("0分 | 交易0单", ((TextView) shipper.findViewById(R.id.PersonInfo)).getText().toString());
        assertEquals("货主1 | 完成5.0%", text(shippers, R.id.tvOrderBy));
        assertEquals("目标-货主(本月)", text(shippers, R.id.titleTextView));
        click(main, R.id.orderM);
        // The same activity is reused for the order list, told apart by the intent that the order
        // block fires.
        AgentTargetStatisticsActivity orders = open(AgentTargetStatisticsActivity.class, started(main, AgentTargetStatisticsActivity.class));
        View order = row(screen(orders), R.id.mRecyclerView, 0, R.id.tvOrderTime);
        // The order time shows only the first 16 characters of CreateTime, while the car-type line
        // below carries the full string.
        assertEquals("下单时间：" + created.substring(0, 16), ((TextView) order.findViewById(R.id.tvOrderTime)).getText().toString());
        // The hoped freight "300" is rendered as ¥300.00, and the vehicle type VT042 as 4.2米,
        // followed by the full creation time.
        assertEquals("¥300.00 4.2米 | " + created, ((TextView) order.findViewById(R.id.tvMoney)).getText() + " " + ((TextView) order.findViewById(R.id.tvCarType)).getText());
        // The FreightCollect payment mode is rendered as the caption 到付：.
        assertEquals("到付：", ((TextView) order.findViewById(R.id.tvPaymentAndPay)).getText().toString());
    }

    @Test
    public void passesACarOwnersStickerFromTheAuditList() throws Exception {
        // The sticker is created by a car owner who has a 4.2 m car with plate 粤B88888; the agent
        // signs in afterwards.
        String sticker = stickerOfACarOwner("13940000011");
        becomeAgent("13940000012");
        CarAsterAuditActivity audit = open(CarAsterAuditActivity.class);
        // row() waits until the first recycler row holding tvAudit exists, because the audit list
        // loads from the server.
        View row = row(page(audit, CarAsterAuditAllFragment.class).getView(), R.id.mRecyclerView, 0, R.id.tvAudit);
        // The owner has no real name, so the name/phone/car line starts with an empty name before
        // the first separator.
        assertEquals(" | 粤B88888 | 4.2米", ((TextView) row.findViewById(R.id.tvNamePhoneCar)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tvAudit).getVisibility());
        row.findViewById(R.id.tvAudit).performClick();
        // Tapping audit on a row opens the audit dialog activity for that sticker; passing it
        // finishes the dialog with a toast.
        CarAsterAuditActivityToDialog pass = openNext(audit, CarAsterAuditActivityToDialog.class);
        click(pass, R.id.tvPass);
        waitFor(finishing(pass));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        // A passed audit sets the sticker's BillStatus to Complete on the server.
        assertEquals("Complete", server.record("VehicleGraphics", sticker).get("BillStatus").getAsString());
        // The sticker is marked paid and the audit screen reopened, so its support-fund header
        // reloads the totals.
        server.markPaidForTest("VehicleGraphics", sticker);
        audit = open(CarAsterAuditActivity.class);
        // The total, paid, balance and last figure are joined with spaces; the expected 30.00 paid
        // and 0.00 balance rely on the sticker being both complete and paid.
        assertEquals("¥30.00 30.00 0.00 0.0", text(audit, R.id.tvHelpMoneyTotal) + " " + text(audit, R.id.tvHelpMoneyPay) + " " + text(audit, R.id.tvHelpMoneyBalance)
                + " " + text(audit, R.id.tvHelpMoneyDs));
    }

    @Test
    public void listsAPaidStickerUnderTheSupportFundsPaidTab() throws Exception {
        String sticker = stickerOfACarOwner("13940000015");
        // The sticker is set to Complete directly, skipping the audit, since only its paid state
        // matters here.
        server.setForTest("VehicleGraphics", sticker, "BillStatus", new JsonPrimitive("Complete"));
        server.markPaidForTest("VehicleGraphics", sticker);
        becomeAgent("13940000016");
        CarAsterAuditActivity audit = open(CarAsterAuditActivity.class);
        click(audit, R.id.llZj);
        SupportFundDetailActivity detail = openNext(audit, SupportFundDetailActivity.class);
        ((ViewPager) detail.findViewById(R.id.viewPager)).setCurrentItem(2);
        // The pager was moved to index 2 just before, which brings the paid-support fragment into
        // view.
        View paid = page(detail, SupportFundDetailHaveSupportFragment.class).getView();
        View row = row(paid, R.id.mRecyclerView, 0, R.id.tvCarAsterStateOrMoney);
        // A paid sticker is listed with the caption 已补贴 and a negative amount with one decimal,
        // while the tab's running total shows two decimals.
        assertEquals("已补贴 -¥30.0", ((TextView) row.findViewById(R.id.tvSupportCaption)).getText() + " " + ((TextView) row.findViewById(R.id.tvCarAsterStateOrMoney)).getText());
        assertEquals("¥30.00", ((TextView) paid.findViewById(R.id.tvLjMoney)).getText().toString());
        // The unpaid tab has nothing to list, so it shows the empty-data text.
        assertNotNull(find(page(detail, SupportFundDetailUnSupportFragment.class).getView(), "暂无数据"));
    }

    @Test
    public void authorizesTheDiscountForAUserOfTheArea() throws Exception {
        // The shipper signs in first so that it exists as a user of the area the agent later
        // manages.
        String shipper = signInAs("13940000021", R.id.Shipper);
        becomeAgent("13940000022");
        DiscountsAccreditActivity accredit = open(DiscountsAccreditActivity.class);
        View annul = page(accredit, DiscountsAccreditAnnulFragment.class).getView();
        View user = row(annul, R.id.mRecyclerView, 0, R.id.rlVouchers);
        // No user has been authorised yet, so the authorised counter starts at 0.
        assertEquals("0", text(accredit, R.id.tvAlreadyAccredit));
        annul.findViewById(R.id.tvAccredit).performClick();
        // Authorising with nothing selected only raises a toast; no request is made.
        assertEquals("请选择需要授权优惠的用户", ShadowToast.getTextOfLatestToast());
        user.findViewById(R.id.rlVouchers).performClick();
        // Selecting one user turns the button caption into a count out of 30.
        assertEquals("授权优惠(1/30)", ((TextView) annul.findViewById(R.id.tvAccredit)).getText().toString());
        annul.findViewById(R.id.tvAccredit).performClick();
        waitFor(toast("授权成功！"));
        // After a successful authorisation the shipper's AuthorizeUserInfo record has UseStatus
        // set to Enable.
        assertEquals("Enable", server.record("AuthorizeUserInfo", shipper).get("UseStatus").getAsString());
    }

    @Test
    public void appointsADriverToAnOrderOfTheRegion() throws Exception {
        // The driver signs in first so the appointment can later be checked against its
        // UserInfoCode.
        String driver = signInAs("13940000031", R.id.CarOwner);
        JsonObject fields = new JsonObject();
        fields.addProperty("OrderCategory", "SpecialCar");
        fields.addProperty("ShipperHopeEarnest", "80");
        fields.addProperty("VehicleTypeInfoCode", "VT042");
        fields.addProperty("TotalMileage", "100");
        // The order carries an earnest of 80, a vehicle type and a mileage of 100; its OrderCode
        // is kept so the appointment can be checked.
        String order = server.addForTest("SpecialCarOrder", fields, signInAs("13940000032", R.id.Shipper)).get("OrderCode").getAsString();
        becomeAgent("13940000033");
        JsonObject member = new JsonObject();
        member.addProperty("RealName", "王师傅");
        member.addProperty("MobilePhone", "13940000031");
        // The fleet member is stored under the agent with the driver's phone, so it appears as the
        // first row of MyCarTeamActivity.
        server.addForTest("ShipperFleet", member, userInfoCode());
        // The controller is kept so the screen can be paused and resumed after the team page
        // returns its choice.
        ActivityController<RegionOrderActivity> controller = Robolectric.buildActivity(RegionOrderActivity.class).setup();
        RegionOrderActivity region = controller.get();
        View regionOrder = row(screen(region), R.id.recyclerView, 0, R.id.tvAppointSj);
        // Waiting for the created-order count of 1 makes sure the list and its counters finished
        // loading.
        waitFor(shows(region, R.id.tvOrderCreateCount, "1"));
        assertEquals("¥80.00", ((TextView) regionOrder.findViewById(R.id.tvCarOwnerEarnest)).getText().toString());
        assertEquals("¥650.00", ((TextView) regionOrder.findViewById(R.id.tvFreightAmount)).getText().toString());
        regionOrder.findViewById(R.id.tvAppointSj).performClick();
        MyCarTeamActivity team = open(MyCarTeamActivity.class, started(region, MyCarTeamActivity.class));
        // Picking the first fleet row makes the team page finish and hand back the chosen driver.
        row(screen(team), R.id.mRecyclerView, 0, R.id.llRotCatTeam).findViewById(R.id.llRotCatTeam).performClick();
        waitFor(finishing(team));
        // Resuming delivers the team result; the appointment then waits for confirm() before the
        // request goes out.
        controller.pause().resume();
        confirm();
        waitFor(toast("指派成功"));
        JsonObject appointed = server.record("SpecialCarOrder", order);
        assertEquals(driver, appointed.get("CarOwnerUserInfoCode").getAsString());
        // An appointed order records the driver's UserInfoCode and moves to OrderStatus Check.
        assertEquals("Check", appointed.get("OrderStatus").getAsString());
    }

    @Test
    public void opensAnOrderOfTheRegionWithItsRouteAndDriver() throws Exception {
        // The driver owns a car with plate 粤B40091, which the order details show in the driver
        // card.
        String driver = signInAs("13940000091", R.id.CarOwner);
        JsonObject car = new JsonObject();
        car.addProperty("PlateNumber", "粤B40091");
        server.addForTest("VehicleInfo", car, driver);
        JsonObject taken = order();
        taken.addProperty("OrderStatus", "Check");
        // The order already carries the driver and the Check status, as if the driver had taken
        // it.
        taken.addProperty("CarOwnerUserInfoCode", driver);
        server.addForTest("SpecialCarOrder", taken, signInAs("13940000092", R.id.Shipper));
        becomeAgent("13940000093");
        RegionOrderActivity region = open(RegionOrderActivity.class);
        // Each filter is chosen in its flow layout and applied with its own OK button; the
        // captions then read the chosen labels.
        click(region, R.id.rlSortord);
        tap(region.findViewById(R.id.flowLayout3), "本周");
        click(region, R.id.tvSxOk3);
        click(region, R.id.rlTimeCarType);
        tap(region.findViewById(R.id.flowLayout4), "待处理");
        click(region, R.id.tvSxOk4);
        assertEquals("本周 待处理", text(region, R.id.tvSortord) + " " + text(region, R.id.tvTimeCarType));
        // settle() lets the filtered list reload before its first row is read.
        settle();
        row(screen(region), R.id.recyclerView, 0, R.id.orderItemLayout).findViewById(R.id.orderItemLayout).performClick();
        RegionOrderDetailsActivity details = open(RegionOrderDetailsActivity.class, started(region, RegionOrderDetailsActivity.class));
        waitFor(visible(details, R.id.agentOrderLayout));
        assertEquals("拼车 已接单", text(details, R.id.tvCarAndState) + " " + text(details, R.id.tvOrderState));
        // The route stops come from the START and END points shared with the shipper tests.
        assertEquals("体育西 会展中心", stops(layout(screen(details))));
        // The driver card joins the plate with credit, order count and days, all zero for a fresh
        // driver.
        assertEquals("粤B40091 0分 | 0单 | 0天", text(details, R.id.tvCarNumber) + " " + text(details, R.id.tvDriveCredit));
        // All four payment figures are ¥0.00, since the seeded order sets none of these amounts.
        assertEquals("¥0.00 ¥0.00 ¥0.00 ¥0.00", text(details, R.id.tvOfflinePayAmount) + " " + text(details, R.id.tvRedEnvelopeRewardAmount)
                + " " + text(details, R.id.tvDiscountAmount) + " " + text(details, R.id.tvPlatformSubsidyAmount));
    }

    @Test
    public void anOrderOfTheRegionThatNoDriverTookShowsNoDriverCard() throws Exception {
        // The carpool order has no CarOwnerUserInfoCode, so no driver has taken it.
        server.addForTest("SpecialCarOrder", order(), signInAs("13940000094", R.id.Shipper));
        becomeAgent("13940000095");
        RegionOrderActivity region = open(RegionOrderActivity.class);
        row(screen(region), R.id.recyclerView, 0, R.id.orderItemLayout).findViewById(R.id.orderItemLayout).performClick();
        RegionOrderDetailsActivity details = open(RegionOrderDetailsActivity.class, started(region, RegionOrderDetailsActivity.class));
        waitFor(visible(details, R.id.agentOrderLayout));
        // With no driver on the order, the driver card stays hidden in the details.
        assertEquals(View.GONE, details.findViewById(R.id.includeDriverLayout).getVisibility());
    }

    @Test
    public void theDiscoverTabListsThePlatformsMessages() throws Exception {
        becomeAgent("13967000011");
        JsonObject message = new JsonObject();
        message.addProperty("MessageContent", "本周六平台系统维护");
        // The message is added with a null owner, so it is not tied to any account.
        server.addForTest("APPMessage", message, null);
        final MainActivity main = open(MainActivity.class);
        click(main, R.id.HomeTypeItemsAgencyTextView);
        // The fifth tab reads 发现 only once the agency role has switched the tab bar.
        waitFor(shows(main, R.id.HomeTabBar5, "发现"));
        click(main, R.id.HomeTabBar5);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both the fragment and the row with the seeded text must exist, since the list
                // fills after the tab is shown.
                return page(main, HomeDiscover.class) != null && find(page(main, HomeDiscover.class).getView(), "本周六平台系统维护") != null;
            }
        });
    }

    @Test
    public void updatesTheContactOfItsAgencyFromTheAreaTab() throws Exception {
        // The agent's contact is the phone used to sign in plus the name typed in apply(), which
        // the update form shows first.
        becomeAgent("13940000041");
        final MainActivity main = open(MainActivity.class);
        click(main, R.id.HomeTypeItemsAgencyTextView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page(main, HomeAgentMain.class) != null;
            }
        });
        // The third tab lists the agency's entries; its first row opens the agency info page.
        click(main, R.id.HomeTabBar3);
        row(screen(main), R.id.mRecyclerView, 0, R.id.AgentItemLayout).findViewById(R.id.AgentItemLayout).performClick();
        AgentInfoUpdateActivity info = openNext(main, AgentInfoUpdateActivity.class);
        click(info, R.id.UpdateAgentInfoTextView);
        UpdateAgentInfoActivity contact = openNext(info, UpdateAgentInfoActivity.class);
        waitFor(visible(contact, R.id.PersonLinearLayout));
        assertEquals("李代理", text(contact, R.id.PersonInfoTextView));
        assertEquals("13940000041", text(contact, R.id.editPersonMobile));
        // Both the new mobile and a QQ number are typed before saving, and both must reach the
        // server.
        type(contact, R.id.editPersonMobile, "13940000049");
        type(contact, R.id.editPersonQQ, "12345");
        click(contact, R.id.tvSaveContact);
        waitFor(finishing(contact));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Contacts are stored as the ContactItems array of the application; the test reads its
        // first element.
        JsonObject saved = server.record("AgentApplyOrder", userInfoCode())
                .getAsJsonArray("ContactItems").get(0).getAsJsonObject();
        assertEquals("13940000049", saved.get("MobilePhone").getAsString());
        assertEquals("12345", saved.get("QQ").getAsString());
    }

    @Test
    public void invitesAContactOfThePhoneBySms() throws Exception {
        becomeAgent("13940000051");
        // The PhoneBook provider is registered under the contacts authority, so the invite screen
        // reads its two rows.
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        AddressInviteActivity invite = open(AddressInviteActivity.class);
        View contact = row(screen(invite), R.id.mRecyclerView, 0, R.id.rlVouchers);
        // Only one of the two contacts is listed: the landline 0755-8888888 is left out and the
        // dashed mobile is kept.
        assertEquals(1, ((ViewGroup) invite.findViewById(R.id.mRecyclerView)).getChildCount());
        click(invite, R.id.tvInvite);
        // Inviting with nobody selected raises a toast and starts nothing.
        assertEquals("请选择需要邀请的人", ShadowToast.getTextOfLatestToast());
        contact.findViewById(R.id.rlVouchers).performClick();
        click(invite, R.id.tvInvite);
        // nextStarted() returns the intent the screen fired; the SMS intent is expected to be
        // SENDTO.
        Intent sms = nextStarted(invite);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        // The dashes of 139-4000-0059 are stripped, and each selected number is followed by a
        // comma in the smsto URI.
        assertEquals("smsto:13940000059,", sms.getData().toString());
    }

    @Test
    public void anApplicationNeedsAPhoneNumberAndCanBeWithdrawn() throws Exception {
        signIn("13940000061", R.id.Agent);
        AgentAddActivity add = open(AgentAddActivity.class);
        waitFor(visible(add, R.id.MobileLayout));
        // The number typed is one digit shorter than the 11-digit numbers used elsewhere, so it is
        // refused with a toast.
        type(add, R.id.MobilePhoneEditText, "1394000006");
        click(add, R.id.okTextView);
        assertEquals("请您输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        // A refused number sends nothing, so no application record exists.
        assertNull(server.record("AgentApplyOrder", userInfoCode()));
        apply(add, "13940000061");
        // Clicking the pending-state layout withdraws the application and closes the page.
        click(add, R.id.checkStateLayout);
        waitFor(finishing(add));
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        // A withdrawn application is kept with OrderStatus Invalid, not deleted.
        assertEquals("Invalid", server.record("AgentApplyOrder", userInfoCode()).get("OrderStatus").getAsString());
        // After a withdrawal the same account can apply again, and apply() waits for the state
        // layout once more.
        apply(open(AgentAddActivity.class), "13940000061");
    }

    @Test
    public void aRejectionNeedsAReasonAndKeepsIt() throws Exception {
        String sticker = stickerOfACarOwner("13940000013");
        becomeAgent("13940000014");
        // The dialog reads its mode and the sticker code from SaveData, so storing both lets it
        // open directly on this sticker.
        SaveData.getInstance().saveInt("InitCarAsterAuditActivityToDialogType", 1);
        SaveData.getInstance().savaString("CarAsterAuditVGCode", sticker);
        CarAsterAuditActivityToDialog dialog = open(CarAsterAuditActivityToDialog.class);
        click(dialog, R.id.tvReject);
        click(dialog, R.id.tvConfirm);
        // Confirming a rejection with no reason raises a toast and leaves the sticker's
        // OrderStatus at Create.
        assertEquals("请输入或选择拒绝原因", ShadowToast.getTextOfLatestToast());
        assertEquals("Create", server.record("VehicleGraphics", sticker).get("OrderStatus").getAsString());
        // Ticking the second preset reason is enough; its text is what the server stores as
        // ResultExplain.
        click(dialog, R.id.cbYy2);
        click(dialog, R.id.tvConfirm);
        waitFor(finishing(dialog));
        JsonObject record = server.record("VehicleGraphics", sticker);
        // A rejection sets BillStatus to Invalid and keeps the chosen reason.
        assertEquals("Invalid", record.get("BillStatus").getAsString());
        assertEquals("车牌不符", record.get("ResultExplain").getAsString());
    }

    @Test
    public void theAgentsDeskRefusesWhoHasNotApplied() throws Exception {
        // A sticker exists, so an empty list proves the screen refused to load rather than found
        // nothing.
        stickerOfACarOwner("13940000071");
        // The account signs in with the agent intention but never applies.
        signInAs("13940000072", R.id.Agent);
        CarAsterAuditActivity audit = open(CarAsterAuditActivity.class);
        waitFor(toast("您还不是代理商"));
        // The refusal toast comes with no rows in the audit list.
        assertEquals(0, ((ViewGroup) layout(page(audit, CarAsterAuditAllFragment.class).getView()).findViewById(R.id.mRecyclerView)).getChildCount());
    }

    @Test
    public void theTargetsAreSentOnlyWhenAllFourAreFilled() throws Exception {
        becomeAgent("13940000081");
        MainActivity main = open(MainActivity.class);
        waitFor(visible(main, R.id.agentTargetLayout));
        // The car-owner target is left empty; the check names the first missing field, so the
        // toast asks for the car-owner target.
        type(main, R.id.ShipperTarget, "20");
        type(main, R.id.CarStickerTarget, "8");
        click(main, R.id.addTarget);
        assertEquals("请输入车主目标", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.agentTargetLayout).getVisibility());
        // Nothing is sent while a target is missing, and the form stays on screen.
        assertNull(server.record("AgentTarget", userInfoCode()));
    }

    @Test
    public void claimsTheFineOfACarOwnerWithTwoPhotos() throws Exception {
        String owner = signInAs("15010000001", R.id.CarOwner);
        // The CarOwnerJoinOrder makes the owner's phone a certified car owner; the refusal test
        // leaves it out.
        server.addForTest("CarOwnerJoinOrder", new JsonObject(), owner);
        becomeAgent("15010000002");
        CarAsterAuditActivity audit = open(CarAsterAuditActivity.class);
        click(audit, R.id.tvApple);
        FineAppleActivity fines = openNext(audit, FineAppleActivity.class);
        View put = page(fines, FineApplePutFragment.class).getView();
        // count is cumulative: the server holds one Image after the body photo and two after the
        // fine photo.
        takePhoto(fines, put.findViewById(R.id.ivAsterPut), 1);
        takePhoto(fines, put.findViewById(R.id.ivFinePut), 2);
        ((TextView) put.findViewById(R.id.etFineMoney)).setText("200");
        ((TextView) put.findViewById(R.id.etCarNum)).setText("粤A88888");
        ((TextView) put.findViewById(R.id.etPhone)).setText("15010000001");
        ((TextView) put.findViewById(R.id.etRemark)).setText("深南大道，车贴遮挡车窗");
        // Confirming with both photos and all fields stores one ReimburseFined record under the
        // agent.
        put.findViewById(R.id.tvConfirm).performClick();
        waitFor(toast("上传成功！"));
        JsonObject fine = server.record("ReimburseFined", userInfoCode());
        assertEquals("200", fine.get("FinedAmount").getAsString());
        assertEquals("粤A88888", fine.get("PlateNumber").getAsString());
        // Both image codes on the claim point to Image records the server really holds.
        assertNotNull(server.record("Image", fine.get("VGImageCode").getAsString()));
        assertNotNull(server.record("Image", fine.get("FBImageCode").getAsString()));
        // 再次打开时，报销记录页载入这条申请
        fines = open(FineAppleActivity.class);
        ((ViewPager) fines.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The record tab holds its own pager; its first page lists pending claims.
        ViewPager records = (ViewPager) page(fines, FineAppleRecordFragment.class).getView().findViewById(R.id.viewPager);
        View record = row(((ViewPagerAdapter) records.getAdapter()).getItem(0).getView(), R.id.mRecyclerView, 0, R.id.tvState);
        // A new claim is listed as pending with its plate.
        assertEquals("待审核", ((TextView) record.findViewById(R.id.tvState)).getText().toString());
        assertEquals("车牌号:粤A88888", ((TextView) record.findViewById(R.id.tvCarNum)).getText().toString());
    }

    @Test
    public void followsTheCareFundFromItsOverviewToTheFinesOfTheDay() throws Exception {
        becomeAgent("15010000011");
        // Three entries are booked for today: order income 300, a donation income of 50 and a
        // reward expense of 20.
        careFund("OrderMoney", "Income", "订单收入", 300);
        careFund("SanctionMoney", "Income", "乐捐", 50);
        careFund("SanctionMoney", "Expense", "奖励", 20);
        MainActivity main = open(MainActivity.class);
        waitFor(visible(main, R.id.agentTargetLayout));
        click(main, R.id.HomeTypeItemsAgencyTextView);
        assertEquals("代理商", text(main, R.id.homeTypeItemsTextView));
        // shown() finds the visible view with that text; the care-fund item is then opened from
        // the 我的 page.
        shown(main, "我的").performClick();
        item(shown(main, "千城关爱"), R.id.functionLayout).performClick();
        QcLoveActivity love = open(QcLoveActivity.class, started(main, QcLoveActivity.class));
        // The overview shows the order income, the reward expense and the donation income as
        // separate two-decimal figures.
        assertEquals("300.00", text(love, R.id.tvTransactionAmount));
        assertEquals("20.00", text(love, R.id.awardDT));
        assertEquals("50.00", text(love, R.id.fineDT));
        click(love, R.id.fineDT);
        TransactionAmountInfoActivity fines = openNext(love, TransactionAmountInfoActivity.class);
        assertEquals("奖励/乐捐余额(乐捐) - 当天", text(fines, R.id.titleTextView));
        // The day's balance is 30.00, the 50 donation income less the 20 reward expense.
        assertEquals("30.00", text(fines, R.id.tvTotalMoney));
        View fine = row(screen(fines), R.id.mRecyclerView, 0, R.id.tvTitle);
        assertEquals("乐捐", ((TextView) fine.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("+50.0", ((TextView) fine.findViewById(R.id.tvAmount)).getText().toString());
        // Only the donation entry is listed, although two SanctionMoney entries exist.
        assertEquals(1, ((BaseQuickAdapter) ((RecyclerView) fines.findViewById(R.id.mRecyclerView)).getAdapter()).getData().size());
    }

    @Test
    public void aFineIsClaimedOnlyWithBothPhotosForACertifiedCarOwner() throws Exception {
        // This car owner has no CarOwnerJoinOrder, so its phone is not a certified car owner.
        signIn("15010000021", R.id.CarOwner);
        becomeAgent("15010000022");
        FineAppleActivity fines = open(FineAppleActivity.class);
        View put = page(fines, FineApplePutFragment.class).getView();
        // Confirming with no photos stops at the first check, which asks for the body photo.
        put.findViewById(R.id.tvConfirm).performClick();
        assertEquals("请拍照车身照片上传", ShadowToast.getTextOfLatestToast());
        takePhoto(fines, put.findViewById(R.id.ivAsterPut), 1);
        takePhoto(fines, put.findViewById(R.id.ivFinePut), 2);
        ((TextView) put.findViewById(R.id.etPhone)).setText("15010000021");
        put.findViewById(R.id.tvConfirm).performClick();
        // With both photos present, the server-side check of the phone refuses the claim.
        waitFor(toast("该号码不是认证车主"));
        // A refused claim leaves no ReimburseFined record.
        assertNull(server.record("ReimburseFined", userInfoCode()));
    }

    @Test
    public void countsTheOrdersRegistrationsAndActivityOfTheArea() throws Exception {
        // The shipper signs in and opens its wallet before the order is added; the active-user
        // page later checks that its login time falls today.
        String shipper = signInAs("13959170001", R.id.Shipper);
        MainActivity home = open(MainActivity.class);
        shown(home, "我的").performClick();
        item(shown(home, "我的钱包"), R.id.functionLayout).performClick();
        settle();
        // The bare order counts towards today's and this week's order totals of the area.
        server.addForTest("SpecialCarOrder", new JsonObject(), shipper);
        becomeAgent("13959170002");
        final MainActivity main = open(MainActivity.class);
        click(main, R.id.HomeTypeItemsAgencyTextView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Three conditions must hold together, because the statistics and the role flag
                // arrive separately.
                return page(main, HomeAgentMain.class) != null && "1".equals(text(main, R.id.orderDT01))
                        && SaveData.getInstance().getBoolean("TypeItemsAgent");
            }
        });
        assertEquals("1", text(main, R.id.orderDT03));
        assertEquals("0", text(main, R.id.orderBY02));
        assertEquals("1", text(main, R.id.userDTHZ04));
        assertEquals("1", text(main, R.id.supplierDay));
        assertEquals("0", text(main, R.id.userBYCZ05));
        assertEquals("1", text(main, R.id.hyBZHZ01));
        // One shipper active out of one registered is shown as 100.0%.
        assertEquals("100.0%", text(main, R.id.hyDTHZ02));
        click(main, R.id.hyDTHZ01);
        AgentPersonInfoNewActivity active = open(AgentPersonInfoNewActivity.class, started(main, AgentPersonInfoNewActivity.class));
        View person = row(screen(active), R.id.mRecyclerView, 0, R.id.LoginTime);
        // The login time starts with today's ISO date, which LocalDate.toString() produces.
        assertTrue(((TextView) person.findViewById(R.id.LoginTime)).getText().toString().startsWith(LocalDate.now().toString()));
        assertEquals("1", text(active, R.id.tvOrderDt));
        click(main, R.id.userDTHZ05);
        AgentRegionalStatisticsActivity registered = open(AgentRegionalStatisticsActivity.class, started(main, AgentRegionalStatisticsActivity.class));
        person = row(screen(registered), R.id.mRecyclerView, 0, R.id.PersonInfo);
        // A fresh shipper's line ends with zero credit, zero trades and zero days registered.
        assertTrue(((TextView) person.findViewById(R.id.PersonInfo)).getText().toString().endsWith("0分 | 交易0单|已注册0天"));
        assertEquals("1", text(registered, R.id.tvOrderBy));
    }

    /**
     * 手机通讯录：一个手机号（带分隔符）和一个座机号
     */
    public static class PhoneBook extends ContentProvider {
        /**
         * query ignores the URI, selection and sort order and always returns the same two rows of
         * name and number.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // MatrixCursor takes its columns from the projection, and addRow requires as many
            // values as columns, so callers are expected to ask for exactly two.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"王老板", "139-4000-0059"});
            cursor.addRow(new Object[]{"公司前台", "0755-8888888"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded so Robolectric can use it.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * 点拍照的控件，相机交回一张照片，等它压缩、上传到服务器（服务器已有 count 张图片）并交回页面
     */
    private void takePhoto(Activity screen, View photo, final int count) throws Exception {
        // Tapping the photo view must start the camera; nextStarted() takes that intent.
        photo.performClick();
        Intent camera = nextStarted(screen);
        // A real 8x8 JPEG is written, so the page has a decodable image to compress and upload.
        File file = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result goes straight to the album library's static callback, with the request code
        // the page put into the camera intent (0 if absent).
        CameraActivity.sResult.onAction(camera.getIntExtra("KEY_INPUT_REQUEST_CODE", 0), file.getPath());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The server's private records("Image") list is read by reflection; its size
                // reaching count shows this upload arrived.
                return ((List<?>) ReflectionHelpers.callInstanceMethod(server, "records", ClassParameter.from(String.class, "Image"))).size() == count;
            }
        });
        // settle() lets the page show the returned photo before the caller goes on.
        settle();
    }

    /**
     * 后台为登录的账户记入一笔千城关爱的账目（当天的）
     */
    private void careFund(String category, String bonusType, String title, double amount) {
        // Each entry carries a category, an income or expense type, a title and an amount, and is
        // booked under the signed-in account.
        JsonObject entry = new JsonObject();
        entry.addProperty("FundCategory", category);
        entry.addProperty("BonusType", bonusType);
        entry.addProperty("Title", title);
        entry.addProperty("Amount", amount);
        server.addForTest("CareFund", entry, userInfoCode());
    }

    /**
     * 登录，返回该账户的 UserInfoCode
     */
    private String signInAs(String phone, int intention) throws Exception {
        // The code is read right after signIn, while that account is still the session.
        signIn(phone, intention);
        return userInfoCode();
    }

    /**
     * 车主（有一辆4.2米的车）登录并提交车贴（车贴页所发的字段），返回车贴编号
     */
    private String stickerOfACarOwner(String phone) throws Exception {
        // The car is stored under the car owner as it signs in, so the sticker and the audit row
        // show its plate and the 4.2 m type.
        JsonObject car = new JsonObject();
        car.addProperty("VehicleTypeInfoCode", "VT042");
        car.addProperty("PlateNumber", "粤B88888");
        server.addForTest("VehicleInfo", car, signInAs(phone, R.id.CarOwner));
        JsonObject fields = new JsonObject();
        fields.addProperty("ImageCode1", "");
        fields.addProperty("CityName", "深圳");
        // The sticker is also booked under the car owner; the caller keeps the returned code to
        // look up its server record.
        return server.addForTest("VehicleGraphics", fields, userInfoCode()).get("VehicleGraphicsCode").getAsString();
    }

    /**
     * 一张拼车单（下单页所发的类型与起止地址）
     */
    private static JsonObject order() {
        // The route is the START and END stops shared with ShipperTest, embedded as raw JSON.
        return JsonParser.parseString("{\"OrderCategory\":\"Carpooling\",\"RouteItems\":[" + START + "," + END + "]}").getAsJsonObject();
    }

    /**
     * 以代理商意向登录，在代理商加盟页提交申请（服务端替身即时授予代理商身份）
     */
    private void becomeAgent(String phone) throws Exception {
        // The agent intention must be set before the application page opens.
        signIn(phone, R.id.Agent);
        apply(open(AgentAddActivity.class), phone);
    }

    /**
     * Fills in the phone and contact name on an open application page and submits it, returning
     * the same page for further checks. It first waits for the phone field, because the form shows
     * only after the page loads. The state layout appearing means the server accepted the
     * application.
     */
    private static AgentAddActivity apply(AgentAddActivity add, String phone) throws Exception {
        waitFor(visible(add, R.id.MobileLayout));
        type(add, R.id.MobilePhoneEditText, phone);
        type(add, R.id.ContactNameEditText, "李代理");
        click(add, R.id.okTextView);
        waitFor(visible(add, R.id.stateLayout));
        return add;
    }
}
