/*
 * Shows a paged list of stowage batches filtered by a status code, and starts actions on them. The
 * status comes in through the getInstance arguments, and every list request uses
 * getFindLoadOrderList. LoadMoreRefreshUtils drives pull-to-refresh and load-more; its pageIndex
 * decides in jsonList whether a response replaces the list or is appended. Tapping a batch stores
 * its code for OrderStowageBatchCostInfoActivity. The item listener callbacks open the edit screen
 * or run a departure; after the 3162 response, page 1 is reloaded.
 */
package com.talvara.qcgp.ui.specially_line.stowage;

import android.content.Intent;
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
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.interfaces.StowageOrderItemListener;
import com.talvara.qcgp.ui.mall.ViewPaperLazyLoadFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 批次列表
 */
public class OrderStowageListFragment extends ViewPaperLazyLoadFragment implements ResultListener, StowageOrderItemListener {
    private static final String NAME = "CLASSIFY_NAME";
    private static final String CODE = "CLASSIFY_CODE";
    /**
     * Filled from the CODE argument in init and sent as the status filter of every list request;
     * it stays empty without arguments.
     */
    public String status = "";

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LogisticsLineOrderStowageAdapter mAdapter;
    private List<StowageListInfo.ReturnValueBean> mData = new ArrayList<>();
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private boolean isFirst = true;

    /**
     * Puts the title under NAME and the status code under CODE in the arguments; init reads back
     * only CODE.
     */
    public static OrderStowageListFragment getInstance(String title, String code) {
        OrderStowageListFragment infoFragment = new OrderStowageListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NAME, title);
        bundle.putString(CODE, code);
        infoFragment.setArguments(bundle);
        return infoFragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.commodity_list_fragment;
    }

    @Override
    protected void init() {

        Bundle bundle = getArguments();
        if (bundle != null) {
            status = bundle.getString(CODE, "");
        }

        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        mAdapter = new LogisticsLineOrderStowageAdapter(getContext(), mData, this);
        mRecyclerView.setAdapter(mAdapter);
        // 设置刷新
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getHttpListData(1, "");
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                getHttpListData(pageIndex, "");
            }
        };
    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void initData() {
        // The adapter passes the tapped row's data: for the batch row it is the order code, saved
        // under LineOrderCode so the batch detail and tracking fragments can load it. For the
        // phone icon it is the number to dial.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                if (view.getId() == R.id.rlOrder) {     //发车批次：
                    SaveData.getInstance().savaString("LineOrderCode", (String) data);
                    startActivity(OrderStowageBatchCostInfoActivity.class);
                } else if (view.getId() == R.id.ivCallPhone) { //电话
                    String phoneNumber = (String) data;
                    startActivity(SkipActivity.getInstance().skipPhone(phoneNumber));
                }
            }
        });
    }

    @Override
    protected void baseClick(View view) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject json) {
        // 3522 is the list response. 3162 is handled as a successful departure, and any other code
        // is ignored.
        if (3522 == requestCode) {// 列表
            jsonList(json);
        } else if (requestCode == 3162) {
            ToastUtils.showLongHintToast("发车成功");
            // pageIndex is reset first so that jsonList clears the old rows before it adds the
            // reloaded first page.
            loadMoreRefreshUtils.pageIndex = 1;
            getHttpListData(1, "");
        }
    }

    private void jsonList(JSONObject jsonObject) {

        List<StowageListInfo.ReturnValueBean> mReturnValue = new ArrayList<>();
        StowageListInfo mInfo = GsonUtils.JsonToObject(jsonObject.toString(), StowageListInfo.class);
        // Example: page 1 replaces the rows. Page 2 with 10 items keeps the existing rows, appends
        // 10 and reports 10 to isLoadMore.
        if (loadMoreRefreshUtils.pageIndex == 1) {
            mData.clear();
        }
        if (mInfo.getReturnValue() != null) {
            mReturnValue = mInfo.getReturnValue();
            mAdapter.removeAllHeaderView();
            mAdapter.addData(mReturnValue);
        } else {
            View view = View.inflate(getActivity(), R.layout.recyclerview_no_data_grary, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(view);
        }
        // Reports 0 when ReturnValue was null, because mReturnValue stays the empty list created
        // above.
        loadMoreRefreshUtils.isLoadMore(mReturnValue.size());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onFailed(int requestCode, String message) {
        ToastUtils.showLongToast(message);
    }

    private void getHttpListData(int pageIndex, String keyword) {
        HttpQCGPApi.get().getFindLoadOrderList(status, pageIndex, keyword,getActivity(),this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // isFirst limits the automatic load to the first resume; later pages and refreshes come
        // only from LoadMoreRefreshUtils or a successful departure.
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

    @Override
    public void onOrderItemClick(StowageListInfo.ReturnValueBean bean, String type) {
        // Type strings other than these two do nothing.
        switch (type) {
            case "UpdateOrder":     //修改批次
                Intent intent = new Intent(getActivity(), UpdateStowageActivity.class);
                intent.putExtra("Code",bean.getOrderCode());
                startActivity(intent);
                break;
            case "Departure":       //发车
                // Only the departure time chosen in the dialog is forwarded to the departure request,
                // together with this item's order code.
                SelectOrderMoneyType mType = new SelectOrderMoneyType() {
                    @Override
                    public void onSelectOrderMoneyType(String departureTime, String payPassword) {
                        stowageDeparture(bean.getOrderCode(),departureTime);
                    }
                };
                // The dialog shows the batch's driver name, phone and plate; the departure request
                // is sent only when the dialog calls back mType.
                DialogUtils.getInstance().departure(getActivity(), bean.getRealName(),
                        bean.getMobilePhone(), bean.getPlateNumber(), mType);
                break;
        }
    }

    /**
     * 发车
     * @param code  运单编号
     * @param departureTime 发车时间
     */
    private void stowageDeparture(String code,String departureTime){
        HttpQCGPApi.get().getStowageDeparture(code,departureTime,getActivity(),this);
    }

}
