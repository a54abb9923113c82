/*
 * A tab page that lists supplier line orders filtered by the status code passed in its arguments.
 * init reads that code, builds the adapter and list, and wires a LoadMoreRefreshUtils whose
 * pull-to-refresh asks for page 1 and whose load-more asks for the page it is given. The first
 * onResume starts the first fetch. Results come back through onSucceed, where jsonList either
 * replaces the rows (page 1) or appends them, or shows a no-data header when the response has no
 * array. Failures are shown as a toast.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.SupplierLineOrderListAdapter;
import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.entity.SupplierLineOrderInfo;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.OrderItemListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SupplierChangeOrderListener;
import com.talvara.qcgp.mvp.view.OrderListFragmentView;
import com.talvara.qcgp.ui.mall.ViewPaperLazyLoadFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SupplierLineOrderListFragment extends ViewPaperLazyLoadFragment implements ResultListener, OrderListFragmentView, OrderItemListener, SupplierChangeOrderListener {
    /**
     * Bundle keys for the tab name and code; init reads back only CODE.
     */
    private static final String NAME = "CLASSIFY_NAME";
    private static final String CODE = "CLASSIFY_CODE";
    /**
     * Status filter sent with every list request; it stays "" when the fragment has no arguments.
     */
    public String status = "";
    private SupplierLineOrderListAdapter mOrderAdapter;
    private List<SupplierLineOrderInfo> mOrderListData;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    /**
     * Lets only the first onResume load page 1, so returning to the page later keeps the rows
     * already loaded.
     */
    private boolean isFirst = true;

    /**
     * Keeps name and code in the arguments Bundle, which Android keeps when it recreates the
     * fragment, rather than in fields.
     */
    public static SupplierLineOrderListFragment getInstance(String name, String code) {
        SupplierLineOrderListFragment instance = new SupplierLineOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NAME, name);
        bundle.putString(CODE, code);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            status = arguments.getString(CODE, "");
        }
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        mOrderListData = new ArrayList<>();
        mOrderAdapter = new SupplierLineOrderListAdapter(mOrderListData, getActivity(), this);
        mRecyclerView.setAdapter(mOrderAdapter);
        // Refresh always asks for page 1 whatever pageIndex holds; load-more passes on the page
        // index it receives.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mOrderAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                getHttpListData(1, "");//更新
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                getHttpListData(pageIndex, "");//加载更多
            }
        };
    }

    @Override
    protected void initData() {
        // Tapping the whole order row only shows a toast, while the phone button casts the row
        // data to OrderInfos and starts the intent that skipPhone builds from its mobile number.
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                switch (view.getId()) {
                    case R.id.orderItemLayout:
                        ToastUtils.showLongHintToast("创建中");
                        break;
                    case R.id.tvPtCallPhone:
                        OrderInfos orderInfos = (OrderInfos) data;
                        startActivity(SkipActivity.getInstance().skipPhone(orderInfos.getMobilePhone()));
                        break;
                }
            }
        });
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        switch (requestCode) {
            // Only request code 3872 is handled; responses with any other code are ignored.
            case 3872:
                jsonList(jsonObject);
                break;
        }
    }

    /**
     * Turns one response page into rows. On page 1 the list is cleared first, so a refresh
     * replaces everything; on page 2 a ten-item ReturnValue array adds ten rows after the existing
     * ones. A missing array adds nothing and shows a no-data header instead, while an empty array
     * just adds zero rows.
     */
    private void jsonList(JSONObject jsonObject) {
        List<SupplierLineOrderInfo> orderInfos = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("ReturnValue");
        // The page number comes from the utility's current pageIndex, not from the request that
        // produced this response.
        if (loadMoreRefreshUtils.pageIndex == 1) {
            mOrderListData.clear();
        }
        if (array != null) {
            int size = array.length();
            for (int i = 0; i < size; i++) {
                JSONObject jsonObject1 = array.optJSONObject(i);
                SupplierLineOrderInfo orderInfo = new SupplierLineOrderInfo(jsonObject1);
                orderInfos.add(orderInfo);
            }

            // Any no-data header left by an earlier empty response is removed before real rows are
            // added.
            mOrderAdapter.removeAllHeaderView();
            mOrderAdapter.addData(orderInfos);
        } else {
            View inflate = View.inflate(getActivity(), R.layout.recyclerview_no_data_grary, null);
            mOrderAdapter.removeAllHeaderView();
            mOrderAdapter.addHeaderView(inflate);
        }
        // Reports how many rows this page brought, which is 0 when the array was missing.
        loadMoreRefreshUtils.isLoadMore(orderInfos.size());
        mOrderAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(int requestCode, String error) {
        ToastUtils.showLongToast(error);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            getHttpListData(1, "");
        }
    }

    /**
     * Left empty; the first load is started from onResume.
     */
    @Override
    protected void loadData() {


    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    protected int setContentView() {
        return R.layout.commodity_list_fragment;
    }

    @Override
    protected void baseClick(View v) {
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }


    /**
     * 请求网络列表数据
     */
    private void getHttpListData(int refreshType, String keyword) {
        // refreshType carries the page number: 1 from refresh and from the first resume, and
        // pageIndex from load-more. The keyword is always "". The response comes back to this
        // fragment's onSucceed or onFailed.
        HttpQCGPApi.get().getShipperLineOrderList(status, refreshType, keyword, getActivity(), this);
    }

    /**
     * The interface callbacks from here down are left empty, so list data reaches this page only
     * through onSucceed.
     */
    @Override
    public void getOrderData(int requestCode, List<OrderInfos> _orderInfos) {

    }

    @Override
    public void onErr(int requestCode, String error) {

    }

    @Override
    public void onChangeOrderInfo(boolean isChangeOrderInfo) {

    }

    @Override
    public void onOrderItemClick(OrderInfos.OperateItemsBean operateItemsBean) {

    }

    @Override
    public void onOrderItemShareClick(OrderInfos orderInfos) {

    }
}
