/*
 * Lists car demand orders filtered by orderState, with refresh and paging handled by
 * LoadMoreRefreshUtils. Every load goes through getOrderList, whose listener turns ReturnValue
 * rows into OrderInfo objects and passes them to getOrderData with the page index that was
 * requested. getOrderData replaces the list on page 1 and appends on later pages. Item clicks
 * store an order code in SaveData before starting the next screen. Revoking a demand shows a
 * reason dialog and then posts with this fragment as listener, so a 655 success reaches onSucceed
 * and triggers refreshData. onResume does the first load and afterwards reloads enough rows to
 * cover what is already shown.
 */
package com.talvara.qcgp.ui.supplier.demand;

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
import com.talvara.qcgp.adapter.OrderListDemandAdapter;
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
import com.talvara.qcgp.ui.map.AMapNearbyCarActivity;
import com.talvara.qcgp.ui.supplier.order.OrderInfoSupplierActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Demand0TemplateFragment extends BaseMvpFragment implements ResultListener,
        OrderFragmentView {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private OrderListDemandAdapter mOrderAdapter;
    private List<OrderInfo> mOrderListData;

    /**
     * Filter sent with every list request; on the first resume, "ALL" loads through getAllOrder,
     * which passes hint text, and any other value loads through getOrder.
     */
    public String orderState = "ALL";
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    /**
     * Used both as the request page size and as the helper's page size, so the two stay in step.
     */
    private final int pageSize = 10;

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int setContentView() {
        return R.layout.recyclerview_vertical;
    }

    @Override
    protected void init() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mOrderListData = new ArrayList<>();
        mOrderAdapter = new OrderListDemandAdapter(mOrderListData);

        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mOrderAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                getUpdateOrder();
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                getLoadMoreOrder(pageIndex);
            }
        };
        loadMoreRefreshUtils.pageSize = pageSize;
    }

    @Override
    protected void initData() {
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                switch (view.getId()) {
                    case R.id.isNaviImageView:
                        OrderInfo orderInfo1 = (OrderInfo) item;
                        // The navigation icon stores the order code under "OrderCDOC" before
                        // opening the nearby-car map.
                        SaveData.getInstance().savaString("OrderCDOC", orderInfo1.getSpecialCarOrderCode());
                        startActivity(AMapNearbyCarActivity.class);
                        break;
                    case R.id.orderItemLayout:
                        OrderInfo orderInfo2 = (OrderInfo) item;
                        SaveData.getInstance().savaString("SourceCode", orderInfo2.getSpecialCarOrderCode());
                        startActivity(OrderInfoDemandActivity.class);
                        break;
                    default:
                        // For the seven operation views listed in isClickView, the clicked item is
                        // an OperateItemsBean rather than an OrderInfo, so the cast here depends
                        // on that id check.
                        if (isClickView(view.getId())) {
                            OrderInfo.OperateItemsBean bean = (OrderInfo.OperateItemsBean) item;
                            SaveData.getInstance().savaString("OrderCDOC", bean.getSpecialCarOrderCode());
                            onOperateItems(bean.getOperateKey(), bean.getOrderStatus());
                        }
                        break;
                }
            }
        });
    }

    @Override
    protected void baseClick(View v) {

    }

    /**
     * The second argument receives the bean's order status, which is stored as "HomeDriverScoc"
     * only for "OrderShow". Keys other than the three handled here do nothing.
     */
    public void onOperateItems(String operateKey, String scoc) {
        switch (operateKey) {
            case "BidShow":
                startActivity(DemandListShowBiddingActivity.class);
                break;
            case "Invalid":
                // "Invalid" starts the revoke flow; the order code was already saved under
                // "OrderCDOC" by the click handler.
                showInputDialog();
                break;
            case "OrderShow":
                SaveData.getInstance().savaString("HomeDriverScoc", scoc);
                startActivity(OrderInfoSupplierActivity.class);
                break;
        }
    }

    @Override
    public void onSucceed(int code, JSONObject obj) {
        // Only request code 655, the revoke response, is acted on; other codes arriving here are
        // ignored.
        if (655 == code) {
            ToastUtils.showShortHintToast("撤消成功");
            refreshData();
        }
    }

    @Override
    public void onFailed(int code, String message) {

    }

    @Override
    public void onErr(int code, String message) {

    }

    @Override
    public void getOrderData(int index, List<OrderInfo> data) {
        // Page 1 clears the rows before the new ones are added, so a refresh replaces the list
        // while later pages append.
        if (index == 1) {
            mOrderListData.clear();
        }
        mOrderAdapter.addData(data);
        // The helper receives the number of rows in this page, not the running total.
        loadMoreRefreshUtils.isLoadMore(data.size());
        // Passes whether the adapter now holds any rows, together with the no-data hint key.
        initHint("HintOrderNoData", mOrderAdapter.getData().size() > 0);
    }

    /**
     * 刷新order
     */
    public void getRefreshOrder(int size) {
        // Requests page 1 with a caller-chosen size, so a single request can reload every row
        // currently shown.
        getOrderList("", orderState, 1, size, this);
    }

    public void getOrder() {
        getOrderList("", orderState, 1, pageSize, this);
    }

    public void getAllOrder() {
        getOrderList("正在获取订单,请稍后", orderState, 1, pageSize, this);
    }

    public void getUpdateOrder() {
        getOrderList("正在获取最新订单,请稍后", orderState, 1, pageSize, this);
    }

    public void getLoadMoreOrder(int page) {
        getOrderList("", orderState, page, pageSize, this);
    }

    public void getOrderList(String hint, String orderState, int pageIndex, int pageSize, OrderFragmentView fragmentView) {
        // pageIndex is captured by the listener, so getOrderData learns which page the result is
        // for; failures and errors are not reported to fragmentView.
        HttpUtils.getInstance().httpCarDemandOrderFindList(hint, orderState, pageIndex, pageSize,
                new ResultListener() {
                    @Override
                    public void onSucceed(int code, JSONObject obj) {
                        fragmentView.getOrderData(pageIndex, jsonToOrderInfo(obj));
                    }

                    @Override
                    public void onFailed(int code, String message) {

                    }

                    @Override
                    public void onErr(int code, String message) {

                    }
                }, getActivity());
    }

    /**
     * A missing ReturnValue array yields an empty list; each row becomes an OrderInfo built with
     * an empty second argument.
     */
    public List<OrderInfo> jsonToOrderInfo(JSONObject obj) {
        List<OrderInfo> data = new ArrayList<>();
        JSONArray array = obj.optJSONArray("ReturnValue");
        if (array != null) {
            for (int j = 0, lens = array.length(); j < lens; j++) {
                JSONObject obj2 = array.optJSONObject(j);
                data.add(new OrderInfo(obj2, ""));
            }
        }
        return data;
    }

    //撤消
    private void showInputDialog() {
        TextView textView = new TextView(getActivity());
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setText("撤消需求");
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());// 自定义对话框
        builder.setCustomTitle(textView);

        final EditText editText = new EditText(getActivity());
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() { // 确定按钮监听事件

            public void onClick(DialogInterface dialog, int which) {
                String reqReason = editText.getText().toString().trim();
                // An empty or whitespace-only reason shows a toast and opens a fresh dialog,
                // because the button press closes the current one.
                if (reqReason.isEmpty()) {
                    ToastUtils.showShortHintToast("请输入撤消理由");
                    showInputDialog();
                } else {
                    setInvalid(reqReason);
                }
            }
        });
        editText.setHint("请您输入撤消理由");
        editText.setTextColor(0xff222222);
        builder.setView(editText);
        // With cancel disabled, only the two buttons close the dialog.
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Passes this fragment as the listener, so the revoke response arrives in onSucceed.
     */
    private void setInvalid(String reqReason) {
        //流程作废
        HttpUtils.getInstance().httpCarDemandOrderInvalid(reqReason,
                Demand0TemplateFragment.this, getActivity());
    }


    /**
     * False until the first onResume, which does the initial load; every later resume reloads
     * instead.
     */
    private boolean isRefresh;//是否可以刷新

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // Reloads at least one page and at least the rows already shown; for example, 23 shown
            // rows request page 1 with size 23, while 4 rows request size 10.
            getRefreshOrder(Math.max(mOrderListData.size(), pageSize));
        } else {
            if ("ALL".equals(orderState)) {
                // The flag is set before the request so the next resume takes the reload branch,
                // whether or not this load succeeds.
                isRefresh = true;
                getAllOrder();
            } else {
                isRefresh = true;
                getOrder();
            }
        }
    }

    /**
     * True for the seven operation text views, whose click items are operation beans.
     */
    boolean isClickView(int id) {
        return (R.id.TypeOneTextView == id || R.id.TypeTwoTextView == id || R.id.TypeThreeTextView == id
                || R.id.TypeFourTextView == id || R.id.TypeFiveTextView == id || R.id.TypeSixTextView == id
                || R.id.TypeSevenTextView == id);

    }
}
