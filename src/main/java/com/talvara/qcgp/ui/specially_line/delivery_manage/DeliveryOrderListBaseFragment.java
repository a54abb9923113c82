/*
 * Shows one page of delivery orders filtered by a status code, loading results from
 * getDeliveryOrderList into a swipe-refresh list. The status code arrives in the fragment
 * arguments from getInstance and is stored in status, which every request sends. The first
 * onResume requests page 1. Pull-to-refresh clears the list and requests page 1 again, and
 * load-more requests the given page. Replies come back through onSucceed, where jsonList merges
 * them into the mData list that the adapter displays.
 */
package com.talvara.qcgp.ui.specially_line.delivery_manage;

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
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.StowageOrderItemListener;
import com.talvara.qcgp.ui.mall.ViewPaperLazyLoadFragment;
import com.talvara.qcgp.ui.specially_line.stowage.OrderStowageBatchCostInfoActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DeliveryOrderListBaseFragment extends ViewPaperLazyLoadFragment implements ResultListener, StowageOrderItemListener {

    private static final String NAME = "CLASSIFY_NAME";
    private static final String CODE = "CLASSIFY_CODE";
    /**
     * Status filter sent with every list request; it stays empty when the fragment has no
     * arguments or no code was stored.
     */
    public String status = "";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LogisticsLineOrderStowageAdapter mAdapter;
    private List<StowageListInfo.ReturnValueBean> mData = new ArrayList<>();
    private LoadMoreRefreshUtils loadMoreRefreshUtils;

    /**
     * Builds a page for one status tab; both values go into the arguments, but only the code is
     * read back, in init.
     */
    public static DeliveryOrderListBaseFragment getInstance(String name, String code) {
        //实例化 DeliveryOrderListBaseFragment
        DeliveryOrderListBaseFragment fragment = new DeliveryOrderListBaseFragment();
        Bundle bundle = new Bundle();
        //储存分类名字到bundle
        bundle.putString(NAME, name);
        //储存分类Id到bundle
        bundle.putString(CODE, code);
        fragment.setArguments(bundle);//设置到 fragment
        return fragment;
    }

    @Override
    public MvpBasePresenter createPresenter() {return null;}
    @Override
    public MvpBaseView createView() {
        return null;
    }
    @Override
    protected int setContentView() {
        return R.layout.commodity_list_fragment;
    }

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            status = arguments.getString(CODE, "");
        }
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        mAdapter = new LogisticsLineOrderStowageAdapter(getContext(), mData,this);
        mRecyclerView.setAdapter(mAdapter);
        // onUpdate empties the list at once and restarts from page 1, while onLoadMore asks for
        // the page number it is given; both pass an empty extra status code, so only status
        // filters the request.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageNum) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getHttpListData(1,"");
            }

            @Override
            protected void onLoadMore(int pageNum) {
                getHttpListData(pageNum,"");
            }
        };
    }

    @Override
    protected void initData() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                // For the row body, data is cast to a String order code and saved under
                // LineOrderCode before the batch cost screen opens; for the phone icon, data is
                // cast to the number to dial. Either cast throws if the adapter passes another
                // type.
                if (view.getId() == R.id.rlOrder) {
                    SaveData.getInstance().savaString("LineOrderCode", (String) data);
                    startActivity(OrderStowageBatchCostInfoActivity.class);
                } else if (view.getId() == R.id.ivCallPhone) {
                    String phone = (String) data;
                    startActivity(SkipActivity.getInstance().skipPhone(phone));
                }
            }
        });
    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // Only responses with request code 3522 (getDeliveryOrderList) are parsed; any other code is ignored.
        if (what == 3522){
            jsonList(jsonObject);
        }
    }

    private void jsonList(JSONObject jsonObject) {
        List<StowageListInfo.ReturnValueBean> returnValue = new ArrayList<>();
        StowageListInfo stowageListInfo = GsonUtils.JsonToObject(jsonObject.toString(), StowageListInfo.class);
        // A page-1 reply, for example after a refresh, replaces the list, while replies for later
        // pages are appended to what is already shown.
        if (loadMoreRefreshUtils.pageIndex == 1) mData.clear();
        if (stowageListInfo.getReturnValue() != null) {
            returnValue = stowageListInfo.getReturnValue();
            mAdapter.removeAllHeaderView();
            mAdapter.addData(returnValue);
        }else {
            // A reply with no return value shows the no-data header instead; returnValue stays the
            // empty list, so the paging helper is told that zero rows arrived.
            View inflate = View.inflate(getActivity(), R.layout.recyclerview_no_data_grary, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(inflate);
        }
        loadMoreRefreshUtils.isLoadMore(returnValue.size());
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(int what, String message) {
        ToastUtils.showLongToast(message);
    }

    /**
     * Guards the initial request so it runs only on the first onResume; later resumes keep the
     * loaded list until a refresh.
     */
    private boolean isFirst = true;
    @Override
    public void onResume() {
        super.onResume();
        if (isFirst){
            isFirst = false;
            getHttpListData(1,"");
        }
    }
    @Override
    public void onOrderItemClick(StowageListInfo.ReturnValueBean data, String phone) {
        switch (phone){
            case "1":
                break;
            case "2":

                break;
        }
    }

    private void getHttpListData(int pageIndex, String statusCode) {
        HttpQCGPApi.get().getDeliveryOrderList(status,pageIndex,statusCode,getActivity(),this);
    }
    @Override
    public void onErr(int what, String message) {}
    @Override
    protected void loadData() {}
    @Override
    protected void baseClick(View v) {}

}
