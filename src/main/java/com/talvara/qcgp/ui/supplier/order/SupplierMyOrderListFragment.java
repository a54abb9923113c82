/*
 * Shows one tab of a shipper's order list. It fetches pages of orders from the
 * FindShipperOrderListEx endpoint, turns each row into an OrderInfos and appends them to an
 * OrderListSupplierAdapter, while LoadMoreRefreshUtils drives pull-to-refresh and load-more. Row
 * buttons reach onOrderItemClick, which stores the order code and pay category in SaveData and
 * then hands the operate key to onOperateItems. That method either opens another screen or sends
 * an HTTP request. Screens opened this way are given their input through SaveData, so those keys
 * are written before startActivity. Actions that may change an order set isRefresh, and onResume
 * then reloads as many rows as the list held.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderListSupplierAdapter;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.OrderItemListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SupplierChangeOrderListener;
import com.talvara.qcgp.mvp.view.OrderListFragmentView;
import com.talvara.qcgp.ui.TransportProtocolActivity;
import com.talvara.qcgp.ui.driver.OrderShowImgActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderCancelActivity;
import com.talvara.qcgp.ui.mall.ViewPaperLazyLoadFragment;
import com.talvara.qcgp.ui.map.AMapNearbyCarActivity;
import com.talvara.qcgp.ui.menu.carteam.MyCarTeamActivity;
import com.talvara.qcgp.ui.rests.RefreshDataActivity;
import com.talvara.qcgp.ui.specially_line.SpecialLineFindGoodsDetailsActivity;
import com.talvara.qcgp.ui.supplier.demand.DemandListShowBiddingActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as its own ResultListener for action requests and as the OrderListFragmentView for list
 * loads; onSucceed tells the replies apart by request code.
 */
public class SupplierMyOrderListFragment extends ViewPaperLazyLoadFragment implements ResultListener, OrderListFragmentView, OrderItemListener, SupplierChangeOrderListener {

    private static final String CODE = "CLASSIFY_CODE";
    private static final String NAME = "CLASSIFY_NAME";
    private boolean isFirst = true;
    /**
     * Set before opening screens that may change an order. onResume then reloads the current
     * number of rows instead of a single page, and clears the flag.
     */
    private boolean isRefresh = false;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private OrderListSupplierAdapter mOrderAdapter;
    private List<OrderInfos> mOrderListData;
    private RecyclerView mRecyclerView;
    /**
     * Tab code sent as OrderStatus. It stays "ALL" only when the fragment has no arguments.
     */
    public String orderState = "ALL";
    private IWXAPI wxapi;
    private Bitmap bmp;
    private RelativeLayout rlRoomView;
    /**
     * Rows per request for first-page and load-more calls. It is also copied into the load-more
     * helper and used to turn a returned row count into a page number.
     */
    private final int pageSize;

    public SupplierMyOrderListFragment() {
        pageSize = 10;
    }

    /**
     * Packs the tab's name and code into the arguments so the system can recreate the fragment;
     * init reads only the code back.
     */
    public static SupplierMyOrderListFragment getInstance(String classifyName, String classifyCode) {
        SupplierMyOrderListFragment supplierMyOrderListFragment = new SupplierMyOrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NAME, classifyName);
        bundle.putString(CODE, classifyCode);
        supplierMyOrderListFragment.setArguments(bundle);
        return supplierMyOrderListFragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.commodity_list_fragment;
    }

    @Override
    protected void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // When arguments exist but the code key is missing, orderState becomes an empty
            // string, not "ALL".
            orderState = arguments.getString(CODE, "");
        }

        rlRoomView = (RelativeLayout) byId(R.id.rlRoomView);
        // Clears the assign-owner flag on creation, so onResume shows the confirm dialog only if
        // the flag is set after this point.
        SaveData.getInstance().saveBoolean("OrderListApointCarOwner", false);

        // This WeChat API handle is later passed to the share dialog that onSucceed opens.
        wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);

        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mOrderListData = new ArrayList<>();
        mOrderAdapter = new OrderListSupplierAdapter(mOrderListData, getActivity(), this);

        // onUpdate ignores its page index and always reloads page 1, after the optional sleepTime
        // wait; onLoadMore requests the page the helper has reached.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mOrderAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                sleepTime();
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
    protected void loadData() {
    }

    @Override
    protected void initData() {
        // Each child view of a row is handled separately. The navigation and row branches store
        // the order code under HomeDriverScoc before opening a screen.
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                switch (view.getId()) {
                    case R.id.isNaviImageView:
                        OrderInfos orderInfos = (OrderInfos) object;
                        SaveData.getInstance().savaString("HomeDriverScoc", orderInfos.getOrderCode());
                        startActivity(AMapNearbyCarActivity.class);
                        break;
                    case R.id.orderItemLayout:
                        OrderInfos infos = (OrderInfos) object;
                        SaveData.getInstance().savaString("HomeDriverScoc", infos.getOrderCode());
                        // Special-line orders open their own details screen with the category
                        // caption as an extra; every other category opens the generic supplier
                        // order screen.
                        if ("SpecialLine".equals(infos.getOrderCategory())) {
                            Intent intent = new Intent(getActivity(), SpecialLineFindGoodsDetailsActivity.class);
                            intent.putExtra("CategoryCaption", infos.getOrderCategoryCaption());
                            startActivity(intent);
                        } else {
                            startActivity(OrderInfoSupplierActivity.class);
                        }
                        break;
                    // Both phone buttons dial the row's mobile number through an intent built by
                    // SkipActivity.
                    case R.id.tvCallPhone:
                    case R.id.tvPtCallPhone:
                        OrderInfos orderInfo = (OrderInfos) object;
                        String mMobilePhone = orderInfo.getMobilePhone();
                        startActivity(SkipActivity.getInstance().skipPhone(mMobilePhone));
                        break;
                }
            }
        });
    }

    /**
     * Maps an operate key from a row button to one action; a key not listed does nothing. Keys
     * whose action may change the order set isRefresh, so the list reloads when the user comes
     * back.
     */
    public void onOperateItems(String OperateKey, String orderStatus) {
        switch (OperateKey) {
            case "AppraiseShow"://晒单
                SkipActivity.getInstance().startShipperAppraiseShow(getActivity());
                break;
            case "AgainOrder"://再来一单
                startActivity(OrderInfoSupplierNewActivity.class);
                break;
            case "ImageShow"://图片查看
                SaveData.getInstance().savaString("OrderShowImg", "Supplier");
                startActivity(OrderShowImgActivity.class);
                break;
            case "BidShow"://竞价单查看
                startActivity(DemandListShowBiddingActivity.class);
                break;
            case "Appraise"://评价
                SkipActivity.getInstance().startShipperEvaluate(getActivity());
                break;
            case "ApointCarOwner"://指派车主
                SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", true);
                startActivity(MyCarTeamActivity.class);
                break;
            case "Payment"://在线付车费
                isRefresh = true;
                // Only orders in the Handle status set this flag to true. It is written on every
                // payment, so a true value left by an earlier order is overwritten.
                if ("Handle".equals(orderStatus)) {
                    SaveData.getInstance().saveBoolean("StartAMapNearbyCarActivity", true);
                } else {
                    SaveData.getInstance().saveBoolean("StartAMapNearbyCarActivity", false);
                }
                SkipActivity.getInstance().skipOldPay(getActivity());
                break;
            // The three new-pay keys share one path: PayTypeId is set to false and the new payment
            // screen opens.
            case "PayAmount"://在线付车费
            case "PayAll"://在线付车费
            case "PayEarnest"://在线付订金
                isRefresh = true;
                SaveData.getInstance().saveBoolean("PayTypeId", false);
                SkipActivity.getInstance().skipNewPay(getActivity());
                break;
            case "PaymentInvoice"://货主在线付费用发票
                isRefresh = true;
                SaveData.getInstance().savaString("FindPayPayCategory", "Invoice");
                SkipActivity.getInstance().skipNewPay(getActivity());
                break;
            case "ConfirmGoods"://确认收货
                HttpQCGPApi.get().shipConfirmGoods(getActivity(), this);
                break;
            case "DeleteOrder"://删除订单
                HttpUtils.getInstance().httpDeleteOrder(getActivity(), this);
                break;
            case "ReflushOrder"://刷新置顶
                HttpUtils.getInstance().httpReflushOrder(getActivity(), this);
                break;
            case "SignAgreement"://运输协议
                isRefresh = true;
                SaveData.getInstance().savaString("TransportProtocol", "OS");
                Intent intent = new Intent(getActivity(), TransportProtocolActivity.class);
                intent.putExtra("ShipperAgreementStatus", 0);
                startActivity(intent);
                break;
            // Orders still in Create status are voided directly over HTTP. The API is chosen by
            // the first three characters of orderCode, which onOrderItemClick set. For example
            // "CDS..." uses the car-demand call, "SCS..." the special-car call and any other
            // prefix the integrated call. Orders in any other status open the cancel screen
            // instead.
            case "Invalid"://撤销订单
                isRefresh = true;
                if ("Create".equals(orderStatus)) {
                    // substring(0, 3) needs a code of at least three characters; a shorter one
                    // throws StringIndexOutOfBoundsException.
                    String first = orderCode.substring(0, 3);
                    SaveData.getInstance().savaString("SpecialCarOrderInvalidResultExplain", HttpUrl.getCreateStatusInfo());
                    if ("CDS".equals(first)) {
                        HttpUtils.getInstance().httpCarDemandOrderInvalid("", this, getActivity());
                    } else if ("SCS".equals(first)) {
                        HttpUtils.getInstance().httpSpecialCarOrderInvalid(this, getActivity());
                    } else {
                        HttpUtils.getInstance().httpCarIntegrateOrderInvalid("", this, getActivity());
                    }
                } else {
                    SaveData.getInstance().savaString("OrderCancel", "Invalid");
                    startActivity(OrderCancelActivity.class);
                }
                break;
        }
    }

    @Override
    public void onSucceed(int RequestCode, JSONObject response) {
        // Codes 614, 655 and 695 all end in the same toast followed by refreshData.
        if (614 == RequestCode || 655 == RequestCode || 695 == RequestCode) {
            ToastUtils.showShortHintToast("撤消成功");
            refreshData();
        } else if (7441 == RequestCode) {
            // Reads the share title, content and link from ReturnValue and opens the share dialog
            // with the WeChat handle created in init.
            JSONObject dataObj = response.optJSONObject("ReturnValue");
            String title = dataObj.optString("ShareTitle");
            String content = dataObj.optString("ShareContent");
            String url = dataObj.optString("ShareUrl");
            DialogUtils.getInstance().openShare(getActivity(), title, content, url, wxapi);
        } else if (6115 == RequestCode) {
            ToastUtils.showLongHintToast("刷新置顶成功");
            startActivity(RefreshDataActivity.class);
        } else if (6116 == RequestCode) {
            ToastUtils.showLongHintToast("删除成功");
            startActivity(RefreshDataActivity.class);
        } else if (2414 == RequestCode) {
            ToastUtils.showShortToast("分享成功");
        } else if (3770 == RequestCode) {
            isRefresh = true;
            SkipActivity.getInstance().startShipperEvaluate(getActivity());
        }
    }

    @Override
    public void onFailed(int RequestCode, String error) {
        ToastUtils.showLongHintToast(error);
    }

    @Override
    public void onErr(int RequestCode, String error) {
    }

    @Override
    public void getOrderData(int pageIndex, List<OrderInfos> orderInfos) {
        if (pageIndex == 1) {
            mOrderListData.clear();
            loadMoreRefreshUtils.pageIndex = 1;
        }
        mOrderAdapter.addData(orderInfos);
        loadMoreRefreshUtils.isLoadMore(orderInfos.size());
        mOrderAdapter.removeAllHeaderView();
        initHint("HintOrderNoData", mOrderAdapter.getData().size() > 0);
    }

    // Reloads the first page sized to the current list length
    public void getRefreshOrder(int listSize) {
        // With 25 rows on screen, this asks for page 1 with a page size of 25, so the same span of
        // orders comes back after an action.
        getOrderList("", orderState, 1, listSize, this);
    }

    /**
     * getOrder and getAllOrder differ only in the hint text passed to queuePost; onResume uses the
     * hinted one for the ALL tab.
     */
    public void getOrder() {
        getOrderList("", orderState, 1, pageSize, this);
    }

    public void getAllOrder() {
        getOrderList("正在获取订单,请稍后", orderState, 1, pageSize, this);
    }

    public void getUpdateOrder() {
        getOrderList("正在获取最新订单,请稍后", orderState, 1, pageSize, this);
    }

    public void getLoadMoreOrder(int pageIndex) {
        getOrderList("", orderState, pageIndex, pageSize, this);
    }

    /**
     * Posts AccessKey, OrderStatus, PageIndex and PageSize as JSON under request code 2614, to a
     * URL built from the stored WebApiRootUrlForQCGP root. On success, initJsonData receives the
     * page that was requested. OrderStatus is taken from the fragment's orderState field.
     */
    public void getOrderList(String hintInfo, String orderState, int pageIndex, int pageSize, final OrderListFragmentView fragmentView) {
        String WebApiRootUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
        String url = WebApiRootUrl + "/ShipOrder/FindShipperOrderListEx";
        try {
            final JSONObject jObj = new JSONObject();
            jObj.put("AccessKey", SaveData.getInstance().getAccessKey());
            jObj.put("OrderStatus", this.orderState);
            jObj.put("PageIndex", pageIndex);
            jObj.put("PageSize", pageSize);
            HttpUtils.getInstance().queuePost(2614, jObj, hintInfo, url, getActivity(), true, new ResultListener() {
                @Override
                public void onSucceed(int RequestCode, JSONObject response) {
                    initJsonData(pageIndex, response);
                }

                @Override
                public void onFailed(int RequestCode, String error) {
                    // On the ALL and Processing tabs one fixed error text is not toasted; any
                    // other error on those tabs, and every error on other tabs, is shown.
                    String currentState = SupplierMyOrderListFragment.this.orderState;
                    if (currentState.equals("ALL") || currentState.equals("Processing")) {
                        if (!error.equals("请您先登录。")) {
                            ToastUtils.showShortToast(error);
                        }
                    } else {
                        ToastUtils.showShortToast(error);
                    }
                }

                @Override
                public void onErr(int RequestCode, String error) {
                }
            });
        } catch (Exception e) {
            // If building the JSON fails, the stack trace is printed and no request is sent.
            e.printStackTrace();
        }
    }

    /**
     * Page 1 clears the rows, sets paging to the pages it holds and sets the grey background. The
     * empty state (no-data header, white background, no more loading) is used only when
     * RecordCount is 0 and the adapter is empty. Otherwise the parsed rows are appended.
     */
    private void initJsonData(int pageIndex, JSONObject response) {
        if (pageIndex == 1) {
            mOrderListData.clear();
            JSONArray rows = response.optJSONArray("ReturnValue");
            // Turns the number of returned rows into a page count, so the next load-more continues
            // after them. For example, 25 rows with pageSize 10 gives (25+9)/10 = 3, and an empty
            // or missing array gives 1.
            loadMoreRefreshUtils.pageIndex = Math.max(1, ((rows == null ? 0 : rows.length()) + pageSize - 1) / pageSize);
            rlRoomView.setBackgroundColor(Color.parseColor("#f5f5f5"));
        }
        // A missing RecordCount counts as 0. On page 1 mOrderListData has just been cleared, so a
        // zero count always shows the no-data header.
        if (response.optInt("RecordCount") == 0 && mOrderListData.size() < 1) {
            View noDataView = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
            mOrderAdapter.removeAllHeaderView();
            mOrderAdapter.addHeaderView(noDataView);
            mOrderAdapter.notifyDataSetChanged();
            loadMoreRefreshUtils.noUpdate();
            mSwipeRefreshLayout.setEnabled(true);
            rlRoomView.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            // Rows are parsed in order with OrderInfos(jsonObject, 2) and appended. Any header is
            // removed first, so a no-data view from an earlier load does not stay above real rows.
            JSONArray jObjRows = response.optJSONArray("ReturnValue");
            if (jObjRows != null) {
                List<OrderInfos> infoss = new ArrayList<>();
                JSONArray jsonArray = response.optJSONArray("ReturnValue");
                if (jsonArray != null) {
                    int len = jsonArray.length();
                    for (int i = 0; i < len; ++i) {
                        JSONObject jsonObject = jsonArray.optJSONObject(i);
                        OrderInfos orderInfo = new OrderInfos(jsonObject, 2);
                        infoss.add(orderInfo);
                    }
                }
                mOrderAdapter.removeAllHeaderView();
                mOrderAdapter.addData(infoss);
                mOrderAdapter.notifyDataSetChanged();
                mSwipeRefreshLayout.setEnabled(true);
                loadMoreRefreshUtils.isLoadMore(infoss.size());
            } else {
                // Reached when ReturnValue is not an array although RecordCount was non-zero or
                // rows were already shown; load-more is then switched off.
                loadMoreRefreshUtils.isLoadMore(false);
            }
        }
    }

    /**
     * Uses the same parsing as initJsonData: each ReturnValue element becomes an OrderInfos built
     * with the argument 2, and a missing array gives an empty list.
     */
    public List<OrderInfos> jsonToOrderInfo(JSONObject response) {
        List<OrderInfos> infoss = new ArrayList<>();
        JSONArray jsonArray = response.optJSONArray("ReturnValue");
        if (jsonArray != null) {
            int len = jsonArray.length();
            for (int i = 0; i < len; ++i) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                OrderInfos orderInfo = new OrderInfos(jsonObject, 2);
                infoss.add(orderInfo);
            }
        }
        return infoss;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list. After an action that set isRefresh, it reloads as many
        // rows as are shown and clears the flag; otherwise it loads the first page. sleepTime may
        // first block this thread for two seconds.
        if (isRefresh) {
            sleepTime();
            getRefreshOrder(mOrderListData.size());
            isRefresh = false;
        } else {
            if ("ALL".equals(orderState)) {
                getAllOrder();
            } else {
                getOrder();
            }
        }
        // The flag is cleared before the dialog opens, so the dialog appears once. Confirming
        // sends the assignment for the stored driver name and, on success, reloads the rows
        // currently shown.
        if (SaveData.getInstance().getBoolean("OrderListApointCarOwner")) {
            SaveData.getInstance().saveBoolean("OrderListApointCarOwner", false);
            SaveData.getInstance().getString("MyCarTeamDrivePhone", "");
            String name = SaveData.getInstance().getString("MyCarTeamDriveName", "");
            DialogUtils.getInstance().setCar(getActivity(), name, new DialogUtilsInterface() {
                @Override
                public void onPositiveButton() {
                    HttpUtils.getInstance().httpApointCarOwner(getActivity(), new ResultListener() {
                        @Override
                        public void onSucceed(int RequestCode, JSONObject response) {
                            ToastUtils.showLongHintToast("指派成功");
                            getRefreshOrder(mOrderListData.size());
                        }

                        @Override
                        public void onFailed(int RequestCode, String error) {
                            ToastUtils.showLongHintToast(error);
                        }

                        @Override
                        public void onErr(int RequestCode, String error) {
                        }
                    });
                }

                @Override
                public void onNegativeButton() {

                }
            });
        }
    }

    /**
     * Waits 2000 ms on the calling thread only when RefreshPayList is true, then clears the flag
     * so later calls return at once. An interrupt just ends the wait early.
     */
    void sleepTime() {
        boolean isSleep = SaveData.getInstance().getBoolean("RefreshPayList", false);
        if (isSleep) {
            try {
                Thread.sleep(2000);
            } catch (Exception ex) {
            }
            SaveData.getInstance().saveBoolean("RefreshPayList", false);
        }
    }

    @Override
    public void onOrderItemClick(OrderInfos.OperateItemsBean operateItemsBean) {
        orderCode = operateItemsBean.getOrderCode();
        SaveData.getInstance().savaString("OrderCDOC", orderCode);
        SaveData.getInstance().savaString("HomeDriverScoc", orderCode);
        SaveData.getInstance().savaString("OrderCIOC", orderCode);
        if ("SCS".equals(orderCode.substring(0, 3))) {
            SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
        } else if ("CDS".equals(orderCode.substring(0, 3))) {
            SaveData.getInstance().savaString("FindPayPayCategory", "CarGoodsMatch");
        }
        SaveData.getInstance().savaString("FindPayPersonType", "Shipper");
        onOperateItems(operateItemsBean.getOperateKey(), operateItemsBean.getOrderStatus());
    }

    @Override
    public void onOrderItemShareClick(OrderInfos orderInfos) {
        orderInfos.getTotalAmount();
        orderInfos.getCarOwnerEarnest();

    }

    @Override
    public void onChangeOrderInfo(boolean changeStatus) {
        getRefreshOrder(mOrderListData.size());
    }

    @Override
    protected void baseClick(View v) {
    }

    /**
     * Set by onOrderItemClick and read by onOperateItems for the Invalid key, so the click must
     * come before the operation.
     */
    private String orderCode;

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
