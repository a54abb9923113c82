/*
 * Shows agent target statistics for one category (shipper, car owner, car sticker or order) over
 * one period (day, week or month). The user picks these in a pop-up panel of two radio groups, and
 * SaveData keeps the choice across launches. The codes in targetATSA and targetInfoATSA drive
 * everything: showSelect turns them into the request strings and title, initData picks the
 * matching adapter and paging helper, and initHttp picks the task id. Replies arrive through
 * ResultListener and are sent by task id to a parser. The parser appends items to the current
 * list, fills the three summary counters on page 1 and decides whether more pages can load.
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
import com.talvara.qcgp.adapter.AgentRegionOrderAdapter;
import com.talvara.qcgp.adapter.CarAsterAuditAdapter;
import com.talvara.qcgp.entity.ActivenessDetailItems;
import com.talvara.qcgp.entity.CarAsterPutInfo;
import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AgentTargetStatisticsActivity extends BaseMvpActivity implements ResultListener {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    /**
     * Backing list of adapter, shared by the shipper and car owner categories (codes 1 and 2); it
     * is cleared on each page-1 load.
     */
    private List<ActivenessDetailItems> data;
    private AgenOrderStatisticAdapter adapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    TextView typeItemsTextView;
    TextView titleTextView;
    View itemLayout;
    RadioButton timeDay;
    RadioButton timeWeek;
    RadioButton timeM;
    RadioButton targetSupplier;
    RadioButton targetCar;
    RadioButton targetCarImg;
    RadioButton targetOrder;
    /**
     * 1当天 2本周 3本月
     */
    int targetATSA = 1;
    /**
     * 1货主 2 车主 3车贴 4订单
     */
    int targetInfoATSA = 1;
    /**
     * Adapter and list for the car sticker category (code 3).
     */
    private CarAsterAuditAdapter carAsterAuditAdapter;
    private List<CarAsterPutInfo> carAsterAudit;
    /**
     * Adapter and list for the order category (code 4).
     */
    private AgentRegionOrderAdapter agentRegionOrderAdapter;
    private List<OrderInfos> mOrderListData;
    /**
     * Page of the request last started; titleNum only refreshes the summary counters when it is 1.
     */
    int pageIndex;
    /**
     * Summary counters for the day, week and month targets, filled by titleNum.
     */
    private TextView tvOrderDz, tvOrderBz, tvOrderBy;
    //当天Day-本周Week-本月Month
    String PersonType;
    /**
     * Category string sent with the request (Shipper, CarOwner, CarSticker or SpecialCarOrder),
     * set by showSelect alongside PersonType.
     */
    String StatisticType;
    /**
     * Labels used in the page title; titleStatistic is also the prefix of each summary counter.
     */
    String titlePerson = "", titleStatistic = "";

    @Override
    protected int initLayout() {
        return R.layout.agent_target_statistics_activity;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);

        data = new ArrayList<>();
        adapter = new AgenOrderStatisticAdapter(data, 0);

        mOrderListData = new ArrayList<>();
        agentRegionOrderAdapter = new AgentRegionOrderAdapter(mOrderListData);

        carAsterAudit = new ArrayList<>();
        carAsterAuditAdapter = new CarAsterAuditAdapter(carAsterAudit, "");

        typeItemsTextView = (TextView) setClick(R.id.typeItemsTextView);
        titleTextView = (TextView) byId(R.id.titleTextView);
        tvOrderDz = (TextView) byId(R.id.tvOrderDz);
        tvOrderBz = (TextView) byId(R.id.tvOrderBz);
        tvOrderBy = (TextView) byId(R.id.tvOrderBy);

        RadioGroup identityRadioGroup = (RadioGroup) findViewById(R.id.identityRadioGroup);
        RadioGroup itemRadioGroup = (RadioGroup) findViewById(R.id.itemRadioGroup);
        timeDay = (RadioButton) findViewById(R.id.timeDay);
        timeWeek = (RadioButton) findViewById(R.id.timeWeek);
        timeM = (RadioButton) findViewById(R.id.timeM);
        targetSupplier = (RadioButton) findViewById(R.id.targetSupplier);
        targetCar = (RadioButton) findViewById(R.id.targetCar);
        targetCarImg = (RadioButton) findViewById(R.id.targetCarImg);
        targetOrder = (RadioButton) findViewById(R.id.targetOrder);
        // Both groups share one listener, which writes each choice to SaveData at once; the two
        // code fields only pick it up when OK is tapped.
        identityRadioGroup.setOnCheckedChangeListener(listener);
        itemRadioGroup.setOnCheckedChangeListener(listener);
        itemLayout = setClick(R.id.itemLayout);


        setClick(R.id.selectLayout);
        setClick(R.id.okTextView);
        // Restores the last confirmed choice, falling back to day and shipper when nothing was
        // saved, before showSelect checks the matching buttons and builds the title.
        targetATSA = SaveData.getInstance().getInt("targetATSA", 1);
        targetInfoATSA = SaveData.getInstance().getInt("targetInfoATSA", 1);
        showSelect();

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                // In the person list, the child-click payload is treated as a phone string and
                // handed to skipPhone.
                String info = (String) data;
                skipPhone(info);
            }
        });

        carAsterAuditAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                switch (view.getId()) {
                    case R.id.ivTel:
                        final CarAsterPutInfo carAsterPutInfo = (CarAsterPutInfo) data;
                        String mobilePhone = carAsterPutInfo.getMobilePhone();
                        // Only dials when the sticker item carries a non-empty number.
                        if (!mobilePhone.isEmpty()) {
                            startActivity(SkipActivity.getInstance().skipPhone(mobilePhone));
                        }
                        break;
                }

            }
        });

    }

    /**
     * Maps each checked button to a code: period buttons to 1-3 under targetATSA, category buttons
     * to 1-4 under targetInfoATSA. When showSelect checks a button, this listener also runs and
     * writes the same code back.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int i) {
            if (i == R.id.timeDay) {
                SaveData.getInstance().saveInt("targetATSA", 1);
            } else if (i == R.id.timeWeek) {
                SaveData.getInstance().saveInt("targetATSA", 2);
            } else if (i == R.id.timeM) {
                SaveData.getInstance().saveInt("targetATSA", 3);
            } else if (i == R.id.targetSupplier) {
                SaveData.getInstance().saveInt("targetInfoATSA", 1);
            } else if (i == R.id.targetCar) {
                SaveData.getInstance().saveInt("targetInfoATSA", 2);
            } else if (i == R.id.targetCarImg) {
                SaveData.getInstance().saveInt("targetInfoATSA", 3);
            } else if (i == R.id.targetOrder) {
                SaveData.getInstance().saveInt("targetInfoATSA", 4);
            }
        }
    };

    @Override
    protected void initData() {
        // Builds the paging helper around the adapter for the confirmed category. Refresh always
        // restarts at page 1, and load-more passes the helper's page through. Categories 1 and 2
        // share one adapter because both return person items.
        switch (targetInfoATSA) {
            case 1:
            case 2:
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
                break;
            case 3:
                loadMoreRefreshUtils = new LoadMoreRefreshUtils(carAsterAuditAdapter, mRecyclerView, mSwipeRefreshLayout) {
                    @Override
                    protected void onUpdate(int page) {
                        initData(1);
                    }

                    @Override
                    protected void onLoadMore(int page) {
                        initData(page);
                    }
                };
                break;

            case 4:
                loadMoreRefreshUtils = new LoadMoreRefreshUtils(agentRegionOrderAdapter, mRecyclerView, mSwipeRefreshLayout) {
                    @Override
                    protected void onUpdate(int page) {
                        initData(1);
                    }

                    @Override
                    protected void onLoadMore(int page) {
                        initData(page);
                    }
                };
                break;
        }
        // Loads the first page right after the helper is attached.
        initData(1);
    }

    protected void initData(int index) {
        pageIndex = index;
        // A page-1 load swaps the category's adapter into the RecyclerView and empties its list,
        // so new results are not appended to an earlier category or period. Later pages keep
        // appending.
        if (index == 1) {
            switch (targetInfoATSA) {
                case 1:
                case 2:
                    mRecyclerView.setAdapter(adapter);
                    data.clear();
                    adapter.notifyDataSetChanged();
                    break;
                case 3:
                    mRecyclerView.setAdapter(carAsterAuditAdapter);
                    carAsterAudit.clear();
                    carAsterAuditAdapter.notifyDataSetChanged();
                    break;
                case 4:
                    mRecyclerView.setAdapter(agentRegionOrderAdapter);
                    mOrderListData.clear();
                    agentRegionOrderAdapter.notifyDataSetChanged();
                    break;
            }

            initHttp(index);
        } else {
            initHttp(index);
        }

    }

    private void initHttp(int index) {
        // Picks the task id sent with the request; onSucceed matches the same id to choose the
        // parser. A code outside 1-4 sends nothing.
        if (targetInfoATSA == 1) {
            getData(72101, index);
        } else if (targetInfoATSA == 2) {
            getData(72102, index);
        } else if (targetInfoATSA == 3) {
            getData(72103, index);
        } else if (targetInfoATSA == 4) {
            getData(72104, index);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.typeItemsTextView:
                itemLayout.setVisibility(View.VISIBLE);
                // Opening the panel turns pull-to-refresh back on, since the empty-list case turns
                // it off.
                mSwipeRefreshLayout.setEnabled(true);
                showSelect();

                break;
            // Tapping the panel background closes it without reloading.
            case R.id.itemLayout:
                itemLayout.setVisibility(View.GONE);
                break;
            case R.id.okTextView:
                itemLayout.setVisibility(View.GONE);
                // Confirming reads back what the radio listener saved, so the new period and
                // category take effect. It then rebuilds the title and the paging helper and
                // reloads from page 1.
                targetATSA = SaveData.getInstance().getInt("targetATSA", 1);
                targetInfoATSA = SaveData.getInstance().getInt("targetInfoATSA", 1);
                showSelect();
                initData();
                break;
        }
    }

    /**
     * Turns the two codes into the request strings, checks the matching buttons and sets the
     * title; e.g. period 2 and category 3 give Week, CarSticker and the title 目标-车贴(本周).
     */
    void showSelect() {
        //时间
        if (targetATSA == 1) {
            timeDay.setChecked(true);
            PersonType = "Day";
            titlePerson = "当天";
        } else if (targetATSA == 2) {
            PersonType = "Week";
            timeWeek.setChecked(true);
            titlePerson = "本周";
        } else if (targetATSA == 3) {
            PersonType = "Month";
            timeM.setChecked(true);
            titlePerson = "本月";
        }
        //身份
        if (targetInfoATSA == 1) {
            StatisticType = "Shipper";
            targetSupplier.setChecked(true);
            titleStatistic = "货主";
        } else if (targetInfoATSA == 2) {
            StatisticType = "CarOwner";
            targetCar.setChecked(true);
            titleStatistic = "车主";
        } else if (targetInfoATSA == 3) {
            StatisticType = "CarSticker";
            targetCarImg.setChecked(true);
            titleStatistic = "车贴";
        } else if (targetInfoATSA == 4) {
            StatisticType = "SpecialCarOrder";
            targetOrder.setChecked(true);
            titleStatistic = "订单";
        }

        String title = "目标-" + titleStatistic + "(" + titlePerson + ")";
        titleTextView.setText(title);
    }

    @Override
    public void onSucceed(int taskId, JSONObject jsonObject) {
        // Every outcome stops the refresh spinner; failures and errors leave the current list as
        // it is.
        mSwipeRefreshLayout.setRefreshing(false);
        // Both person categories share one parser, since their replies both use PersonItems.
        if (taskId == 72101) {
            personJson(jsonObject);
        } else if (taskId == 72102) {
            personJson(jsonObject);
        } else if (taskId == 72103) {
            carImgJson(jsonObject);
        } else if (taskId == 72104) {
            orderJson(jsonObject);
        }
    }

    @Override
    public void onFailed(int taskId, String fault) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErr(int taskId, String fault) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Parses a shipper or car owner page from ReturnValue.PersonItems and appends it to data
     * through the adapter.
     */
    void personJson(JSONObject jsonObject) {
        JSONObject jsonObject1 = jsonObject.optJSONObject("ReturnValue");
        titleNum(jsonObject1);
        JSONArray PersonItems = jsonObject1.optJSONArray("PersonItems");
        if (PersonItems != null) {
            List<ActivenessDetailItems> activenessDetailItems = new ArrayList<>();
            int itemLength = PersonItems.length();
            for (int i = 0; i < itemLength; i++) {
                JSONObject jsonObject2 = PersonItems.optJSONObject(i);
                ActivenessDetailItems detailItems = new ActivenessDetailItems(jsonObject2);
                activenessDetailItems.add(detailItems);
            }
            adapter.addData(activenessDetailItems);
            // Exactly 12 items counts as a full page, so load-more stays on; e.g. 12 items allows
            // another page, while 7 items ends paging. A missing array also ends paging.
            loadMoreRefreshUtils.isLoadMore(activenessDetailItems.size() == 12);
        } else {
            loadMoreRefreshUtils.isLoadMore(false);
        }

        // With nothing loaded, pull-to-refresh is turned off and a no-data header is shown.
        // Existing headers are removed first so repeated empty replies do not stack them, and a
        // later non-empty page removes the header.
        if (data.size() < 1) {
            mSwipeRefreshLayout.setEnabled(false);
            View inflate = View.inflate(this, R.layout.recyclerview_no_data, null);
            adapter.removeAllHeaderView();
            adapter.addHeaderView(inflate);
            adapter.notifyDataSetChanged();
        } else {
            adapter.removeAllHeaderView();
        }
    }

    /**
     * Same flow as personJson for car stickers, reading ReturnValue.CarStickerItems into
     * carAsterAudit.
     */
    void carImgJson(JSONObject jsonObject) {
        JSONObject jsonObject1 = jsonObject.optJSONObject("ReturnValue");
        titleNum(jsonObject1);
        JSONArray personItems = jsonObject1.optJSONArray("CarStickerItems");
        if (personItems != null) {
            List<CarAsterPutInfo> items = new ArrayList<>();
            int length = personItems.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = personItems.optJSONObject(i);
                CarAsterPutInfo carAsterPutInfo = new CarAsterPutInfo(object, "", "");
                items.add(carAsterPutInfo);
            }
            carAsterAuditAdapter.addData(items);
            // Uses the same 12-item full-page rule as the person lists.
            loadMoreRefreshUtils.isLoadMore(items.size() == 12);
        } else {
            loadMoreRefreshUtils.isLoadMore(false);
        }

        if (carAsterAudit.size() < 1) {
            mSwipeRefreshLayout.setEnabled(false);
            View inflate = View.inflate(this, R.layout.recyclerview_no_data, null);
            carAsterAuditAdapter.removeAllHeaderView();
            carAsterAuditAdapter.addHeaderView(inflate);
            carAsterAuditAdapter.notifyDataSetChanged();
        } else {
            carAsterAuditAdapter.removeAllHeaderView();
        }
    }

    void orderJson(JSONObject jsonObject) {
        // Order pages read the total from RecordCount at the top level of the reply, not from
        // ReturnValue.
        int count = jsonObject.optInt("RecordCount");
        JSONObject jsonObject1 = jsonObject.optJSONObject("ReturnValue");
        titleNum(jsonObject1);
        JSONArray personItems = jsonObject1.optJSONArray("SpecialCarOrderItems");
        if (personItems != null) {
            List<OrderInfos> items = new ArrayList<>();
            int length = personItems.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = personItems.optJSONObject(i);
                OrderInfos orderInfos = new OrderInfos(object, true);
                items.add(orderInfos);
            }
            agentRegionOrderAdapter.addData(items);
            agentRegionOrderAdapter.notifyDataSetChanged();
            // Paging goes on while the server total exceeds what is loaded; e.g. RecordCount 30
            // with 24 orders loaded allows another page, and 30 loaded stops it.
            loadMoreRefreshUtils.isLoadMore(count > mOrderListData.size());
        } else {
            loadMoreRefreshUtils.isLoadMore(false);
        }

        // Same empty-list handling as the other parsers, for the order adapter.
        if (mOrderListData.size() < 1) {
            mSwipeRefreshLayout.setEnabled(false);
            View inflate = View.inflate(this, R.layout.recyclerview_no_data, null);
            agentRegionOrderAdapter.removeAllHeaderView();
            agentRegionOrderAdapter.addHeaderView(inflate);
            agentRegionOrderAdapter.notifyDataSetChanged();
        } else {
            agentRegionOrderAdapter.removeAllHeaderView();
        }
    }

    private void titleNum(JSONObject jsonObject1) {
        // Only the first page updates the counters, so loading more pages leaves them unchanged.
        if (pageIndex == 1) {
            // Builds each counter from the label, the completed count and the rate with a percent
            // sign; e.g. label 订单, count 5 and rate 40 give 订单5 | 完成40%. optInt yields 0 when the
            // count is absent.
            String day = titleStatistic + jsonObject1.optInt("TargetCompleteCountForDay") + " | 完成" + jsonObject1.optString("TargetCompleteRateForDay") + "%";
            String week = titleStatistic + jsonObject1.optInt("TargetCompleteCountForWeek") + " | 完成" + jsonObject1.optString("TargetCompleteRateForWeek") + "%";
            String month = titleStatistic + jsonObject1.optInt("TargetCompleteCountForMonth") + " | 完成" + jsonObject1.optString("TargetCompleteRateForMonth") + "%";
            tvOrderDz.setText(day);
            tvOrderBz.setText(week);
            tvOrderBy.setText(month);
        }
    }

    private void getData(int TaskId, int index) {
        // Sends the task id and page with the period and category strings last set by showSelect;
        // this activity is both the context and the ResultListener that receives the reply.
        HttpUtils.getInstance().httpAgentTargetList(TaskId, index, PersonType, StatisticType, this, this);
    }
}
