/*
 * Shows a paged list of meeting attendance records that can be pulled to refresh and loaded page
 * by page. A row's phone icon dials its number, and ticked rows can be sent one SMS together.
 * LoadMoreRefreshUtils drives paging: a pull clears the rows and asks for page 1, and reaching the
 * end asks for the next page. Both paths go through initData(int) to HttpUtils, which answers in
 * onSucceed, onFailed or onErr on this fragment. onSucceed appends the returned rows and keeps
 * paging open only while fewer rows than RecordCount are held. checkInType and personTypes go with
 * every request, and refreshMeetingData replaces personTypes and restarts from page 1.
 */
package com.talvara.qcgp.ui.menu.meeting;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MeetingPhoneAdapter;
import com.talvara.qcgp.entity.MeetingStatisticsDataInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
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
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * 会议列表基类
 */
public class MeetingFragmentTemplate extends BaseMvpFragment implements ResultListener {
    /**
     * Handed to the adapter in init. Clearing it is what empties the visible list, and onSucceed
     * compares its size after addData with RecordCount.
     */
    List<MeetingStatisticsDataInfo> mData;
    MeetingPhoneAdapter mAdapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    LoadMoreRefreshUtils loadMoreRefreshUtils;
    protected int checkInType = 0;// 会议查询类别： 1签到 其它-全部

    @Override
    protected int setContentView() {
        return R.layout.meeting_fragment_template;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Any category assigned before the host activity is created is overwritten with 0 (all
        // records) here, so a different value must be set after this call.
        checkInType = 0;
    }

    @Override
    protected void init() {
        mData = new ArrayList<>();
        mAdapter = new MeetingPhoneAdapter(mData);
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        setClick(R.id.tvSendSms);
        // The pageIndex given to onUpdate is ignored; a pull always restarts at page 1.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                // Rows are cleared first so page 1 is not appended after the stale rows.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                initData(1);
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                initData(pageIndex);
            }
        };
        // For the phone icon, data is the row's phone string. For the checkbox, data is the row
        // itself, and its select flag is what baseClick later reads.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                if (R.id.GeneralizePhoneImageView == view.getId()) {
                    startActivity(SkipActivity.getInstance().skipPhone((String) data));
                } else if (view.getId() == R.id.cbVouchers) {
                    MeetingStatisticsDataInfo item = (MeetingStatisticsDataInfo) data;
                    item.setSelect(!item.isSelect());
                    // The whole list is redrawn so the checkbox shows the toggled flag.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Becomes true on the first onResume, so later resumes do not reload page 1 over the current
     * rows.
     */
    private boolean isRefresh;
    /**
     * Starts as "ALL", is replaced by refreshMeetingData, and is sent with every page request.
     */
    private String personTypes = "ALL";

    /**
     * Left empty; all loading goes through initData(int) with an explicit page number.
     */
    @Override
    protected void initData() {
    }
    protected void initData(int pageIndex) {
        // Only the first page passes the activity to HttpUtils; load-more pages pass null in its
        // place.
        if (pageIndex == 1) {
            HttpUtils.getInstance().httpMeetingCertificateList(this, getActivity(), checkInType, personTypes, pageIndex);
        } else {
            HttpUtils.getInstance().httpMeetingCertificateList(this, null, checkInType, personTypes, pageIndex);
        }
    }

    /**
     * 刷新列表数据
     *
     * @param personTypes
     */
    protected void refreshMeetingData(String personTypes) {
        // The page counter is reset so that the next load-more after this refresh asks for page 2.
        // The adapter is notified of the cleared rows; the new rows arrive with the response.
        loadMoreRefreshUtils.pageIndex = 1;
        this.personTypes = personTypes;
        mData.clear();
        mAdapter.notifyDataSetChanged();
        HttpUtils.getInstance().httpMeetingCertificateList(this, getActivity(), checkInType, personTypes, 1);
    }

    @Override
    protected void baseClick(View v) {
        if (v.getId() == R.id.tvSendSms) {
            // The map's keys remove duplicate numbers. For example, ticked rows with numbers A, B,
            // A give the text "A,B," in HashMap order, with a trailing comma.
            Map<String, String> map = new HashMap<>();
            for (MeetingStatisticsDataInfo datum : mData) {
                if (datum.isSelect()) {
                    map.put(datum.getMobilePhone(), datum.getMobilePhone());
                }
            }
            StringBuilder sb = new StringBuilder();
            Set<String> set = map.keySet();
            for (String s : set) {
                sb.append(s).append(",");
            }
            // The message body is the persisted "SMSShareInfo" text, or empty if none was saved.
            String textContent = SaveData.getInstance().getPerpetualString("SMSShareInfo", "");
            startActivity(SkipActivity.getInstance().skipSMS(sb.toString(), textContent));
        }
    }

    @Override
    public void onSucceed(int tag, JSONObject jsonObject1) {
        // optInt yields 0 when the field is missing, so a missing count is handled like an empty
        // result.
        int RecordCount = jsonObject1.optInt("RecordCount");
        if (RecordCount == 0 || jsonObject1.optString("ReturnValue") == "null") {
            // The no-data view is shown as a header and is removed again by the next response that
            // has rows.
            View noDataView = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(noDataView);
            mAdapter.notifyDataSetChanged();
            loadMoreRefreshUtils.noUpdate();
        } else {
            mAdapter.removeAllHeaderView();
        }
        // When ReturnValue is absent, no rows are added and paging state is left as it was.
        JSONObject jsonObject = jsonObject1.optJSONObject("ReturnValue");
        if (jsonObject != null) {
            List<MeetingStatisticsDataInfo> list = GsonUtils.JsonToArray(jsonObject.optJSONArray("MeetingCertificateItems").toString(), MeetingStatisticsDataInfo.class);
            mAdapter.addData(list);
            // For example, with RecordCount 25 and pages of 10, paging stays open after 10 and 20
            // rows and closes at 25.
            loadMoreRefreshUtils.isLoadMore(mData.size() < RecordCount ? true : false);
        }
    }

    @Override
    public void onFailed(int tag, String message) {
        // A failed request, like an error, makes the same isLoadMore(true) call that onSucceed
        // makes while rows remain, so a failure does not close off paging.
        loadMoreRefreshUtils.isLoadMore(true);
    }

    @Override
    public void onErr(int tag, String message) {
        loadMoreRefreshUtils.isLoadMore(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 只在首次显示时加载第一页
        if (!isRefresh) {
            isRefresh = true;
            initData(1);
        }
    }

    /**
     * No presenter or view is used; requests go straight through HttpUtils with this fragment as
     * the listener.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
