/*
 * Shows the processing history of one line order as a list grouped by day. initData reads the
 * order code saved under "LineOrderCode", which the waiting-order list writes before opening an
 * order's details. onResume requests the handle record for that code each time the fragment
 * resumes. onSucceed rebuilds mData in place and tells the adapter to redraw. Pull-to-refresh is
 * switched off, so resuming is the only reload.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.ChildEntity;
import com.talvara.qcgp.adapter_second.GroupEntity;
import com.talvara.qcgp.adapter_second.LogisticsLineOrderProcessingRecordAdapter;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *   专线物流订单处理记录
 */
public class LogisticsLineOrderProcessingRecordFragment extends BaseMvpFragment implements ResultListener{

    private RecyclerView mRecyclerView;
    private LogisticsLineOrderProcessingRecordAdapter mAdapter;
    /**
     * This list is passed to the adapter in init and is cleared and refilled in place, never
     * replaced.
     */
    private ArrayList<GroupEntity> mData = new ArrayList<>();

    private String code;
    @Override
    protected int setContentView() {
        return R.layout.recyclerview_vertical;
    }

    @Override
    protected void init() {
        mRecyclerView = byId(R.id.mRecyclerView);
        mAdapter = new LogisticsLineOrderProcessingRecordAdapter(getActivity(), mData);
        mRecyclerView.setAdapter(mAdapter);

        SwipeRefreshLayout mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        // The layout's swipe-to-refresh is disabled and its spinner is kept off, because reloading
        // happens in onResume.
        mSwipeRefreshLayout.setEnabled(false);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    @Override
    protected void initData() {
        // An empty string is used when no order code has been saved.
        code = SaveData.getInstance().getString("LineOrderCode", "");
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
    public void onSucceed(int requestCode, JSONObject result) {
        // Only request code 3175 is handled; replies with any other code are ignored.
        if (3175 == requestCode) {  //处理记录：按日分组，新的在前
            mData.clear();
            JSONArray groups = result.optJSONArray("ReturnValue");
            // The null checks sit in the loop conditions: a missing ReturnValue leaves mData
            // empty, and a day without HandleItems becomes a group with no children.
            for (int i = 0; groups != null && i < groups.length(); i++) {
                ArrayList<ChildEntity> children = new ArrayList<>();
                JSONArray items = groups.optJSONObject(i).optJSONArray("HandleItems");
                for (int j = 0; items != null && j < items.length(); j++) {
                    // The caption is the child's first argument, and HandleTime is stored through
                    // setMoney, so the adapter's money slot carries the time.
                    ChildEntity child = new ChildEntity(items.optJSONObject(j).optString("HandleCaption"), "");
                    child.setMoney(items.optJSONObject(j).optString("HandleTime"));
                    children.add(child);
                }
                // HandleDate becomes the group title above that day's items.
                mData.add(new GroupEntity(groups.optJSONObject(i).optString("HandleDate"), "", children, true));
            }
            mAdapter.notifyDataChanged();
        }
    }

    @Override
    public void onErr(int requestCode, String failText) {

    }

    @Override
    public void onFailed(int code, String errorText) {
        // Failures are shown to the user as a long toast of the server's error text.
        ToastUtils.showLongHintToast(errorText);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The request is sent again on every resume, so the history is refetched whenever the user
        // returns to it.
        HttpQCGPApi.get().getHandleRecord(code, getActivity(), this);
    }

    @Override
    protected void baseClick(View v) {

    }
}
