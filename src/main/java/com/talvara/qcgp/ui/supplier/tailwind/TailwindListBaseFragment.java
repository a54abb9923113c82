/*
 * Loads a paged list of tailwind orders for one order state and handles taps on each row and on
 * its operation buttons. LoadMoreRefreshUtils drives pull-to-refresh and load-more; both go
 * through getOrderList, whose callback hands the page number and parsed orders to getOrderData,
 * which clears on page 1 and appends otherwise. The first onResume makes the initial load and sets
 * isRefresh; later resumes reload every row already shown as a single first page. Tapping the
 * Invalid operation opens a dialog asking for a reason, then submits it; the success callback
 * shows a toast and opens RefreshDataActivity.
 */
package com.talvara.qcgp.ui.supplier.tailwind;

import android.content.DialogInterface;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderListTailwindAdapter;
import com.talvara.qcgp.entity.OrderInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.OrderFragmentView;
import com.talvara.qcgp.ui.rests.RefreshDataActivity;
import com.talvara.qcgp.ui.supplier.order.OrderInfoSupplierActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class TailwindListBaseFragment extends BaseMvpFragment implements ResultListener, OrderFragmentView {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private List<OrderInfo> mOrderListData;
    private OrderListTailwindAdapter mOrderAdapter;

    private boolean isRefresh;
    /**
     * Public so a subclass can set the state before the first onResume load; the default "ALL"
     * also selects the load with a loading hint.
     */
    public String orderState = "ALL";


    /**
     * Rows requested per page; copied into loadMoreRefreshUtils in init so paging there uses the
     * same size.
     */
    private final int pageSize = 12;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;


    @Override
    protected int setContentView() {
        return R.layout.recyclerview_vertical;
    }

    @Override
    protected void init() {
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        mOrderListData = new ArrayList<>();
        mOrderAdapter = new OrderListTailwindAdapter(mOrderListData);
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mOrderAdapter, mRecyclerView, mSwipeRefreshLayout) {

            @Override
            protected void onUpdate(int page) {
                // Pull-to-refresh ignores the page number and always reloads page 1, which clears
                // the list in getOrderData.
                getUpdateOrder();
            }

            @Override
            protected void onLoadMore(int page) {
                getLoadMoreOrder(page);
            }
        };
        loadMoreRefreshUtils.pageSize = pageSize;
    }

    @Override
    protected void initData() {
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object bean) {
                int id = view.getId();
                // A row tap stores the row's car-line order code under "OrderCLOC" before opening
                // the detail screen.
                if (id == R.id.orderItemLayout) {
                    OrderInfo orderBean = ((OrderInfo) bean);
                    SaveData.getInstance().savaString("OrderCLOC", orderBean.getCarLineOrderCode());
                    startActivity(TailwindOrderInfoActivity.class);
                } else if (isClickView(id)) {
                    OrderInfo.OperateItemsBean itemsBean = (OrderInfo.OperateItemsBean) bean;
                    SaveData.getInstance().savaString("OrderCLOC", itemsBean.getSpecialCarOrderCode());
                    onOperateItems(itemsBean.getOperateKey(),itemsBean.getSpecialCarOrderCode());
                }
            }
        });
    }

    public void onOperateItems(String operateKey, String orderCode) {
        // "Payment" and "OrderShow" both store the code under "HomeDriverScoc" before leaving the
        // screen; "Invalid" only opens the reason dialog; any other key does nothing.
        switch (operateKey) {
            case "Payment":
                SaveData.getInstance().savaString("HomeDriverScoc", orderCode);
                SkipActivity.getInstance().skipOldPay(getActivity());
                break;
            case "OrderShow":
                SaveData.getInstance().savaString("HomeDriverScoc", orderCode);
                startActivity(OrderInfoSupplierActivity.class);
                break;
            case "Invalid":
                showInputDialog();
                break;
        }
    }

    @Override
    public void onSucceed(int callBackMark, JSONObject jsonObject) {
        // Only callback mark 684, the one handled here from the invalid request, gets a toast and
        // the refresh screen.
        if (684 == callBackMark) {
            ToastUtils.showShortHintToast("撤消成功");
            startActivity(RefreshDataActivity.class);
        }
    }

    @Override
    public void onFailed(int callBackMark, String failMessage) {
        ToastUtils.showShortToast(failMessage);
    }

    @Override
    public void onErr(int callBackMark, String errMessage) {

    }

    @Override
    public void getOrderData(int page, List<OrderInfo> orderList) {
        // Page 1 replaces the list, clearing the backing list handed to the adapter in init; any
        // later page appends.
        if (page == 1) mOrderListData.clear();
        mOrderAdapter.addData(orderList);
        // The fetched count goes to loadMoreRefreshUtils, which holds pageSize from init.
        loadMoreRefreshUtils.isLoadMore(orderList.size());
        // Reports to initHint whether the adapter holds any rows after this page is merged.
        initHint("HintOrderNoData", mOrderAdapter.getData().size() > 0);
    }

    public void getRefreshOrder(int size) {
        // Reloads from page 1 with a custom size and no loading hint; onResume passes the current
        // row count so nothing already shown is lost.
        getOrderList("", orderState, 1, size, this);
    }

    public void getOrder() {
        getOrderList("", orderState, 1, pageSize, this);
    }

    public void getAllOrder() {
        getOrderList("加载中...", orderState, 1, pageSize, this);
    }

    public void getUpdateOrder() {
        getOrderList("加载中...", orderState, 1, pageSize, this);
    }

    public void getLoadMoreOrder(int page) {
        getOrderList("", orderState, page, pageSize, this);
    }

    /**
     * lastPage is passed back through the callback, so getOrderData can tell a first page, which
     * clears, from a later one, which appends.
     */
    public void getOrderList(String loaddingHint, String orderState, final int lastPage, int pageSize, final OrderFragmentView view) {
        HttpUtils.getInstance().httpCarLineOrderFindList(loaddingHint, orderState, lastPage, pageSize, new ResultListener() {
            @Override
            public void onSucceed(int callBackMark, JSONObject jsonObject) {
                view.getOrderData(lastPage, jsonToOrderInfo(jsonObject));

            }

            @Override
            public void onFailed(int callBackMark, String failMessage) {

            }

            @Override
            public void onErr(int callBackMark, String errMessage) {

            }
        }, getActivity());
    }

    public List<OrderInfo> jsonToOrderInfo(JSONObject jo) {
        List<OrderInfo> orderBeans = new ArrayList<>();
        // A missing or non-array "ReturnValue" gives an empty list, which getOrderData treats as a
        // page with no rows.
        JSONArray array = jo.optJSONArray("ReturnValue");
        if (array != null) {
            for (int i = 0, l = array.length(); i < l; i++) {
                JSONObject object = array.optJSONObject(i);
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.initTailwindData(object);
                orderBeans.add(orderInfo);
            }
        }
        return orderBeans;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // Reloads as one page at least pageSize long: with 30 rows shown it asks for 30, with
            // 5 it asks for 12.
            getRefreshOrder(Math.max(mOrderListData.size(), pageSize));
        } else {
            // First resume: the "ALL" state loads with a loading hint and other states load
            // silently; both set isRefresh so later resumes take the reload branch above.
            if ("ALL".equals(orderState)) {
                isRefresh = true;
                getAllOrder();
            } else {
                isRefresh = true;
                getOrder();
            }
        }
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
     * The seven operation text views in a row item; taps on these carry an OperateItemsBean.
     */
    boolean isClickView(int id) {
        return R.id.TypeOneTextView == id
                || R.id.TypeTwoTextView == id
                || R.id.TypeThreeTextView == id
                || R.id.TypeFourTextView == id
                || R.id.TypeFiveTextView == id
                || R.id.TypeSixTextView == id
                || R.id.TypeSevenTextView == id;
    }


    private void showInputDialog() {
        TextView textView = new TextView(getActivity());
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setText("撤消");
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(textView);
        final EditText editText = new EditText(getActivity());
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                String hint = editText.getText().toString().trim();
                // A blank reason (after trimming) shows a hint and opens a new dialog, because the
                // positive button has already closed this one.
                if (hint.isEmpty()) {
                    ToastUtils.showShortHintToast("请输入撤消理由");
                    showInputDialog();
                } else {
                    setInvalid(hint);
                }
            }
        });
        editText.setHint("请您输入撤消理由");
        editText.setTextColor(0xff222222);
        builder.setView(editText);
        // Not cancelable, so only the two buttons can close the dialog.
        builder.setCancelable(false);
        builder.show();
    }

    private void setInvalid(String hint) {
       // This fragment is the listener, so the result arrives in onSucceed or onFailed above.
       HttpUtils.getInstance().httpCarLineOrderInvalid(hint,this,getActivity());
    }

}
