/*
 * Lets the user split small orders into chosen and not chosen for a stowage, starting from two
 * JSON lists passed in the intent. Chosen orders are placed first and ticked. The waiting orders
 * come from the intent, or, when that list is empty or absent, from a server request that carries
 * the chosen codes. Replies with code 3522 append only orders whose code is not yet listed.
 * Confirming splits the rows by tick state into two JSON lists, returns them with result code 443
 * and closes the screen.
 */
package com.talvara.qcgp.ui.specially_line.stowage;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.LineOrderStowageShiftListAdapter;
import com.talvara.qcgp.entity.LogisticsLineOrderListInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择配载单：显示已选（ToAlreadyData）和待选（ToWaitData）的小订单，待选为空时向服务器加载；
 * 确定后以结果码 443 返回 AlreadyData（勾选的）和 WaitData（未勾选的）
 */
public class OrderStowageShiftListActivity extends BaseMvpActivity implements ResultListener {

    /**
     * Chosen orders first, then waiting ones, in the order they arrived; the confirm button reads
     * the tick state from this list.
     */
    private List<LogisticsLineOrderListInfo> mData = new ArrayList<>();
    private LineOrderStowageShiftListAdapter mAdapter;

    @Override
    protected int initLayout() {
        return R.layout.order_stowage_shift_list_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        RecyclerView mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mAdapter = new LineOrderStowageShiftListAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        setClick(R.id.tvConfirm);
    }

    @Override
    protected void initData() {
        Gson gson = new Gson();
        // Gson returns null for a missing extra, and the null checks below handle that case.
        List<LogisticsLineOrderListInfo> already = gson.fromJson(getIntent().getStringExtra("ToAlreadyData"),
                new TypeToken<List<LogisticsLineOrderListInfo>>() {}.getType());
        List<LogisticsLineOrderListInfo> wait = gson.fromJson(getIntent().getStringExtra("ToWaitData"),
                new TypeToken<List<LogisticsLineOrderListInfo>>() {}.getType());
        JSONArray alreadyCodes = new JSONArray();
        if (already != null) {
            for (LogisticsLineOrderListInfo info : already) {
                // Chosen orders are forced to ticked whatever flag they were serialized with, and
                // their codes go into the request below.
                info.setSelector(true);
                alreadyCodes.put(info.getOrderCode());
            }
            mData.addAll(already);
        }
        // For example, two chosen orders and an empty waiting list send one request with two
        // codes. Two chosen and three waiting show five rows without any request.
        if (wait != null && !wait.isEmpty()) {
            mData.addAll(wait);
        } else {
            // 没有待选订单时加载可装车的小订单，已选的订单号一并带上
            HttpQCGPApi.get().getLoadOrderList(alreadyCodes, this, this);
        }
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                LogisticsLineOrderListInfo info = (LogisticsLineOrderListInfo) data;
                if (view.getId() == R.id.rlOrder) {
                    info.setSelector(!info.isSelector());
                    mAdapter.notifyDataSetChanged();
                } else if (view.getId() == R.id.tvCallPhone) {
                    skipPhone(info.getMobilePhone());
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The split uses the current ticks, so unticking a previously chosen order moves it into
        // WaitData, and ticking a waiting order moves it into AlreadyData.
        if (v.getId() == R.id.tvConfirm) {
            List<LogisticsLineOrderListInfo> already = new ArrayList<>();
            List<LogisticsLineOrderListInfo> wait = new ArrayList<>();
            for (LogisticsLineOrderListInfo info : mData) {
                if (info.isSelector()) {
                    already.add(info);
                } else {
                    wait.add(info);
                }
            }
            Intent intent = new Intent();
            intent.putExtra("AlreadyData", GsonUtils.ObjectToJson(already));
            intent.putExtra("WaitData", GsonUtils.ObjectToJson(wait));
            // Both extras are always present, even as empty JSON arrays, when no row falls on one
            // side.
            setResult(443, intent);
            close();
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        // Server orders are appended, never cleared, so the chosen rows stay at the top.
        if (3522 == requestCode) {
            JSONArray array = jsonObject.optJSONArray("ReturnValue");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    LogisticsLineOrderListInfo info = new LogisticsLineOrderListInfo(array.optJSONObject(i));
                    // The check runs against the growing list, so a code repeated within the same
                    // reply is also added only once.
                    if (!isAlready(info.getOrderCode())) {
                        mData.add(info);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 订单已在列表中（已选的订单）
     */
    private boolean isAlready(String orderCode) {
        for (LogisticsLineOrderListInfo info : mData) {
            if (orderCode.equals(info.getOrderCode())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onFailed(int requestCode, String message) {
        // Failure messages are shown in a long toast; error replies leave the list as it is.
        ToastUtils.showLongToast(message);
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
