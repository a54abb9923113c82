/*
 * Paged list of enterprise recharge records with pull-to-refresh and load-more, driven by
 * LoadMoreRefreshUtils. Start-up and refresh request page 1, and load-more requests the helper's
 * page index. onSucceed clears the list when load.pageIndex is 1 and otherwise appends the new
 * rows. An empty result shows a no-data header and stops loading; otherwise load-more stays on
 * while RecordCount exceeds the rows held.
 */
package com.talvara.qcgp.ui.menu.money.business_account;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.BusinessAccountRechargeRecordAdapter;
import com.talvara.qcgp.entity.EnterpriseRechargeInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BusinessAccountRechargeRecordActivity extends BaseMvpActivity implements ResultListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private BusinessAccountRechargeRecordAdapter mAdapter;
    /**
     * Backing list shared with the adapter; its size is compared against RecordCount to decide
     * whether more pages remain.
     */
    List<EnterpriseRechargeInfo> mData;
    private RecyclerView mRecyclerView;
    LoadMoreRefreshUtils load;

    @Override
    protected void init(Bundle savedInstanceState) {

        mData = new ArrayList<>();
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) findViewById(R.id.mRecyclerView);
        mAdapter = new BusinessAccountRechargeRecordAdapter(mData);

        // The helper wires the adapter, list and swipe layout together and calls back for refresh
        // and load-more.
        load = new LoadMoreRefreshUtils(mAdapter,mRecyclerView,mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {

                // Refresh ignores the page index passed in and always asks for page 1.
                getData(1);
            }

            @Override
            protected void onLoadMore(int pageIndex) {

                getData(pageIndex);
            }
        };


    }



    @Override
    protected void initData() {

        getData(1);

    }

    private void getData(int pIndex) {

        // Every reply comes to onSucceed without a request-code check, since this is the only
        // request the screen sends.
        HttpQCGPApi.get().getEnterpriseRecharge(pIndex,this,this);
    }


    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {

        int recordCount = jsonObject.optInt("RecordCount");

        // Relies on the helper's pageIndex to tell a first page from a later one; only page 1
        // clears the earlier rows.
        if (load.pageIndex == 1) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }

        // With no records, a no-data header replaces any earlier header and updating is stopped.
        if (recordCount == 0) {
            //暂无数据
            View notDataView = View.inflate(this, R.layout.recyclerview_no_data, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(notDataView);
            mAdapter.notifyDataSetChanged();
            load.noUpdate();

        } else {
            JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");

            List<EnterpriseRechargeInfo> list = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObjectArr = jsonArray.optJSONObject(i);
                list.add(new EnterpriseRechargeInfo(jsonObjectArr));
            }

            // The empty header is removed before rows are appended.
            mAdapter.removeAllHeaderView();
            mAdapter.addData(list);
            // Keeps load-more on only while the total exceeds the rows held; for example, 25
            // against 10 keeps it on, and 25 against 25 turns it off.
            load.isLoadMore(recordCount > mData.size());
        }
    }


    @Override
    public void onFailed(int requestCode, String result) {

        // A failed page load shows the server's text as a toast.
        ToastUtils.showLongHintToast(result);
    }

    @Override
    public void onErr(int requestCode, String err) {

    }

    @Override
    protected int initLayout() {
        return R.layout.business_account_recharge_record_activity;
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
