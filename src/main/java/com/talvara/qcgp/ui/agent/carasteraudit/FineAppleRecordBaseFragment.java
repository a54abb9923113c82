/*
 * Shows a paged list of fine reimbursement records filtered by billStatus, which each subclass
 * sets. LoadMoreRefreshUtils drives paging: pull-to-refresh clears the list and fetches page 1,
 * and load-more fetches the page it is given. Each fetch posts to /ReimburseFined/FindList with
 * request id 2441. onSucceed passes matching responses to jsonData, which appends rows to the
 * adapter and shows a no-data header when nothing is listed. The first fetch happens on the first
 * onResume.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.FineAppleRecordBaseAdapter;
import com.talvara.qcgp.entity.FineAppleRecordInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.ShowImgActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FineAppleRecordBaseFragment extends BaseMvpFragment implements ResultListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private FineAppleRecordBaseAdapter adapter;
    private List<FineAppleRecordInfo> mOrderListData;
    /**
     * Makes only the first onResume load page 1 with a loading text; later resumes do not reload.
     */
    private boolean isRefresh = true;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    /**
     * Sent as BillStatus. Subclasses assign it in onActivityCreated, which runs before onResume,
     * so the first request already carries their filter.
     */
    public String billStatus = "";

    @Override
    protected void initData() {
        // Each clicked child passes its data as a String. The two image views open ShowImgActivity
        // with it, and the phone view starts the intent built from it by SkipActivity.skipPhone.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                if (view.getId() == R.id.ivCarAster) {
                    onStartShowImgActivity((String) data);
                } else if (view.getId() == R.id.ivFineOrder) {
                    onStartShowImgActivity((String) data);
                } else if (view.getId() == R.id.tvCallPhone) {
                    startActivity(SkipActivity.getInstance().skipPhone((String) data));
                }
            }
        });
    }

    /**
     * The image string is handed over through SaveData under "PositionSelectImgData" before the
     * activity starts; null data starts nothing.
     */
    private void onStartShowImgActivity(String data) {
        if (data != null) {
            SaveData.getInstance().savaString("PositionSelectImgData", data);
            startActivity(ShowImgActivity.class);
        }
    }

    @Override
    protected void init() {
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);

        mOrderListData = new ArrayList<>();

        // mOrderListData is treated as the adapter's backing list: onUpdate clears it and jsonData
        // tests its size after addData.
        adapter = new FineAppleRecordBaseAdapter(mOrderListData);

        loadMoreRefreshUtils = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                // Refresh ignores its page argument, always requests page 1 and sends an empty
                // loading text.
                mOrderListData.clear();
                getHttpListData(1, "");
            }

            @Override
            protected void onLoadMore(int page) {
                getHttpListData(page, "");
            }
        };
        // Matches the PageSize of 8 sent in getHttpListData.
        loadMoreRefreshUtils.pageSize = 8;
    }

    /**
     * Builds one FineAppleRecordInfo per ReturnValue element and appends them as a batch. The
     * batch size is passed to isLoadMore, for example 8 rows for a full page or 3 for a partial
     * one. A missing ReturnValue array calls isLoadMore(false) instead.
     */
    private void jsonData(JSONObject jsonObject) {
        JSONArray returnValue = jsonObject.optJSONArray("ReturnValue");
        if (returnValue != null) {
            List<FineAppleRecordInfo> mPositionListData = new ArrayList<>();
            int length = returnValue.length();
            for (int i = 0; i < length; i++) {
                mPositionListData.add(new FineAppleRecordInfo(returnValue.optJSONObject(i)));
            }
            adapter.addData(mPositionListData);
            loadMoreRefreshUtils.isLoadMore(mPositionListData.size());
        } else {
            loadMoreRefreshUtils.isLoadMore(false);
        }
        // When the list is still empty after appending, pull-to-refresh is disabled and the
        // headers are replaced by a single no-data view. Otherwise all headers are removed.
        if (mOrderListData.size() < 1) {
            mSwipeRefreshLayout.setEnabled(false);
            View view = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
            adapter.removeAllHeaderView();
            adapter.addHeaderView(view);
            adapter.notifyDataSetChanged();
        } else {
            adapter.removeAllHeaderView();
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

    @Override
    public void onErr(int what, String message) {

    }

    @Override
    protected void baseClick(View v) {

    }

    @Override
    protected int setContentView() {
        return R.layout.recyclerview_vertical;
    }

    @Override
    public void onSucceed(int what, JSONObject result) {// 回调成功
        // Only the list request 2441 is handled.
        if (what == 2441) {
            jsonData(result);
        }
    }

    @Override
    public void onFailed(int what, String message) {// 回调失败

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            isRefresh = false;
            getHttpListData(1, "加载中...");
        }
    }

    /**
     * The date filters are always sent empty. An empty loadText is passed for refresh and
     * load-more, while the first load passes a loading message.
     */
    private void getHttpListData(int pageIndex, String loadText) {
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ReimburseFined/FindList";
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PageIndex", pageIndex);
            jsonObject.put("PageSize", 8);
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonObject.put("BillStatus", billStatus);
            jsonObject.put("CreateStartDate", "");
            jsonObject.put("CreateEndDate", "");
            HttpUtils.getInstance().queuePost(2441, jsonObject, loadText, url, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
