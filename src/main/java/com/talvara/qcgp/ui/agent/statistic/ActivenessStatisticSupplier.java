/*
 * Fragment listing activeness detail rows under four online counters (day, week, month, total),
 * filled from a JSON reply. init binds the views and builds an adapter over the data list, plus a
 * LoadMoreRefreshUtils that sends refresh and load-more back to initData(int). json updates the
 * counters, appends the parsed rows and shows a no-data header while the list stays empty. Because
 * data is the list given to the adapter, initData clears it and json reads its size to judge
 * emptiness.
 */
package com.talvara.qcgp.ui.agent.statistic;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.AgentActivenessStatisticAdapter;
import com.talvara.qcgp.entity.ActivenessDetailItems;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivenessStatisticSupplier extends BaseMvpFragment implements ResultListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private AgentActivenessStatisticAdapter adapter;
    private List<ActivenessDetailItems> data;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private TextView tvOrderDt; // 当天在线数
    private TextView tvOrderBy; // 本月在线数

    private TextView tvOrderBz; // 本周在线数

    private TextView TotalCount;// 总人数

    @Override
    protected int setContentView() {
        return R.layout.agent_activeness_statistic_supplier;
    }

    @Override
    protected void init() {
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);

        data = new ArrayList<>();

        adapter = new AgentActivenessStatisticAdapter(data);

        tvOrderDt = byId(R.id.tvOrderDt);
        tvOrderBy = byId(R.id.tvOrderBy);
        tvOrderBz = byId(R.id.tvOrderBz);
        TotalCount = byId(R.id.TotalCount);

        // Refresh ignores the page argument and restarts at 1; load-more uses the page it
        // receives.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                initData(1);
            }

            @Override
            protected void onLoadMore(int pager) {
                initData(pager);
            }
        };
        loadMoreRefreshUtils.pageSize = 12;
        // The clicked child's obj must be a String; it goes to SkipActivity.skipPhone and the
        // returned intent is started.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object obj) {
                startActivity(SkipActivity.getInstance().skipPhone((String) obj));
            }
        });
    }

    @Override
    protected void initData() {
        initData(1);
    }

    /**
     * Only page 1 resets the list and notifies the adapter; for any other page the current rows
     * stay.
     */
    protected void initData(int pager) {
        if (pager == 1) {
            data.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void baseClick(View v) {
    }


    @Override
    public void onSucceed(int flag, final JSONObject json) {
        json(json);
    }

    void json(final JSONObject json) {
        // A missing or non-object ReturnValue gives null here, and the next line's optString call
        // then throws NullPointerException.
        JSONObject js = json.optJSONObject("ReturnValue");
        // Absent counter keys read as empty strings; week fills tvOrderBz and month fills
        // tvOrderBy.
        tvOrderDt.setText(js.optString("OnlineCountOfDay"));
        tvOrderBz.setText(js.optString("OnlineCountOfWeek"));
        tvOrderBy.setText(js.optString("OnlineCountOfMonth"));
        TotalCount.setText(js.optString("TotalCount"));
        JSONArray array = js.optJSONArray("ActivenessDetailItems");
        if (array != null) {
            List<ActivenessDetailItems> list = new ArrayList<>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                // optJSONObject returns null for a non-object element, and that null goes to the
                // constructor.
                list.add(new ActivenessDetailItems(array.optJSONObject(i)));
            }
            adapter.addData(list);
            // Reports this batch's row count to the helper rather than the total held in data.
            loadMoreRefreshUtils.isLoadMore(list.size());
        }
        // Empty data disables swiping and swaps any headers for one no-data view; a non-empty list
        // only clears the headers and leaves swiping as it was.
        if (data.size() < 1) {
            mSwipeRefreshLayout.setEnabled(false);
            View no_data = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
            adapter.removeAllHeaderView();
            adapter.addHeaderView(no_data);
            adapter.notifyDataSetChanged();
        } else {
            adapter.removeAllHeaderView();
        }
    }

    /**
     * Both failure callbacks are empty, so the screen keeps its previous counters and rows.
     */
    @Override
    public void onFailed(int flag, final String msg) {
    }

    @Override
    public void onErr(int flag, String msg) {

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
