/*
 * Checks helper rules directly under Robolectric. It covers how HttpQCGPApi.analysisResult routes
 * replies, which SaveData values survive a logout, how list entities read sparse JSON, the Utils
 * number and time conversions, and GroupedFourAdapter expansion. SaveData is initialised inside
 * the one test that uses it.
 */
package com.talvara.qcgp.github.utils;

import android.support.v7.widget.RecyclerView;

import com.talvara.qcgp.adapter_second.ChildEntity;
import com.talvara.qcgp.adapter_second.GroupEntity;
import com.talvara.qcgp.adapter_second.GroupedFourAdapter;
import com.talvara.qcgp.entity.LogisticsLineOrderListInfo;
import com.talvara.qcgp.entity.OrderShowImgInfo;
import com.talvara.qcgp.entity.SpecialLineFindGoodsInfo;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 各项工作所依的规则：服务器回答的判读、登录数据的存留、金额与时间的换算、分组列表的展开与收起
 */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    /**
     * A reply whose ErrorInfo.Status is true goes to onFailed with its Message. Status false goes
     * to onSucceed with the parsed reply. Text that is not JSON goes to onErr with a fixed network
     * message. The what code passes through unchanged.
     */
    @Test
    public void aReplyGoesToOnFailedWhenItsErrorInfoIsSetAndToOnErrWhenItIsNoJson() throws Exception {
        final List<String> calls = new ArrayList<>();
        ResultListener listener = new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject reply) {
                calls.add(what + " ok " + reply.optString("ReturnValue"));
            }

            @Override
            public void onFailed(int what, String message) {
                calls.add(what + " failed " + message);
            }

            @Override
            public void onErr(int what, String message) {
                calls.add(what + " err " + message);
            }
        };
        HttpQCGPApi api = HttpQCGPApi.get();
        api.analysisResult(7, "", "{\"ErrorInfo\":{\"Status\":true,\"Message\":\"余额不足\"},\"ReturnValue\":null}", listener);
        api.analysisResult(8, "", "{\"ErrorInfo\":{\"Status\":false,\"Message\":\"\"},\"ReturnValue\":\"A1\"}", listener);
        api.analysisResult(9, "", "<html>502</html>", listener);
        assertEquals("[7 failed 余额不足, 8 ok A1, 9 err 网络无响应,请检查网络后重试]", calls.toString());
    }

    @Test
    public void loggingOutDropsTheSessionButKeepsWhatIsKeptForGood() {
        // Runs before getInstance, since nothing else in this class sets SaveData up.
        SaveData.init(RuntimeEnvironment.getApplication());
        SaveData data = SaveData.getInstance();
        data.savePerpetualString("ak", "K1");
        data.savaString("DriverSelectCity", "杭州市");
        data.savePerpetualString("AddOrderReserveTime", "2026-12-18 08:00");
        data.saveHttpString("HomeList", "[]");
        // Saving ak makes isLogin true; after clearing it is false, so ak does not survive the way
        // AddOrderReserveTime does.
        assertTrue(data.isLogin());
        data.clearShortTermData();
        data.initData();
        assertFalse(data.isLogin());
        assertEquals("", data.getString("DriverSelectCity", ""));
        assertEquals("", data.getHttpString("HomeList", ""));
        assertEquals("2026-12-18 08:00", data.getPerpetualString("AddOrderReserveTime", ""));
    }

    /**
     * Missing person and supplement fields give empty values instead of failing.
     */
    @Test
    public void listEntriesWithoutTheirPersonOrSupplementsAreReadWithThoseLeftEmpty() throws Exception {
        JSONObject entry = new JSONObject("{\"OrderCode\":\"SO1\"}");
        assertEquals("", new LogisticsLineOrderListInfo(entry).getRealName());
        assertEquals("", new SpecialLineFindGoodsInfo(entry).getRealName());
        assertTrue(new OrderShowImgInfo(entry).getSupplementItems().isEmpty());
    }

    @Test
    public void amountsAndTimesAreReckonedExactly() {
        // A delta of 0 demands exactly 0.3, which adding the doubles 0.1 and 0.2 directly does not
        // give.
        assertEquals(0.3, Utils.addDouble("0.1", "0.2"), 0);
        assertEquals("12.50", Utils.stringFormat("12.5"));
        assertEquals("面议", Utils.stringFormat("面议"));
        // 3723 is 1 × 3600 + 2 × 60 + 3. Mode 1 prints it back as hh:mm:ss, and mode 0 as hours
        // and minutes, dropping the 3 seconds.
        assertEquals(3723, Utils.formatTurnSecond("01:02:03"));
        assertEquals("01:02:03", Utils.getSecondToTime(3723, 1));
        assertEquals("1小时2分钟", Utils.getSecondToTime(3723, 0));
        // Gives true here, where the first time is after the second; an empty first time gives
        // false.
        assertTrue(Utils.isSelectTimeState("2026-12-18 08:00", "2026-12-17 20:00"));
        assertFalse(Utils.isSelectTimeState("", "2026-12-17 20:00"));
    }

    @Test
    public void expandingAGroupInsertsItsChildrenAfterItsHeaderAndCollapsingAllLeavesTheHeaders() {
        List<GroupEntity> groups = new ArrayList<>();
        for (String city : new String[]{"广州", "杭州"}) {
            ArrayList<ChildEntity> children = new ArrayList<>();
            children.add(new ChildEntity("提货费", "PickUp"));
            children.add(new ChildEntity("送货费", "Delivery"));
            groups.add(new GroupEntity(city, "", children, false));
        }
        GroupedFourAdapter adapter = new GroupedFourAdapter(RuntimeEnvironment.getApplication(), groups, null);
        final List<String> changes = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                changes.add("+" + positionStart + "x" + itemCount);
            }
        });
        // Both groups start collapsed, so only their two headers count.
        assertEquals(2, adapter.getItemCount());
        adapter.expandGroup(1, true);
        adapter.expandGroup(0);
        // Only one insert is reported: group 1's two children at position 2, right after headers 0
        // and 1. The one-argument expandGroup(0) reports none, yet the count still reaches 6, two
        // headers plus four children.
        assertEquals("[+2x2]", changes.toString());
        assertEquals(6, adapter.getItemCount());
        // collapseGroup() with no argument collapses every group back to the two headers.
        adapter.collapseGroup();
        assertEquals(2, adapter.getItemCount());
    }
}
