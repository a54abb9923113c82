/*
 * Shows the user's agent areas as a paged list with pull-to-refresh and load-more driven by
 * LoadMoreRefreshUtils. Each reply with request code 472 is parsed into AgentMyAreaInfo rows and
 * appended. The page's item count is passed to isLoadMore. Tapping an item opens the agent info
 * update screen with that item's agent info code.
 */
package com.talvara.qcgp.ui.viphome;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.HomeAgentMyAreaAdapter;
import com.talvara.qcgp.entity.AgentMyAreaInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 代理区域：我的区域代理列表，点击打开代理信息
 */
public class HomeAgentArea extends BaseMvpFragment implements ResultListener {

    private List<AgentMyAreaInfo> mData = new ArrayList<>();
    private HomeAgentMyAreaAdapter mAdapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;

    @Override
    protected int setContentView() {
        return R.layout.home_agent_area;
    }

    @Override
    protected void init() {
        SwipeRefreshLayout mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        RecyclerView mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mAdapter = new HomeAgentMyAreaAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        // Refresh ignores the page it is given: it clears the rows and requests page 1. Load-more
        // requests exactly the page passed in.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                // Clearing before the request means the reply is appended to an empty list, so
                // refreshed rows are not duplicated.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getData(1);
            }

            @Override
            protected void onLoadMore(int page) {
                getData(page);
            }
        };
    }

    @Override
    protected void initData() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                if (R.id.AgentItemLayout == view.getId()) {
                    SkipActivity.getInstance().startAgentInfoUpdate(getActivity(), ((AgentMyAreaInfo) data).getAgentInfoCode());
                }
            }
        });
        // The first load asks for page 1; later pages come only through onLoadMore.
        getData(1);
    }

    private void getData(int pageIndex) {
        HttpUtils.getInstance().httpAgentInfoFindList(pageIndex, this, getActivity());
    }

    @Override
    public void onSucceed(int requestCode, JSONObject result) {
        // Only code 472 is handled. Rows are appended through addData, so earlier pages stay. A
        // reply without ReturnValue passes a count of 0 to isLoadMore.
        if (472 == requestCode) {
            JSONArray array = result.optJSONArray("ReturnValue");
            List<AgentMyAreaInfo> list = new ArrayList<>();
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(new AgentMyAreaInfo(array.optJSONObject(i)));
                }
            }
            mAdapter.addData(list);
            loadMoreRefreshUtils.isLoadMore(list.size());
        }
    }

    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onFailed(int requestCode, String message) {
        // A failure only shows a short toast; the rows already shown are kept.
        ToastUtils.showShortToast(message);
    }

    @Override
    protected void baseClick(View view) {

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
