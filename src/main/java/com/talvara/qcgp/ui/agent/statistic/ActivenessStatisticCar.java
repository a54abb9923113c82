/*
 * Fragment that shows day, week, month and total online counters and a paged list of activeness
 * detail rows from a JSON reply. init wires the views, an adapter over the data list, and a
 * LoadMoreRefreshUtils whose refresh and load-more callbacks route to initData(int). json fills
 * the counters, appends the parsed rows and puts up a no-data header while the list is empty. data
 * is the list passed to the adapter, so clearing it in initData and reading its size in json both
 * act on that same list.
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

public class ActivenessStatisticCar extends BaseMvpFragment implements ResultListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    public boolean state = false;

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

        // Pull-to-refresh always restarts at page 1 whatever page the helper passes; load-more
        // forwards its page number unchanged.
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

        // obj is cast to String and passed to SkipActivity.skipPhone, and the returned intent is
        // started; a non-String value would throw ClassCastException.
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
     * Page 1 empties the list and notifies the adapter so a refresh starts blank; later pages keep
     * the existing rows so new ones are appended.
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

    /**
     * ReturnValue must be an object; otherwise optJSONObject yields null and the optString calls
     * below throw NullPointerException.
     */
    void json(final JSONObject json) {
        JSONObject js = json.optJSONObject("ReturnValue");
        // optString gives an empty string for an absent key, which blanks the matching label; week
        // goes to tvOrderBz and month to tvOrderBy.
        tvOrderDt.setText(js.optString("OnlineCountOfDay"));
        tvOrderBz.setText(js.optString("OnlineCountOfWeek"));
        tvOrderBy.setText(js.optString("OnlineCountOfMonth"));
        TotalCount.setText(js.optString("TotalCount"));
        JSONArray array = js.optJSONArray("ActivenessDetailItems");
        if (array != null) {
            List<ActivenessDetailItems> list = new ArrayList<>();
            int size = array.length();
            for (int i = 0; i < size; i++) {
                // A non-object element becomes null from optJSONObject and is passed to the
                // ActivenessDetailItems constructor as is.
                list.add(new ActivenessDetailItems(array.optJSONObject(i)));
            }
            adapter.addData(list);
            // The helper is given this batch's size, not the running total held in data.
            loadMoreRefreshUtils.isLoadMore(list.size());
        }
        // With no rows, swipe refresh is disabled and any headers are replaced by one no-data
        // view; the else branch removes headers but leaves the swipe state as it is.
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
     * Failures and errors change nothing, so the counters and rows keep their last values.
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
