/*
 * Lists the user's meetings page by page and turns taps on a row's operation buttons into
 * navigation. A LoadMoreRefreshUtils drives paging: refresh clears mData and reloads page 1,
 * load-more asks for the given page, and onSucceed appends rows until mData holds RecordCount
 * items. isType maps the tapped button to an index into the meeting's OperateItems, saves the
 * meeting code and title in SaveData for the screens that follow, and picks the target activity
 * from that item's OperateKey.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MeetingMyAdapter;
import com.talvara.qcgp.entity.MeetingInfo;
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
 * 我的会议
 */
public class MyMeetingActivity extends BaseMvpActivity implements ResultListener {
    MeetingMyAdapter mAdapter;
    /**
     * Handed to the adapter; its size after addData is what gets compared with RecordCount.
     */
    List<MeetingInfo> mData;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LoadMoreRefreshUtils mLoad;

    @Override
    protected int initLayout() {
        return R.layout.settings_meeting_my_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("我的会议");

        mData = new ArrayList<>();
        mAdapter = new MeetingMyAdapter(mData);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        mLoad = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                // Clearing first makes page 1 replace the old rows rather than add to them.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                initData(1);
            }

            @Override
            protected void onLoadMore(int pageIndex) {

                initData(pageIndex);

            }
        };

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {

                int id = view.getId();

                isType(id, object);

            }
        });
    }

    @Override
    protected void initData() {
        initData(1);
    }

    protected void initData(int PageIndex) {

        if (PageIndex == 1) {
            HttpUtils.getInstance().httpMeetingInfoFindList(this, this, PageIndex);
        } else {
            HttpUtils.getInstance().httpMeetingInfoFindList(this, null, PageIndex);
        }
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSucceed(int Code, JSONObject response) {
        // Only replies with code 814 are handled; any other code is ignored.
        if (814 == Code) {
            int RecordCount = response.optInt("RecordCount");
            if (RecordCount == 0) {
                // No meetings at all: old headers are cleared so no-data views do not stack, and
                // paging is stopped.
                View dataView = View.inflate(MyMeetingActivity.this, R.layout.recyclerview_no_data, null);
                //清除mHeaderLayout
                mAdapter.removeAllHeaderView();
                mAdapter.addHeaderView(dataView);
                mAdapter.notifyDataSetChanged();
                mLoad.noUpdate();
                return;
            }
            JSONArray returnValue = response.optJSONArray("ReturnValue");
            if (returnValue != null) {

                List<MeetingInfo> info = GsonUtils.JsonToArray(returnValue.toString(), MeetingInfo.class);

                mAdapter.addData(info);
                // Load-more stays on while fewer meetings are held than the server total; e.g.
                // with 12 in total, 10 loaded keeps it on and 12 loaded turns it off.
                mLoad.isLoadMore(RecordCount > mData.size());
            } else {
                // Without a ReturnValue array nothing is appended and load-more is turned off.
                mLoad.isLoadMore(false);
            }
        }
    }

    @Override
    public void onErr(int Code, String info) {
        // The spinner is stopped and load-more is set on, just as when more pages remain.
        mSwipeRefreshLayout.setRefreshing(false);
        mLoad.isLoadMore(true);
    }

    @Override
    public void onFailed(int Code, String info) {
        mSwipeRefreshLayout.setRefreshing(false);
        mLoad.isLoadMore(true);
    }

    /**
     * 按点击的操作项跳转
     *
     * @param id     点击的控件id
     * @param object 会议信息
     */
    protected boolean isType(int id, Object object) {

        // The six type buttons map in order to OperateItems entries 0 to 5; any other id returns
        // false before anything is saved.
        int i = 0;
        if (id == R.id.TypeOneTextView) {
            i = 0;
        } else if (id == R.id.TypeTwoTextView) {
            i = 1;
        } else if (id == R.id.TypeThreeTextView) {
            i = 2;
        } else if (id == R.id.TypeFourTextView) {
            i = 3;
        } else if (id == R.id.TypeFiveTextView) {
            i = 4;
        } else if (id == R.id.TypeSixTextView) {
            i = 5;
        } else {
            return false;
        }

        // The row object must be a MeetingInfo whose OperateItems holds at least i + 1 entries for
        // this lookup to succeed.
        MeetingInfo meetingInfo = (MeetingInfo) object;
        List<MeetingInfo.OperateItemsBean> operateItems = meetingInfo.getOperateItems();
        String operateKey = operateItems.get(i).getOperateKey();

        /**
         * 会议Code
         * 会议标题
         */
        SaveData.getInstance().savaString("MeetingInfoCode", meetingInfo.getMeetingInfoCode());
        // Saved before any screen starts; MeetingStatisticsDataActivity reads MeetingInfoTitle for
        // its heading, and both keys are overwritten on every handled tap.
        SaveData.getInstance().savaString("MeetingInfoTitle", meetingInfo.getMeetingCaption());

        /**
         *
         * 推广
         */
        if ("Promotion".equals(operateKey)) {

            // Promotion goes through SkipActivity rather than a direct startActivity.
            SkipActivity.getInstance().startShareMeeting(this);
        }
        else if ("Certificate".equals(operateKey)) {

            startActivity(MeetingCardActivity.class);
        }
        else if ("Apply".equals(operateKey)) {

            startActivity(MeetingAddActivity.class);

        } else if ("CertificateList".equals(operateKey)) {

            startActivity(MeetingListActivity.class);
        }
        /**
         * 抽奖
         */
        else if ("Game".equals(operateKey)) {

            startActivity(AwardMeetingActivity.class);
        }
        /**
         * 统计
         */
        else if ("Statistic".equals(operateKey)) {

            // Statistic and any unrecognised key both open the statistics screen.
            startActivity(MeetingStatisticsDataActivity.class);
        } else {
            startActivity(MeetingStatisticsDataActivity.class);
        }

        // True once a type button has been handled; the click listener that calls this ignores the
        // result.
        return true;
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
