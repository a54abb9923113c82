/*
 * Lists the user's regional agencies page by page and opens one for editing when its row is
 * tapped. LoadMoreRefreshUtils drives the paging: getData(1) loads the first page, each load-more
 * asks for the page it is given, and pull-to-refresh only stops the spinner without reloading.
 * Replies on task 472 are turned into AgentMyAreaInfo rows and appended to the adapter. The add
 * button opens AgentAddActivity.
 */
package com.talvara.qcgp.ui.agent;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.HomeAgentMyAreaAdapter;
import com.talvara.qcgp.entity.AgentMyAreaInfo;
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

public class AgentMyListActivity extends BaseMvpActivity implements ResultListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;
    HomeAgentMyAreaAdapter mAdapter;
    List<AgentMyAreaInfo> mData;
    LoadMoreRefreshUtils mLoad;

    @Override
    protected int initLayout() {
        return R.layout.home_agent_list_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("我的区域代理");
        mData = new ArrayList<>();
        setClick(R.id.AddAgentextView);
        mSwipeRefreshLayout = (SwipeRefreshLayout)byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView)byId(R.id.mRecyclerView);
        mAdapter = new HomeAgentMyAreaAdapter(mData);
        mLoad = new LoadMoreRefreshUtils(mAdapter,mRecyclerView,mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                // Refresh fetches nothing, so the rows already shown stay as they are.
                AgentMyListActivity.this.mLoad.updateStop();
            }

            @Override
            protected void onLoadMore(int page) {
                AgentMyListActivity.this.getData(page);
            }
        };
        getData(1);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                // Only taps on AgentItemLayout react. The row's data object is cast to
                // AgentMyAreaInfo, the type the adapter was built with, and its agent code is
                // passed on.
                if (R.id.AgentItemLayout == view.getId()){
                    AgentMyAreaInfo mAgentMyAreaInfo = (AgentMyAreaInfo)data;
                    SkipActivity.getInstance().startAgentInfoUpdate(AgentMyListActivity.this,mAgentMyAreaInfo.getAgentInfoCode());
                }
            }
        });
    }

    protected void getData(int PageIndex){
        HttpUtils.getInstance().httpAgentInfoFindList(PageIndex,this,this);
    }

    @Override
    protected void initData() {
        // Clears the stored "AgentInfoAic" value each time initData runs.
        SaveData.getInstance().savaString("AgentInfoAic","");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (R.id.AddAgentextView == id){
            startActivity(AgentAddActivity.class);
        }
    }

    @Override
    public void onSucceed(int taskId, JSONObject result) {
        if (472 == taskId){
            jsonToEntity(taskId,result);
        }
    }

    private void jsonToEntity(int taskId, JSONObject result) {
        // Each array element becomes one AgentMyAreaInfo; rows are only ever appended, never
        // cleared.
        JSONArray ReturnValue = result.optJSONArray("ReturnValue");
        int length = ReturnValue.length();
        List<AgentMyAreaInfo> data = new ArrayList<>();
        for (int a = 0; a < length; a++) {
            JSONObject mJson = ReturnValue.optJSONObject(a);
            AgentMyAreaInfo agentMyAreaInfo = new AgentMyAreaInfo(mJson);
            data.add(agentMyAreaInfo);
        }
        mAdapter.addData(data);
        // The number of rows in this page is passed to isLoadMore, so an empty page passes 0.
        mLoad.isLoadMore(length);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    /**
     * Failures and errors are ignored, so a failed page leaves the list as it was.
     */
    @Override
    public void onFailed(int taskId, String errorMsg) {

    }

    @Override
    public void onErr(int taskId, String errorMsg) {

    }
}
