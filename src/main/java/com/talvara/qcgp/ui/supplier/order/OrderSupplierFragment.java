/*
 * Lists a shipper's orders in a pull-to-refresh, load-more list and turns each row's action
 * buttons into screen changes or HTTP calls. Pages come from a POST to
 * /ShipOrder/FindShipperOrderListEx filtered by orderState, are parsed into OrderInfos and go back
 * through getOrderData, which fills the shared list behind the adapter. A row action first passes
 * through onOrderItemClick, which records the order code in SaveData for later screens and in
 * orderCode for onOperateItems, so that order of calls is required. Actions that leave for another
 * screen set isRefresh, and onResume then reloads as many rows as were showing.
 */
package com.talvara.qcgp.ui.supplier.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderListSupplierAdapter;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.github.base.BaseMvpFragment;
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
 * Acts as its own result, list-view, item and change listener, so HTTP replies and adapter
 * callbacks all land in the methods below.
 */
public class OrderSupplierFragment extends BaseMvpFragment implements ResultListener, OrderListFragmentView, OrderItemListener,
        SupplierChangeOrderListener {

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<OrderInfos> mOrderListData;
    private OrderListSupplierAdapter mOrderAdapter;
    /**
     * Set before leaving for a screen that may change orders, so the next onResume reloads the
     * visible rows instead of only the first page.
     */
    private boolean isRefresh = false;
    /**
     * Sent as OrderStatus on every list request; public so subclasses can narrow the list before
     * the first load.
     */
    public String orderState = "ALL";
    /**
     * Filled only by onOrderItemClick; onOperateItems reads its first three characters, so it must
     * be set and at least three long first.
     */
    private String orderCode;
    private Bitmap bmp;
    private IWXAPI wxapi;
    /**
     * Rows per normal request, and the divisor used to turn a row count back into a page count.
     */
    private final int pageSize = 10;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;


    @Override
    protected int setContentView() {
        return R.layout.recyclerview_vertical;
    }

    @Override
    protected void init() {
        // Clears any leftover assign-driver request so onResume does not open the assign dialog
        // for an earlier visit.
        SaveData.getInstance().saveBoolean("OrderListApointCarOwner", false);
        // This handle is passed to the share dialog when the share-info reply (request 7441)
        // arrives.
        wxapi = WXAPIFactory.createWXAPI(getActivity(), "WX_APP_ID_PLACEHOLDER", false);
        // 将该app注册到微信
        wxapi.registerApp("WX_APP_ID_PLACEHOLDER");
        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mOrderListData = new ArrayList<>();
        mOrderAdapter = new OrderListSupplierAdapter(mOrderListData, getActivity(), this);
        //创建的时候就要把下拉刷新和上拉加载的逻辑写好
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mOrderAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                // A pull-down may wait first for RefreshPayList, then always reloads page 1 with a
                // loading message.
                sleepTime();
                getUpdateOrder();
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                getLoadMoreOrder(pageIndex);
            }
        };
        //设置一下每页多少个item
        loadMoreRefreshUtils.pageSize = pageSize;
    }


    @Override
    protected void baseClick(View view) {

    }

    @Override
    protected void initData() {
        // Row sub-views report clicks with the row's OrderInfos as data; ids not listed here are
        // ignored.
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                switch (view.getId()) {
                    case R.id.tvCallPhone:
                        OrderInfos orderInfoCall = (OrderInfos) data;
                        startActivity(SkipActivity.getInstance().skipPhone(orderInfoCall.getMobilePhone()));
                        break;
                    case R.id.isNaviImageView:
                        OrderInfos orderInfoNavi = (OrderInfos) data;
                        // The order code is stored under HomeDriverScoc for the opened screen to
                        // read, since no extra carries it.
                        SaveData.getInstance().savaString("HomeDriverScoc", orderInfoNavi.getOrderCode());
                        startActivity(AMapNearbyCarActivity.class);
                        break;
                    case R.id.orderItemLayout:
                        OrderInfos orderInfoItem = (OrderInfos) data;
                        SaveData.getInstance().savaString("HomeDriverScoc", orderInfoItem.getOrderCode());
                        // Only the SpecialLine category opens the special-line details with its
                        // caption; every other category opens the generic order screen.
                        if ("SpecialLine".equals(orderInfoItem.getOrderCategory())) {
                            Intent intent = new Intent(getActivity(), SpecialLineFindGoodsDetailsActivity.class);
                            intent.putExtra("CategoryCaption", orderInfoItem.getOrderCategoryCaption());
                            startActivity(intent);
                        } else {
                            startActivity(OrderInfoSupplierActivity.class);
                        }
                        break;
                    case R.id.tvPtCallPhone:
                        startActivity(SkipActivity.getInstance().skipPhone(((OrderInfos) data).getMobilePhone()));
                        break;
                }
            }
        });
    }

    /**
     * Dispatches on the action key of the clicked button; orderStatus only matters for Invalid and
     * Payment, and unknown keys do nothing.
     */
    public void onOperateItems(String operateKey, String orderStatus) {
        switch (operateKey) {
            case "Invalid":
                isRefresh = true;
                if ("Create".equals(orderStatus)) {
                    String explain = HttpUrl.getCreateStatusInfo();
                    // Order codes are routed by their three-letter prefix, for example CDS, SCS or
                    // anything else.
                    String orderCode = this.orderCode.substring(0, 3);
                    SaveData.getInstance().savaString("SpecialCarOrderInvalidResultExplain", explain);
                    // CDS and SCS orders have their own invalidation calls; all other prefixes use
                    // the integrate call, and the replies arrive in onSucceed.
                    if ("CDS".equals(orderCode)) {
                        HttpUtils.getInstance().httpCarDemandOrderInvalid("", this, getActivity());
                    } else if ("SCS".equals(orderCode)) {
                        HttpUtils.getInstance().httpSpecialCarOrderInvalid(this, getActivity());
                    } else {
                        HttpUtils.getInstance().httpCarIntegrateOrderInvalid("", this, getActivity());
                    }
                } else {
                    // Orders past Create are not invalidated here but sent to the cancel screen,
                    // told by this key which mode to use.
                    SaveData.getInstance().savaString("OrderCancel", "Invalid");
                    startActivity(OrderCancelActivity.class);
                }
                break;
            case "Payment":
                isRefresh = true;
                // Only a Handle order asks the payment flow to open the nearby-car map afterwards;
                // any other status clears that flag.
                if ("Handle".equals(orderStatus)) {
                    SaveData.getInstance().saveBoolean("StartAMapNearbyCarActivity", true);
                } else {
                    SaveData.getInstance().saveBoolean("StartAMapNearbyCarActivity", false);
                }
                SkipActivity.getInstance().skipOldPay(getActivity());
                break;
            case "PayAmount":
            case "PayEarnest":
            case "PayAll":
                isRefresh = true;
                // The three payment keys share one flow, with PayTypeId reset to false before it
                // opens.
                SaveData.getInstance().saveBoolean("PayTypeId", false);
                SkipActivity.getInstance().skipNewPay(getActivity());
                break;
            case "PaymentInvoice":
                isRefresh = true;
                SaveData.getInstance().savaString("FindPayPayCategory", "Invoice");
                SkipActivity.getInstance().skipNewPay(getActivity());
                break;
            case "ConfirmGoods":
                // The reply comes back to onSucceed as a request code, and 3770 there opens the
                // evaluation screen.
                HttpQCGPApi.get().shipConfirmGoods(getActivity(), this);
                break;
            case "ImageShow":
                SaveData.getInstance().savaString("OrderShowImg", "Supplier");
                startActivity(OrderShowImgActivity.class);
                break;
            case "SignAgreement":
                isRefresh = true;
                SaveData.getInstance().savaString("TransportProtocol", "OS");
                Intent intent = new Intent(getActivity(), TransportProtocolActivity.class);
                intent.putExtra("ShipperAgreementStatus", 0);
                startActivity(intent);
                break;
            case "ApointCarOwner":
                SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", true);
                startActivity(MyCarTeamActivity.class);
                break;
            case "Appraise":
                SkipActivity.getInstance().startShipperEvaluate(getActivity());
                break;
            case "BidShow":
                startActivity(DemandListShowBiddingActivity.class);
                break;
            case "DeleteOrder":
                HttpUtils.getInstance().httpDeleteOrder(getActivity(), this);
                break;
            case "AppraiseShow":
                SkipActivity.getInstance().startShipperAppraiseShow(getActivity());
                break;
            case "ReflushOrder":
                HttpUtils.getInstance().httpReflushOrder(getActivity(), this);
                break;
            case "AgainOrder":
                startActivity(OrderInfoSupplierNewActivity.class);
                break;
        }
    }


    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        // Each branch is picked by the request code of the finished call; codes not listed, and
        // all failures, are ignored.
        if (614 == requestCode || 655 == requestCode || 695 == requestCode) {
            ToastUtils.showShortHintToast("撤消成功");
            refreshData();
        } else if (7441 == requestCode) {
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            DialogUtils.getInstance().openShare(getActivity(), returnValue.optString("ShareTitle"), returnValue.optString("ShareContent"), returnValue.optString("ShareUrl"), wxapi);
        } else if (6115 == requestCode) {
            ToastUtils.showLongHintToast("刷新置顶成功");
            // Refresh-to-top and delete do not reload here; they open RefreshDataActivity instead.
            startActivity(RefreshDataActivity.class);
        } else if (6116 == requestCode) {
            ToastUtils.showLongHintToast("删除成功");
            startActivity(RefreshDataActivity.class);
        } else if (2414 == requestCode) {
            ToastUtils.showShortToast("分享成功");
        } else if (3770 == requestCode) {
            isRefresh = true;
            SkipActivity.getInstance().startShipperEvaluate(getActivity());
        }
    }

    @Override
    public void onFailed(int requestCode, String errorMsg) {

    }

    @Override
    public void onErr(int requestCode, String errorMsg) {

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
    public void getOrderData(int pageIndex, List<OrderInfos> orderInfos) {
        // Page 1 replaces the list and sets the pager to the number of pages it holds. Later
        // pages append. For example, 23 orders arrive as 10, 10 and 3, and the 3 ends loading.
        if (pageIndex == 1) {
            mOrderListData.clear();
            // After a refresh that reloaded 23 rows in one request, this gives (23 + 9) / 10 = 3,
            // so the pager counts the three 10-row pages already shown; an empty reply still
            // yields 1.
            loadMoreRefreshUtils.pageIndex = Math.max(1, (orderInfos.size() + pageSize - 1) / pageSize);
        }
        mOrderAdapter.addData(orderInfos);
        // A page shorter than the requested size is what ends load-more, as in the 3-row example.
        loadMoreRefreshUtils.isLoadMore(orderInfos.size());
        //去掉无数据显示
        mOrderAdapter.removeAllHeaderView();
        // The no-data hint is driven by the whole list, not by this page, so an empty later page
        // keeps the hint off.
        boolean isShow = mOrderAdapter.getData().size() > 0;
        initHint("HintOrderNoData", isShow);
    }

    /**
     * Reloads page 1 with a page size equal to the current row count, so rows loaded by load-more
     * stay visible after the refresh.
     */
    public void getRefreshOrder(int pageSize) {
        getOrderList("", orderState, 1, pageSize, this);
    }

    public void getOrder() {
        getOrderList("", orderState, 1, pageSize, this);
    }

    /**
     * The same as getOrder but shows a loading message; onResume uses it only for the ALL filter.
     */
    public void getAllOrder() {
        getOrderList("正在获取订单,请稍后", orderState, 1, pageSize, this);

    }

    public void getUpdateOrder() {
        getOrderList("正在获取最新订单,请稍后", orderState, 1, pageSize, this);
    }

    public void getLoadMoreOrder(int pageNum) {
        getOrderList("", orderState, pageNum, pageSize, this);
    }

    /**
     * The reply is parsed here and handed to orderFragmentView with the same pageNum, which is how
     * getOrderData tells a first page from a later one.
     */
    public void getOrderList(String loadingMessage, final String orderStatus, final int pageNum, int pageSize, final OrderListFragmentView orderFragmentView) {
        String urlName = "/ShipOrder/FindShipperOrderListEx";
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + urlName;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            // The OrderStatus value is taken from the field orderState.
            jsonObject.put("OrderStatus", orderState);
            jsonObject.put("PageIndex", pageNum);
            jsonObject.put("PageSize", pageSize);
            // Errors reported through onFailed are shown as a toast; onErr replies change nothing.
            HttpUtils.getInstance().queuePost(2614, jsonObject, loadingMessage, url, getActivity(), true, new ResultListener() {
                @Override
                public void onSucceed(int requestCode, JSONObject jsonObject) {
                    List<OrderInfos> listOrder = jsonToOrderInfo(jsonObject);
                    orderFragmentView.getOrderData(pageNum, listOrder);
                }

                @Override
                public void onFailed(int requestCode, String errorMsg) {
                    ToastUtils.showShortToast(errorMsg);
                }

                @Override
                public void onErr(int requestCode, String errorMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing ReturnValue array gives an empty list, which getOrderData treats as a last, empty
     * page.
     */
    public List<OrderInfos> jsonToOrderInfo(JSONObject jsonObject) {
        List<OrderInfos> listOrder = new ArrayList<>();
        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject itemObject = jsonArray.optJSONObject(i);
                listOrder.add(new OrderInfos(itemObject, 2));
            }
        }
        return listOrder;
    }

    @Override
    public void onResume() {
        super.onResume();
        // isRefresh is cleared after one use so later resumes fall back to the first-page load.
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
        // A truthy flag means another screen picked a driver; it is cleared first so the dialog
        // shows once, and confirming assigns the driver and refreshes the visible rows.
        if (SaveData.getInstance().getBoolean("OrderListApointCarOwner")) {
            SaveData.getInstance().saveBoolean("OrderListApointCarOwner", false);
            SaveData.getInstance().getString("MyCarTeamDrivePhone", "");
            String MyCarTeamDriveName = SaveData.getInstance().getString("MyCarTeamDriveName", "");
            DialogUtils.getInstance().setCar(getActivity(), MyCarTeamDriveName, new DialogUtilsInterface() {
                @Override
                public void onPositiveButton() {
                    HttpUtils.getInstance().httpApointCarOwner(getActivity(), new ResultListener() {
                        @Override
                        public void onSucceed(int requestCode, JSONObject response) {
                            ToastUtils.showLongHintToast("指派成功");
                            getRefreshOrder(mOrderListData.size());
                        }

                        @Override
                        public void onFailed(int requestCode, String errorMsg) {
                            ToastUtils.showLongHintToast(errorMsg);
                        }

                        @Override
                        public void onErr(int requestCode, String errorMsg) {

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
     * Blocks the calling thread for 2 seconds only while RefreshPayList is set, then clears it, so
     * just one refresh waits.
     */
    void sleepTime() {
        if (SaveData.getInstance().getBoolean("RefreshPayList", false)) {
            try {
                Thread.sleep(2000L);
            } catch (Exception e) {
            }
            SaveData.getInstance().saveBoolean("RefreshPayList", false);
        }
    }

    @Override
    public void onOrderItemClick(OrderInfos.OperateItemsBean operateItemsBean) {
        // The code is saved under three keys read by different screens, before the action runs,
        // because onOperateItems and the screens it opens depend on them.
        orderCode = operateItemsBean.getOrderCode();
        //订单详细接口保存key
        SaveData.getInstance().savaString("OrderCDOC", orderCode);
        //主页进入的保存key
        SaveData.getInstance().savaString("HomeDriverScoc", orderCode);
        SaveData.getInstance().savaString("OrderCIOC", orderCode);
        //根据订单号前3位设置支付类别
        String initials = orderCode.substring(0, 3);
        // SCS and CDS set the payment category; any other prefix leaves whatever category was
        // stored before.
        if ("SCS".equals(initials)) {
            SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
        } else if ("CDS".equals(initials)) {
            SaveData.getInstance().savaString("FindPayPayCategory", "CarGoodsMatch");
        }
        SaveData.getInstance().savaString("FindPayPersonType", "Shipper");
        onOperateItems(operateItemsBean.getOperateKey(), operateItemsBean.getOrderStatus());
    }

    @Override
    public void onOrderItemShareClick(OrderInfos orderInfo) {
        orderInfo.getTotalAmount();
        orderInfo.getCarOwnerEarnest();
    }

    @Override
    public void onChangeOrderInfo(boolean isRefresh) {
        // The change callback reloads every visible row, whatever isRefresh value it receives.
        getRefreshOrder(mOrderListData.size());
    }
}
