/*
 * Shows an agent's activeness detail list and its day, week and month counters, filtered by person
 * type, time range and statistic kind. The filter radio buttons write each choice straight into
 * SaveData. Only okTextView reads those values back into identityTimeARSA, personType and
 * identityInfoARSA; showSelect then turns them into the request strings TimeType and statisticType
 * plus the title, and initData(1) requests again. This activity is passed to the HttpUtils request
 * and implements ResultListener, whose onSucceed parses the reply; LoadMoreRefreshUtils drives
 * refresh and paging through initData(int).
 */
package com.talvara.qcgp.ui.agent.statistic;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.AgentActivenessStatisticAdapter;
import com.talvara.qcgp.entity.ActivenessDetailItems;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentPersonInfoNewActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Filter panel: typeItemsTextView shows it, and tapping the panel itself or okTextView hides
     * it.
     */
    View itemLayout;

    RadioButton supplier, car;
    RadioButton personMy, person;
    RadioButton areaMy, area;

    private RadioButton timeAll;
    private RadioButton timeDay;

    private RadioButton timeWeek;
    private RadioButton timeM;

    TextView typeItemsTextView;

    TextView titleTextView;
    private RecyclerView mRecyclerView;
    /**
     * Request value "Shipper" or "CarOwner"; showSelect treats any value other than "Shipper",
     * including null or empty, as car owner.
     */
    private String personType;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private AgentActivenessStatisticAdapter adapter;
    private List<ActivenessDetailItems> data;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;

    /**
     * Set by showSelect to "OnlineCount" or "TotalCount"; an identityInfoARSA other than 0 or 1
     * leaves the previous value, which is null at first.
     */
    String statisticType;

    //统计时间
    String TimeType;

    private TextView tvOrderDt; // 当天数量
    private TextView tvOrderBy; // 本月数量

    private TextView tvOrderBz; // 本周数量

    private TextView TotalCount;// 总人数

    /**
     * Statistic code: 0 is online, 1 is total count.
     */
    int identityInfoARSA = 1;
    /**
     * Time code: 1 day, 2 week, 3 month, 4 all; init replaces both initial values from SaveData.
     */
    int identityTimeARSA = 4;

    @Override
    protected int initLayout() {
        return R.layout.agent_person_info_new_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("代理商首页区域活跃度详细");
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);

        data = new ArrayList<>();

        adapter = new AgentActivenessStatisticAdapter(data);

        typeItemsTextView = setClick(R.id.typeItemsTextView);
        titleTextView = byId(R.id.titleTextView);
        tvOrderDt = byId(R.id.tvOrderDt);
        tvOrderBy = byId(R.id.tvOrderBy);
        tvOrderBz = byId(R.id.tvOrderBz);
        TotalCount = byId(R.id.TotalCount);

        // Refresh always reloads page 1; load-more passes its page on.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                initData(1);
            }

            @Override
            protected void onLoadMore(int pager) {
                initData(pager);
            }
        };

        RadioGroup identityRadioGroup = (RadioGroup) findViewById(R.id.identityRadioGroup);
        RadioGroup itemRadioGroup = (RadioGroup) findViewById(R.id.itemRadioGroup);
        RadioGroup rgTime = (RadioGroup) findViewById(R.id.rgTime);
        //全部   当日   本周  本月
        timeAll = (RadioButton) findViewById(R.id.timeAll);
        timeDay = (RadioButton) findViewById(R.id.timeDay);
        timeWeek = (RadioButton) findViewById(R.id.timeWeek);
        timeM = (RadioButton) findViewById(R.id.timeM);

        //货主 车主
        supplier = (RadioButton) findViewById(R.id.supplier);
        car = (RadioButton) findViewById(R.id.car);

        personMy = (RadioButton) findViewById(R.id.personMy);
        person = (RadioButton) findViewById(R.id.person);
        areaMy = (RadioButton) findViewById(R.id.areaMy);
        area = (RadioButton) findViewById(R.id.area);

        // One listener serves all three groups; it only saves choices and does not reload.
        identityRadioGroup.setOnCheckedChangeListener(listener);
        itemRadioGroup.setOnCheckedChangeListener(listener);
        rgTime.setOnCheckedChangeListener(listener);

        itemLayout = setClick(R.id.itemLayout);
        setClick(R.id.selectLayout);
        setClick(R.id.okTextView);

        // The applied filter starts from saved values, defaulting to day, Shipper and total count.
        identityTimeARSA = SaveData.getInstance().getInt("AgentPersonInfoTimeType", 1);// 默认 当天
        personType = SaveData.getInstance().getString("AgentPersonInfoCurrentItem", "Shipper");// 默认 货主
        identityInfoARSA = SaveData.getInstance().getInt("AgentPersonInfoOnline", 1);// 默认 总人数

        // showSelect fills TimeType and statisticType, which every request sends, so it has to run
        // before the first initData(int).
        showSelect();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object obj) {
                // obj is cast to String for skipPhone; any other type would throw
                // ClassCastException.
                skipPhone((String) obj);
            }
        });

    }

    @Override
    protected void initData() {
        initData(1);
    }

    /**
     * Page 1 clears the rows before requesting so a refresh does not append to old data; the
     * request uses the applied filter fields, not unconfirmed SaveData values.
     */
    protected void initData(int pager) {
        if (pager == 1) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        HttpUtils.getInstance().httpAgentActivenessDetail(pager, personType, TimeType, statisticType, this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opening the panel runs showSelect, whose setChecked calls fire the listener and
            // write the applied filter back to SaveData, discarding unconfirmed choices. For
            // example, pick week, dismiss via itemLayout, reopen: identityTimeARSA is still 1, so
            // timeDay is checked and 1 is saved again.
            case R.id.typeItemsTextView:
                itemLayout.setVisibility(View.VISIBLE);
                showSelect();
                break;
            case R.id.itemLayout:
                itemLayout.setVisibility(View.GONE);
                break;
            // Confirms the pending choices: reloads them from SaveData, refreshes the title and
            // radio state, and requests page 1. These defaults differ from init: an empty
            // personType shows as car owner, and a missing statistic code means online (0).
            case R.id.okTextView:
                itemLayout.setVisibility(View.GONE);
                identityTimeARSA = SaveData.getInstance().getInt("AgentPersonInfoTimeType", 1);// 默认 当天
                personType = SaveData.getInstance().getString("AgentPersonInfoCurrentItem", "");
                identityInfoARSA = SaveData.getInstance().getInt("AgentPersonInfoOnline", 0);// 默认 在线
                showSelect();
                initData(1);
                break;
        }
    }


    /**
     * Saves each radio choice under its SaveData key at once, without touching the fields used for
     * requests; areaMy and area have no branch, so checking them saves nothing.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (checkedId == R.id.supplier) {
                SaveData.getInstance().savaString("AgentPersonInfoCurrentItem", "Shipper");
            } else if (checkedId == R.id.car) {
                SaveData.getInstance().savaString("AgentPersonInfoCurrentItem", "CarOwner");
            } else if (checkedId == R.id.personMy) {
                SaveData.getInstance().saveInt("AgentPersonInfoOnline", 0);
            } else if (checkedId == R.id.person) {
                SaveData.getInstance().saveInt("AgentPersonInfoOnline", 1);
            }
            // A chain separate from the one above; a checked id matches at most one branch across
            // both, so each event writes at most one key.
            if (checkedId == R.id.timeAll) {
                SaveData.getInstance().saveInt("AgentPersonInfoTimeType", 4);
            } else if (checkedId == R.id.timeDay) {
                SaveData.getInstance().saveInt("AgentPersonInfoTimeType", 1);

            } else if (checkedId == R.id.timeWeek) {
                SaveData.getInstance().saveInt("AgentPersonInfoTimeType", 2);
            } else if (checkedId == R.id.timeM) {
                SaveData.getInstance().saveInt("AgentPersonInfoTimeType", 3);
            }
        }
    };

    /**
     * Maps the applied codes to request strings, checks the matching radio buttons and sets the
     * title as time-item(type). For example, codes 2, "CarOwner" and 0 give TimeType "Week",
     * statisticType "OnlineCount" and the title 本周-车主(在线); an unknown code leaves its title
     * segment empty.
     */
    void showSelect() {
        String time, item, type;

        if (identityTimeARSA == 1) {
            timeDay.setChecked(true);
            TimeType = "Day";
            time = "当天";

        } else if (identityTimeARSA == 2) {
            TimeType = "Week";
            timeWeek.setChecked(true);
            time = "本周";
        } else if (identityTimeARSA == 3) {
            TimeType = "Month";
            timeM.setChecked(true);
            time = "本月";
        } else if (identityTimeARSA == 4) {
            TimeType = "";
            timeAll.setChecked(true);
            time = "全部";
        } else {
            time = "";
        }

        if ("Shipper".equals(personType)) {
            supplier.setChecked(true);
            item = "货主";
        } else {
            car.setChecked(true);
            item = "车主";
        }

        if (identityInfoARSA == 0) {
            statisticType = "OnlineCount";
            personMy.setChecked(true);
            type = "在线";
        } else if (identityInfoARSA == 1) {
            statisticType = "TotalCount";
            person.setChecked(true);
            type = "总人数";
        } else {
            type = "";
        }
        String title = time + "-" + item + "(" + type + ")";
        titleTextView.setText(title);
    }


    @Override
    public void onSucceed(int flag, final JSONObject json) {
        jsonData(json);
    }

    /**
     * Fills only the day, week and month counters; TotalCount is not updated from this reply, and
     * a missing ReturnValue throws NullPointerException on the next line.
     */
    private void jsonData(final JSONObject json) {
        JSONObject js = json.optJSONObject("ReturnValue");
        tvOrderDt.setText(js.optString("CountOfDay"));
        tvOrderBz.setText(js.optString("CountOfWeek"));
        tvOrderBy.setText(js.optString("CountOfMonth"));
        JSONArray array = js.optJSONArray("ActivenessDetailItems");
        if (array != null) {
            List<ActivenessDetailItems> list = new ArrayList<>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                list.add(new ActivenessDetailItems(array.optJSONObject(i)));
            }
            adapter.addData(list);
            loadMoreRefreshUtils.isLoadMore(list.size());
        }
        // An empty list disables swipe refresh and shows a single no-data header; a non-empty one
        // re-enables swiping, undoing an earlier empty result.
        if (data.size() < 1) {
            mSwipeRefreshLayout.setEnabled(false);
            View no_data = View.inflate(this, R.layout.recyclerview_no_data, null);
            adapter.removeAllHeaderView();
            adapter.addHeaderView(no_data);
            adapter.notifyDataSetChanged();
        } else {
            mSwipeRefreshLayout.setEnabled(true);
            adapter.removeAllHeaderView();
        }
    }

    /**
     * Stops the refresh spinner and shows the message; onErr below only stops the spinner.
     */
    @Override
    public void onFailed(int flag, final String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
        ToastUtils.showShortToast(msg);
    }

    @Override
    public void onErr(int flag, String msg) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
