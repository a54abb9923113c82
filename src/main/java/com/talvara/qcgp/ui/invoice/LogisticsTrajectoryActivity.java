/*
 * Requests the mailing track for one invoice record, using the OrderCode extra with type Invoice,
 * and lists each entry's station text and time. Replies are accepted only under request code 3527,
 * and each accepted reply replaces the list and toggles the empty-state view.
 */
package com.talvara.qcgp.ui.invoice;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.LogisticsTrajectoryAdapter;
import com.talvara.qcgp.entity.KeyBean;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 物流轨迹：按 "OrderCode"（发票记录）查询邮寄轨迹，最新的一条在最上面
 */
public class LogisticsTrajectoryActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Rebuilt from scratch on each accepted reply.
     */
    private List<KeyBean> mData = new ArrayList<>();
    private LogisticsTrajectoryAdapter mAdapter;
    private TextView tvNoData;

    @Override
    protected int initLayout() {
        return R.layout.logistics_trajectory_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        RecyclerView mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mAdapter = new LogisticsTrajectoryAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        tvNoData = (TextView) byId(R.id.tvNoData);
    }

    @Override
    protected void initData() {
        // A missing OrderCode extra is passed on as null, and the second argument fixes the track
        // type to Invoice.
        HttpQCGPApi.get().getSeeMail(getIntent().getStringExtra("OrderCode"), "Invoice", this, this);
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        if (3527 == requestCode) {
            mData.clear();
            JSONArray array = jsonObject.optJSONArray("ReturnValue");
            if (array != null) {
                // Entries keep the server's order, and a field missing from an entry becomes an
                // empty string.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.optJSONObject(i);
                    // 状态说明、时间
                    mData.add(new KeyBean(item.optString("AcceptStation"), item.optString("AcceptTime")));
                }
            }
            // tvNoData shows when ReturnValue is missing, is not an array, or is empty.
            tvNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * onErr keeps the current list, while onFailed shows a long toast.
     */
    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onFailed(int requestCode, String message) {
        ToastUtils.showLongToast(message);
    }

    @Override
    public void onClick(View v) {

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
