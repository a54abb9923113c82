/*
 * Lists the orders of one status on a lazily loaded pager page, with pull-to-refresh and paged
 * loading. The status code comes from the arguments built by getInstance. The first page is
 * requested once in onResume, a refresh clears the list and requests page 1, and load-more
 * requests with the current list size. Every response goes through jsonList, which appends rows
 * and shows an empty-state header when nothing is listed. Tapping a row stores its order code in
 * SaveData and opens the details activity.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.LogisticsLineOrderWaitingAdapter;
import com.talvara.qcgp.entity.LogisticsLineOrderListInfo;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.mall.ViewPaperLazyLoadFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogisticsLineOrderMyFragment extends ViewPaperLazyLoadFragment implements ResultListener {
    private static final String NAME = "CLASSIFY_NAME";
    private static final String CODE = "CLASSIFY_CODE";
    /**
     * Status filter sent with every list request. It stays empty when no arguments were set.
     */
    public String status = "";
    public LogisticsLineOrderWaitingAdapter mAdapter;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private List<LogisticsLineOrderListInfo> mData = new ArrayList<>();

    /**
     * Lets onResume fetch the first page only on its first call, not each time the page comes
     * back.
     */
    private boolean isFirst = true;

    /**
     * Both values go into the arguments, but init reads back only the code.
     */
    public static LogisticsLineOrderMyFragment getInstance(String name, String code) {
        LogisticsLineOrderMyFragment fragment = new LogisticsLineOrderMyFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NAME, name);
        bundle.putString(CODE, code);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected int setContentView() {
        return R.layout.commodity_list_fragment;
    }


    @Override
    protected void loadData() {
    }

    @Override
    protected void init() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getString(CODE, "");
        }

        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        mAdapter = new LogisticsLineOrderWaitingAdapter("Received", mData);
        mRecyclerView.setAdapter(mAdapter);
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                // The list is cleared before page 1 is requested, so the refreshed rows replace
                // the old ones instead of following them.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getHttpListData(1, "");
            }

            @Override
            protected void onLoadMore(int currentSize) {
                // The current row count is passed as the request's page argument: with 20 rows
                // loaded, the request carries 20.
                getHttpListData(currentSize, "");
            }
        };
    }

    @Override
    protected void baseClick(View v) {
    }


    @Override
    protected void initData() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {

                if (view.getId() == R.id.rlOrder) {
                    //专线小单接单详情
                    String LineOrderCode = ((LogisticsLineOrderListInfo) data).getOrderCode();
                    // The order code is handed to the details screen through SaveData under
                    // LineOrderCode, not through the intent.
                    SaveData.getInstance().savaString("LineOrderCode", LineOrderCode);
                    startActivity(LogisticsLineOrderMyDetailsActivity.class);
                }

            }
        });
    }

    @Override
    public void onSucceed(int requestCode, JSONObject obj) {
        // requestCode is ignored, so every success is treated as a page of the list.
        jsonList(obj);
    }

    private void jsonList(JSONObject obj) {
        // A missing or zero RecordCount counts as no results and shows the empty state.
        if (obj.optInt("RecordCount") > 0) {
            JSONArray jsonArray = obj.optJSONArray("ReturnValue");
            if (jsonArray != null) {
                List<LogisticsLineOrderListInfo> lists = new ArrayList<>();
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    LogisticsLineOrderListInfo listInfo = new LogisticsLineOrderListInfo(object);
                    lists.add(listInfo);
                }
                mAdapter.addData(lists);
                // The page size tells the helper whether more pages may follow, and a missing
                // array reports that none do.
                loadMoreRefreshUtils.isLoadMore(lists.size());
            } else {
                loadMoreRefreshUtils.isLoadMore(false);
            }

            // This check runs after the append. While mData is empty, the empty-state header
            // replaces any earlier header and pull-to-refresh is turned off; otherwise the header
            // is removed.
            if (mData.size() < 1) {
                mSwipeRefreshLayout.setEnabled(false);
                View view = View.inflate(getActivity(), R.layout.recyclerview_no_data_grary, null);
                mAdapter.removeAllHeaderView();
                mAdapter.addHeaderView(view);
                mAdapter.notifyDataSetChanged();
            } else {
                mAdapter.removeAllHeaderView();
                mAdapter.notifyDataSetChanged();
            }
        } else {
            mSwipeRefreshLayout.setEnabled(false);
            View view = View.inflate(getActivity(), R.layout.recyclerview_no_data_grary, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(view);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErr(int requestCode, String msg) {

    }

    @Override
    public void onFailed(int requestCode, String s) {
        ToastUtils.showLongToast(s);
    }

    private void getHttpListData(int page, String orderPageIndex) {
        // Sends the status and page with a loading text and the activity, and the results come
        // back through this fragment's listener methods.
        HttpQCGPApi.get().getSamllOrderList(status, page, "加载中...", getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            getHttpListData(1, "");
        }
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
