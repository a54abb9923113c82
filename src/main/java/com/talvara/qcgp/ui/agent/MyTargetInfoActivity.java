/*
 * Shows the agent's target statistics: a paged list of detail records plus day, week and month
 * lines of counts and completion rates. The list can be filtered by time range, person scope,
 * statistic type and a search keyword. Radio choices in the filter panel are written straight to
 * SaveData (time and person) or to statisticType, and showSelect copies the saved time and person
 * values into timeType and personType, which the request builders send. initData issues both
 * requests, and onSucceed routes each reply by its request code to jsonListData or
 * jsonTargetTwoStatistic. Pull-to-refresh and load-more come back through the LoadMoreRefreshUtils
 * callbacks.
 */
package com.talvara.qcgp.ui.agent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MyTargetInfoAdapter;
import com.talvara.qcgp.entity.ActivenessDetailItems;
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
import org.json.JSONException;
import org.json.JSONObject;

public class MyTargetInfoActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Returns null because this screen posts its requests through HttpUtils and takes results
     * through its ResultListener methods, not through a presenter.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.my_target_info_activity;
    }

    /**
     * Backing list given to the adapter. It is cleared before every first-page request so a new
     * page does not extend stale rows, and its size is checked after adapter.addData to decide on
     * the empty header.
     */
    private List<ActivenessDetailItems> data;
    private MyTargetInfoAdapter adapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView tvOrderDz, tvOrderBz, tvOrderBy;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    RadioButton timeAll;
    RadioButton timeDay;
    RadioButton timeWeek;
    RadioButton timeM;
    RadioButton targetAll;
    RadioButton targetSupplier;
    RadioButton targetCar;
    RadioButton targetPersonage;
    RadioButton targetTeam;
    RadioButton targetRegion;
    View itemLayout;
    TextView typeItemsTextView;
    private EditText etSearch;
    TextView titleTextView;

    /**
     * Filter values sent with the list request. timeType and personType change only in showSelect,
     * so a time or person choice reaches a request only after showSelect runs. statisticType is
     * set directly by the listener and applies to the next request at once.
     */
    private String timeType = "";
    private String personType = "";
    private String statisticType = "";
    private String timeTitle = "";
    private String personTitle = "";

    @Override
    protected void init(Bundle savedInstanceState) {

        data = new ArrayList<>();
        adapter = new MyTargetInfoAdapter(data);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);

        typeItemsTextView = (TextView) setClick(R.id.typeItemsTextView);
        setClick(R.id.tvSearch);
        etSearch = byId(R.id.etSearch);
        titleTextView = byId(R.id.titleTextView);
        tvOrderDz = byId(R.id.tvOrderDz);
        tvOrderBz = byId(R.id.tvOrderBz);
        tvOrderBy = byId(R.id.tvOrderBy);
        RadioGroup aRadioGroup = findViewById(R.id.identityRadioGroup);
        RadioGroup bRadioGroup = findViewById(R.id.itemRadioGroup);
        RadioGroup cRadioGroup = findViewById(R.id.userRadioGroup);
        timeAll = findViewById(R.id.timeAll);
        timeDay = findViewById(R.id.timeDay);
        timeWeek = findViewById(R.id.timeWeek);
        timeM = findViewById(R.id.timeM);
        targetAll = findViewById(R.id.targetAll);
        targetSupplier = findViewById(R.id.targetSupplier);
        targetCar = findViewById(R.id.targetCar);
        targetPersonage = findViewById(R.id.targetPersonage);
        targetTeam = findViewById(R.id.targetTeam);
        targetRegion = findViewById(R.id.targetRegion);
        aRadioGroup.setOnCheckedChangeListener(listener);
        bRadioGroup.setOnCheckedChangeListener(listener);
        cRadioGroup.setOnCheckedChangeListener(listener);
        itemLayout = setClick(R.id.itemLayout);
        setClick(R.id.selectLayout);
        setClick(R.id.okTextView);

        showSelect();
        // A refresh always restarts at page 1 and drops the loaded rows, while load-more asks for
        // the page the helper supplies. Both pass an empty loading text, unlike the initial load
        // and the search.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                data.clear();
                getHttpTargetStatisticDetail(1, "");
            }

            @Override
            protected void onLoadMore(int page) {
                getHttpTargetStatisticDetail(page, "");
            }
        };

        // The item's child views pass the phone number as data: the phone icon dials it through
        // skipPhone and the SMS icon starts the intent built by SkipActivity.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {

                if (view.getId() == R.id.MobilePhoneImageView) {
                    skipPhone((String) data);
                } else if (view.getId() == R.id.GeneralizeSMSImageView) {

                    Intent intent = SkipActivity.getInstance().skipSMS((String) data);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * All three radio groups share this listener, so it matches the checked id rather than the
     * group. Time choices are saved under TeamMemberTC and person choices under TeamMemberPC, so
     * they persist. Statistic choices only set the field. showSelect checks buttons with
     * setChecked, which fires this listener, so that call writes back the value it just read.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {

            if (checkedId == R.id.timeAll) {
                SaveData.getInstance().savaString("TeamMemberTC", "ALL");
            } else if (checkedId == R.id.timeDay) {
                SaveData.getInstance().savaString("TeamMemberTC", "Day");
            } else if (checkedId == R.id.timeWeek) {
                SaveData.getInstance().savaString("TeamMemberTC", "Week");
            } else if (checkedId == R.id.timeM) {
                SaveData.getInstance().savaString("TeamMemberTC", "Month");
            } else if (checkedId == R.id.targetAll) {
                statisticType = "ALL";
            } else if (checkedId == R.id.targetSupplier) {
                statisticType = "Shipper";
            } else if (checkedId == R.id.targetCar) {
                statisticType = "CarOwner";
            } else if (checkedId == R.id.targetPersonage) {
                SaveData.getInstance().savaString("TeamMemberPC", "Person");
            } else if (checkedId == R.id.targetTeam) {
                SaveData.getInstance().savaString("TeamMemberPC", "Team");
            } else if (checkedId == R.id.targetRegion) {
                SaveData.getInstance().savaString("TeamMemberPC", "Area");
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the filter panel, turns pull-to-refresh back on after an empty result disabled
            // it, and re-syncs the radio buttons and title from the saved values.
            case R.id.typeItemsTextView:

                itemLayout.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setEnabled(true);
                showSelect();
                break;
            case R.id.itemLayout:

                itemLayout.setVisibility(View.GONE);
                break;
            // Applies the filter. showSelect copies the saved choices into timeType and personType
            // before initData builds both requests, and the helper's page counter is reset to the
            // first page.
            case R.id.okTextView:
                itemLayout.setVisibility(View.GONE);
                showSelect();
                data.clear();
                loadMoreRefreshUtils.pageIndex = 1;
                initData();
                break;
            // Searches with the etSearch text as KeyWords and restarts at page 1 with the current
            // filters. The summary lines are not re-requested.
            case R.id.tvSearch:
                data.clear();
                loadMoreRefreshUtils.pageIndex = 1;
                getHttpTargetStatisticDetail(1, "搜索中...");
                break;
        }
    }

    /**
     * Reads both saved choices with an empty default. On a first visit no branch matches, so no
     * time or person button is checked and the title parts keep their previous values. The person
     * value ALL sets a title but checks no button.
     */
    private void showSelect() {
        timeType = SaveData.getInstance().getString("TeamMemberTC", "");
        personType = SaveData.getInstance().getString("TeamMemberPC", "");

        if ("ALL".equals(timeType)) {
            timeTitle = "";
            timeAll.setChecked(true);
        } else if ("Day".equals(timeType)) {
            timeTitle = "当天";
            timeDay.setChecked(true);
        } else if ("Week".equals(timeType)) {
            timeTitle = "本周";
            timeWeek.setChecked(true);
        } else if ("Month".equals(timeType)) {
            timeTitle = "本月";
            timeM.setChecked(true);
        }

        if ("ALL".equals(personType)) {
            personTitle = "总数";
        } else if ("Person".equals(personType)) {
            personTitle = "个人";
            targetPersonage.setChecked(true);
        } else if ("Team".equals(personType)) {
            personTitle = "团队";
            targetTeam.setChecked(true);
        } else if ("Area".equals(personType)) {
            personTitle = "区域";
            targetRegion.setChecked(true);
        }
        titleTextView.setText("我的目标-" + personTitle);
    }


    /**
     * Stops the refresh spinner for every reply, then routes by the code given to queuePost: 27212
     * to jsonListData and 27213 to jsonTargetTwoStatistic. Any other code is ignored.
     */
    @Override
    public void onSucceed(int requsetCode, JSONObject jsonObject) {

        mSwipeRefreshLayout.setRefreshing(false);
        if (requsetCode == 27212) {

            jsonListData(jsonObject);
        } else if (requsetCode == 27213) {

            jsonTargetTwoStatistic(jsonObject);
        }

    }

    @Override
    public void onFailed(int requsetCode, String error) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErr(int requsetCode, String error) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Turns each element of the ReturnValue array into an ActivenessDetailItems and appends the
     * page to the adapter. The page's item count goes to isLoadMore so the helper can tell whether
     * more pages follow, and a missing array ends load-more.
     */
    void jsonListData(JSONObject jsonObject) {

        JSONArray array = jsonObject.optJSONArray("ReturnValue");
        if (array != null) {

            List<ActivenessDetailItems> list = new ArrayList<>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                ActivenessDetailItems items = new ActivenessDetailItems(object, "");
                list.add(items);
            }
            adapter.addData(list);
            loadMoreRefreshUtils.isLoadMore(list.size());
        } else {
            loadMoreRefreshUtils.isLoadMore(false);
        }

        // empty list: show the "no data" header instead
        if (data.size() < 1) {
            // Pull-to-refresh stays disabled while the empty header shows, until the filter panel
            // is opened again.
            mSwipeRefreshLayout.setEnabled(false);
            View view = View.inflate(this, R.layout.recyclerview_no_data, null);
            adapter.removeAllHeaderView();
            adapter.addHeaderView(view);
            adapter.notifyDataSetChanged();
        } else {
            adapter.removeAllHeaderView();
        }
    }

    @Override
    protected void initData() {

        getHttpTargetStatisticDetail(1, "加载中...");
        getHttpTargetTwoStatistic();
    }

    /**
     * Collects six values keyed by StatisticCategory: a count and a rate for each of day, week and
     * month. StatisticValue is read with optInt, so a missing value becomes 0 and a fractional one
     * is truncated. A category absent from the array leaves its text empty. For example,
     * PersonCountForDay 5 and PersonCountRateForDay 40 put the count 5 and the rate 40% on the day
     * line.
     */
    private void jsonTargetTwoStatistic(JSONObject jsonObject) {
        JSONArray array = jsonObject.optJSONArray("ReturnValue");
        if (array != null) {
            String dz = "", drdz = "";
            String bz = "", drbz = "";
            String by = "", drby = "";
            for (int i = 0; i < array.length(); i++) {
                JSONObject j = array.optJSONObject(i);
                String iteam = j.optString("StatisticCategory");
                String value = String.valueOf(j.optInt("StatisticValue"));
                if ("PersonCountForDay".equals(iteam)) {
                    dz = value;
                } else if ("PersonCountForWeek".equals(iteam)) {
                    bz = value;
                } else if ("PersonCountForMonth".equals(iteam)) {
                    by = value;
                } else if ("PersonCountRateForDay".equals(iteam)) {
                    drdz = value;
                } else if ("PersonCountRateForWeek".equals(iteam)) {
                    drbz = value;
                } else if ("PersonCountRateForMonth".equals(iteam)) {
                    drby = value;
                }
            }
            tvOrderDz.setText("人数" + dz + " | " + "完成" + drdz + "%");
            tvOrderBz.setText("人数" + bz + " | " + "完成" + drbz + "%");
            tvOrderBy.setText("人数" + by + " | " + "完成" + drby + "%");
        }
    }

    /**
     * Posts one page of 12 rows with the time, person and statistic filters and the trimmed search
     * text. A JSONException is only printed, and the request is still sent. Code 27212 routes the
     * reply to jsonListData.
     */
    private void getHttpTargetStatisticDetail(int pageIndext, String loadText) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Agent/MyTargetStatisticDetail";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("TimeType", timeType);
            jsonObject.put("PersonType", personType);
            jsonObject.put("StatisticType", statisticType);
            jsonObject.put("KeyWords", etSearch.getText().toString().trim());
            jsonObject.put("PageIndex", pageIndext);
            jsonObject.put("PageSize", 12);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(27212, jsonObject, loadText, url, this, false, this);
    }

    /**
     * The summary request carries only the access key and statisticType, so the time, person and
     * keyword filters do not change the summary lines.
     */
    private void getHttpTargetTwoStatistic() {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Agent/TargetTwoStatistic";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("StatisticType", statisticType);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(27213, jsonObject, "", url, this, false, this);
    }
}
