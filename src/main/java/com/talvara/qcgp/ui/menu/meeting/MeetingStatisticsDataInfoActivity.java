/*
 * Lists the people behind one meeting statistic, page by page, with call and SMS shortcuts on each
 * row. init turns the time scope and person scope saved under TeamMemberTC and TeamMemberPC into a
 * title and wires a LoadMoreRefreshUtils that drives paging: pull-to-refresh clears the list and
 * reloads page 1, and load-more requests the page index it is given. Each reply appends rows
 * through the adapter and leaves load-more on while fewer rows are held than RecordCount. An empty
 * result shows a no-data header instead of rows.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MeetingStatisticsPhoneAdapter;
import com.talvara.qcgp.entity.MeetingStatisticsDataInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  会议统计 - 人员列表
 */
public class MeetingStatisticsDataInfoActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Shows RecordCount, the server total, not the number of rows loaded so far.
     */
    TextView mNumberTextView;
    MeetingStatisticsPhoneAdapter mAdapter;
    /**
     * Handed to the adapter; after addData its size is compared with RecordCount, which relies on
     * the adapter holding this same list.
     */
    List<MeetingStatisticsDataInfo> mData;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LoadMoreRefreshUtils mLoad;

    @Override
    protected int initLayout() {
        return R.layout.meeting_statistics_data_info_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        TextView TitleTextView = byId(R.id.TitleTextView);
        mNumberTextView = byId(R.id.mNumberTextView);

        mData = new ArrayList<>();
        mAdapter = new MeetingStatisticsPhoneAdapter(mData);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        mLoad = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                // The refresh state is stopped before the reload rather than when the reply
                // arrives; the list is then emptied so page 1 replaces the old rows.
                mLoad.updateStop();
                mData.clear();
                mAdapter.notifyDataSetChanged();
                initData("加载中...", 1);
            }

            @Override
            protected void onLoadMore(int pageIndex) {

                // Later pages use an empty caption, unlike the first load and a refresh.
                initData("", pageIndex);

            }
        };

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {

                int id = view.getId();

                // The row's object is cast to a phone number string; a failed cast or launch is
                // caught and nothing happens.
                try {

                    if (R.id.GeneralizePhoneImageView == id) {
                        String phone = (String) object;
                        startActivity(SkipActivity.getInstance().skipPhone(phone));
                    } else if (R.id.GeneralizeSMSImageView == id) {
                        String phone = (String) object;
                        startActivity(SkipActivity.getInstance().skipSMS(phone));
                    }

                } catch (Exception e) {
                }

            }

        });

        /**
         * 获取统计值
         */
        String TeamMemberTC = SaveData.getInstance().getString("TeamMemberTC", "ALL");
        // Maps the saved time scope to a label; "ALL" becomes empty so the title leaves out the
        // bracket, and an unknown value is shown as stored.
        if ("ALL".equals(TeamMemberTC)) {
            TeamMemberTC = "";
        } else if ("Day".equals(TeamMemberTC)) {
            TeamMemberTC = "当天";
        } else if ("Week".equals(TeamMemberTC)) {
            TeamMemberTC = "本周";
        } else if ("Month".equals(TeamMemberTC)) {
            TeamMemberTC = "本月";
        }

        String TeamMemberPC = SaveData.getInstance().getString("TeamMemberPC", "ALL");
        if ("ALL".equals(TeamMemberPC)) {
            TeamMemberPC = "总数";
        } else if ("Person".equals(TeamMemberPC)) {
            TeamMemberPC = "个人";
        } else if ("Team".equals(TeamMemberPC)) {
            TeamMemberPC = "团队";
        }

        // E.g. TC "Week" with PC "Team" gives 统计 - 团队(本周), while TC "ALL" with PC "ALL" gives 统计 -
        // 总数.
        if (TeamMemberTC.isEmpty()) {
            String format = String.format("%s - %s", "统计", TeamMemberPC);
            TitleTextView.setText(format);
        } else {
            String format = String.format("%s - %s(%s)", "统计", TeamMemberPC, TeamMemberTC);
            TitleTextView.setText(format);
        }

        // The title bar reuses the text just set on TitleTextView.
        String titleBar = TitleTextView.getText().toString().trim();
        setStatisticsValue(titleBar);
    }

    @Override
    protected void initData() {
        // The first load asks for page 1 with the loading caption.
        initData("加载中", 1);
    }


    protected void initData(String caption, int PageIndex) {

        HttpUtils.getInstance().httpMeetingStatisticFindList(caption, PageIndex, this, this);

    }


    @Override
    public void onClick(View view) {

    }

    /**
     * 会议统计列表
     */
    @Override
    public void onSucceed(int Code, JSONObject response) {


        // RecordCount is the total for the whole query, not for this page, so 0 means there is
        // nothing to show on any page.
        int RecordCount = response.optInt("RecordCount");
        if (RecordCount == 0) {
            // Old headers are removed first so repeated empty replies do not stack no-data views,
            // then noUpdate stops further paging.
            View dataView = View.inflate(MeetingStatisticsDataInfoActivity.this, R.layout.recyclerview_no_data, null);
            //清除mHeaderLayout
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(dataView);
            mAdapter.notifyDataSetChanged();
            mLoad.noUpdate();
            return;
        }
        mNumberTextView.setText(String.format("人数:%s", RecordCount));
        JSONArray returnValue = response.optJSONArray("ReturnValue");

        if (returnValue != null) {
            List<MeetingStatisticsDataInfo> info = GsonUtils.JsonToArray(returnValue.toString(), MeetingStatisticsDataInfo.class);
            mAdapter.addData(info);
            // E.g. with RecordCount 25 and ten rows per reply, load-more stays on with 20 held and
            // turns off once all 25 are held.
            mLoad.isLoadMore(mData.size() < RecordCount);
        }

    }

    @Override
    public void onFailed(int Code, String info) {
        // Failures and errors only stop the refresh state; rows already loaded stay in the list.
        mLoad.updateStop();
    }

    @Override
    public void onErr(int Code, String info) {
        mLoad.updateStop();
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
