/*
 * Shows the platform message list. initData sends a single request, and any successful reply
 * replaces the whole list. The no-data view is shown whenever the list ends up empty after a
 * success or a failure.
 */
package com.talvara.qcgp.ui.viphome;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CycleTextAdapter;
import com.talvara.qcgp.entity.CycleTextInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发现：平台消息列表
 */
public class HomeDiscover extends BaseMvpFragment implements ResultListener {

    private List<CycleTextInfo> mData = new ArrayList<>();
    private CycleTextAdapter mAdapter;
    private View tvNoData;

    @Override
    protected int setContentView() {
        return R.layout.home_discover;
    }

    @Override
    protected void init() {
        RecyclerView mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mAdapter = new CycleTextAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        tvNoData = byId(R.id.tvNoData);
    }

    @Override
    protected void initData() {
        HttpUtils.getInstance().httpGetAPPMessageList(this);
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        // requestCode is not checked, so every successful reply replaces the list; a reply without
        // ReturnValue empties it.
        mData.clear();
        JSONArray array = jsonObject.optJSONArray("ReturnValue");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                mData.add(new CycleTextInfo(array.optJSONObject(i)));
            }
        }
        tvNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onFailed(int requestCode, String message) {
        // A failure keeps the rows already shown, and shows the no-data view only if there are
        // none.
        tvNoData.setVisibility(mData.isEmpty() ? View.VISIBLE : View.GONE);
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
