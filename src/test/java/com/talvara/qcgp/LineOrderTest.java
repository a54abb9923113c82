/*
 * Runs the special-line workflow against the test server. A shipper places an order on a company's
 * line; the company takes it, stows taken orders into a batch, edits and dispatches the batch,
 * adds road tracks, marks arrival and unloads. It also views delivery batches, sign lists, order
 * details and processing records, and shippers search companies by route and park. The helpers
 * company, order, batch, delivery and lineCompany seed server records. company sets the field me,
 * which order, batch and delivery read, so it must run first in any test using them. Many screens
 * pick their record from LineOrderCode in SaveData, and pager pages are reached through page,
 * deliveries and stowedTab.
 */
package com.talvara.qcgp;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.invoice.InvoiceHistoryActivity;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.specially_line.LineSignManageListActivity;
import com.talvara.qcgp.ui.specially_line.ShuttleCompanyDetailActivity;
import com.talvara.qcgp.ui.specially_line.astern_manage.AsternManageDetailsActivity;
import com.talvara.qcgp.ui.specially_line.astern_manage.AsternManageListActivity;
import com.talvara.qcgp.ui.specially_line.astern_manage.AsternManageNoUnLoadedListFragment;
import com.talvara.qcgp.ui.specially_line.astern_manage.AsternManageUnLoadedListFragment;
import com.talvara.qcgp.ui.specially_line.delivery_manage.DeliveryManageActivity;
import com.talvara.qcgp.ui.specially_line.delivery_manage.DeliveryOrderListBaseFragment;
import com.talvara.qcgp.ui.specially_line.delivery_manage.DeliveryOrderListFragment;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineOrderCreatedActivity;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineOrderDetailsActivity;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineOrderMyDetailsActivity;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineOrderMyFragment;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineOrderMyTabPagerActivity;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineOrderMyTabPagerFragment;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineOrderProcessingRecordFragment;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineOrderWaitingActivity;
import com.talvara.qcgp.ui.specially_line.logistics.LogisticsLineSearchActivity;
import com.talvara.qcgp.ui.specially_line.stowage.AddRoadTrackingActivity;
import com.talvara.qcgp.ui.specially_line.stowage.NewlyStowageActivity;
import com.talvara.qcgp.ui.specially_line.stowage.OrderStowageBatchCostInfoActivity;
import com.talvara.qcgp.ui.specially_line.stowage.OrderStowageBatchCostRoadTrackingFragment;
import com.talvara.qcgp.ui.specially_line.stowage.OrderStowageShiftListActivity;
import com.talvara.qcgp.ui.specially_line.stowage.UpdateStowageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.talvara.qcgp.SpecialLineTest.STOPS;
import static com.talvara.qcgp.SpecialLineTest.specialLine;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 货主按路线找专线公司、在专线上下小单，专线公司接单、配载成批次、发车、跟踪在途、到车卸车。
 * 公司的专线（网点）由后台备好；接单之后的各步用后台备好的、已接的小单和批次
 */
public class LineOrderTest extends AppTest {
    /**
     * User code of the company signed in by company(). order, batch and delivery stamp records
     * with it, and tests look up load orders by it.
     */
    private String me;

    @Test
    public void aShipperOrderOnALineIsReceivedByTheCompany() throws Exception {
        company("13930000031");
        // The line id is read back from the seeded SpecLine record, so the order screen opens on
        // that exact line.
        String line = server.record("SpecLine", me).get("SpecLineId").getAsString();
        signIn("13930000032", R.id.Shipper);
        // 货主在地图页选好的装货与卸货地址
        SaveData.getInstance().savaString("SelectionCityInfoStart", STOPS[0]);
        SaveData.getInstance().savaString("SelectionCityInfoEnd", STOPS[1]);
        // Opened with the company, line and a route label as extras, plus Type 1. The goods panel
        // is filled and confirmed before the order is placed.
        LogisticsLineOrderCreatedActivity order = open(LogisticsLineOrderCreatedActivity.class, new Intent()
                .putExtra("LogisticsLineCompanyName", "顺达物流").putExtra("SpecLineId", line)
                .putExtra("Address", "广州 → 长沙").putExtra("Type", 1));
        click(order, R.id.tvInfo);
        type(order, R.id.etGoodsName, "陶瓷");
        type(order, R.id.etGoodsNumber, "20");
        type(order, R.id.etWeight, "1.5");
        type(order, R.id.etVolume, "3");
        click(order, R.id.tvGoodInfoOk);
        click(order, R.id.tvConfirmOrder);
        waitFor(toast("下单成功"));
        // The placed order is looked up under the shipper's user code and must carry the chosen
        // line.
        JsonObject placed = server.record("TMSSmallOrder", userInfoCode());
        assertEquals(line, placed.get("SpecLineId").getAsString());

        // The company signs back in. me is not reset here and still holds the code read in
        // company().
        signIn("13930000031", R.id.Shipper);
        MainActivity main = specialLine(R.id.HomeTabBar1);
        tap(screen(main), "待接单");
        // The waiting list is opened from the intent the home screen started when its entry was
        // tapped.
        LogisticsLineOrderWaitingActivity waiting = open(LogisticsLineOrderWaitingActivity.class, nextStarted(main));
        View row = row(screen(waiting), R.id.recyclerView, 0, R.id.tvRobOrder);
        // The row joins goods name, count, weight and volume as typed: 陶瓷/20件/1.5吨/3方.
        assertEquals("陶瓷/20件/1.5吨/3方", ((TextView) row.findViewById(R.id.tvGoodInfo)).getText().toString());
        row.findViewById(R.id.tvRobOrder).performClick();
        LogisticsLineOrderDetailsActivity details = open(LogisticsLineOrderDetailsActivity.class, nextStarted(waiting));
        waitFor(shows(details, R.id.tvTypeOne, "接单"));
        click(details, R.id.tvTypeOne);
        waitFor(toast("接单成功"));
        // Taking the order moves it to Check.
        assertEquals("Check", server.record("TMSSmallOrder", placed.get("OrderCode").getAsString()).get("OrderStatus").getAsString());
        LogisticsLineOrderMyTabPagerActivity mine = open(LogisticsLineOrderMyTabPagerActivity.class);
        row = row(screen(mine), R.id.mRecyclerView, 0, R.id.tvAddress);
        // The taken order is row 0 of the company's own orders, with its start and end address
        // text joined by an arrow.
        assertEquals("广州市白云区物流园 → 长沙市雨花区货运站", ((TextView) row.findViewById(R.id.tvAddress)).getText().toString());
    }

    @Test
    public void anOrderAlreadyTakenCannotBeTakenAgain() throws Exception {
        company("13930000033");
        // The details screen reads its order from LineOrderCode; this order is seeded as already
        // taken.
        SaveData.getInstance().savaString("LineOrderCode", order("Check", ""));
        final LogisticsLineOrderDetailsActivity details = open(LogisticsLineOrderDetailsActivity.class);
        // The screen counts as loaded once rows have been added to the goods layout.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ViewGroup) details.findViewById(R.id.llGoodsInfoLayout)).getChildCount() > 0;
            }
        });
        // For a taken order the bottom actions are hidden, yet confirming must still give the
        // already-taken toast.
        assertEquals(View.GONE, details.findViewById(R.id.bottomLayout).getVisibility());
        click(details, R.id.tvConfirmOrder);
        waitFor(toast("该订单已被接单"));
    }

    @Test
    public void stowsReceivedOrdersIntoABatchThatDeparts() throws Exception {
        company("13930000021");
        order("Check", "");
        String picked = order("Check", "");   // 新的排在前面，下面选的第一行即是它
        // The stowage list is the shared history screen opened with Type ORDER_STOWAGE.
        InvoiceHistoryActivity stowage = open(InvoiceHistoryActivity.class, new Intent().putExtra("Type", "ORDER_STOWAGE"));
        click(stowage, R.id.tvConfirmOrder);
        NewlyStowageActivity newly = open(NewlyStowageActivity.class, nextStarted(stowage));
        click(newly, R.id.tvCarLine);
        String[] points = {"广州白云网点", "长沙雨花网点"};
        // Row i of the route panel gets points[i], so the route reads point 0 → point 1.
        for (int i = 0; i < points.length; i++) {
            pick(row(screen(newly), R.id.rvCarLine, i, R.id.tvStateInfo).findViewById(R.id.tvStateInfo), points[i]);
        }
        click(newly, R.id.tvConfirmCarLine);
        assertEquals("广州白云网点→长沙雨花网点", text(newly, R.id.tvCarLine));
        click(newly, R.id.tvSelectOrder);
        // The order picker is started for a result. Its code and intent are handed back by hand
        // through receiveResult, with the same request intent.
        ShadowActivity.IntentForResult select = shadowOf(newly).getNextStartedActivityForResult();
        OrderStowageShiftListActivity orders = open(OrderStowageShiftListActivity.class, select.intent);
        row(screen(orders), R.id.mRecyclerView, 0, R.id.rlOrder).findViewById(R.id.rlOrder).performClick();
        click(orders, R.id.tvConfirm);
        shadowOf(newly).receiveResult(select.intent, shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
        // The create screen counts the single chosen order with no space.
        assertEquals("1单", text(newly, R.id.tvSelectOrder));
        type(newly, R.id.etCarRealName, "孙师傅");
        type(newly, R.id.etCarPhone, "13930000029");
        type(newly, R.id.etCarPlateNumber, "粤A12345");
        click(newly, R.id.tvConfirmOrder);
        // The batch exists once a load order is found under the company's code; the chosen order
        // must then be Stowage.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.record("TMSLoadOrder", me) != null;
            }
        });
        assertEquals("Stowage", server.record("TMSSmallOrder", picked).get("OrderStatus").getAsString());

        stowage = open(InvoiceHistoryActivity.class, new Intent().putExtra("Type", "ORDER_STOWAGE"));
        // The new batch is row 0 of the reopened list and shows driver name, phone and plate
        // joined by spaces.
        View batch = row(screen(stowage), R.id.mRecyclerView, 0, R.id.tvCarOwnerDescript);
        assertEquals("孙师傅 13930000029 粤A12345", ((TextView) batch.findViewById(R.id.tvCarOwnerDescript)).getText().toString());
        tap(batch, "发车");
        // The departure dialog is kept before the time picker opens, because getLatestDialog then
        // returns the picker, whose confirm is tapped. The OK button is clicked on the kept
        // departure dialog afterwards.
        Dialog departure = ShadowDialog.getLatestDialog();
        departure.findViewById(R.id.tvDepartureTime).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        departure.findViewById(R.id.bidOkTextView).performClick();
        waitFor(toast("发车成功"));
        // Dispatch moves the batch to Transit.
        assertEquals("Transit", server.record("TMSLoadOrder", me).get("OrderStatus").getAsString());
    }

    @Test
    public void changesTheCarOfABatchBeforeItDeparts() throws Exception {
        company("13930000026");
        final String batch = batch("Create");
        // Gives the batch one existing cost line before the edit.
        server.setForTest("TMSLoadOrder", batch, "CostItems", JsonParser.parseString("[{\"CostCaption\":\"提货费\","
                + "\"CostCategory\":\"RaisePay\",\"CostAmount\":300,\"CustomCode\":\"0\"}]"));
        String loaded = order("Stowage", batch);
        InvoiceHistoryActivity stowage = open(InvoiceHistoryActivity.class, new Intent().putExtra("Type", "ORDER_STOWAGE"));
        // The edit action sits in row 0's function layout of the stowage list.
        tap(row(screen(stowage), R.id.mRecyclerView, 0, R.id.functionLayout), "修改批次");
        UpdateStowageActivity update = open(UpdateStowageActivity.class, nextStarted(stowage));
        waitFor(shows(update, R.id.tvCarLine, "广州白云网点→长沙雨花网点"));
        // The edit screen counts orders with a space (1 单), unlike the create screen's 1单.
        assertEquals("1 单", text(update, R.id.tvSelectOrder));
        // The route panel is opened and confirmed unchanged, so the batch keeps both stops.
        click(update, R.id.tvCarLine);
        click(update, R.id.tvConfirmCarLine);
        type(update, R.id.etCarPlateNumber, "粤B54321");
        click(update, R.id.tvConfirmOrder);
        // Completion is polled by looking for the new plate anywhere in the batch record's JSON
        // text.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.record("TMSLoadOrder", batch).toString().contains("粤B54321");
            }
        });
        // The order stays on the same batch after the edit, and the route still has its two stops.
        assertEquals(batch, server.record("TMSSmallOrder", loaded).get("LoadOrderCode").getAsString());
        assertEquals(2, server.record("TMSLoadOrder", batch).getAsJsonArray("RouteItems").size());
        // 没打开费用面板，原有的费用照旧
        assertEquals(1, server.record("TMSLoadOrder", batch).getAsJsonArray("CostItems").size());
    }

    @Test
    public void changingTheRouteOfABatchGivesItsCostsOneGroupPerStop() throws Exception {
        company("13930000027");
        order("Stowage", batch("Create"));
        InvoiceHistoryActivity stowage = open(InvoiceHistoryActivity.class, new Intent().putExtra("Type", "ORDER_STOWAGE"));
        tap(row(screen(stowage), R.id.mRecyclerView, 0, R.id.functionLayout), "修改批次");
        UpdateStowageActivity update = open(UpdateStowageActivity.class, nextStarted(stowage));
        waitFor(shows(update, R.id.tvCarLine, "广州白云网点→长沙雨花网点"));
        click(update, R.id.tvCarLine);
        // Removes the second stop with row 1's minus button, leaving one stop before the panel is
        // confirmed.
        row(screen(update), R.id.rvCarLine, 1, R.id.ivSub).findViewById(R.id.ivSub).performClick();
        click(update, R.id.tvConfirmCarLine);
        click(update, R.id.tvBatchCost);
        // With one stop left, the cost panel holds a group for the first point only and none for
        // the removed one.
        View costs = layout(update.findViewById(R.id.rvBatchCost));
        assertNotNull(find(costs, "广州白云网点"));
        assertNull(find(costs, "长沙雨花网点"));
    }

    @Test
    public void aBatchWithoutOrdersIsRefused() throws Exception {
        company("13930000022");
        // A fresh create screen with driver details but no orders must be refused by a toast, and
        // no load order may be written under the company.
        NewlyStowageActivity newly = open(NewlyStowageActivity.class);
        type(newly, R.id.etCarRealName, "孙师傅");
        type(newly, R.id.etCarPhone, "13930000029");
        click(newly, R.id.tvConfirmOrder);
        waitFor(toast("请选择配载的订单"));
        assertNull(server.record("TMSLoadOrder", me));
    }

    @Test
    public void tracksABatchOnTheRoad() throws Exception {
        company("13930000023");
        String batch = batch("Transit");
        // The cost-info screen loads the batch named under LineOrderCode, so the key is set before
        // setup.
        SaveData.getInstance().savaString("LineOrderCode", batch);
        ActivityController<OrderStowageBatchCostInfoActivity> info = Robolectric.buildActivity(OrderStowageBatchCostInfoActivity.class).setup();
        // Page 2 of the pager is the road-tracking tab; its add button starts the add screen for a
        // result.
        page(info.get(), 2, OrderStowageBatchCostRoadTrackingFragment.class).findViewById(R.id.tvAddRoadTracking).performClick();
        AddRoadTrackingActivity add = open(AddRoadTrackingActivity.class, shadowOf(info.get()).getNextStartedActivityForResult().intent);
        type(add, R.id.etTrackCaption, "已过韶关");
        type(add, R.id.etTrackContent, "车辆正常行驶");
        click(add, R.id.tvConfirm);
        waitFor(toast("添加成功"));
        // The track is stored on the server keyed by the batch code.
        assertEquals("已过韶关", server.record("TMSOrderTrack", batch).get("TrackCaption").getAsString());
        // The info screen is paused and resumed before the list is read, and the new track must
        // then be row 0.
        info.pause().resume();
        View track = row(page(info.get(), 2, OrderStowageBatchCostRoadTrackingFragment.class), R.id.mRecyclerView, 0, R.id.tvContent);
        assertEquals("车辆正常行驶", ((TextView) track.findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void aBatchArrivesAndItsOrdersAreUnloaded() throws Exception {
        company("13930000024");
        String batch = batch("Transit");
        String loaded = order("Stowage", batch);
        AsternManageListActivity arrivals = open(AsternManageListActivity.class);
        // Taking the arrival action on row 0 must move the batch to NoUnLoad, which is polled on
        // the server.
        tap(row(screen(arrivals), R.id.mRecyclerView, 0, R.id.functionLayout), "到车");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "NoUnLoad".equals(server.record("TMSLoadOrder", me).get("OrderStatus").getAsString());
            }
        });
        // The details screen loads the batch from LineOrderCode, saved after the arrival step.
        SaveData.getInstance().savaString("LineOrderCode", batch);
        AsternManageDetailsActivity details = open(AsternManageDetailsActivity.class);
        // Page 1 lists the batch's orders not yet unloaded. Choosing row 0 must set the action
        // label to unload.
        View waiting = page(details, 1, AsternManageNoUnLoadedListFragment.class);
        row(waiting, R.id.mRecyclerView, 0, R.id.rlOrder).findViewById(R.id.rlOrder).performClick();
        assertEquals("卸车", ((TextView) waiting.findViewById(R.id.tvOperate)).getText().toString());
        waiting.findViewById(R.id.tvOperate).performClick();
        waitFor(toast("操作成功"));
        // Unloading moves the chosen order to UnLoad.
        assertEquals("UnLoad", server.record("TMSSmallOrder", loaded).get("OrderStatus").getAsString());
    }

    @Test
    public void unloadingCanBeTakenBackForChosenOrdersOnly() throws Exception {
        company("13930000025");
        String batch = batch("NoUnLoad");
        String unloaded = order("UnLoad", batch);
        SaveData.getInstance().savaString("LineOrderCode", batch);
        AsternManageDetailsActivity details = open(AsternManageDetailsActivity.class);
        // Page 2 lists unloaded orders. Acting before any row is chosen gives the choose-an-order
        // toast.
        View done = page(details, 2, AsternManageUnLoadedListFragment.class);
        View row = row(done, R.id.mRecyclerView, 0, R.id.rlOrder);
        done.findViewById(R.id.tvOperate).performClick();
        waitFor(toast("请选择订单"));
        row.findViewById(R.id.rlOrder).performClick();
        // After row 0 is chosen, the same action must send its order back to NoUnLoad.
        done.findViewById(R.id.tvOperate).performClick();
        waitFor(toast("操作成功"));
        assertEquals("NoUnLoad", server.record("TMSSmallOrder", unloaded).get("OrderStatus").getAsString());
    }

    @Test
    public void deliveryBatchesAreListedByStatusAndOpenTheirDetails() throws Exception {
        company("13990000011");
        // Two delivery batches, one Create and one Complete, plus one taken order with no batch
        // for the waybill view.
        delivery("Create");
        String delivered = delivery("Complete");
        order("Check", "");
        MainActivity main = specialLine(R.id.HomeTabBar1);
        tap(screen(main), "发车发货");
        final DeliveryManageActivity manage = open(DeliveryManageActivity.class, nextStarted(main));
        // Pager page 1 holds the Create list, labelled as in delivery. Page 2 holds the Complete
        // list, which also shows the driver line.
        View row = row(deliveries(manage, 1, "Create"), R.id.mRecyclerView, 0, R.id.rlOrder);
        assertEquals("送货中", ((TextView) row.findViewById(R.id.tvOrderStatusCN)).getText().toString());
        row = row(deliveries(manage, 2, "Complete"), R.id.mRecyclerView, 0, R.id.rlOrder);
        assertEquals("已完成", ((TextView) row.findViewById(R.id.tvOrderStatusCN)).getText().toString());
        assertEquals("孙师傅 13930000029 粤A12345", ((TextView) row.findViewById(R.id.tvCarOwnerDescript)).getText().toString());
        row.findViewById(R.id.rlOrder).performClick();
        // Opening a batch starts the cost-info screen and leaves that batch's code under
        // LineOrderCode for it.
        assertEquals(OrderStowageBatchCostInfoActivity.class.getName(), nextStarted(manage).getComponent().getClassName());
        assertEquals(delivered, SaveData.getInstance().getString("LineOrderCode", ""));
        // 送货运单：公司接到的小单
        click(manage, R.id.sfc);
        // The waybill view is a fragment that appears after the click, so the test waits for it
        // before reading row 0.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page(manage, LogisticsLineOrderMyTabPagerFragment.class) != null;
            }
        });
        row = row(page(manage, LogisticsLineOrderMyTabPagerFragment.class).getView(), R.id.mRecyclerView, 0, R.id.tvGoodInfo);
        assertEquals("陶瓷", ((TextView) row.findViewById(R.id.tvGoodInfo)).getText().toString());
    }

    @Test
    public void signManagementListsTheOrdersOfTheChosenBatch() throws Exception {
        company("13990000012");
        String batch = batch("NoUnLoad");
        order("UnLoad", batch);
        // 到车管理的批次详情存下的批次号
        SaveData.getInstance().savaString("LineOrderCode", batch);
        MainActivity main = specialLine(R.id.HomeTabBar1);
        tap(screen(main), "签收管理");
        // The sign list shows the orders of the batch stored above, here the one seeded UnLoad
        // order.
        LineSignManageListActivity sign = open(LineSignManageListActivity.class, nextStarted(main));
        assertEquals("签收管理", text(sign, R.id.tvTitle));
        View row = row(screen(sign), R.id.mRecyclerView, 0, R.id.tvGoodInfo);
        assertEquals("陶瓷", ((TextView) row.findViewById(R.id.tvGoodInfo)).getText().toString());
    }

    @Test
    public void anOrderInMineShowsItsDetailsAndTheTrackOfItsBatch() throws Exception {
        company("15040000001");
        String batch = batch("Transit");
        order("Stowage", batch);
        // The track is placed on the batch, not on the order. The order's details must still show
        // it on page 1, because the order is stowed on that batch.
        JsonObject track = new JsonObject();
        track.addProperty("OrderCode", batch);
        track.addProperty("TrackContent", "已过韶关");
        server.addForTest("TMSOrderTrack", track, me);
        LogisticsLineOrderMyTabPagerActivity mine = open(LogisticsLineOrderMyTabPagerActivity.class);
        // The order is found on the stowed tab of the company's own orders.
        row(stowedTab(mine), R.id.mRecyclerView, 0, R.id.rlOrder).findViewById(R.id.rlOrder).performClick();
        final LogisticsLineOrderMyDetailsActivity details = open(LogisticsLineOrderMyDetailsActivity.class, nextStarted(mine));
        waitFor(shows(details, "陶瓷"));
        assertEquals("已过韶关", ((TextView) row(page(details, 1, OrderStowageBatchCostRoadTrackingFragment.class),
                R.id.mRecyclerView, 0, R.id.tvContent).findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void anOrderReceivedAndStowedShowsThoseStepsInItsProcessingRecords() throws Exception {
        company("13995000011");
        String waiting = order("Create", "");
        // The waiting order's RouteItems are set to an empty array before the details screen loads
        // it.
        server.setForTest("TMSSmallOrder", waiting, "RouteItems", new JsonArray());
        SaveData.getInstance().savaString("LineOrderCode", waiting);
        LogisticsLineOrderDetailsActivity order = open(LogisticsLineOrderDetailsActivity.class);
        waitFor(shows(order, R.id.tvTypeOne, "接单"));
        click(order, R.id.tvTypeOne);
        waitFor(toast("接单成功"));
        NewlyStowageActivity newly = open(NewlyStowageActivity.class);
        // No route is chosen for this batch; only the order and the driver are filled in.
        click(newly, R.id.tvSelectOrder);
        ShadowActivity.IntentForResult select = shadowOf(newly).getNextStartedActivityForResult();
        OrderStowageShiftListActivity orders = open(OrderStowageShiftListActivity.class, select.intent);
        row(screen(orders), R.id.mRecyclerView, 0, R.id.rlOrder).findViewById(R.id.rlOrder).performClick();
        click(orders, R.id.tvConfirm);
        shadowOf(newly).receiveResult(select.intent, shadowOf(orders).getResultCode(), shadowOf(orders).getResultIntent());
        type(newly, R.id.etCarRealName, "孙师傅");
        type(newly, R.id.etCarPhone, "13995000019");
        click(newly, R.id.tvConfirmOrder);
        // The batch has been created once a load order exists under the company's code.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.record("TMSLoadOrder", me) != null;
            }
        });
        MainActivity main = specialLine(R.id.HomeTabBar1);
        tap(screen(main), "管理已发单");
        LogisticsLineOrderMyTabPagerActivity mine = open(LogisticsLineOrderMyTabPagerActivity.class, nextStarted(main));
        row(stowedTab(mine), R.id.mRecyclerView, 0, R.id.rlOrder).findViewById(R.id.rlOrder).performClick();
        LogisticsLineOrderMyDetailsActivity details = open(LogisticsLineOrderMyDetailsActivity.class, nextStarted(mine));
        // Page 2 lists processing records. Row 1 must be the stowage step and row 2 the taking
        // step, so the later step sits above the earlier one. Row 0 is not checked.
        View records = page(details, 2, LogisticsLineOrderProcessingRecordFragment.class);
        assertEquals("已配载", ((TextView) row(records, R.id.mRecyclerView, 1, R.id.tvContent).findViewById(R.id.tvContent)).getText().toString());
        assertEquals("已接单", ((TextView) row(records, R.id.mRecyclerView, 2, R.id.tvContent).findViewById(R.id.tvContent)).getText().toString());
    }

    @Test
    public void aShipperFindsTheCompaniesRunningALineAndOpensOne() throws Exception {
        signIn("15040000002", R.id.Shipper);
        // Two companies whose lines share a start code but differ in end code. Only the first may
        // be found by the search.
        String found = lineCompany("顺达物流", "白云物流园", "430111000000");
        lineCompany("远通物流", "", "440304000000");
        LogisticsLineSearchActivity search = open(LogisticsLineSearchActivity.class, searchFor());
        View row = row(screen(search), R.id.mRecyclerView, 0, R.id.llItem);
        assertEquals("顺达物流", ((TextView) row.findViewById(R.id.tvCompanyName)).getText().toString());
        assertNull(find(screen(search), "远通物流"));
        // Opening a company starts its detail screen and stores the company id under
        // CompanyInfoIdNew.
        row.findViewById(R.id.llItem).performClick();
        assertEquals(ShuttleCompanyDetailActivity.class.getName(), nextStarted(search).getComponent().getClassName());
        assertEquals(found, SaveData.getInstance().getString("CompanyInfoIdNew", ""));
    }

    @Test
    public void aParkChosenNarrowsTheCompaniesFound() throws Exception {
        signIn("15040000003", R.id.Shipper);
        // Both lines now end at the same code, so both are listed until a park is chosen; only the
        // first has a park.
        lineCompany("顺达物流", "白云物流园", "430111000000");
        lineCompany("远通物流", "", "430111000000");
        final LogisticsLineSearchActivity search = open(LogisticsLineSearchActivity.class, searchFor());
        waitFor(shows(search, "远通物流"));
        click(search, R.id.tvGarden);
        // The park picker is a dialog, and its first wheel is found by searching the dialog's view
        // tree.
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        wheel(picker).setValue(1);   // 不限之后的第一个园区
        tap(picker, "确定");
        waitFor(shows(search, R.id.tvGarden, "白云物流园"));
        // Choosing the park must drop the company without one from the laid-out list, while the
        // other stays.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(layout(screen(search)), "远通物流") == null;
            }
        });
        assertNotNull(find(screen(search), "顺达物流"));
    }

    /******************************* 后台备好的数据 *******************************/

    /**
     * 登录的专线公司，有一条广州白云网点到长沙雨花网点的专线
     */
    private void company(String phone) throws Exception {
        // Signs in as a shipper and keeps its user code in me before the line is seeded, since the
        // SpecLine record is stored under it.
        signIn(phone, R.id.Shipper);
        me = userInfoCode();
        server.addForTest("SpecLine", JsonParser.parseString("{\"RouteItems\":["
                + "{\"AreaCode\":\"440111000000\",\"AddressDetail\":\"广州白云网点\"},"
                + "{\"AreaCode\":\"430111000000\",\"AddressDetail\":\"长沙雨花网点\"}]}").getAsJsonObject(), me);
    }

    /**
     * 该公司接到的一张货主小单，装在批次 batch 上（为空时未配载），返回单号
     */
    private String order(String status, String batch) {
        // Orders are stored with no owner and tied to the company only through
        // SpecialLineUserInfoCode, so company() must have set me. An empty batch leaves out
        // LoadOrderCode rather than storing an empty one.
        JsonObject order = new JsonObject();
        order.addProperty("GoodsName", "陶瓷");
        order.addProperty("OrderStatus", status);
        order.addProperty("SpecialLineUserInfoCode", me);
        if (!batch.isEmpty()) {
            order.addProperty("LoadOrderCode", batch);
        }
        return server.addForTest("TMSSmallOrder", order, null).get("OrderCode").getAsString();
    }

    /**
     * 该公司的一个批次，返回批次号
     */
    private String batch(String status) {
        // Every batch has the same driver and two route stops carrying the company line's area
        // codes. Only the status varies, and the record is stored under me.
        JsonObject batch = JsonParser.parseString("{\"CarOwnerItem\":{\"CarRealName\":\"孙师傅\",\"CarPhone\":\"13930000029\","
                + "\"CarPlateNumber\":\"粤A12345\"},\"RouteItems\":[{\"CityCode\":\"440111000000\"},{\"CityCode\":\"430111000000\"}]}")
                .getAsJsonObject();
        batch.addProperty("OrderStatus", status);
        return server.addForTest("TMSLoadOrder", batch, me).get("OrderCode").getAsString();
    }

    /**
     * 后台排给该公司的一个送货批次，返回批次号
     */
    private String delivery(String status) {
        String code = batch(status);
        // A delivery batch is an ordinary batch whose OrderCategory is then set to Delivery on the
        // server.
        server.setForTest("TMSLoadOrder", code, "OrderCategory", new JsonPrimitive("Delivery"));
        return code;
    }

    /**
     * 后台的一家专线公司（在园区 park，空为不在园区），有一条上架的从广州白云到地区 to 的专线；返回公司编号
     */
    private String lineCompany(String name, String park, String to) {
        JsonObject company = new JsonObject();
        company.addProperty("CompanyName", name);
        company.addProperty("ParkInfo", park);
        company.addProperty("CompanyTypeId", 1);
        // The company record is stored without an owner. Its returned id goes into the line as
        // CompanyInfoId, linking the two.
        String id = server.addForTest("SpecLineCompanyInfo", company, null).get("SpecLineCompanyInfoId").getAsString();
        // Every line is listed with LineStatus 1 and starts at the same area code; only the end
        // code comes from to.
        JsonObject line = JsonParser.parseString("{\"LineStatus\":1,\"RouteItems\":[{\"AreaCode\":\"440111000000\"},"
                + "{\"AreaCode\":\"" + to + "\"}]}").getAsJsonObject();
        line.addProperty("CompanyInfoId", id);
        server.addForTest("SpecLine", line, null);
        return id;
    }

    /**
     * 货主找专线页所发的：从广州到长沙的专线公司
     */
    private static Intent searchFor() {
        // Start and end province and city codes, a route label, and CompanyTypeId 1, the same type
        // every seeded company gets.
        return new Intent().putExtra("ProvinceCode", "440000000000").putExtra("CityCode", "440100000000")
                .putExtra("EndProvinceCode", "430000000000").putExtra("EndCityCode", "430100000000")
                .putExtra("CityName", "广州 → 长沙").putExtra("CompanyTypeId", 1);
    }

    /**
     * 选择框中的第一个滚轮
     */
    private static NumberPicker wheel(View view) {
        // Depth-first search returning the first NumberPicker, with children checked in order. The
        // loop does not run for a leaf view or for a NumberPicker itself, so the search never goes
        // inside a picker. A root holding a title view and a picker returns the picker; a tree
        // with none returns null.
        for (int i = 0; view instanceof ViewGroup && !(view instanceof NumberPicker) && i < ((ViewGroup) view).getChildCount(); i++) {
            NumberPicker found = wheel(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return view instanceof NumberPicker ? (NumberPicker) view : null;
    }

    /**
     * 送货批次翻到第 index 页（状态为 status 的分页），返回该页的界面
     */
    private static View deliveries(final DeliveryManageActivity manage, int index, final String status) throws Exception {
        ((ViewPager) manage.findViewById(R.id.viewPager)).setCurrentItem(index);
        // One-slot holder so the anonymous Callable can hand back the view. Each poll walks the
        // child fragments of the delivery list page and keeps the view of the last one whose
        // status matches. The wait ends once that view is non-null. Every child must be a
        // DeliveryOrderListBaseFragment or the cast fails.
        final View[] view = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment fragment : page(manage, DeliveryOrderListFragment.class).getChildFragmentManager().getFragments()) {
                    view[0] = status.equals(((DeliveryOrderListBaseFragment) fragment).status) ? fragment.getView() : view[0];
                }
                return view[0] != null;
            }
        });
        return view[0];
    }

    /**
     * 翻到第 index 页，返回该页（type 类的分页）的界面
     */
    private static View page(FragmentActivity details, int index, Class<? extends Fragment> type) {
        ((ViewPager) details.findViewById(R.id.viewPager)).setCurrentItem(index);
        // The pager is switched first; the view of the fragment of the given type is then looked
        // up through the two-argument page.
        return page(details, type).getView();
    }

    /**
     * 管理已发单中点开的已配载一页（等它建好）
     */
    private static View stowedTab(final LogisticsLineOrderMyTabPagerActivity mine) throws Exception {
        // Taps the stowed tab label, then polls the nested fragments of the tab pager until one
        // with status Stowage has a view. As in deliveries, the last matching one wins.
        tap(screen(mine), "已配载");
        final View[] stowed = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment tab : page(mine, LogisticsLineOrderMyTabPagerFragment.class).getChildFragmentManager().getFragments()) {
                    stowed[0] = "Stowage".equals(((LogisticsLineOrderMyFragment) tab).status) ? tab.getView() : stowed[0];
                }
                return stowed[0] != null;
            }
        });
        return stowed[0];
    }
}
