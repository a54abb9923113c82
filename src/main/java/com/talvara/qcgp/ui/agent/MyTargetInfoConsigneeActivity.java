/*
 * Shows consignee statistics for the agent: a paged list of person entries plus day, week, month
 * and total counts, filtered by a time range and an area scope. Radio choices are saved at once
 * under TeamMemberTC and TeamMemberPC, and showSelect copies them into timeType and personType,
 * which the one list request sends. Each reply carries both the page of items and the summary
 * counts. jsonListData applies the items and updates the counts only when the latest request was
 * for page 1. Pull-to-refresh and the OK button both reload through refreshData.
 */
package com.talvara.qcgp.ui.agent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MyTargetInfoConsigneeAdapter;
import com.talvara.qcgp.entity.PersonItemInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyTargetInfoConsigneeActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Returns null because results arrive through the ResultListener methods instead of a
     * presenter.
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
        return R.layout.my_target_info_consignee_activity;
    }

    private List<PersonItemInfo> data;
    private MyTargetInfoConsigneeAdapter adapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private TextView tvOrderDz, tvOrderBz, tvOrderBy, tvOrderTotal;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    RadioButton timeAll;
    RadioButton timeDay;
    RadioButton timeWeek;
    RadioButton timeM;
    RadioButton targetRegion;
    RadioButton targetZd;
    View itemLayout;
    TextView typeItemsTextView;
    TextView titleTextView;
    /**
     * Page of the latest list request, set when the request is built. Every list reply is judged
     * by this value rather than by the page that reply was for.
     */
    private int requestedPageIndex;

    /**
     * Applied filters sent with the request. They change only in showSelect, so radio choices take
     * effect after OK.
     */
    private String timeType = "";
    private String personType = "";
    private String timeTitle = "";
    private String personTitle = "";

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("代理商我的目标-货主车主");
        data = new ArrayList<>();
        adapter = new MyTargetInfoConsigneeAdapter(data);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);

        typeItemsTextView = (TextView) setClick(R.id.typeItemsTextView);
        titleTextView = byId(R.id.titleTextView);
        tvOrderDz = byId(R.id.tvOrderDz);
        tvOrderBz = byId(R.id.tvOrderBz);
        tvOrderBy = byId(R.id.tvOrderBy);
        tvOrderTotal = byId(R.id.tvOrderTotal);
        RadioGroup aRadioGroup = findViewById(R.id.identityRadioGroup);
        RadioGroup cRadioGroup = findViewById(R.id.userRadioGroup);
        timeAll = findViewById(R.id.timeAll);
        timeDay = findViewById(R.id.timeDay);
        timeWeek = findViewById(R.id.timeWeek);
        timeM = findViewById(R.id.timeM);
        targetRegion = findViewById(R.id.targetRegion);
        targetZd = findViewById(R.id.targetZd);

        aRadioGroup.setOnCheckedChangeListener(listener);
        cRadioGroup.setOnCheckedChangeListener(listener);
        itemLayout = setClick(R.id.itemLayout);
        setClick(R.id.selectLayout);
        setClick(R.id.okTextView);

        showSelect();
        // Pull-to-refresh reloads from page 1 through refreshData, and load-more requests the page
        // the helper passes in.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                refreshData();
            }

            @Override
            protected void onLoadMore(int page) {
                getMyNewTargetStatisticConsigneeDetail(page, "");
            }
        };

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
     * Both radio groups share this listener. Each checked id is saved at once under TeamMemberTC
     * or TeamMemberPC, where the person values are TwoArea and Area.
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
            } else if (checkedId == R.id.targetRegion) {
                SaveData.getInstance().savaString("TeamMemberPC", "TwoArea");
            } else if (checkedId == R.id.targetZd) {
                SaveData.getInstance().savaString("TeamMemberPC", "Area");
            }

        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Before the panel reopens, the applied timeType and personType are written back.
            // Choices checked earlier but never confirmed with OK are then dropped from the saved
            // values and the buttons.
            case R.id.typeItemsTextView:

                itemLayout.setVisibility(View.VISIBLE);
                mSwipeRefreshLayout.setEnabled(true);
                SaveData.getInstance().savaString("TeamMemberTC", timeType);
                SaveData.getInstance().savaString("TeamMemberPC", personType);
                showSelect();
                break;
            case R.id.itemLayout:

                itemLayout.setVisibility(View.GONE);
                break;
            // Applies the choices: showSelect copies the saved values into the fields before
            // refreshData clears the list and requests page 1.
            case R.id.okTextView:
                itemLayout.setVisibility(View.GONE);
                showSelect();
                refreshData();
                break;
        }
    }

    /**
     * Uses ALL and TwoArea when nothing is saved, so a first visit shows every time range at the
     * TwoArea scope. An unknown saved value matches no branch and leaves the previous title part
     * and checked button in place.
     */
    private void showSelect() {
        timeType = SaveData.getInstance().getString("TeamMemberTC", "ALL");
        personType = SaveData.getInstance().getString("TeamMemberPC", "TwoArea");

        if ("ALL".equals(timeType)) {
            timeTitle = "全部";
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

        if ("TwoArea".equals(personType)) {
            personTitle = "乡镇";
            targetRegion.setChecked(true);
        } else if ("Area".equals(personType)) {
            personTitle = "总代";
            targetZd.setChecked(true);
        }
        titleTextView.setText(personTitle + " - 收货人" + "(" + timeTitle + ")");
    }


    /**
     * Only code 27219 is handled, and the spinner is stopped for any reply.
     */
    @Override
    public void onSucceed(int requsetCode, JSONObject jsonObject) {

        mSwipeRefreshLayout.setRefreshing(false);
        if (requsetCode == 27219) {

            jsonListData(jsonObject);
        }

    }

    /**
     * A failure shows the error text in a long toast, while onErr only stops the spinner.
     */
    @Override
    public void onFailed(int requsetCode, String error) {
        ToastUtils.showLongToast(error);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErr(int requsetCode, String error) {
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A RecordCount of 0, including a missing one since optInt returns 0, shows the empty header,
     * sets the four counts to dashes, disables pull-to-refresh and stops load-more. Otherwise each
     * ConsigneeItems element becomes a PersonItemInfo added to the adapter. Load-more stays on
     * while fewer rows than RecordCount are loaded: with RecordCount 30 and pages of 12, it is on
     * after 12 and 24 rows and off after 30.
     */
    void jsonListData(JSONObject jsonObject) {
        int recordCount = jsonObject.optInt("RecordCount");
        if (recordCount == 0) {
            loadMoreRefreshUtils.isLoadMore(false);
            mSwipeRefreshLayout.setEnabled(false);
            View view = View.inflate(this, R.layout.recyclerview_no_data, null);
            adapter.removeAllHeaderView();
            adapter.addHeaderView(view);
            adapter.notifyDataSetChanged();
            tvOrderDz.setText("--");
            tvOrderBz.setText("--");
            tvOrderBy.setText("--");
            tvOrderTotal.setText("--");
            return;
        }
        adapter.removeAllHeaderView();
        JSONObject jsonObj = jsonObject.optJSONObject("ReturnValue");
        JSONArray array = jsonObj.optJSONArray("ConsigneeItems");
        if (array != null) {

            List<PersonItemInfo> list = new ArrayList<>();
            int length = array.length();
            for (int i = 0; i < length; i++) {
                JSONObject object = array.optJSONObject(i);
                PersonItemInfo items = new PersonItemInfo(object, "", "");
                list.add(items);
            }
            adapter.addData(list);
            loadMoreRefreshUtils.isLoadMore(data.size() < recordCount ? true : false);
        }

        // the summary counts are only refreshed with the first page
        if (requestedPageIndex == 1) {
            jsonTargetStatistic(jsonObj);
        }
    }

    /**
     * The counts are read with optString, so a missing key leaves its text empty.
     */
    private void jsonTargetStatistic(JSONObject jsonObject) {
        String dzNum = jsonObject.optString("PersonCountForDay");
        String bzNum = jsonObject.optString("PersonCountForWeek");
        String byNum = jsonObject.optString("PersonCountForMonth");
        String zbNum = jsonObject.optString("PersonCount");
        tvOrderDz.setText(dzNum);
        tvOrderBz.setText(bzNum);
        tvOrderBy.setText(byNum);
        tvOrderTotal.setText(zbNum);
    }

    @Override
    protected void initData() {

        getMyNewTargetStatisticConsigneeDetail(1, "加载中...");
    }

    /**
     * Clears the backing list before asking for page 1 so the reply replaces the rows instead of
     * extending them, and passes no loading text.
     */
    private void refreshData() {
        data.clear();
        getMyNewTargetStatisticConsigneeDetail(1, "");
    }

    /**
     * Records the page in requestedPageIndex first, then posts the time and person filters with a
     * page size of 12. A JSONException is only printed, and the request is still sent.
     */
    private void getMyNewTargetStatisticConsigneeDetail(int pageIndex, String loadText) {
        requestedPageIndex = pageIndex;
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/NewAgent/MyNewTargetStatisticConsigneeDetail";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("TimeType", timeType);
            jsonObject.put("PersonType", personType);
            jsonObject.put("PageIndex", pageIndex);
            jsonObject.put("PageSize", 12);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(27219, jsonObject, loadText, url, this, false, this);
    }
}
