/*
 * Drives the empty-truck matching screens end to end against the test server. A shipper account
 * seeds approved tailwind orders, then a second account joins as a car owner, and screens are
 * opened with keys in SaveData that choose which order they load. The first test takes an order
 * from the map into a new integrated order. The second builds an integrated order over HTTP and
 * then adds nearby orders to it from the nearby list. tailwindOrders has to run before carOwner:
 * the orders are stored under the shipper's user code, and the car owner sign-in that the screens
 * act under comes after.
 */
package com.talvara.qcgp;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.driver.free.FreeNearbyActivity;
import com.talvara.qcgp.ui.driver.free.FreeOrderInfoNewActivity;
import com.talvara.qcgp.ui.map.AMapFreeOrderActivity;
import com.talvara.qcgp.ui.rests.SelectCarCodeActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 空车配货：车主在地图上接下顺路的顺风车小单（新建整合单），再为整合单添加附近的小单
 */
public class FreeCarTest extends AppTest {

    @Test
    public void takesATailwindOrderFromTheMapIntoANewIntegratedOrder() throws Exception {
        // Creates one order under a shipper account; element 0 is its code.
        String line = tailwindOrders("13980000101", "广州市天河路 23.13 113.32")[0];
        carOwner("13980000102");
        // The map screen finds its order through this key, so it is saved before setup runs on the
        // next line.
        SaveData.getInstance().savaString("OrderCLOC", line);
        ActivityController<AMapFreeOrderActivity> map = Robolectric.buildActivity(AMapFreeOrderActivity.class).setup();
        // Waits for the seeded caption to appear, which shows the order has loaded before its
        // start city is read.
        waitFor(shows(map.get(), R.id.LineCaptionTextView, "家电"));
        assertEquals("广州市天河路", text(map.get(), R.id.StartCityTextView));
        click(map.get(), R.id.AddOrderTextView);
        // The car-code picker the map started is opened from its intent and run until it finishes.
        // The map is then paused and resumed to bring it back to the front, after which it must
        // finish with result code 66.
        waitFor(finishing(open(SelectCarCodeActivity.class, nextStarted(map.get()))));
        map.pause().resume();
        waitFor(finishing(map.get()));
        assertEquals(66, shadowOf(map.get()).getResultCode());
        // The integrated code is read from OrderCIOC and must match the code the server stored on
        // the taken order.
        String integrated = SaveData.getInstance().getString("OrderCIOC", "");
        assertEquals(integrated, server.record("CarLineOrder", line).get("CarIntegrateOrderCode").getAsString());
        // Opened with no extras, so its order comes from the code under OrderCIOC. The taken order
        // is expected as business row 0.
        FreeOrderInfoNewActivity order = open(FreeOrderInfoNewActivity.class);
        assertEquals("单号：" + integrated, text(order, R.id.tvOrderNum));
        View business = row(screen(order), R.id.mRecyclerView, 0, R.id.tvSeeChildOrder);
        assertEquals("单号：" + line, ((TextView) business.findViewById(R.id.tvOrderNum)).getText().toString());
    }

    @Test
    public void addsANearbyTailwindOrderToTheIntegratedOrder() throws Exception {
        // Four orders with the same destination. Starts 0, 1 and 3 lie close to the position saved
        // below, while start 2 is several degrees of latitude away.
        String[] lines = tailwindOrders("13980000111", "广州市天河路 23.13 113.32", "广州市体育西路 23.14 113.33", "杭州市西湖 30.27 120.15",
                "广州市白云区 23.17 113.27");
        carOwner("13980000112");
        // The saved map position equals the first order's start coordinates, so the other close
        // starts are only a short distance from it.
        SaveData.getInstance().savePerpetualString("aMapLatitude", "23.13");
        SaveData.getInstance().savePerpetualString("aMapLongitude", "113.32");
        Reply cars = new Reply();
        // Fetches the car owner's vehicles. The first vehicle's code builds the integrated order
        // directly over HTTP, skipping the map flow that the first test covers.
        HttpUtils.getInstance().httpVehicleInfo(cars, null, "");
        waitFor(cars);
        JSONObject first = new JSONObject().put("AccessKey", SaveData.getInstance().getAccessKey()).put("CarLineOrderCode", lines[0])
                .put("VehicleInfoCode", cars.value.getJSONArray("ReturnValue").getJSONObject(0).getString("VehicleInfoCode"));
        Reply added = new Reply();
        HttpUtils.getInstance().httpCarIntegrateOrderAddBusiness(first.toString(), added, null);
        waitFor(added);
        // The new integrated order's code is kept where the order detail screen reads it.
        SaveData.getInstance().savaString("OrderCIOC", added.value.getString("ReturnValue"));
        ActivityController<FreeOrderInfoNewActivity> order = Robolectric.buildActivity(FreeOrderInfoNewActivity.class).setup();
        click(order.get(), R.id.tvAddChildOrder);
        Intent pick = nextStarted(order.get());
        FreeNearbyActivity nearby = open(FreeNearbyActivity.class, pick);
        // Row 0 of the nearby list must hold the second order. The far third order must not be
        // found anywhere in the laid-out screen.
        View row = row(screen(nearby), R.id.recyclerView, 0, R.id.tvOfferReceivingOrder);
        assertNotNull(find(row, "广州市体育西路"));
        assertNull(find(layout(screen(nearby)), "杭州市西湖"));
        row.findViewById(R.id.tvOfferReceivingOrder).performClick();
        waitFor(toast("接单成功"));
        // Taking an order leaves result code 666 on the nearby screen.
        assertEquals(666, shadowOf(nearby).getResultCode());
        // 留在刷新后的列表上再接一单，仍并入同一个整合单
        final String next = lines[3];
        item(shown(nearby, "广州市白云区"), R.id.tvOfferReceivingOrder).performClick();
        // The second take waits for no toast. Instead the server is polled until the fourth order
        // carries an integrated code.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.record("CarLineOrder", next).has("CarIntegrateOrderCode");
            }
        });
        assertEquals(added.value.getString("ReturnValue"), server.record("CarLineOrder", next).get("CarIntegrateOrderCode").getAsString());
        // The nearby screen's result is handed to the detail screen by hand, with the same request
        // intent; row 1 of its list must then exist.
        shadowOf(order.get()).receiveResult(pick, 666, null);
        row(screen(order.get()), R.id.mRecyclerView, 1, R.id.tvSeeChildOrder);
        // The second order joined the same integrated order, while the far third order keeps its
        // seeded Check status.
        assertEquals(added.value.getString("ReturnValue"), server.record("CarLineOrder", lines[1]).get("CarIntegrateOrderCode").getAsString());
        assertEquals("Check", server.record("CarLineOrder", lines[2]).get("OrderStatus").getAsString());
    }

    /**
     * 以货主登录，后台审核通过的顺风车小单（应用不建这种单）：从各起点（"地名 纬度 经度"，地名以城市开头）到深圳，返回各单编号
     */
    private String[] tailwindOrders(String phone, String... starts) throws Exception {
        signIn(phone, R.id.Shipper);
        // Codes are returned in the same order as starts, so callers index them by position.
        String[] codes = new String[starts.length];
        for (int i = 0; i < starts.length; i++) {
            // Each start splits on spaces into name, latitude and longitude, so it needs three
            // parts and a name of at least three characters. The city is the name's first three
            // characters, e.g. a name beginning with 广州市 gives 广州市. These values are pasted into
            // the JSON text unescaped, so names must hold no quotes and the coordinates must be
            // valid JSON numbers.
            String[] start = starts[i].split(" ");
            JsonObject fields = JsonParser.parseString("{\"OrderCaption\":\"家电\",\"OrderStatus\":\"Check\",\"ReserveTime\":\"2026-12-18 09:00\","
                    + "\"TotalAmount\":260,\"TotalMileage\":140,\"CapacityItems\":[{\"LoadWeight\":1.5,\"LoadCapacity\":4}],\"RouteItems\":["
                    + "{\"AddressName\":\"" + start[0] + "\",\"CityName\":\"" + start[0].substring(0, 3) + "\",\"Latitude\":" + start[1] + ",\"Longitude\":" + start[2] + "},"
                    + "{\"AddressName\":\"深圳市南山区\",\"CityName\":\"深圳市\",\"Latitude\":22.53,\"Longitude\":113.93}]}").getAsJsonObject();
            // Each order is stored under the signed-in shipper's user code, so the signIn above
            // must come first.
            codes[i] = server.addForTest("CarLineOrder", fields, userInfoCode()).get("CarLineOrderCode").getAsString();
        }
        return codes;
    }

    /**
     * 以车主登录，按加盟页发出的请求加盟（带一辆 4.2 米的车）
     */
    private void carOwner(String phone) throws Exception {
        signIn(phone, R.id.CarOwner);
        // The join body carries the access key of the car owner just signed in, so it is built
        // after signIn.
        JSONObject join = new JSONObject().put("AccessKey", SaveData.getInstance().getAccessKey())
                .put("VehicleItem", new JSONObject().put("VehicleTypeInfoCode", "VT042").put("PlateNumber", "粤A12345"));
        Reply joined = new Reply();
        // Posted through the request queue, with 301 as the first argument, to the join path under
        // the root URL kept in the perpetual store. The test waits on the reply so that later
        // steps see a joined car owner.
        HttpUtils.getInstance().queuePost(301, join, "", SaveData.getInstance().getPerpetualKey("WebApiRootUrlForPersonCJS") + "/CarOwnerJoinOrder",
                null, false, joined);
        waitFor(joined);
    }
}
