/*
 * Drives the app's map screens under Robolectric against the test server from AppTest. A shadow
 * Geocoder answers every reverse lookup with one of two fixed addresses. Each test opens a screen
 * and waits until the map centre's address has been stored under a SaveData key. It then acts and
 * checks what was stored, shown or sent to the server. openAddressMap, selectCity and
 * openNearbyCars chain these steps, and markers reads the map's markers by reflection. State lives
 * in SaveData and the server, so the tests that sign in each use their own phone numbers.
 */
package com.talvara.qcgp;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.mall.materialpurchase.PurchaseDetailsActivity;
import com.talvara.qcgp.ui.map.AMapDriveFreeActivity;
import com.talvara.qcgp.ui.map.AMapNearbyCarActivity;
import com.talvara.qcgp.ui.map.AMapSelectAddressActivity;
import com.talvara.qcgp.ui.menu.SelectCityActivity;
import com.talvara.qcgp.ui.specially_line.SpeciallyLineAuthenticationActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 地图：在地图上选地址，订单起点附近的车辆，以及推送到达地图页
 */
@Config(shadows = MapTest.TianheGeocoder.class)
public class MapTest extends AppTest {

    @Test
    public void aLoadingAddressPickedOnTheMapComesBackToTheCaller() throws Exception {
        // Position 0 makes this a loading address, so the result is expected under
        // SelectionCityInfoStart rather than SelectionCityInfoEnd.
        AMapSelectAddressActivity map = openAddressMap(0);
        type(map, R.id.ContactNameEditText, "李先生");
        type(map, R.id.MobilePhoneEditText, "13960000001");
        // The contact fields are filled before confirming, because the stored JSON must carry
        // ContactName.
        click(map, R.id.SelectCityTextView);
        assertTrue(map.isFinishing());
        JSONObject start = new JSONObject(SaveData.getInstance().getString("SelectionCityInfoStart", ""));
        // These values come from TianheGeocoder's Guangzhou branch. AddressDetail is the address
        // line, CityName is the locality and AddressName is the feature name. ProvinceName is
        // checked as 广东 although the shadow's admin area is 广东省.
        assertEquals("广东省广州市天河区天河路385号", start.getString("AddressDetail"));
        assertEquals("广州市", start.getString("CityName"));
        assertEquals("广东", start.getString("ProvinceName"));
        assertEquals("天河城", start.getString("AddressName"));
        assertEquals("440106", start.getString("AreaCode"));
        assertEquals("李先生", start.getString("ContactName"));
        // The caller is also told, through the SCityBoolean flag, that a start address was chosen.
        assertTrue(SaveData.getInstance().getBoolean("SCityBoolean"));
    }

    @Test
    public void anUnloadingAddressNeedsTheGoodsBeforeItIsTaken() throws Exception {
        // Any position other than 0 is an unloading address, which asks for goods details before
        // it is accepted.
        AMapSelectAddressActivity map = openAddressMap(1);
        // Validation runs in order: the goods name first, then weight or volume. Each failed step
        // shows a toast and keeps the screen open.
        click(map, R.id.SelectCityTextView);
        assertEquals("请输入货物名称", ShadowToast.getTextOfLatestToast());
        type(map, R.id.etOrderCaption, "家具");
        // A count of 3 alone does not pass; one of weight or volume is still needed.
        type(map, R.id.etOrderNum, "3");
        click(map, R.id.SelectCityTextView);
        assertEquals("重量或体积必须填写一项", ShadowToast.getTextOfLatestToast());
        // A refused confirm stores nothing, so the end address stays at the empty default.
        assertEquals("", SaveData.getInstance().getString("SelectionCityInfoEnd", ""));
        type(map, R.id.etOrderWeight, "1.5");
        click(map, R.id.SelectCityTextView);
        assertTrue(map.isFinishing());
        // The typed weight is carried into the stored end address as the string 1.5.
        assertEquals("1.5", new JSONObject(SaveData.getInstance().getString("SelectionCityInfoEnd", "")).getString("LoadWeight"));
    }

    @Test
    public void aDeliveryAddressPickedOnTheMapFillsTheMallOrderForm() throws Exception {
        // The product code saved next is what PurchaseDetailsActivity reads on setup, so it must
        // be stored before the form is built.
        MallTest.publishUrea(server);
        SaveData.getInstance().savaString("MaterialProductCode", "P-UREA");
        ActivityController<PurchaseDetailsActivity> form = Robolectric.buildActivity(PurchaseDetailsActivity.class).setup();
        click(form.get(), R.id.ivSelAddress);
        AMapDriveFreeActivity map = openNext(form.get(), AMapDriveFreeActivity.class);
        // The map has looked up its centre once DriverSelectCity is non-empty; confirming earlier
        // would carry no address.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SaveData.getInstance().getString("DriverSelectCity", "").isEmpty();
            }
        });
        click(map, R.id.tvConfirm);
        assertTrue(map.isFinishing());
        // Cycling pause and resume lets the form read the picked address when it comes back to the
        // front.
        form.pause().resume();
        // 地图页把超过 15 个字的地址折成两行显示，带回的就是这段文字
        assertEquals("广东省广州市天河区天河路385\n号",
                ((TextView) form.get().findViewById(R.id.etConsigneeAddress)).getText().toString());
        // The picked city is stored for the mall order as MaterialProductCityName.
        assertEquals("广州市", SaveData.getInstance().getString("MaterialProductCityName", ""));
    }

    @Test
    public void theCompanysAddressPickedOnTheMapGivesItsProvinceAndCity() throws Exception {
        signIn("13995000001", R.id.Shipper);
        MainActivity main = SpecialLineTest.specialLine(R.id.HomeTabBar4);
        waitFor(visible(main, R.id.skipCom));
        click(main, R.id.skipCom);
        SpeciallyLineAuthenticationActivity form = openNext(main, SpeciallyLineAuthenticationActivity.class);
        type(form, R.id.etCompanyName, "天河物流");
        type(form, R.id.etManagerName, "陈天");
        type(form, R.id.etPhone, "13995000001");
        click(form, R.id.tvCityAddress);
        // The form starts the map for a result. The intent is captured so the map can be opened
        // with it and the result handed back to the form by hand.
        ShadowActivity.IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        AMapDriveFreeActivity map = open(AMapDriveFreeActivity.class, pick.intent);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SaveData.getInstance().getString("DriverSelectCity", "").isEmpty();
            }
        });
        // 公司在东莞：市的编码 4419 的第三位不是 0，省仍是广东
        SaveData.getInstance().savaString("DriverSelectCity", "");
        // Moving the camera to longitude 113.75 lands inside TianheGeocoder's 0.1-degree Dongguan
        // window, so the next lookup returns 东莞市 with no district.
        map.onCameraChangeFinish(new CameraPosition(new LatLng(23.02, 113.75), 15));
        // The key was cleared just before, so this wait ends only on the new lookup and not on the
        // earlier Guangzhou one.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SaveData.getInstance().getString("DriverSelectCity", "").contains("东莞市");
            }
        });
        click(map, R.id.tvConfirm);
        // Robolectric does not deliver the map's result on its own, so its result code is passed
        // to the form with no data.
        shadowOf(form).receiveResult(pick.intent, shadowOf(map).getResultCode(), null);
        click(form, R.id.skipSupplierTextView);
        waitFor(visible(form, R.id.stateLayout));
        // The company record the form sent to the server is read back to check the codes derived
        // from the Dongguan address.
        JsonObject company = server.record("SpecLineCompanyInfo", userInfoCode());
        assertEquals("440000000000", company.get("ProvinceCode").getAsString());
        assertEquals("441900000000", company.get("CityCode").getAsString());
    }

    @Test
    public void driversNearTheStartOfTheOrderAreShownOnTheMap() throws Exception {
        final AMapNearbyCarActivity nearby = openNearbyCars("13960000301", "13960000302");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Two markers are expected once the nearby drivers have loaded for the order
                // opened by openNearbyCars.
                return markers(nearby).size() == 2;
            }
        });
        assertEquals("起点附近的全部司机", ((TextView) nearby.findViewById(R.id.TitleTextView)).getText().toString());
        // 23.13 is the start latitude of the order built in openNearbyCars, kept as the map's
        // latitude.
        assertEquals("23.13", SaveData.getInstance().getPerpetualString("aMapLatitude", ""));
    }

    @Test
    public void aPushThatADriverTookTheOrderReachesTheNearbyCarScreen() throws Exception {
        AMapNearbyCarActivity nearby = openNearbyCars("13960000311", "13960000312");
        // The message carries the same order code the screen was opened for (HomeDriverScoc), so
        // the screen treats it as its own order.
        RuntimeEnvironment.getApplication().sendBroadcast(push("cn.jpush.android.intent.MESSAGE_RECEIVED",
                SaveData.getInstance().getString("HomeDriverScoc", "")));
        waitFor(toast("有司机正在处理您的订单"));
    }

    @Test
    public void aPushAboutAnotherOrderLeavesTheNearbyCarScreenAsItIs() throws Exception {
        final AMapNearbyCarActivity nearby = openNearbyCars("13960000321", "13960000322");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return markers(nearby).size() == 2;
            }
        });
        // The code SCS99999999 matches no order opened here, and this push uses a different JPush
        // action from the other test.
        RuntimeEnvironment.getApplication().sendBroadcast(push("cn.jpush.android.intent.RECEIVE_MESSAGE", "SCS99999999"));
        // 属于本订单的推送 3 秒后提示，这里过 4 秒
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // The loop keeps the last broadcast with action AMapNearbyCar. If none was sent, local
        // stays null and the next assertion fails.
        Intent local = null;
        for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            local = "AMapNearbyCar".equals(sent.getAction()) ? sent : local;
        }
        assertEquals("SCS99999999", local.getStringExtra("Data"));
        // The unrelated push neither changes the markers nor raises the order's toast.
        assertEquals(2, markers(nearby).size());
        assertNotEquals("有司机正在处理您的订单", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theLocatedCityPickedFromTheAddressMapBecomesItsCity() throws Exception {
        // 手机定位在东莞
        SaveData.getInstance().savaString("aMapCityName", "东莞市");
        // The located city's code is stored alongside its name, as the city picker reads both.
        SaveData.getInstance().savePerpetualString("aMapAdCode", "441900");
        ActivityController<AMapSelectAddressActivity> map = Robolectric.buildActivity(AMapSelectAddressActivity.class).setup();
        // Tapping the located city in the picker returns it to the address map.
        tap(screen(selectCity(map.get(), "SelectionCityInfo")), "东莞市");
        // Pausing and resuming lets the map pick up the chosen city when it comes back to the
        // front.
        map.pause().resume();
        assertEquals("东莞市", text(map.get(), R.id.KeywordTextView));
    }

    @Test
    public void aCityPickedFromTheCompanysAddressMapBecomesItsCity() throws Exception {
        ActivityController<AMapDriveFreeActivity> map = Robolectric.buildActivity(AMapDriveFreeActivity.class).setup();
        // The company-address map stores its centre under DriverSelectCity, so the picker opens
        // only after that key is filled.
        SelectCityActivity cities = selectCity(map.get(), "DriverSelectCity");
        // Waiting for 杭州 to show ensures the city list is populated before an item is clicked by
        // position.
        shown(cities, "杭州");
        ((ListView) cities.findViewById(R.id.country_lvcountry)).performItemClick(null, 1, 1);
        map.pause().resume();
        // Clicking list position 1 is expected to set the map's city to 北京.
        assertEquals("北京", text(map.get(), R.id.KeywordTextView));
    }

    /**
     * 地图页查好中心的地址（存为 key）后，点它的城市，打开选城市页
     */
    private static SelectCityActivity selectCity(Activity map, final String key) throws Exception {
        // Waiting on the caller's key matters because the city label reflects the looked-up
        // address; clicking it earlier would open the picker with no located city.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SaveData.getInstance().getString(key, "").isEmpty();
            }
        });
        click(map, R.id.KeywordTextView);
        return openNext(map, SelectCityActivity.class);
    }

    /**
     * 打开选地址的地图（0 装货地，其它为卸货地），等到地图中心的地址查好
     */
    private static AMapSelectAddressActivity openAddressMap(int position) throws Exception {
        // The position must be saved before the screen opens, since the screen decides between
        // loading and unloading from it.
        SaveData.getInstance().saveInt("SelectAddressPosition", position);
        final AMapSelectAddressActivity map = open(AMapSelectAddressActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !SaveData.getInstance().getString("SelectionCityInfo", "").isEmpty();
            }
        });
        return map;
    }

    /**
     * 手机的地理编码服务：把东经 113.75 度附近的位置认作东莞市，其它位置都认作广州天河城
     */
    @Implements(Geocoder.class)
    public static class TianheGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            // Only longitudes within 0.1 degree of 113.75 count as Dongguan. For example, 113.75
            // does, while the orders' 113.32 and 113.33 fall back to Guangzhou.
            boolean dongguan = Math.abs(longitude - 113.75) < 0.1;
            address.setAddressLine(0, dongguan ? "广东省东莞市南城街道" : "广东省广州市天河区天河路385号");
            address.setAdminArea("广东省");
            address.setLocality(dongguan ? "东莞市" : "广州市");
            // Dongguan gets no sub-locality, unlike Guangzhou's 天河区.
            address.setSubLocality(dongguan ? null : "天河区");
            address.setThoroughfare("天河路");
            address.setFeatureName("天河城");
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            // One address is returned whatever maxResults asks for.
            return Collections.singletonList(address);
        }
    }

    /**
     * 一位司机报了位置，货主的订单从广州出发，打开该订单附近车辆的地图
     */
    private AMapNearbyCarActivity openNearbyCars(String driverPhone, String shipperPhone) throws Exception {
        // A driver signs in first so the vehicle location is filed under the driver's user code.
        signIn(driverPhone, R.id.CarOwner);
        JsonObject location = new JsonObject();
        // The driver is placed at 23.14, 113.33, close to the order's start at 23.13, 113.32, so
        // the driver counts as nearby.
        location.addProperty("Latitude", 23.14);
        location.addProperty("Longitude", 113.33);
        location.addProperty("VehicleInfoCode", "VI" + driverPhone);
        server.addForTest("VehicleLocation", location, SaveData.getInstance().getUserInfoCode());
        // Short-term data is cleared between the two sign-ins so the shipper session does not
        // inherit the driver's state.
        SaveData.getInstance().clearShortTermData();
        signIn(shipperPhone, R.id.Shipper);
        JsonObject start = new JsonObject();
        start.addProperty("Latitude", 23.13);
        start.addProperty("Longitude", 113.32);
        start.addProperty("ShortAddress", "广州天河");
        JsonArray route = new JsonArray();
        route.add(start);
        JsonObject order = new JsonObject();
        order.addProperty("SpecialCarOrderCode", "SCS" + shipperPhone);
        order.addProperty("OrderCategory", "SpecialCar");
        // An empty VehicleInfoCode leaves the order without a vehicle, which is the case that
        // shows nearby drivers.
        order.addProperty("VehicleInfoCode", "");
        order.add("RouteItems", route);
        server.addForTest("SpecialCarOrder", order, SaveData.getInstance().getUserInfoCode());
        // The nearby-car screen takes its order code from HomeDriverScoc, and the push tests reuse
        // this value as the message.
        SaveData.getInstance().savaString("HomeDriverScoc", "SCS" + shipperPhone);
        final AMapNearbyCarActivity nearby = open(AMapNearbyCarActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The title is set once the order has loaded, so returning before that would race
                // the screen's own loading.
                return "起点附近的全部司机".contentEquals(((TextView) nearby.findViewById(R.id.TitleTextView)).getText());
            }
        });
        return nearby;
    }

    /**
     * 推送服务送来的自定义消息：司机接了这张订单
     */
    private static Intent push(String action, String orderCode) {
        // The category is the app's package, and the extras use the JPush keys for title, message,
        // content type and extra JSON. The order code goes in as the message.
        return new Intent(action).addCategory("com.talvara.qcgp")
                .putExtra("cn.jpush.android.TITLE", "司机已接单")
                .putExtra("cn.jpush.android.MESSAGE", orderCode)
                .putExtra("cn.jpush.android.CONTENT_TYPE", "SpecialCarOrderForCheck")
                .putExtra("cn.jpush.android.EXTRA", "{}");
    }

    /**
     * 地图上的标记（地图替身不绘制，标记只在它的列表中）
     */
    private static List<?> markers(AMapNearbyCarActivity activity) throws Exception {
        // AMap keeps its markers in a private field named mMarkers, read here through reflection.
        // The returned list is the map's own, not a snapshot.
        Field markers = AMap.class.getDeclaredField("mMarkers");
        markers.setAccessible(true);
        return (List<?>) markers.get(((MapView) activity.findViewById(R.id.MapView)).getMap());
    }
}
