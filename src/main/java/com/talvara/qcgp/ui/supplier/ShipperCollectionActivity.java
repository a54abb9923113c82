/*
 * Shows the collection list of logistics lines for the stored access key, with swipe-to-refresh
 * and load-more paging. init builds the adapter over the data list and a LoadMoreRefreshUtils
 * whose refresh and load-more callbacks both go through getCollectionList. That method posts a
 * paged request with request code 3125 and this activity as the listener. onSucceed then fills the
 * same list, clears it when the helper's page index is 1, and uses RecordCount to decide whether
 * more pages exist. Tapping an item's search view opens the line detail screen.
 */
package com.talvara.qcgp.ui.supplier;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ShuttleCompanyLineAdapter;
import com.talvara.qcgp.entity.LogisticsLineInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.specially_line.CompanySpecLineDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShipperCollectionActivity extends BaseMvpActivity implements ResultListener {


    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView;

    /**
     * List handed to the adapter at construction; onSucceed only clears and appends to it, then
     * notifies the adapter, so the reference is never replaced.
     */
    private List<LogisticsLineInfo> data;
    private ShuttleCompanyLineAdapter scAdapter;
    LoadMoreRefreshUtils moreRefreshUtils;

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.shipper_collection_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        data = new ArrayList<>();
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        scAdapter = new ShuttleCompanyLineAdapter(1, data);
        mRecyclerView.setAdapter(scAdapter);

        moreRefreshUtils = new LoadMoreRefreshUtils(scAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                // A refresh always requests page 1, whatever page index the helper passes in.
                moreRefreshUtils.updateStop();
                getCollectionList(1);
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                // Load-more forwards the helper's own page index as PageIndex.
                getCollectionList(pageIndex);
            }
        };
        // Must match the PageSize of 10 sent in getCollectionList, or the helper's paging will
        // disagree with the server's pages.
        moreRefreshUtils.pageSize = 10;
    }

    @Override
    protected void initData() {
        getCollectionList(1);
        scAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.tvSearch) {
                    LogisticsLineInfo info = (LogisticsLineInfo) item;
                    // Builds the route label passed to the detail screen, for example "A → B" from
                    // origin A and destination B.
                    String address = info.getOriginatingPlace() + " → " + info.getDestination();
                    Intent intent = new Intent(ShipperCollectionActivity.this, CompanySpecLineDetailsActivity.class);
                    intent.putExtra("SpecLineId", info.getSpecLineId());
                    intent.putExtra("Address", address);
                    // Type 1 is passed together with the line id and the route label.
                    intent.putExtra("Type", 1);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onSucceed(int code, JSONObject obj) {
        JSONArray rows = obj.optJSONArray("ReturnValue");
        // Clearing depends on the helper's current page index, not on the page the response is
        // for, so a first-page or refresh response replaces the list while later pages append.
        if (moreRefreshUtils.pageIndex == 1) {
            data.clear();
            scAdapter.notifyDataSetChanged();
        }
        int count = obj.optInt("RecordCount");
        // An empty result disables paging, keeps swipe-to-refresh available and shows the no-data
        // view as the only header.
        if (count == 0) {
            moreRefreshUtils.isLoadMore(false);
            mSwipeRefreshLayout.setEnabled(true);
            View view = View.inflate(this, R.layout.recyclerview_no_data, null);
            scAdapter.removeAllHeaderView();
            scAdapter.addHeaderView(view);
            scAdapter.notifyDataSetChanged();
            return;
        }
        // Removes any no-data header left from an earlier empty response before rows are shown.
        scAdapter.removeAllHeaderView();
        for (int i = 0, len = rows.length(); i < len; i++) {
            JSONObject row = rows.optJSONObject(i);
            // Each row becomes a LogisticsLineInfo built with an empty second argument.
            data.add(new LogisticsLineInfo(row, ""));
        }
        // Paging stays on while fewer rows are held than the server total; for example, with
        // RecordCount 23, paging stays on after 10 and 20 rows and turns off at 23.
        moreRefreshUtils.isLoadMore(data.size() < count);
        scAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(int code, String message) {

    }

    @Override
    public void onErr(int code, String message) {

    }

    /**
     * The parameter is the page index. The URL is the stored root key plus a fixed path, and
     * PageSize is always 10. Any exception while building the body is printed and no request is
     * queued.
     */
    private void getCollectionList(int i) {
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")
                    + "/SpecLineCompanyInfo/MyCollectionList";
            JSONObject json = new JSONObject();
            json.put("AccessKey", SaveData.getInstance().getAccessKey());
            json.put("PageIndex", i);
            json.put("PageSize", 10);
            HttpUtils.getInstance().queuePost(
                    3125,
                    json, "", url,
                    this,false,this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
