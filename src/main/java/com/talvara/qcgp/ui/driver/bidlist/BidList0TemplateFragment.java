/*
 * Shows one tab of the driver's bid order list. It fetches pages of bid orders for the status in
 * orderState through HttpUtils, parses the "ReturnValue" array into OrderInfo items and feeds them
 * to a recycler adapter. LoadMoreRefreshUtils turns pull-to-refresh into a page 1 request and
 * load-more into a next-page request; both go through getOrderList, whose callback hands the page
 * to getOrderData to replace or append rows. onResume does the first load, and on later resumes
 * reloads page 1 large enough to cover the rows already shown. Tapping an operation item with key
 * "Invalid" opens a reason dialog whose confirmation sends the revoke request.
 */
package com.talvara.qcgp.ui.driver.bidlist;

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
import com.talvara.qcgp.adapter.OrderListBidAdapter;
import com.talvara.qcgp.entity.OrderInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.OrderFragmentView;
import com.talvara.qcgp.ui.driver.order.OrderInfoDriverNewActivity;
import com.talvara.qcgp.ui.rests.RefreshDataActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidList0TemplateFragment extends BaseMvpFragment implements ResultListener, OrderFragmentView {
    /**
     * Sent as the state filter on every list request; subclasses overwrite it in
     * onActivityCreated, which runs before onResume, so even the first fetch uses the subclass
     * value.
     */
    public String orderState = "ALL";

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<OrderInfo> mOrderListData;
    private OrderListBidAdapter mOrderAdapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    /**
     * Rows asked for per request; the same 12 is also copied into the load-more helper.
     */
    private final int pageSize = 12;
    /**
     * Stays false until the first onResume, which separates the first load from later returns to
     * the screen.
     */
    private boolean isRefresh;

    @Override
    protected int setContentView() {
        return R.layout.recyclerview_vertical;
    }

    @Override
    protected void init() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mOrderListData = new ArrayList<>();
        mOrderAdapter = new OrderListBidAdapter(mOrderListData);
        // onUpdate ignores pageNum and always asks for page 1, while onLoadMore passes the
        // helper's page number through.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mOrderAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageNum) {
                getUpdateOrder();
            }

            @Override
            protected void onLoadMore(int pageNum) {
                getLoadMoreOrder(pageNum);
            }
        };
        loadMoreRefreshUtils.pageSize = pageSize;
    }

    @Override
    protected void initData() {
        // The type of data depends on the tapped view: the whole row carries an OrderInfo, and the
        // operation buttons carry an OperateItemsBean.
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                int id = view.getId();
                if (id == R.id.orderItemLayout) {
                    OrderInfo orderInfo = (OrderInfo) data;
                    // startActivity is called with only a class, so the order code is stored in
                    // SaveData under "OrderCDOC" beforehand.
                    SaveData.getInstance().savaString("OrderCDOC", orderInfo.getSpecialCarOrderCode());
                    startActivity(OrderInfoBidActivity.class);
                } else if (isClickView(id)) {
                    OrderInfo.OperateItemsBean operateItemsBean = (OrderInfo.OperateItemsBean) data;
                    SaveData.getInstance().savaString("OrderCDOC", operateItemsBean.getSpecialCarOrderCode());
                    // The status is stored as well as the code before the operation runs.
                    SaveData.getInstance().savaString("HomeDriverScoc", operateItemsBean.getOrderStatus());
                    onOperateItems(operateItemsBean.getOperateKey(), operateItemsBean.getOrderStatus());
                }
            }
        });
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
     * Keys other than the two cases fall through and do nothing.
     */
    public void onOperateItems(String operateName, String statusCode) {
        switch (operateName) {
            case "Invalid":
                // 作废
                showInputDialog();
                break;
            case "OrderShow":
                SaveData.getInstance().savaString("HomeDriverScoc", statusCode);
                startActivity(OrderInfoDriverNewActivity.class);
                break;
        }
    }

    @Override
    public void onSucceed(int code, JSONObject jsonObject) {
        // Within this class, this listener is passed only to the revoke request in setInvalid,
        // since list requests use their own anonymous listener; any code other than 664 is
        // ignored.
        if (664 == code) {
            ToastUtils.showShortHintToast("撤消成功");
            startActivity(RefreshDataActivity.class);
        }
    }

    @Override
    public void onErr(int code, String message) {
    }

    @Override
    public void onFailed(int code, String message) {
        ToastUtils.showShortToast(message);
    }

    @Override
    public void getOrderData(int pageNum, List<OrderInfo> data) {
        if (pageNum == 1) {
            mOrderListData.clear();
        }
        mOrderAdapter.addData(data);
        // The helper gets the size of this page only, not the running total.
        loadMoreRefreshUtils.isLoadMore(data.size());
        // The no-data hint depends on whether the adapter holds any rows after the update.
        initHint("HintOrderNoData", mOrderAdapter.getData().size() > 0);
    }

    /**
     * 下拉刷新
     *
     * @param size
     */
    public void getRefreshOrder(int size) {
        // Same as getOrder except the caller picks the size, so one request can reload every row
        // already shown.
        getOrderList("", orderState, 1, size, this);
    }

    /**
     * 第一次加载时
     */
    public void getOrder() {
        getOrderList("", orderState, 1, pageSize, this);
    }

    /**
     * 第一次加载时
     */
    public void getAllOrder() {
        // getAllOrder differs from getOrder only in passing a loading text.
        getOrderList("加载中...", orderState, 1, pageSize, this);
    }

    /**
     * 加载中----更新订单列表
     */
    public void getUpdateOrder() {
        getOrderList("加载中...", orderState, 1, pageSize, this);
    }

    /**
     * 加载更多
     *
     * @param pageNum
     */
    public void getLoadMoreOrder(int pageNum) {
        getOrderList("", orderState, pageNum, pageSize, this);
    }


    /**
     * 获取订单列表
     *
     * @param loading
     * @param state
     * @param pageNum
     * @param pageSize
     * @param orderFragmentView
     */
    public void getOrderList(String loading, String state, final int pageNum, int pageSize, final OrderFragmentView orderFragmentView) {
        // In every call here orderFragmentView is this fragment. Errors and failures only stop the
        // refresh spinner and show no message.
        HttpUtils.getInstance().httpCarBidOrderFindList(loading, state, pageNum, pageSize, new ResultListener() {
            @Override
            public void onSucceed(int code, JSONObject jsonObject) {
                // pageNum is final so the callback knows which page arrived and getOrderData can
                // decide whether to clear first.
                orderFragmentView.getOrderData(pageNum, jsonToOrderInfo(jsonObject));
            }

            @Override
            public void onErr(int code, String message) {
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onFailed(int code, String message) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }, getActivity());
    }

    /**
     * 把JSON转换为列表
     *
     * @param jsonObject
     * @return
     */
    public List<OrderInfo> jsonToOrderInfo(JSONObject jsonObject) {
        List<OrderInfo> orders = new ArrayList<>();
        // A missing or non-array "ReturnValue" gives an empty list, which getOrderData treats as
        // an empty page.
        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
        if (jsonArray != null) {
            for (int i = 0, j = jsonArray.length(); i < j; i++) {
                JSONObject job = jsonArray.optJSONObject(i);
                orders.add(new OrderInfo("", job));
            }
        }
        return orders;
    }


    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // The max keeps the reload at least one page. With 30 rows shown, page 1 is requested
            // with size 30; with 5 rows it is requested with size 12.
            getRefreshOrder(Math.max(mOrderListData.size(), pageSize));
        } else {
            // Both branches set isRefresh, so this runs once; only the "ALL" tab passes a loading
            // text on its first load.
            if ("ALL".equals(orderState)) {
                isRefresh = true;
                getAllOrder();
            } else {
                isRefresh = true;
                getOrder();
            }
        }
    }

    boolean isClickView(int id) {
        // The seven type text views are the operation buttons whose click data is an
        // OperateItemsBean.
        return R.id.TypeOneTextView == id ||
                R.id.TypeTwoTextView == id ||
                R.id.TypeThreeTextView == id ||
                R.id.TypeFourTextView == id ||
                R.id.TypeFiveTextView == id ||
                R.id.TypeSixTextView == id ||
                R.id.TypeSevenTextView == id;
    }


    private void showInputDialog() {
        // 设置自定义标题栏
        TextView titleTextView = new TextView(getActivity());
        titleTextView.setPadding(10, 10, 10, 10);// 设置padding
        titleTextView.setGravity(Gravity.CENTER);// 设置居中
        titleTextView.setText("撤消竞价");
        titleTextView.setTextSize(16);
        titleTextView.setTextColor(Color.BLACK);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCustomTitle(titleTextView);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        final EditText editText = new EditText(getActivity());
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String strcCommission = editText.getText().toString().trim();
                if (strcCommission.isEmpty()) {
                    ToastUtils.showShortHintToast("请输入撤消理由");
                    // An empty reason builds a fresh dialog with a new empty EditText after the
                    // toast.
                    showInputDialog();
                } else {
                    setInvalid(strcCommission);
                }
            }
        });
        editText.setHint("请您输入撤消理由");
        editText.setTextColor(Color.rgb(0x22, 0x22, 0x22));
        builder.setView(editText);
        // Back and outside taps can't close the dialog; only the two buttons do.
        builder.setCancelable(false);
        builder.show();
    }


    private void setInvalid(String cancelReason) {
        // The result comes back to this fragment's onSucceed, onErr or onFailed.
        HttpUtils.getInstance().httpCarBidOrderInvalid(cancelReason, this, getActivity());
    }
}
