/*
 * Shows a paged list of newly registered users, plus day, week and month registration counts, for
 * an agent. The view is filtered by user kind (shipper or car owner), statistic scope (total,
 * personal, team, area or second level) and time window. Radio choices are saved to SaveData as
 * soon as they are checked, but they are only copied into the int fields and used when okTextView
 * is tapped or the screen opens. showSelect turns those ints into the request strings and the
 * title, so it must run before any list request. Responses arrive in onSucceed: code 7215 is a
 * list page and code 7214 is the summary counts.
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
import com.talvara.qcgp.adapter.AgenOrderStatisticAdapter;
import com.talvara.qcgp.entity.ActivenessDetailItems;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代理商-新增用户明细
 */
public class AgentRegionalStatisticsActivity extends BaseMvpActivity implements ResultListener {
    /**
     * Backing list handed to the adapter; initData clears it when loading page 1, and json()
     * checks its size to decide whether to show the empty state.
     */
    private List<ActivenessDetailItems> data;
    private AgenOrderStatisticAdapter adapter;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private TextView tvOrderBy, tvOrderBz;
    TextView titleTextView, typeItemsTextView;
    private RadioButton timeAll, timeDay, timeWeek, timeM, supplier, car;
    RadioButton personTotal, personMy, person, areaMy, area;
    private TextView tvOrderDt, TotalCount;
    private String carOwnerCountTotal;
    private String shipperCountTotal;
    /**
     * Applied filter codes, read back from SaveData. For identityARSA, 1 means shipper and any
     * other value means car owner. For identityTimeARSA, 1 is day, 2 is week, 3 is month and 4 is
     * all.
     */
    int identityARSA = 1;//选择身份
    int identityInfoARSA = 0;//0总数1个人2团队3区域4二级
    int identityTimeARSA = 1;//选择时间维度
    /**
     * Request parameters derived from the int codes by showSelect; they stay null until showSelect
     * has run.
     */
    String TimeType;
    String PersonType;
    String StatisticType;
    View itemLayout;
    /**
     * Cached summary counts for every kind, scope and period, filled by initAreaStatistic so that
     * initTotalData can switch filters without a new request.
     */
    private String shipperCountTotalOfMonth;
    private String carOwnerCountTotalOfMonth;
    private String shipperCountTotalOfDay;
    private String carOwnerCountTotalOfDay;
    private String shipperCountTotalOfWeek;
    private String carOwnerCountTotalOfWeek;
    private String personShipperCountOfDay;
    private String personShipperCountOfWeek;
    private String personShipperCountOfMonth;
    private String twoAreaShipperCountOfWeek;
    private String teamShipperCountOfDay;
    private String teamShipperCountOfWeek;
    private String twoAreaCarOwnerCountOfWeek;
    private String areaCarOwnerCountOfMonth;
    private String areaCarOwnerCountOfDay;
    private String personCarOwnerCountOfWeek;
    private String twoAreaShipperCountOfDay;
    private String teamCarOwnerCountOfDay;
    private String areaCarOwnerCountOfWeek;
    private String teamCarOwnerCountOfWeek;
    private String personCarOwnerCountOfMonth;
    private String teamCarOwnerCountOfMonth;
    private String twoAreaCarOwnerCountOfMonth;
    private String twoAreaShipperCountOfMonth;
    private String teamShipperCountOfMonth;
    private String personCarOwnerCountOfDay;
    private String areaShipperCountOfMonth;
    private String areaShipperCountOfDay;
    private String areaShipperCountOfWeek;
    private String twoAreaCarOwnerCountOfDay;

    @Override
    protected int initLayout() {
        return R.layout.agent_regional_statistics_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("代理商首页-新增用户明细");
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        data = new ArrayList<>();
        adapter = new AgenOrderStatisticAdapter(data, 1);
        typeItemsTextView = setClick(R.id.typeItemsTextView);
        titleTextView = byId(R.id.titleTextView);
        tvOrderDt = byId(R.id.tvOrderDt);
        tvOrderBy = byId(R.id.tvOrderBy);
        tvOrderBz = byId(R.id.tvOrderBz);
        TotalCount = byId(R.id.TotalCount);
        // A pull-to-refresh ignores the helper's page number and always reloads page 1, which
        // clears the list; load-more passes the page through so results are appended.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                initData(1);
            }

            @Override
            protected void onLoadMore(int page) {
                initData(page);
            }
        };
        loadMoreRefreshUtils.pageSize = 12;

        RadioGroup identityRadioGroup, itemRadioGroup;
        RadioGroup rgTime;
        identityRadioGroup = (RadioGroup) findViewById(R.id.identityRadioGroup);
        itemRadioGroup = (RadioGroup) findViewById(R.id.itemRadioGroup);
        rgTime = (RadioGroup) findViewById(R.id.rgTime);

        timeAll = (RadioButton) findViewById(R.id.timeAll);
        timeDay = (RadioButton) findViewById(R.id.timeDay);
        timeWeek = (RadioButton) findViewById(R.id.timeWeek);
        timeM = (RadioButton) findViewById(R.id.timeM);

        supplier = (RadioButton) findViewById(R.id.supplier);
        car = (RadioButton) findViewById(R.id.car);
        personMy = (RadioButton) findViewById(R.id.personMy);
        person = (RadioButton) findViewById(R.id.person);
        areaMy = (RadioButton) findViewById(R.id.areaMy);
        area = (RadioButton) findViewById(R.id.area);
        personTotal = (RadioButton) findViewById(R.id.personTotal);
        // All three groups share one listener, which works out from the checked id alone which
        // setting to save.
        identityRadioGroup.setOnCheckedChangeListener(listener);
        itemRadioGroup.setOnCheckedChangeListener(listener);
        rgTime.setOnCheckedChangeListener(listener);
        // itemLayout is the filter panel; tapping it directly hides it without applying anything.
        itemLayout = setClick(R.id.itemLayout);
        setClick(R.id.selectLayout);
        setClick(R.id.okTextView);


        // Restores the last applied choices. With nothing saved, the screen opens as shipper,
        // total, all time (time default 4). showSelect then checks the matching buttons, which can
        // fire the listener and write the same values back.
        identityTimeARSA = SaveData.getInstance().getInt("identityTimeARSA", 4);
        //选择身份
        identityARSA = SaveData.getInstance().getInt("identityARSA", 1);
        //选择表项
        identityInfoARSA = SaveData.getInstance().getInt("identityInfoARSA", 0);
        showSelect();
        // A child click in a row delivers the row's phone number as the object, which is passed to
        // skipPhone.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                String phone = (String) object;
                skipPhone(phone);
            }
        });
    }

    /**
     * Only persists the choice; the fields, title, counts and list stay as they are until
     * okTextView applies them. The first chain covers kind and scope ids, the second covers time
     * ids, and an id matches at most one branch.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.supplier) {
                SaveData.getInstance().saveInt("identityARSA", 1);
            } else if (checkedId == R.id.car) {
                SaveData.getInstance().saveInt("identityARSA", 2);
            } else if (checkedId == R.id.personTotal) {
                SaveData.getInstance().saveInt("identityInfoARSA", 0);
            } else if (checkedId == R.id.personMy) {
                SaveData.getInstance().saveInt("identityInfoARSA", 1);
            } else if (checkedId == R.id.person) {
                SaveData.getInstance().saveInt("identityInfoARSA", 2);
            } else if (checkedId == R.id.areaMy) {
                SaveData.getInstance().saveInt("identityInfoARSA", 3);
            } else if (checkedId == R.id.area) {
                SaveData.getInstance().saveInt("identityInfoARSA", 4);
            }
            if (checkedId == R.id.timeAll) {
                SaveData.getInstance().saveInt("identityTimeARSA", 4);
            } else if (checkedId == R.id.timeDay) {
                SaveData.getInstance().saveInt("identityTimeARSA", 1);
            } else if (checkedId == R.id.timeWeek) {
                SaveData.getInstance().saveInt("identityTimeARSA", 2);
            } else if (checkedId == R.id.timeM) {
                SaveData.getInstance().saveInt("identityTimeARSA", 3);
            }
        }
    };

    @Override
    protected void initData() {
        // Starts both loads: page 1 of the list, answered with code 7215, and the summary
        // statistic, answered with code 7214.
        initData(1);
        HttpUtils.getInstance().httpRegisterUserStatistic(this);
    }

    protected void initData(int page) {
        // Page 1 empties the list first, so a refresh or filter change replaces the rows instead
        // of appending to them.
        if (page == 1) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
        HttpUtils.getInstance().httpRegisterUserList(page, TimeType, PersonType, StatisticType,  this, this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Opening the panel re-checks the buttons from the applied fields, so it starts on the
        // filter currently shown, and it redraws the counts.
        if (i == R.id.typeItemsTextView) {
            itemLayout.setVisibility(View.VISIBLE);
            showSelect();
            initTotalData();
        } else if (i == R.id.itemLayout) {
            itemLayout.setVisibility(View.GONE);
        } else if (i == R.id.okTextView) {
            itemLayout.setVisibility(View.GONE);
            // Applying loads the saved choices into the fields, rebuilds the request strings and
            // title, picks the matching cached counts and reloads the list from page 1. The
            // summary is not requested again because all combinations are already cached.
            identityTimeARSA = SaveData.getInstance().getInt("identityTimeARSA", 1);
            //选择身份
            identityARSA = SaveData.getInstance().getInt("identityARSA", 1);
            //选择表项
            identityInfoARSA = SaveData.getInstance().getInt("identityInfoARSA", 0);
            showSelect();
            initTotalData();
            initData(1);
        }
    }


    void showSelect() {
        String info = "";
        //选择时间
        String time = "";
        // Maps the time code to its button, label and request value; for example, code 2 gives
        // "Week" and "本周". Code 4 sends an empty TimeType.
        if (identityTimeARSA == 1) {
            timeDay.setChecked(true);
            time = "当天";
            TimeType="Day";
        } else if (identityTimeARSA == 2) {
            TimeType="Week";
            timeWeek.setChecked(true);
            time = "本周";
        } else if (identityTimeARSA == 3) {
            TimeType="Month";
            timeM.setChecked(true);
            time = "本月";
        } else if (identityTimeARSA == 4) {
            TimeType="";
            timeAll.setChecked(true);
            time = "全部";
        }
        String item = "";
        // Any code other than 1 falls into the car owner branch, so the kind always resolves to
        // one of the two.
        if (identityARSA == 1) {
            supplier.setChecked(true);
            PersonType="Shipper";
            item = "货主";
        } else {
            PersonType="CarOwner";
            item = "车主";
            car.setChecked(true);
        }
        // Maps the scope code to its label, StatisticType and button; for example, 3 gives
        // "FirstArea" and "区域".
        if (identityInfoARSA == 0) { //0总数1个人2团队3区域4二级
            info = "总数";
            StatisticType="Total";
            personTotal.setChecked(true);
        } else if (identityInfoARSA == 1) {
            info = "个人";
            StatisticType="Person";
            personMy.setChecked(true);
        } else if (identityInfoARSA == 2) {
            info = "团队";
            StatisticType="Team";
            person.setChecked(true);
        } else if (identityInfoARSA == 3) {
            info = "区域";
            StatisticType="FirstArea";
            areaMy.setChecked(true);
        } else if (identityInfoARSA == 4) {
            info = "二级";
            StatisticType="TwoArea";
            area.setChecked(true);
        }
        // For example, shipper, team and month produce "货主-团队(本月)".
        String s = item + "-" + info + "(" + time + ")";
        titleTextView.setText(s);
    }

    @Override
    public void onSucceed(int what, JSONObject json) {
        // Codes not listed here are ignored.
        if (what == 7215) {
            json(json);
        } else if (what == 7214) {
            initAreaStatistic(json.optJSONObject("ReturnValue"));
        }
    }

    @Override
    public void onFailed(int what, String error) {
        // On failure or error, only the refresh spinner is stopped; rows already loaded stay on
        // screen.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErr(int what, String error) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 更新分区统计数据
     */
    private void initAreaStatistic(JSONObject data) {
        // optString returns an empty string for any missing key, so a count absent from the
        // response is shown blank rather than failing.
        personShipperCountOfDay = data.optString("PersonShipperCountOfDay"); //个人货主日注册量
        personShipperCountOfWeek = data.optString("PersonShipperCountOfWeek");  //个人货主周注册量
        personShipperCountOfMonth = data.optString("PersonShipperCountOfMonth");

        teamShipperCountOfDay = data.optString("TeamShipperCountOfDay");    //团队货主日注册量
        teamShipperCountOfWeek = data.optString("TeamShipperCountOfWeek");
        teamShipperCountOfMonth = data.optString("TeamShipperCountOfMonth");

        areaShipperCountOfDay = data.optString("AreaShipperCountOfDay");    //分区货主日注册量
        areaShipperCountOfWeek = data.optString("AreaShipperCountOfWeek");
        areaShipperCountOfMonth = data.optString("AreaShipperCountOfMonth");

        twoAreaShipperCountOfDay = data.optString("TwoAreaShipperCountOfDay");//二级货主日注册量
        twoAreaShipperCountOfWeek = data.optString("TwoAreaShipperCountOfWeek");
        twoAreaShipperCountOfMonth = data.optString("TwoAreaShipperCountOfMonth");
//车主
        personCarOwnerCountOfDay = data.optString("PersonCarOwnerCountOfDay");    //个人车主日注册量
        personCarOwnerCountOfWeek = data.optString("PersonCarOwnerCountOfWeek");
        personCarOwnerCountOfMonth = data.optString("PersonCarOwnerCountOfMonth");

        teamCarOwnerCountOfDay = data.optString("TeamCarOwnerCountOfDay");    //团队车主日注册量
        teamCarOwnerCountOfWeek = data.optString("TeamCarOwnerCountOfWeek");
        teamCarOwnerCountOfMonth = data.optString("TeamCarOwnerCountOfMonth");

        areaCarOwnerCountOfDay = data.optString("AreaCarOwnerCountOfDay");    //分区车主日注册量
        areaCarOwnerCountOfWeek = data.optString("AreaCarOwnerCountOfWeek");
        areaCarOwnerCountOfMonth = data.optString("AreaCarOwnerCountOfMonth");

        twoAreaCarOwnerCountOfDay = data.optString("TwoAreaCarOwnerCountOfDay");//二级车主日注册量
        twoAreaCarOwnerCountOfWeek = data.optString("TwoAreaCarOwnerCountOfWeek");
        twoAreaCarOwnerCountOfMonth = data.optString("TwoAreaCarOwnerCountOfMonth");

        shipperCountTotalOfDay = data.optString("ShipperCountTotalOfDay");  //货主日注册量
        carOwnerCountTotalOfDay = data.optString("CarOwnerCountTotalOfDay");
        shipperCountTotalOfWeek = data.optString("ShipperCountTotalOfWeek");  //货主周注册量
        carOwnerCountTotalOfWeek = data.optString("CarOwnerCountTotalOfWeek");
        shipperCountTotalOfMonth = data.optString("ShipperCountTotalOfMonth");//货主月注册量
        carOwnerCountTotalOfMonth = data.optString("CarOwnerCountTotalOfMonth");
        // Redraws the three count views right away with the current filter.
        initTotalData();
    }

    /**
     * 更新日/周/月注册量
     */
    private void initTotalData() {
        // Selects one day/week/month triple by kind, then by scope: tvOrderDt shows the day count,
        // tvOrderBz the week count and tvOrderBy the month count. For example, car owner with
        // scope 2 shows the team car owner counts. The time filter does not affect these views.
        if (identityARSA == 1) {//货主
            if (identityInfoARSA == 1) { //个人
                tvOrderDt.setText(personShipperCountOfDay);  //个人货主日注册量
                tvOrderBz.setText(personShipperCountOfWeek);
                tvOrderBy.setText(personShipperCountOfMonth);
            } else if (identityInfoARSA == 2) {//团队
                tvOrderDt.setText(teamShipperCountOfDay);    //团队货主日注册量
                tvOrderBz.setText(teamShipperCountOfWeek);
                tvOrderBy.setText(teamShipperCountOfMonth);
            } else if (identityInfoARSA == 3) {//区域
                tvOrderDt.setText(areaShipperCountOfDay);    //区域货主日注册量
                tvOrderBz.setText(areaShipperCountOfWeek);
                tvOrderBy.setText(areaShipperCountOfMonth);
            } else if (identityInfoARSA == 4) {//二级
                tvOrderDt.setText(twoAreaShipperCountOfDay);   //二级货主日注册量
                tvOrderBz.setText(twoAreaShipperCountOfWeek);
                tvOrderBy.setText(twoAreaShipperCountOfMonth);
            } else if (identityInfoARSA == 0) {//总数
                tvOrderDt.setText(shipperCountTotalOfDay);  //货主日注册量
                tvOrderBz.setText(shipperCountTotalOfWeek);  //货主周注册量
                tvOrderBy.setText(shipperCountTotalOfMonth);  //货主月注册量
            }
        } else {
            if (identityInfoARSA == 1) { //个人
                tvOrderDt.setText(personCarOwnerCountOfDay); //个人车主日注册量
                tvOrderBz.setText(personCarOwnerCountOfWeek);
                tvOrderBy.setText(personCarOwnerCountOfMonth);
            } else if (identityInfoARSA == 2) {//团队
                tvOrderDt.setText(teamCarOwnerCountOfDay);    //团队车主日注册量
                tvOrderBz.setText(teamCarOwnerCountOfWeek);
                tvOrderBy.setText(teamCarOwnerCountOfMonth);
            } else if (identityInfoARSA == 3) {//区域
                tvOrderDt.setText(areaCarOwnerCountOfDay);   //区域车主日注册量
                tvOrderBz.setText(areaCarOwnerCountOfWeek);
                tvOrderBy.setText(areaCarOwnerCountOfMonth);
            } else if (identityInfoARSA == 4) {//二级
                tvOrderDt.setText(twoAreaCarOwnerCountOfDay);  //二级车主日注册量
                tvOrderBz.setText(twoAreaCarOwnerCountOfWeek);
                tvOrderBy.setText(twoAreaCarOwnerCountOfMonth);
            } else if (identityInfoARSA == 0) {//总数
                tvOrderDt.setText(carOwnerCountTotalOfDay);  //车主日注册量
                tvOrderBz.setText(carOwnerCountTotalOfWeek);  //车主周注册量
                tvOrderBy.setText(carOwnerCountTotalOfMonth);  //车主月注册量
            }
        }


    }

    @Override
    public MvpBasePresenter createPresenter() {
        // This screen uses no presenter or MVP view; it talks to HttpUtils directly as the
        // ResultListener.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    void json(JSONObject json) {
        // Stops the spinner first, so it ends whether or not the response carries rows.
        mSwipeRefreshLayout.setRefreshing(false);
        JSONArray jsonArray = json.optJSONArray("ReturnValue");
        if (jsonArray != null) {
            List<ActivenessDetailItems> newsList = new ArrayList<>();
            int len = jsonArray.length();
            for (int i = 0; i < len; i++) {
                // Each array element becomes one row model; the second argument matches the 1
                // given to the adapter.
                newsList.add(new ActivenessDetailItems(jsonArray.optJSONObject(i), 1));
            }
            adapter.addData(newsList);
            // The row count of this page lets the helper decide whether more pages remain. A
            // missing array ends load-more.
            loadMoreRefreshUtils.isLoadMore(newsList.size());
        } else {
            loadMoreRefreshUtils.isLoadMore(false);
        }
        // When the list is still empty after this response, pull-to-refresh is turned off and a
        // no-data view is shown as the only header; existing headers are removed first so repeated
        // empty responses do not stack the view. Once rows exist, refreshing is turned back on and
        // the placeholder is removed.
        if (data.size() < 1) {
            mSwipeRefreshLayout.setEnabled(false);
            View noDataLayout = View.inflate(this, R.layout.recyclerview_no_data, null);
            adapter.removeAllHeaderView();
            adapter.addHeaderView(noDataLayout);
            adapter.notifyDataSetChanged();
        } else {
            mSwipeRefreshLayout.setEnabled(true);
            adapter.removeAllHeaderView();
        }
    }
}
