/*
 * Shows the user's inbox of station letters as a paged list with pull-to-refresh and load-more.
 * LoadMoreRefreshUtils drives paging and calls back into onUpdate and onLoadMore, which both end
 * in getStationLetterInfoList. Each reply is parsed by jsonStationLetterInfo, which also records
 * the total count. It is then delivered to getStationLetterInfoData, which replaces or appends
 * rows and updates the empty view and the title counter. Tapping a row opens
 * LetterContentActivity, and onResume reloads everything already shown so that read state is
 * current on return.
 */
package com.talvara.qcgp.ui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.StationLetterInfoAdapter;
import com.talvara.qcgp.entity.StationLetterInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.EailFragmentView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class EailActivity extends BaseMvpActivity implements EailFragmentView {

    /**
     * Rows per page; it is copied into the paging helper so both sides agree on when a page is
     * full.
     */
    private final int pageSize = 10;

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private StationLetterInfoAdapter stationLetterInfoAdapter;
    private List<StationLetterInfo.ReturnValueBean> StationLetterInfos;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private TextView LetterInfoTextView;
    private TextView tvTitle;


    /**
     * Total number of letters as reported by the last reply; it feeds the title counter.
     */
    private int recordCount;


    /**
     * False until the first onResume, so the first visit does a plain first-page load and later
     * resumes do a full reload.
     */
    private boolean isRefresh;

    @Override
    protected int initLayout() {
        return R.layout.app_settings_emil_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        tvTitle =  (TextView) findViewById(R.id.tvTitle);

        mSwipeRefreshLayout = byId(R.id.SwipeRefreshLayout);

        mRecyclerView = byId(R.id.mRecyclerView);
        LetterInfoTextView = byId(R.id.LetterInfoTextView);

        StationLetterInfos = new ArrayList<>();
        stationLetterInfoAdapter = new StationLetterInfoAdapter(StationLetterInfos);

        loadMoreRefreshUtils = new LoadMoreRefreshUtils(stationLetterInfoAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                getUpdateStationLetterInfo();
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                getLoadMoreStationLetterInfo(pageIndex);
            }
        };
        // The helper is given the same page size used for requests.
        loadMoreRefreshUtils.pageSize = pageSize;
        setStatisticsValue("展示收件箱信息页");
    }

    @Override
    protected void initData() {
        stationLetterInfoAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                switch (view.getId()) {
                    // Only taps on the row layout child open the letter; the letter code is passed
                    // so the detail screen can fetch its content.
                    case R.id.StationLetterInfoLayout:
                        StationLetterInfo.ReturnValueBean valueBean = (StationLetterInfo.ReturnValueBean) object;
                        Intent intent = new Intent(EailActivity.this, LetterContentActivity.class);
                        intent.putExtra("StationLetterInfoCode",valueBean.getStationLetterInfoCode());
                        startActivity(intent);
                        break;
                }

            }
        });
    }


    /**
     * Unlike the other loaders, this one takes a custom page size so a single page-1 request can
     * cover every row already on screen.
     */
    public void getRefreshStationLetterInfo(int pageSize){
        getStationLetterInfoList("", 1, pageSize, this);
    }

    public void getStationLetterInfo() {
        getStationLetterInfoList("", 1, pageSize, this);
    }

    public void getUpdateStationLetterInfo() {
        getStationLetterInfoList("", 1, pageSize, this);
    }

    public void getLoadMoreStationLetterInfo(int pageIndex) {
        getStationLetterInfoList("", pageIndex, pageSize, this);
    }

    @Override
    public void getStationLetterInfoData(int pageIndex, List<StationLetterInfo.ReturnValueBean> data) {
        // Page 1 means a fresh list. The helper's index is set to the pages this reply covers and
        // old rows are dropped before the new ones are appended.
        if (pageIndex == 1) {
            // For a reply of 23 rows with a page size of 10, (23 + 9) / 10 = 3, so the next
            // load-more asks for page 4. An empty reply still leaves the index at 1.
            loadMoreRefreshUtils.pageIndex = Math.max(1, (data.size() + pageSize - 1) / pageSize);
            StationLetterInfos.clear();
            if(data.size() == 0){
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                LetterInfoTextView.setVisibility(View.VISIBLE);
            } else {
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                LetterInfoTextView.setVisibility(View.GONE);
            }

            // The title shows the count from the reply, capped at "99+" once it exceeds 99.
            if(recordCount > 99){
                tvTitle.setText("收件信箱(99+)");
            }else {
                tvTitle.setText("收件信箱(" + recordCount + ")");
            }

        }
        // Runs for every page. On page 1 the list was just cleared, so this replaces the rows; on
        // later pages it appends them.
        stationLetterInfoAdapter.addData(data);
        loadMoreRefreshUtils.isLoadMore(data.size());
    }

    /**
     * Delivers the parsed rows to the given view together with the requested page index, which
     * getStationLetterInfoData uses to decide between replacing and appending.
     */
    public void getStationLetterInfoList(String where, final int pageIndex, int pageSize, final EailFragmentView eailFragmentView) {
        DataUtils.getInstance().httpStationLetterInfoFindList(where, pageIndex, pageSize, new ResultListener() {
            @Override
            public void onSucceed(int code, JSONObject ob) {
                eailFragmentView.getStationLetterInfoData(pageIndex,jsonStationLetterInfo(ob));
            }

            @Override
            public void onErr(int code, String msg) {
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        }, this);
    }

    /**
     * Stores RecordCount before the rows are returned, so the title update in
     * getStationLetterInfoData sees the fresh total. If "ReturnValue" is not an array, an empty
     * list is returned and the screen shows the empty view.
     */
    private List<StationLetterInfo.ReturnValueBean> jsonStationLetterInfo(JSONObject ob){
        List<StationLetterInfo.ReturnValueBean> lvList = new ArrayList<>();
        JSONArray arr = ob.optJSONArray("ReturnValue");
        recordCount = ob.optInt("RecordCount");
        if(arr != null){
            StationLetterInfo rewardInfo = GsonUtils.JsonToObject(ob.toString(),StationLetterInfo.class);
            lvList = rewardInfo.getReturnValue();
        }
        return lvList;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // Rounds the visible rows up to whole pages: 23 rows with a page size of 10 give 3
            // pages, and a page-1 request for 30 rows reloads them all at once.
            int loadedPages = (StationLetterInfos.size() + pageSize - 1) / pageSize;
            getRefreshStationLetterInfo(Math.max(1, loadedPages) * pageSize);
        } else {
            isRefresh = true;
            getStationLetterInfo();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }
}
