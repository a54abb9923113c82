/*
 * Robolectric tests that walk a shipper through placing orders and then check the record the test
 * server stored. Covered are special-car orders, special-line orders, multi-drop carpool orders,
 * return-trip orders and a collected line shown under "my collection". Each test signs in as a
 * shipper first, then either drives the home screen with home() and pickAddress, or writes the
 * route and order keys straight into SaveData and DataUtils so a confirm page can be opened on its
 * own. The new order is then looked up on the server, either by the code left under
 * "HomeDriverScoc" or by the user's info code. home() and publish() are package-visible so other
 * shipper order tests can reuse them.
 */
package com.talvara.qcgp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvara.qcgp.entity.SupplierSpecialCityInfoNew;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.pay.PayActivity;
import com.talvara.qcgp.ui.specially_line.SupplierSendSpecialFragment;
import com.talvara.qcgp.ui.map.AMapNearbyCarActivity;
import com.talvara.qcgp.ui.map.AMapSelectAddressActivity;
import com.talvara.qcgp.ui.specially_line.CompanySpecLineDetailsActivity;
import com.talvara.qcgp.ui.supplier.OrderSharingCarActivity;
import com.talvara.qcgp.ui.supplier.ShipperCollectionActivity;
import com.talvara.qcgp.ui.supplier.home.HomeSupplierActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 货主发货：首页选好装卸地址、按服务器的运价下专车单，确认页下单；首页专线发货（运费明细后下单）；
 * 多处卸货的拼车单；自己出价（或电议）的回程车单；"我的"中收藏的专线
 */
public class ShipperTest extends AppTest {
    /**
     * Address records in the JSON shape the address picker saves and that
     * SupplierSpecialCityInfoNew is built from. END and MIDDLE also carry goods fields (caption,
     * package count, weight), which the carpool order reads per drop-off.
     */
    static final String START = "{\"AddressDetail\":\"广州市天河区体育西路1号\",\"CityName\":\"广州市\",\"AddressName\":\"体育西\","
            + "\"AreaCode\":\"440106\",\"Latitude\":23.13,\"Longitude\":113.32,\"ContactName\":\"张三\",\"MobilePhone\":\"13910000100\"}";
    static final String END = "{\"AddressDetail\":\"深圳市福田区福华路2号\",\"CityName\":\"深圳市\",\"AddressName\":\"会展中心\","
            + "\"AreaCode\":\"440304\",\"Latitude\":22.53,\"Longitude\":114.06,\"ContactName\":\"李四\",\"MobilePhone\":\"13910000200\","
            + "\"OrderCaption\":\"家具\",\"PackageAmount\":\"3\",\"LoadWeight\":\"1\"}";
    static final String MIDDLE = "{\"AddressDetail\":\"东莞市南城区鸿福路3号\",\"CityName\":\"东莞市\",\"AddressName\":\"鸿福路\","
            + "\"AreaCode\":\"441900\",\"Latitude\":23.02,\"Longitude\":113.75,\"ContactName\":\"王五\",\"MobilePhone\":\"13970000300\","
            + "\"OrderCaption\":\"电器\",\"PackageAmount\":\"2\",\"LoadWeight\":\"0.5\"}";

    @Test
    public void publishesASpecialCarOrderPricedByTheServerForDriversToTake() throws Exception {
        signIn("13910000101", R.id.Shipper);
        ActivityController<MainActivity> home = home();
        final MainActivity main = home.get();
        pickAddress(home, 0, START);
        pickAddress(home, 1, END);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions must hold before ordering: the mileage line appears once both
                // ends are set, and the price is shown with a ¥ prefix. Without this wait the
                // order could be placed before the mileage that is asserted as 102 later arrives.
                return find(layout(screen(main)), "里程约102公里") != null && text(main, R.id.tvSpecial).startsWith("¥");
            }
        });
        click(main, R.id.immediatelyTextView);
        HomeSupplierActivity confirm = open(HomeSupplierActivity.class, started(main, HomeSupplierActivity.class));
        type(confirm, R.id.tvShipperRemark, "轻拿轻放");
        click(confirm, R.id.AddOrderTextView);
        started(confirm, AMapNearbyCarActivity.class);
        // The confirm page saves the new order's code under "HomeDriverScoc" before it opens the
        // nearby-car map, so the code can be read only after started() succeeds.
        String code = SaveData.getInstance().getString("HomeDriverScoc", "");
        assertTrue(code.startsWith("SCS"));
        JsonObject order = server.record("SpecialCarOrder", code);
        assertEquals("SpecialCar", order.get("OrderCategory").getAsString());
        assertEquals(102, order.get("TotalMileage").getAsInt());
        assertEquals("轻拿轻放", order.get("ShipperRemark").getAsString());
        assertEquals("深圳市", order.getAsJsonArray("RouteItems").get(1).getAsJsonObject().get("CityName").getAsString());
        assertTrue(order.get("VehicleTypeInfoCode").getAsString().startsWith("VT"));
        assertEquals("Create", order.get("OrderStatus").getAsString());
        // A freshly published order has no car owner assigned and is not yet paid.
        assertFalse(order.has("CarOwnerUserInfoCode"));
        assertFalse(order.get("IsPay").getAsBoolean());
    }

    @Test
    public void anOrderNeedsBothEndsBeforeItCanBePlaced() throws Exception {
        signIn("13910000102", R.id.Shipper);
        ActivityController<MainActivity> home = home();
        pickAddress(home, 0, START);
        // getNextStartedActivity removes each intent it returns, so this loop empties the queue
        // left by pickAddress. That way the null check after the click sees only what the order
        // button itself started.
        while (shadowOf(home.get()).getNextStartedActivity() != null) {
            continue;
        }
        click(home.get(), R.id.immediatelyTextView);
        // With only the start point chosen, the order button shows this toast and starts nothing.
        assertEquals("请您选择发货'起点'或'目的地'地点", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }

    @Test
    public void insuredGoodsNeedANameBeforeTheOrderIsSent() throws Exception {
        signIn("13910000103", R.id.Shipper);
        // prepareConfirm gives HomeSupplierActivity the route, category, vehicle type and mileage
        // it needs, so the page opens without going through the home screen.
        prepareConfirm();
        HomeSupplierActivity confirm = open(HomeSupplierActivity.class);
        // After tvQtlPlus is pressed, the order is refused without a goods name: a toast appears,
        // the page stays open and no order code is saved.
        click(confirm, R.id.tvQtlPlus);
        click(confirm, R.id.AddOrderTextView);
        assertEquals("货物名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(confirm.isFinishing());
        assertTrue(SaveData.getInstance().getString("HomeDriverScoc", "").isEmpty());
    }

    @Test
    public void sendsASpecialLineOrderAfterShowingItsFees() throws Exception {
        signIn("13910000115", R.id.Shipper);
        final MainActivity main = specialLineHome().get();
        // 专线页不显示里程：等它收到选好两端时向服务器要的里程，再下单
        final Fragment line = page(main, SupplierSendSpecialFragment.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // totalMileage is a private field of the fragment, read through reflection, and it
                // stays at 0 until the server's mileage reply arrives.
                return ReflectionHelpers.<Integer>getField(line, "totalMileage") > 0;
            }
        });
        goods(main);
        type(main, R.id.etGxAmount, "500");
        // The insurance checkbox and the cargo value live in the fragment's own view, so they are
        // reached through line.getView() rather than the activity.
        line.getView().findViewById(R.id.isInsuranceCheckBox).performClick();
        ((EditText) line.getView().findViewById(R.id.etInsuranceMoney)).setText("8000");
        // Choosing the paper receipt shows up later in the server record as "PaperReceipt", the
        // first of ExtraCostItems.
        pick(main.findViewById(R.id.tvReceiptType), "纸质回单");
        click(main, R.id.tvConfirmOrder);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(popup(main), "干线费") != null;
            }
        });
        // The fee popup shows the typed main-line amount as a double: "500" typed becomes "500.0".
        assertEquals("500.0", ((TextView) popup(main).findViewById(R.id.tvCostAmount)).getText().toString());
        popup(main).findViewById(R.id.tvPaymentInvoice).performClick();
        waitFor(toast("运单创建成功"));
        // Special-line orders are looked up by the signed-in user's info code, not by an order
        // code in SaveData.
        JsonObject order = server.record("TMSSmallOrder", userInfoCode());
        assertEquals("服装", order.get("OrderCaption").getAsString());
        assertEquals("PaperReceipt", order.getAsJsonArray("ExtraCostItems").get(0).getAsString());
        assertEquals(500, order.get("MainLineAmount").getAsInt());
        assertEquals(8000, order.get("CargoValue").getAsInt());
        assertEquals(102, order.get("TotalMileage").getAsInt());
        assertEquals("深圳市", order.getAsJsonArray("RouteItems").get(1).getAsJsonObject().get("CityName").getAsString());
    }

    @Test
    public void aSpecialLineOrderNeedsItsGoodsAndAReceiptChoice() throws Exception {
        signIn("13910000116", R.id.Shipper);
        MainActivity main = specialLineHome().get();
        click(main, R.id.tvConfirmOrder);
        // The checks run in this order: the goods name first, then the receipt choice. Neither
        // failure opens the fee popup or creates a server record.
        assertEquals("请输入货物名称", ShadowToast.getTextOfLatestToast());
        goods(main);
        click(main, R.id.tvConfirmOrder);
        assertEquals("请选择回单方式", ShadowToast.getTextOfLatestToast());
        assertNull(popup(main));
        assertNull(server.record("TMSSmallOrder", userInfoCode()));
    }

    @Test
    public void publishesACarpoolOrderWithTheGoodsOfEachDropOff() throws Exception {
        signIn("13970000001", R.id.Shipper);
        // 首页拼车下单（多于两个地址）交给拼车确认页的：路线、订单类型、车型与里程
        List<SupplierSpecialCityInfoNew> route = new ArrayList<>();
        for (String address : new String[]{START, MIDDLE, END}) {
            route.add(new SupplierSpecialCityInfoNew(new JSONObject(address)));
        }
        DataUtils.supplierSpecialCityData = route;
        SaveData.getInstance().savePerpetualString("AddOrderOrderCategory", "Carpooling");
        SaveData.getInstance().savePerpetualString("SumMoneyBusinessCategory", "Carpooling");
        SaveData.getInstance().savePerpetualString("AddOrderVehicleTypeInfoCode", "VT042");
        SaveData.getInstance().savePerpetualString("AddOrderCityName", "广州市");
        SaveData.getInstance().savePerpetualInt("LeftAddOrderTotalMileage", 110);
        OrderSharingCarActivity confirm = open(OrderSharingCarActivity.class);
        assertEquals("广州市→深圳市", text(confirm, R.id.title));
        assertEquals("700.00", text(confirm, R.id.CostTextView));
        type(confirm, R.id.tvShipperRemark, "分两处卸货");
        click(confirm, R.id.AddOrderTextView);
        started(confirm, PayActivity.class);
        JsonObject order = server.record("SpecialCarOrder", SaveData.getInstance().getString("HomeDriverScoc", ""));
        assertEquals("Carpooling", order.get("OrderCategory").getAsString());
        // The caption joins the drop-offs' captions in route order, MIDDLE's "电器" then END's "家具".
        // CarpoolingItems holds one entry per drop-off, so two.
        assertEquals("电器,家具", order.get("OrderCaption").getAsString());
        assertEquals(2, order.getAsJsonArray("CarpoolingItems").size());
        assertEquals("东莞市", order.getAsJsonArray("RouteItems").get(1).getAsJsonObject().get("CityName").getAsString());
        assertEquals("分两处卸货", order.get("ShipperRemark").getAsString());
        assertFalse(order.get("IsPay").getAsBoolean());
    }

    @Test
    public void publishesAReturnTripOrderAtTheShippersOwnPrice() throws Exception {
        signIn("13970000002", R.id.Shipper);
        JsonObject order = returnTrip("800");
        assertEquals("TurningBackCar", order.get("OrderCategory").getAsString());
        // The price typed as "800" is stored with two decimals.
        assertEquals("800.00", order.get("ShipperHopeFreight").getAsString());
        assertEquals("VT068", order.get("VehicleTypeInfoCode").getAsString());
        assertEquals("FreightCollect", order.get("PaymentMode").getAsString());
        assertEquals("Create", order.get("OrderStatus").getAsString());
    }

    @Test
    public void aReturnTripWithoutAPriceIsLeftToNegotiation() throws Exception {
        signIn("13970000003", R.id.Shipper);
        // An empty price is stored as an empty string, and the home screen shows "电议" for it.
        assertEquals("", returnTrip("").get("ShipperHopeFreight").getAsString());
    }

    @Test
    public void theShipperFindsACollectedLineUnderMyCollection() throws Exception {
        signIn("13970000004", R.id.Shipper);
        JsonObject fields = JsonParser.parseString("{\"CompanyName\":\"顺达物流\",\"HeavyGoodPrice\":\"120\",\"LightGoodPrice\":\"80\","
                + "\"RouteItems\":[" + START + "," + END + "]}").getAsJsonObject();
        // addForTest returns the stored record, and its generated SpecLineId is what the
        // collection and the details intent refer to.
        String line = server.addForTest("SpecLine", fields, null).get("SpecLineId").getAsString();
        JsonObject collection = new JsonObject();
        collection.addProperty("SourceCode", line);
        // The collection record links the line to the signed-in user through SourceCode.
        server.addForTest("SpecLineCollection", collection, userInfoCode());
        MainActivity main = open(MainActivity.class);
        shown(main, "我的").performClick();
        tap(screen(main), "我的收藏");
        ShipperCollectionActivity collected = open(ShipperCollectionActivity.class, started(main, ShipperCollectionActivity.class));
        // Takes the first row of the collection list, found by its tvSearch button.
        View row = row(screen(collected), R.id.mRecyclerView, 0, R.id.tvSearch);
        assertEquals("顺达物流", ((TextView) row.findViewById(R.id.tvCompanyName)).getText().toString());
        assertEquals("深圳市福田区福华路2号", ((TextView) row.findViewById(R.id.tvDestination)).getText().toString());
        row.findViewById(R.id.tvSearch).performClick();
        Intent details = started(collected, CompanySpecLineDetailsActivity.class);
        assertEquals(line, details.getStringExtra("SpecLineId"));
        // The Address extra joins the first and the last route AddressDetail with " → ".
        assertEquals("广州市天河区体育西路1号 → 深圳市福田区福华路2号", details.getStringExtra("Address"));
    }

    /**
     * 首页选好装卸地址和 6.8 米车，点回程车填自己出的运费（空为电议），下单；返回服务器存下的订单
     */
    private JsonObject returnTrip(String price) throws Exception {
        ActivityController<MainActivity> home = home();
        final MainActivity main = home.get();
        pickAddress(home, 0, START);
        pickAddress(home, 1, END);
        tap(screen(main), "6.8米");
        // Choosing the 6.8-metre vehicle reprices the left-hand special price. The test waits for
        // that price so the return-trip dialog opens on the updated vehicle choice.
        waitFor(shows(main, R.id.tvLeftSpecial, "1014.0"));
        click(main, R.id.rlRightBackCar);
        Dialog dialog = dialogWith(R.id.bidOkTextView);
        ((TextView) dialog.findViewById(R.id.etHopeFreight)).setText(price);
        dialog.findViewById(R.id.bidOkTextView).performClick();
        // The home screen echoes the price entered in the dialog: a number gets ".00" appended,
        // and an empty entry becomes "电议".
        assertEquals(price.isEmpty() ? "电议" : price + ".00", text(main, R.id.tvRightBackCar));
        click(main, R.id.immediatelyTextView);
        HomeSupplierActivity confirm = open(HomeSupplierActivity.class, started(main, HomeSupplierActivity.class));
        click(confirm, R.id.AddOrderTextView);
        started(confirm, AMapNearbyCarActivity.class);
        return server.record("SpecialCarOrder", SaveData.getInstance().getString("HomeDriverScoc", ""));
    }

    /**
     * 首页专线发货：选好装卸地址
     */
    private ActivityController<MainActivity> specialLineHome() throws Exception {
        // Checking the sfc radio button swaps the home page for the special-line page. Addresses
        // are picked only after its confirm button has been laid out, so the rows being clicked
        // belong to that page.
        final ActivityController<MainActivity> home = home();
        ((RadioButton) home.get().findViewById(R.id.sfc)).setChecked(true);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return layout(screen(home.get())).findViewById(R.id.tvConfirmOrder) != null;
            }
        });
        pickAddress(home, 0, START);
        pickAddress(home, 1, END);
        return home;
    }

    /**
     * 填货物信息
     */
    private static void goods(Activity main) {
        // tvInfo opens the goods form and tvGoodInfoOk confirms it. The fields are typed through
        // the activity because the form's views are found from it.
        click(main, R.id.tvInfo);
        type(main, R.id.etGoodsName, "服装");
        type(main, R.id.etGoodsNumber, "20");
        type(main, R.id.etWeight, "0.5");
        type(main, R.id.etVolume, "2");
        click(main, R.id.tvGoodInfoOk);
    }

    /**
     * 最上层的弹出窗（费用明细），没有时为 null
     */
    private static View popup(Activity activity) {
        // Robolectric's window manager shadow lists the root views in the order they were added,
        // so the last one is the top window.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(activity.getWindowManager())).getViews();
        View top = windows.get(windows.size() - 1);
        // A top window whose class name lacks "Popup", such as the activity's own window or a
        // dialog, means no popup is open.
        if (!top.getClass().getName().contains("Popup")) {
            return null;
        }
        // The popup is laid out before it is returned, so callers can find and read its child
        // views.
        layout(top);
        return top;
    }

    /******************************* 帮助（货主的订单测试也用） *******************************/

    /**
     * 货主首页，等地址列表出来
     */
    static ActivityController<MainActivity> home() throws Exception {
        // setup() takes the activity through create, start and resume. The wait then holds until
        // the address rows exist, since pickAddress clicks them by index.
        final ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return layout(screen(home.get())).findViewById(R.id.CityItemLayout) != null;
            }
        });
        return home;
    }

    /**
     * 在首页点第 row 个地址，选点页存下所选的地址后回到首页
     */
    private static void pickAddress(ActivityController<MainActivity> home, int row, String address) throws Exception {
        List<View> rows = new ArrayList<>();
        // Rows are gathered depth-first in tree order: index 0 is the start row and index 1 is the
        // end row.
        views(layout(screen(home.get())), R.id.CityItemLayout, rows);
        rows.get(row).performClick();
        // started() confirms that the row opened the address picker. The picker's result is then
        // written directly under the keys it uses.
        started(home.get(), AMapSelectAddressActivity.class);
        SaveData.getInstance().savaString("SelectionCityInfo", address);
        SaveData.getInstance().saveBoolean("SCityBoolean", true);
        // Pausing and resuming the home activity runs its resume path with the new selection and
        // the "SCityBoolean" flag already saved.
        home.pause().resume();
    }

    /**
     * 首页"立即下单"交给确认页的：路线、订单类型、车型（4.2米）和里程
     */
    private static void prepareConfirm() throws Exception {
        List<SupplierSpecialCityInfoNew> route = new ArrayList<>();
        route.add(new SupplierSpecialCityInfoNew(new JSONObject(START)));
        route.add(new SupplierSpecialCityInfoNew(new JSONObject(END)));
        DataUtils.supplierSpecialCityData = route;
        // The route is saved twice: in the static DataUtils field and as JSON under
        // "SupplierSpecialCityDataList". The remaining order keys use the perpetual store.
        SaveData.getInstance().savaString("SupplierSpecialCityDataList", new Gson().toJson(route));
        SaveData.getInstance().savePerpetualString("AddOrderOrderCategory", "SpecialCar");
        SaveData.getInstance().savePerpetualString("AddOrderVehicleTypeInfoCode", "VT042");
        // 102 is the same mileage the server reported in the home-screen special-car test.
        SaveData.getInstance().savePerpetualInt("LeftAddOrderTotalMileage", 102);
    }

    /**
     * 在确认页下一张专车单（备注"轻拿轻放"），返回订单编号
     */
    static String publish() throws Exception {
        prepareConfirm();
        HomeSupplierActivity confirm = open(HomeSupplierActivity.class);
        type(confirm, R.id.tvShipperRemark, "轻拿轻放");
        click(confirm, R.id.AddOrderTextView);
        // The confirm page finishes after a successful order. Reading the code before that point
        // could return an empty string.
        waitFor(finishing(confirm));
        return SaveData.getInstance().getString("HomeDriverScoc", "");
    }

    /**
     * Collects every view with the given id in pre-order: a parent before its children, and
     * siblings from first to last.
     */
    private static void views(View view, int id, List<View> found) {
        if (view.getId() == id) {
            found.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            views(((ViewGroup) view).getChildAt(i), id, found);
        }
    }
}
