/*
 * Robolectric tests of a shipper's orders run against the test server: listing by status,
 * revoking, details, bids, complaints, paying, the transport agreement, cancelling and rating the
 * driver. Setup helpers act for both sides: they sign in as a car owner and call HttpUtils
 * requests directly to join with a car, bid, take or complete an order, then sign back in as the
 * shipper before screens open. HomeDriverScoc in SaveData carries the current order code between
 * those requests and the screens. waitForTab polls the order page's tab fragments until the list
 * of a given status shows a text.
 */
package com.talvara.qcgp;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.talvara.qcgp.entity.CarBidOrder;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.TransportProtocolActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderCancelActivity;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.menu.SettingsActivity;
import com.talvara.qcgp.ui.menu.UserComplainOrderActivity;
import com.talvara.qcgp.ui.rests.RefreshDataActivity;
import com.talvara.qcgp.ui.supplier.OrderPayActivity;
import com.talvara.qcgp.ui.supplier.demand.DemandListShowBiddingActivity;
import com.talvara.qcgp.ui.supplier.demand.OrderInfoDemandActivity;
import com.talvara.qcgp.ui.supplier.order.OrderInfoSupplierActivity;
import com.talvara.qcgp.ui.supplier.order.ShipperEvaluateActivity;
import com.talvara.qcgp.ui.supplier.order.SupplierMyOrderTabPagerFragment;
import com.talvara.qcgp.ui.usercomplain.UserComplainOrderCompleteFragment;
import com.talvara.qcgp.ui.usercomplain.UserComplainOrderInfoActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import static com.talvara.qcgp.ShipperTest.END;
import static com.talvara.qcgp.ShipperTest.START;
import static com.talvara.qcgp.ShipperTest.home;
import static com.talvara.qcgp.ShipperTest.publish;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * 货主的订单：订单页按状态看单、撤销，订单详情，采纳、拒绝或投诉车主的报价（投诉在"我的投诉"中按状态列出），付款（不会成功），评价司机
 */
public class ShipperOrderTest extends AppTest {

    @Test
    public void revokingAnOpenOrderMovesItFromProcessingToRevoked() throws Exception {
        signIn("13910000104", R.id.Shipper);
        // publish, from ShipperTest, places an order from Guangzhou to Shenzhen and returns its
        // code.
        String code = publish();
        // Keeps the activity controller so the home screen can be paused and resumed later.
        ActivityController<MainActivity> home = home();
        final MainActivity main = home.get();
        click(main, R.id.HomeTabBar2);
        // The Processing tab holds the open order, identified by its pending status text.
        final View processing = waitForTab(main, "Processing", "待接单");
        find(processing, "撤销订单").performClick();
        waitFor(toast("撤消成功"));
        // On the server a revoked order becomes Invalid.
        assertEquals("Invalid", server.record("SpecialCarOrder", code).get("OrderStatus").getAsString());
        // Revoking starts the refresh screen from the home screen.
        started(main, RefreshDataActivity.class);
        // The home screen is paused and resumed, then the wait lays out the Processing list again
        // until the pending order has left it.
        home.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                layout(processing);
                return find(processing, "待接单") == null;
            }
        });
        ((ViewPager) page(main, SupplierMyOrderTabPagerFragment.class).getView().findViewById(R.id.viewPager)).setCurrentItem(3);
        assertNotNull(find(waitForTab(main, "Cancel", "已作废"), "广州市-深圳市"));
    }

    @Test
    public void orderDetailsShowTheRouteTheCarAndTheRemark() throws Exception {
        signIn("13910000105", R.id.Shipper);
        // Setting LoadTime on the published order makes the detail screen show its time row.
        server.setForTest("SpecialCarOrder", publish(), "LoadTime", new JsonPrimitive("2026-12-20 08:00"));
        MainActivity main = home().get();
        click(main, R.id.HomeTabBar2);
        waitForTab(main, "ALL", "待接单").findViewById(R.id.orderItemLayout).performClick();
        OrderInfoSupplierActivity detail = open(OrderInfoSupplierActivity.class, started(main, OrderInfoSupplierActivity.class));
        shown(detail, "广州市天河区体育西路1号");
        // stops joins the route's stop names shown on the laid-out screen with spaces.
        assertEquals("广州市 深圳市", stops(layout(screen(detail))));
        assertEquals("专车", text(detail, R.id.tvCarAndState));
        assertEquals("待接单", text(detail, R.id.tvOrderState));
        assertEquals("总里程约102公里", text(detail, R.id.tvTotalMileage));
        assertEquals("4.2米", text(detail, R.id.tvVehicleTypeInfoName));
        assertEquals("轻拿轻放", text(detail, R.id.tvShipperRemark));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llTime).getVisibility());
        // The freight amount is shown inside returnValueLayout.
        assertNotNull(find(detail.findViewById(R.id.returnValueLayout), "¥660.0"));
        assertEquals("撤销订单", text(detail, R.id.TypeOneTextView));
    }

    @Test
    public void theShipperAdoptsADriversBidAndTheDriverGetsTheOrder() throws Exception {
        // demandWithBid leaves the shipper signed in, with HomeDriverScoc pointing at the demand.
        String demand = demandWithBid("13910000106", "13910000107");
        OrderInfoSupplierActivity detail = open(OrderInfoSupplierActivity.class);
        shown(detail, "查看竞价");
        // On a demand with bids the second button opens the bid list.
        click(detail, R.id.TypeTwoTextView);
        started(detail, DemandListShowBiddingActivity.class);
        DemandListShowBiddingActivity bids = open(DemandListShowBiddingActivity.class);
        shown(bids, "880.0");
        assertNotNull(find(screen(bids), "13910000107"));
        assertNotNull(find(screen(bids), "4.2米车"));
        assertNotNull(find(screen(bids), "粤B00107"));
        // A driver who just joined has no score, orders or days yet.
        assertNotNull(find(screen(bids), "0分 | 0单 | 0天"));
        assertNotNull(find(screen(bids), "2026-12-18 08:00"));
        // The first button on a bid adopts it; the demand screen starts and the bid list closes.
        click(bids, R.id.TypeOneTextView);
        started(bids, OrderInfoDemandActivity.class);
        waitFor(finishing(bids));
        JsonObject order = server.record("SpecialCarOrder", demand);
        // Adopting moves the order to Check and records the bidding driver as its car owner.
        assertEquals("Check", order.get("OrderStatus").getAsString());
        assertEquals("13910000107", order.get("CarOwnerMobilePhone").getAsString());
    }

    @Test
    public void refusingABidNeedsAReasonAndTheOrderStaysOpen() throws Exception {
        String demand = demandWithBid("13910000108", "13910000109");
        DemandListShowBiddingActivity bids = open(DemandListShowBiddingActivity.class);
        shown(bids, "拒绝");
        click(bids, R.id.TypeTwoTextView);
        assertEquals("拒绝原因", text(bids, R.id.tvDialogTitle));
        // An empty reason is rejected with a toast before anything is sent.
        click(bids, R.id.tvConfirm);
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        type(bids, R.id.etResultExplain, "价格太高");
        click(bids, R.id.tvConfirm);
        waitFor(toast("拒绝成功"));
        shown(bids, "880.0");
        // After refusal the bid is still listed but no longer offers adoption.
        assertNull(find(screen(bids), "采纳"));
        // The bid record is cancelled while the demand stays Create, open for other bids.
        assertEquals("Cancel", server.record("CarBidOrder", demand).get("OrderStatus").getAsString());
        assertEquals("Create", server.record("SpecialCarOrder", demand).get("OrderStatus").getAsString());
    }

    @Test
    public void aComplaintAboutABidIsListedUnderMyComplaintsInItsStatusTab() throws Exception {
        demandWithBid("13973000101", "13973000102");
        DemandListShowBiddingActivity bids = open(DemandListShowBiddingActivity.class);
        shown(bids, "投诉");
        click(bids, R.id.TypeThreeTextView);
        assertEquals("投诉原因", text(bids, R.id.tvDialogTitle));
        type(bids, R.id.etResultExplain, "报价后联系不上");
        click(bids, R.id.tvConfirm);
        waitFor(toast("投诉成功"));
        SettingsActivity settings = open(SettingsActivity.class);
        click(settings, R.id.skipComplainOrderTextView);
        final UserComplainOrderActivity complaints = openNext(settings, UserComplainOrderActivity.class);
        ((ViewPager) complaints.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Fragment complete = page(complaints, UserComplainOrderCompleteFragment.class);
                return complete != null && complete.getView().findViewById(R.id.HintLayout).getVisibility() == View.VISIBLE;
            }
        });
        ((ViewPager) complaints.findViewById(R.id.viewPager)).setCurrentItem(1);
        item(shown(complaints, "投诉报价：13973000102"), R.id.orderItemLayout).performClick();
        UserComplainOrderInfoActivity detail = openNext(complaints, UserComplainOrderInfoActivity.class);
        shown(detail, "车货匹配竞价");
        // The explanation is shown followed by a newline.
        assertEquals("报价后联系不上\n", text(detail, R.id.ComplainExplainTextView));
        assertEquals("处理中", text(detail, R.id.OrderStatusCaptionTextView));
    }

    @Test
    public void payingAnOrderIsRefusedAndTheOrderStaysUnpaid() throws Exception {
        signIn("13910000114", R.id.Shipper);
        final String code = publish();
        OrderPayActivity pay = open(OrderPayActivity.class);
        // Waits until the pay screen has saved this order's code as the order to pay.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return code.equals(SaveData.getInstance().getString("NewPayOrderCode", ""));
            }
        });
        // OkTextView reveals the password area.
        click(pay, R.id.OkTextView);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.PayMoneyLayout).getVisibility());
        // A three-digit password is refused on the device with a toast.
        type(pay, R.id.PayPasswordEditText, "123");
        click(pay, R.id.PayMoneyTextView);
        assertEquals("请您输入正确的密码", ShadowToast.getTextOfLatestToast());
        // A six-digit password reaches the server, which refuses payment; the screen stays open
        // and the order stays unpaid.
        type(pay, R.id.PayPasswordEditText, "123456");
        click(pay, R.id.PayMoneyTextView);
        waitFor(toast("本服务不收款，未支付"));
        assertFalse(pay.isFinishing());
        assertFalse(server.record("SpecialCarOrder", code).get("IsPay").getAsBoolean());
    }

    @Test
    public void theShipperSignsTheTransportAgreementOfAnOrderADriverTook() throws Exception {
        // The agreement helper is given an earnest of 100, shown on the screen as 100.0.
        TransportProtocolActivity protocol = agreement("13984000001", "13984000002", "100");
        String code = SaveData.getInstance().getString("HomeDriverScoc", "");
        assertEquals("对方发起了协议，请确认！", text(protocol, R.id.tvCarAndState));
        assertEquals("粤B40002", text(protocol, R.id.tvDriverPlate));
        assertEquals("660.0 元", text(protocol, R.id.tvTotalFreightAmount));
        assertEquals("广州市 → 深圳市", text(protocol, R.id.tvShortAddress));
        assertEquals("广州市 深圳市", stops(layout(screen(protocol))));
        assertEquals("100.0元 退还", text(protocol, R.id.tvShipperEarnest));
        assertEquals(View.VISIBLE, protocol.findViewById(R.id.rlShipperDj).getVisibility());
        shown(protocol, "订单完成后退回司机");
        click(protocol, R.id.tvShipperOk);
        waitFor(toast("您已经同意该协议！"));
        waitFor(shows(protocol, R.id.tvCarAndState, "协议已生效！"));
        // Agreeing sets the shipper's agreement status to 1 on the server and hides the shipper's
        // buttons.
        assertEquals(1, server.record("SpecialCarOrder", code).get("ShipperAgreementStatus").getAsInt());
        assertEquals(View.GONE, protocol.findViewById(R.id.llShipperLayout).getVisibility());
    }

    @Test
    public void anAgreementWithoutEarnestShowsNoEarnestRow() throws Exception {
        // Without an earnest the earnest row is hidden.
        TransportProtocolActivity protocol = agreement("13984000003", "13984000004", null);
        assertEquals(View.GONE, protocol.findViewById(R.id.rlShipperDj).getVisibility());
    }

    @Test
    public void theShipperCancelsATakenOrderWithOneOfTheShippersReasons() throws Exception {
        MainActivity main = takenOrders("13984000005", "13984000006", null);
        waitForTab(main, "ALL", "取消订单").findViewById(R.id.orderItemLayout).performClick();
        OrderInfoSupplierActivity detail = open(OrderInfoSupplierActivity.class, started(main, OrderInfoSupplierActivity.class));
        shown(detail, "取消订单").performClick();
        OrderCancelActivity cancel = open(OrderCancelActivity.class, started(detail, OrderCancelActivity.class));
        // Only the shipper's cancel reasons are offered; a driver's reason such as a broken-down
        // vehicle must be absent.
        shown(cancel, "不需要用车了").performClick();
        assertNull(find(screen(cancel), "车辆出现故障"));
        // The contact shown comes from the order placed by publish.
        assertEquals("张三", text(cancel, R.id.ContactNameTextView));
        assertEquals("13910000100", text(cancel, R.id.MobilePhoneTextView));
        click(cancel, R.id.okTextView);
        waitFor(finishing(cancel));
        // The order code is read back from HomeDriverScoc, which takenOrders set.
        JsonObject order = server.record("SpecialCarOrder", SaveData.getInstance().getString("HomeDriverScoc", ""));
        assertEquals("Cancel", order.get("OrderStatus").getAsString());
        assertEquals("不需要用车了", order.get("ResultExplain").getAsString());
    }

    /**
     * 货主从订单列表打开车主接下的订单的运输协议（见 takenOrders）
     */
    private TransportProtocolActivity agreement(String shipper, String driver, String earnest) throws Exception {
        MainActivity main = takenOrders(shipper, driver, earnest);
        // Clicks the agreement entry of the taken order in the ALL list.
        find(waitForTab(main, "ALL", "运输协议"), "运输协议").performClick();
        TransportProtocolActivity protocol = open(TransportProtocolActivity.class, started(main, TransportProtocolActivity.class));
        // Waits for the route summary, so the agreement has loaded before the caller asserts.
        waitFor(shows(protocol, R.id.tvShortAddress, "广州市 → 深圳市"));
        return protocol;
    }

    /**
     * 货主下单（earnest 不为 null 时带这笔定金），车主（粤B40002）接单，货主打开首页的订单页
     */
    private MainActivity takenOrders(String shipper, String driver, String earnest) throws Exception {
        signIn(shipper, R.id.Shipper);
        String code = publish();
        if (earnest != null) {
            // The earnest is stored as a string field on the order.
            server.setForTest("SpecialCarOrder", code, "ShipperHopeEarnest", new JsonPrimitive(earnest));
        }
        // carOwner signs in as the driver, joins with a 4.2 m car and gives it the plate.
        carOwner(driver, "粤B40002");
        // The order code is saved just before the request that takes it, which receives no order
        // code as an argument.
        SaveData.getInstance().savaString("HomeDriverScoc", code);
        // Reply is the callback that waitFor polls until the request has answered.
        Reply taken = new Reply();
        HttpUtils.getInstance().httpSpecialCarOrderForCarCheck(taken, null);
        waitFor(taken);
        // Signs back in as the shipper before opening the home screen.
        signIn(shipper, R.id.Shipper);
        MainActivity main = home().get();
        click(main, R.id.HomeTabBar2);
        return main;
    }

    @Test
    public void theShipperRatesTheDriverOfACompletedOrder() throws Exception {
        String code = completedOrder("13910000110", "13910000111");
        MainActivity main = home().get();
        click(main, R.id.HomeTabBar2);
        ((ViewPager) page(main, SupplierMyOrderTabPagerFragment.class).getView().findViewById(R.id.viewPager)).setCurrentItem(2);
        find(waitForTab(main, "Complete", "评价司机"), "评价司机").performClick();
        started(main, ShipperEvaluateActivity.class);
        ShipperEvaluateActivity evaluate = evaluation();
        rate(evaluate, 4);
        type(evaluate, R.id.ResultExplainEditText, "准时送达");
        click(evaluate, R.id.tvConfirm);
        waitFor(finishing(evaluate));
        assertEquals("提交评价成功", ShadowToast.getTextOfLatestToast());
        JsonObject appraise = server.record("UserAppraiseInfo", code);
        // Four of five stars are stored as a score of 80.
        assertEquals(80, appraise.get("AppraiseScore").getAsInt());
        assertEquals("准时送达", appraise.getAsJsonArray("ExplainItems").get(0).getAsString());
    }

    @Test
    public void aRatingNeedsWordsAndAScoreAndIsGivenOnlyOnce() throws Exception {
        completedOrder("13910000112", "13910000113");
        ShipperEvaluateActivity evaluate = evaluation();
        // Validation runs in order: the explanation is checked before the score.
        click(evaluate, R.id.tvConfirm);
        assertEquals("请提供正确的评价说明", ShadowToast.getTextOfLatestToast());
        type(evaluate, R.id.ResultExplainEditText, "准时送达");
        click(evaluate, R.id.tvConfirm);
        assertEquals("请提供评价得分", ShadowToast.getTextOfLatestToast());
        rate(evaluate, 5);
        click(evaluate, R.id.tvConfirm);
        waitFor(finishing(evaluate));
        // A second evaluation of the same order is refused and the screen stays open.
        ShipperEvaluateActivity again = evaluation();
        type(again, R.id.ResultExplainEditText, "再评一次");
        rate(again, 1);
        click(again, R.id.tvConfirm);
        assertEquals("该订单已经评价", ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());
    }

    /**
     * 后台的一张车货匹配需求单（应用不建这种单），一位车主对它报价 880 元，再以货主登录；返回需求单编号
     */
    private String demandWithBid(String shipperPhone, String driverPhone) throws Exception {
        signIn(shipperPhone, R.id.Shipper);
        // A car-goods match demand with vehicle type VT068, a 102 km mileage and the shared start
        // and end stops.
        JsonObject fields = JsonParser.parseString("{\"OrderCategory\":\"CarGoodsMatch\",\"VehicleTypeInfoCode\":\"VT068\","
                + "\"OrderCaption\":\"钢材\",\"TotalMileage\":102,\"ReserveTime\":\"2026-12-18 08:00\",\"RouteItems\":[" + START + "," + END + "]}").getAsJsonObject();
        // The demand's generated key is read from OrderCode.
        String demand = server.addForTest("SpecialCarOrder", fields, userInfoCode()).get("OrderCode").getAsString();
        // The plate is the phone from its seventh digit on, so a phone ending in 00107 gives
        // 粤B00107.
        carOwner(driverPhone, "粤B" + driverPhone.substring(6));
        // The demand code and the 880 bid are saved before the bid is built from a new CarBidOrder
        // and sent.
        SaveData.getInstance().savaString("OrderCDOC", demand);
        SaveData.getInstance().savaString("CarBidOrderBidAmount", "880");
        Reply bid = new Reply();
        HttpUtils.getInstance().httpCarBidOrder(GsonUtils.ObjectToJson(new CarBidOrder()), bid, null);
        waitFor(bid);
        // Signs back in as the shipper and points HomeDriverScoc at the demand for the screens
        // opened next.
        signIn(shipperPhone, R.id.Shipper);
        SaveData.getInstance().savaString("HomeDriverScoc", demand);
        return demand;
    }

    /**
     * 货主下单，车主接单并完成，再以货主登录；返回订单编号
     */
    private String completedOrder(String shipperPhone, String driverPhone) throws Exception {
        signIn(shipperPhone, R.id.Shipper);
        String code = publish();
        // The driver takes, then completes, the order; both requests read the order code from
        // HomeDriverScoc.
        signIn(driverPhone, R.id.CarOwner);
        SaveData.getInstance().savaString("HomeDriverScoc", code);
        Reply taken = new Reply();
        HttpUtils.getInstance().httpSpecialCarOrderForCarCheck(taken, null);
        waitFor(taken);
        Reply completed = new Reply();
        HttpUtils.getInstance().httpSpecialCarOrderForCarComplete(completed, null);
        waitFor(completed);
        signIn(shipperPhone, R.id.Shipper);
        // The order code is saved again after the shipper signs in, for the screens opened next.
        SaveData.getInstance().savaString("HomeDriverScoc", code);
        return code;
    }

    /**
     * 以车主登录，按加盟页发出的请求以一辆 4.2 米车加盟，后台审核时记下车牌
     */
    private void carOwner(String phone, String plate) throws Exception {
        signIn(phone, R.id.CarOwner);
        // The join request carries the access key of the signed-in driver and vehicle type VT042,
        // the 4.2 m car shown on the screens.
        JSONObject join = new JSONObject().put("AccessKey", SaveData.getInstance().getAccessKey())
                .put("VehicleItem", new JSONObject().put("VehicleTypeInfoCode", "VT042"));
        Reply joined = new Reply();
        // queuePost sends the join to the CarOwnerJoinOrder address under the root URL kept as a
        // perpetual key.
        HttpUtils.getInstance().queuePost(301, join, "", SaveData.getInstance().getPerpetualKey("WebApiRootUrlForPersonCJS") + "/CarOwnerJoinOrder",
                null, false, joined);
        waitFor(joined);
        // The plate is set on the VehicleInfo record keyed by the driver's user code.
        server.setForTest("VehicleInfo", userInfoCode(), "PlateNumber", new JsonPrimitive(plate));
    }

    private static ShipperEvaluateActivity evaluation() throws Exception {
        ShipperEvaluateActivity evaluate = open(ShipperEvaluateActivity.class);
        // The vehicle type appearing on screen shows the order has loaded.
        shown(evaluate, "4.2米");
        return evaluate;
    }

    /**
     * 点评分条上的第 stars 颗星
     */
    private static void rate(Activity activity, int stars) {
        View bar = layout(activity.findViewById(R.id.ratingBarEva));
        // Touches the middle of the chosen star; on a 500 px bar, 4 stars gives x = 500 × 3.5 / 5
        // = 350.
        float x = bar.getWidth() * (stars - 0.5f) / 5;
        // One ACTION_DOWN at the bar's vertical centre selects the rating.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
    }

    /**
     * 等订单页中该状态的列表显示出这段文字，返回那个列表
     */
    private static View waitForTab(final MainActivity main, final String status, final String shown) throws Exception {
        // A one-element array lets the anonymous Callable hand the found list back.
        final View[] list = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lays the screen out on every poll so fragment views exist and hold current text.
                layout(screen(main));
                Fragment tabs = page(main, SupplierMyOrderTabPagerFragment.class);
                // Before the order page's pager fragment is attached the loop sees an empty list
                // and the wait polls again.
                for (Fragment tab : tabs == null ? new ArrayList<Fragment>() : tabs.getChildFragmentManager().getFragments()) {
                    // Each tab's CLASSIFY_CODE argument names its status; the tab counts only if
                    // its view shows the text.
                    if (status.equals(tab.getArguments().getString("CLASSIFY_CODE")) && find(tab.getView(), shown) != null) {
                        list[0] = tab.getView();
                    }
                }
                return list[0] != null;
            }
        });
        return list[0];
    }
}
