/*
 * Shows a paged, pull-to-refresh list of arrival orders for one status code. The code and title
 * are passed through getInstance arguments, and init reads the code into status.
 * LoadMoreRefreshUtils calls onUpdate to clear the list and reload page 1, and calls onLoadMore to
 * fetch the next page. The first fetch happens in onResume, once. A 3202 response is parsed into
 * StowageListInfo and appended, and a 3245 response clears the list and reloads page 1. Tapping an
 * order row saves its code and opens AsternManageDetailsActivity, and an "Arrive" item action
 * sends the arrive request for that order.
 */
package com.talvara.qcgp.ui.specially_line.astern_manage;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.LogisticsLineOrderStowageAdapter;
import com.talvara.qcgp.entity.StowageListInfo;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.StowageOrderItemListener;
import com.talvara.qcgp.ui.mall.ViewPaperLazyLoadFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AsternManageListFragment extends ViewPaperLazyLoadFragment implements ResultListener,
        StowageOrderItemListener {

    /**
     * Argument keys written by getInstance; only CODE is read back, in init.
     */
    private static final String NAME = "CLASSIFY_NAME";
    private static final String CODE = "CLASSIFY_CODE";

    /**
     * The status code sent with every list request; it is empty when no CODE argument was given.
     */
    public String status = "";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LogisticsLineOrderStowageAdapter mAdapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private List<StowageListInfo.ReturnValueBean> mData = new ArrayList<>();
    /**
     * Makes sure onResume triggers only the first list request and not one on every return to the
     * page.
     */
    private boolean isFirst = true;

    public static AsternManageListFragment getInstance(String title, String code) {
        AsternManageListFragment pager = new AsternManageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NAME, title);
        bundle.putString(CODE, code);
        pager.setArguments(bundle);
        return pager;
    }

    @Override
    protected int setContentView() {
        return R.layout.commodity_list_fragment;
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            status = bundle.getString(CODE,"");
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mAdapter = new LogisticsLineOrderStowageAdapter(getContext(),mData,this);
        mRecyclerView.setAdapter(mAdapter);
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                // A pull refresh empties the visible list at once, before page 1 is requested.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getHttpListData(1,"");
            }

            @Override
            protected void onLoadMore(int page) {
                // The page number is chosen by LoadMoreRefreshUtils.
                getHttpListData(page,"");
            }
        };
    }

    @Override
    protected void baseClick(View view) {

    }

    @Override
    protected void initData() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                switch (view.getId()){
                    case R.id.rlOrder:
                        // The adapter supplies the order code as the extra object. It is saved
                        // under "LineOrderCode" before the details screen opens.
                        SaveData.getInstance().savaString("LineOrderCode",(String) o);
                        startActivity(AsternManageDetailsActivity.class);
                        break;
                }
            }
        });
    }

    /**
     * Left empty because the initial load is triggered from onResume.
     */
    @Override
    protected void loadData() {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        switch (requestCode) {
            case 3202:
                jsonList(jsonObject);
                break;
            // A 3245 response is handled like a pull refresh: the rows are dropped and page 1 is
            // fetched again.
            case 3245:
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getHttpListData(1, "");
                break;
        }
    }

    @Override
    public void onErr(int requestCode, String str) {

    }

    private void jsonList(JSONObject jsonObject) {
        List<StowageListInfo.ReturnValueBean> StowageOrderList = new ArrayList<>();
        StowageListInfo bean = GsonUtils.JsonToObject(jsonObject.toString(), StowageListInfo.class);
        // Page 1 replaces the existing rows, and later pages are appended. For example, page 2
        // with ten rows adds to those already shown.
        if (loadMoreRefreshUtils.pageIndex == 1) {
            mData.clear();
        }
        // When ReturnValue is null, a no-data header replaces any existing headers, and the row
        // count passed on below stays 0.
        if (bean.getReturnValue() != null) {
            mAdapter.removeAllHeaderView();
            StowageOrderList = bean.getReturnValue();
            mAdapter.addData(StowageOrderList);
        } else {
            View noDataView = View.inflate(getActivity(), R.layout.recyclerview_no_data_grary, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(noDataView);
        }
        // The number of rows in this response tells LoadMoreRefreshUtils whether more pages should
        // be offered.
        loadMoreRefreshUtils.isLoadMore(StowageOrderList.size());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(int requestCode, String str) {
        ToastUtils.showLongToast(str);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    private void getHttpListData(int pageIndex, String keyWord) {
        // The keyword is always "" in this class, so only the status and page number vary.
        HttpQCGPApi.get().getAsternBigOrderList(status,pageIndex,keyWord,getActivity(),this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs on every return to the page, but only the first call loads data; later
        // updates come from a swipe, a page load or a 3245 response.
        if(isFirst){
            isFirst = false;
            getHttpListData(1,"");
        }
    }

    @Override
    public void onOrderItemClick(StowageListInfo.ReturnValueBean itemInfo, String code) {
        // Only the "Arrive" action is handled. Its reply, if it comes back as 3245, reloads the
        // list.
        switch (code){
            case "Arrive":
                HttpQCGPApi.get().getAsternArrive(itemInfo.getOrderCode(),getActivity(),this);
                break;
        }
    }
}
