/*
 * Shows the car owner's order list in a RecyclerView with pull-to-refresh and load-more paging,
 * and turns taps on rows and their buttons into navigation, order detail, phone calls, WeChat
 * sharing and per-order operations. init builds the adapter and paging helper, initData wires the
 * row clicks, and onResume starts the first load or a reload. getOrderList posts the list request
 * and hands the parsed rows to getOrderData. Tap handlers write order codes and plate numbers into
 * SaveData before opening other screens. Replies to the other HTTP calls come back through
 * onSucceed, keyed by request code, and several of them reload the list.
 */
package com.talvara.qcgp.ui.driver.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderListDriverAdapter;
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
import com.talvara.qcgp.github.utils.ShareUtil;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.OrderItemListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SelectOrderMoneyType;
import com.talvara.qcgp.mvp.view.OrderListFragmentView;
import com.talvara.qcgp.ui.driver.OrderShowImgActivity;
import com.talvara.qcgp.ui.driver.bidlist.OrderInfoBidActivity;
import com.talvara.qcgp.ui.driver.free.FreeOrderInfoNewActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderCancelActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderIdentityShowActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderReceivableRemindActivity;
import com.talvara.qcgp.ui.map.AMapNaviActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 司机对货主_GH订单列表Fragment
 */

public class OrderDriverFragment extends BaseMvpFragment implements ResultListener, OrderListFragmentView, OrderItemListener, SelectOrderMoneyType {
    /**
     * Sent as OrderStatus in every list request. Subclasses overwrite it, for example with
     * "Processing". The value "ALL" also makes the first onResume show a loading message.
     */
    public String orderState = "ALL";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private List<OrderInfos> mOrderListData;
    private OrderListDriverAdapter mOrderAdapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    /**
     * False until the first load, so the first onResume fetches page 1. It is also set before
     * opening screens that may change an order, so that later resumes reload every row already
     * shown.
     */
    private boolean isRefresh;
    //每页允许最大条数=10
    private final int pageSize = 10;
    /**
     * Created and registered in init; orderShare and the promotion-info reply both share through
     * it.
     */
    private IWXAPI wxapi;
    /**
     * App logo, decoded once in init and used as the thumbnail of every WeChat share.
     */
    private Bitmap bmp;
    private boolean isOrderShare;
    /**
     * Together with shareTitle, kept in a field so the share can still be sent after the
     * asynchronous promotion-info request answers in onSucceed.
     */
    private String shareDescription;
    private String shareTitle;
    /**
     * Set by the operation taps. The SourceShow case reads it to choose which detail screen to
     * open.
     */
    private String orderCategory;
    /**
     * Written by both item callbacks and read later when the earnest and freight dialog reports
     * back.
     */
    private int earnestRefundType;

    @Override
    protected int setContentView() {
        return R.layout.recyclerview_vertical;
    }

    @Override
    protected void init() {
        // The app id must be registered before ShareUtil can send anything through wxapi.
        wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        bmp = BitmapFactory.decodeResource(getResources(), R.mipmap.app_logo);
        //初始化视图
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        //初始化适配器数据
        mOrderListData = new ArrayList<>();
        mOrderAdapter = new OrderListDriverAdapter(mOrderListData, getActivity(), this);
        // A pull-down calls onUpdate, which always reloads page 1 and ignores the given index.
        // Scrolling to the end calls onLoadMore with the page index the helper keeps.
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
        //设置要加载页面的大小
        loadMoreRefreshUtils.pageSize = pageSize;
    }

    @Override
    protected void baseClick(View view) {

    }

    @Override
    protected void initData() {
        // The type of data depends on the tapped view. The navigation, row and call views carry
        // OrderInfos, and the five operation buttons carry OperateItemsBean. The casts rely on the
        // adapter sending the matching type.
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {

            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                int id = view.getId();
                // Stores the order code under HomeDriverScoc, then checks the row's plate against
                // the saved plate before opening navigation.
                if (id == R.id.isNaviImageView) {
                    /*去导航*/
                    OrderInfos item = (OrderInfos) data;
                    //司车整合订单号
                    SaveData.getInstance().savaString("HomeDriverScoc", item.getOrderCode());
                    //常用车辆车牌号
                    startAMapNavi(item.getPlateNumber(),
                            item.getVehicleInfoCode());
                } else if (id == R.id.tvShareOrder) {
                    // The share does not depend on the tapped row.
                    orderShare();
                } else if (id == R.id.orderItemLayout) {
                    //进入订单
                    OrderInfos item = (OrderInfos) data;
                    //司车整合订单号
                    SaveData.getInstance().savaString("HomeDriverScoc", item.getOrderCode());
                    startActivity(OrderInfoDriverNewActivity.class);
                } else if (isClickView(id)) {
                    // The same order code is written under both HomeDriverScoc and OrderCDOC. The
                    // plate and vehicle code are saved so that the Handle case can read them back.
                    OrderInfos.OperateItemsBean item = (OrderInfos.OperateItemsBean) data;
                    //订单类型
                    orderCategory = item.getOrderCategory();
                    //司车整合订单号和车牌号
                    SaveData.getInstance().savaString("HomeDriverScoc", item.getOrderCode());
                    SaveData.getInstance().savaString("OrderCDOC", item.getOrderCode());
                    SaveData.getInstance().savaString("OrderPlateNumber", item.getPlateNumber());
                    SaveData.getInstance().savaString("OrderVehicleInfoCode", item.getVehicleInfoCode());

                    // The operate key comes from the order data. A key without a matching case
                    // does nothing.
                    onOperateItems(item.getOperateKey());
                } else if (id == R.id.tvCallPhone) {
                    OrderInfos item = (OrderInfos) data;
                    startActivity(SkipActivity.getInstance().skipPhone(item.getMobilePhone()));
                }
            }
        });
    }

    /**
     * If a PromotionUrl is cached, the link is shared at once. If not, the promotion info is
     * requested, and onSucceed with code 711 caches the URL and sends the share, so later shares
     * skip the request.
     */
    private void orderShare() {
        isOrderShare = true;
        shareTitle = Utils.getOrderShareContent();
        shareDescription = "示例物流";
        if (SaveData.getInstance().getString("PromotionUrl", "").isEmpty()) {
            HttpUtils.getInstance().httpPersonPromotionInfo(this, getActivity());
        } else {
            ShareUtil.shareToWxWeb(wxapi, true, shareDescription, shareTitle,
                    SaveData.getInstance().getString("PromotionUrl", ""), bmp);
        }
    }

    /**
     * 开始导航
     */
    protected void startAMapNavi(String nowPlateNumber, String vehicleInfoCode) {
        //只有车牌一至才可以进入地图司机界面
        String plateNumberOld = SaveData.getInstance().getString("HomeDriverPlateNumber", "");
        // The stored plate defaults to "", so the first navigation with a real plate always asks
        // for confirmation.
        if (nowPlateNumber.equals(plateNumberOld)) {
            startActivity(AMapNaviActivity.class);
        } else {
            showNormalDialog(nowPlateNumber, vehicleInfoCode);
        }
    }

    /**
     * The dialog can't be cancelled, so the user must pick a button. "继续" saves the new plate and
     * vehicle code, so the next navigation with that plate opens the map directly. "取消" leaves
     * everything unchanged.
     */
    private void showNormalDialog(final String plateNumber, final String vehicleInfoCode) {
        AlertDialog.Builder normalDialog = new AlertDialog.Builder(getActivity());
        normalDialog.setTitle("温馨提示:");
        normalDialog.setMessage("接此订单的车牌为'" + plateNumber + "',\n是否继续?");
        normalDialog.setCancelable(false);
        normalDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        normalDialog.setPositiveButton("继续",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SaveData.getInstance().savaString("HomeDriverPlateNumber", plateNumber);
                        SaveData.getInstance().savaString("HomeDriverVehicleInfoCode", vehicleInfoCode);
                        startActivity(AMapNaviActivity.class);
                    }
                });
        // 显示
        normalDialog.show();
    }

    /*检查<订单操作选择>是否合理*/
    boolean isClickView(int viewId) {
        // True only for the five operation button ids, which carry OperateItemsBean data.
        return R.id.TypeOneTextView == viewId
                || R.id.TypeTwoTextView == viewId
                || R.id.TypeThreeTextView == viewId
                || R.id.TypeFourTextView == viewId
                || R.id.TypeFiveTextView == viewId;
    }

    /**
     * Cases that set isRefresh make the next onResume reload every shown row, because the opened
     * screen or request may change the order's state.
     */
    public void onOperateItems(String operateKey) {
        switch (operateKey) {
            case "ReceivableRemind":
                //请款提醒
                isRefresh = true;
                startActivity(OrderReceivableRemindActivity.class);
                break;
            case "GoodsConfirm":
                //确认卸货
                isRefresh = true;
                // This and the Complete request report back through onSucceed with this fragment
                // as listener.
                HttpUtils.getInstance().httpSpecialCarOrderForCarGoods(this, getActivity());
                break;
            case "CodeSign":
                //验证识别码
                isRefresh = true;
                startActivity(new Intent(getActivity(), OrderIdentityShowActivity.class));
                break;
            case "Appraise":
                //评价车货订单
                SkipActivity.getInstance().startDriverEvaluate(getActivity());
                break;
            case "AppraiseShow":
                //查看评价车货订单
                SkipActivity.getInstance().startDriverAppraiseShow(getActivity());
                break;
            case "Cancel":
                //车主-取消自由车订单
                isRefresh = true;
                SaveData.getInstance().savaString("OrderCancel", "Cancel");
                startActivity(new Intent(getActivity(), OrderCancelActivity.class));
                break;
            case "Invalid":
                //车主-取消车货订单
                isRefresh = true;
                // Opens the reason dialog. The request is sent only after a non-empty reason is
                // entered.
                showInputDialog();
                break;
            // Reads the plate and vehicle code that the tap handler saved just before calling this
            // method.
            case "Handle":
                //去导航
                startAMapNavi(SaveData.getInstance().getString("OrderPlateNumber", ""),
                        SaveData.getInstance().getString("OrderVehicleInfoCode", ""));
                break;
            case "Complete":
                HttpUtils.getInstance().httpSpecialCarOrderForCarComplete(this, getActivity());
                break;
            // Only the FreeRideCar and CarGoodsMatch categories open a screen. Any other category
            // does nothing.
            case "SourceShow":
                /*查看货源*/
                if ("FreeRideCar".equals(orderCategory)) {
                    /*跳转自由车订单详情*/
                    startActivity(FreeOrderInfoNewActivity.class);
                } else if ("CarGoodsMatch".equals(orderCategory)) {
                    /*跳转车货匹配竞价订单详情*/
                    startActivity(OrderInfoBidActivity.class);
                }
                break;
            case "ImageShow":
                /*查看凭证*/
                SaveData.getInstance().savaString("OrderShowImg", "Driver");
                startActivity(OrderShowImgActivity.class);
                break;
        }
    }

    /**
     * No presenter or MVP view is created. The fragment sends its own requests and receives the
     * list through getOrderData.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onSucceed(int requestCode, JSONObject obj) {
        // Request codes 6217, 629 and 664 reload the list. Code 664 also confirms the withdrawal.
        if (6217 == requestCode) {
            refreshData();
        } else if (629 == requestCode) {
            refreshData();
        } else if (664 == requestCode) {
            refreshData();
            ToastUtils.showShortToast("撤消成功");
        } else if (711 == requestCode) {
            // Caches the promotion URL so orderShare can share without a request next time, then
            // shares with the title and description that orderShare stored.
            JSONObject jsonObject = obj.optJSONObject("ReturnValue");
            SaveData.getInstance().savaString("PromotionUrl",
                    jsonObject.optString("PromotionUrl"));
            ShareUtil.shareToWxWeb(wxapi, true, shareDescription, shareTitle,
                    jsonObject.optString("PromotionUrl"), bmp);
        } else if (2414 == requestCode) {
            ToastUtils.showShortToast("分享成功");
        } else if (3766 == requestCode) {
            // Sets the payer type and category that the payment screen is expected to read, and
            // marks the list for a reload on return.
            isRefresh = true;
            SaveData.getInstance().savaString("FindPayPersonType", "CarOwner");
            SaveData.getInstance().savaString("FindPayPayCategory", "SpecialCarOrder");
            SkipActivity.getInstance().skipNewPay(getActivity(), "CarOwnerSpecialCarOrderGetOrder");
        }

    }

    @Override
    public void onFailed(int code, String msg) {
        // Shows the server's message. onErr below ignores errors without a message to the user.
        ToastUtils.showShortHintToast(msg);
    }

    @Override
    public void onErr(int code, String msg) {

    }

    @Override
    public void getOrderData(int pageIndex, List<OrderInfos> mDateBeen) {
        // Page 1 replaces the list and sets paging to the number of pages it holds. Any other
        // page appends to the rows already shown.
        if (pageIndex == 1) {
            mOrderListData.clear();
            // Worked example: a page-1 reply with 30 rows gives (30 + 9) / 10 = 3, 25 rows also
            // give 3, and 0 rows give max(1, 0) = 1.
            loadMoreRefreshUtils.pageIndex = Math.max(1, (mDateBeen.size() + pageSize - 1) / pageSize);
        }
        mOrderAdapter.addData(mDateBeen);
        // Passes the row count of this reply to the paging helper, which controls whether more
        // pages are loaded.
        loadMoreRefreshUtils.isLoadMore(mDateBeen.size());

        // Removes earlier headers before initHint runs. initHint is told whether any rows remain,
        // so an empty list can show the no-data hint.
        mOrderAdapter.removeAllHeaderView();
        initHint("HintOrderNoData", mOrderAdapter.getData().size() > 0);
    }

    /**
     * 刷新数据
     */
    public void getRefreshOrder(int rowCount) {
        // Asks for page 1 with a page size equal to the current row count. For example, after
        // three pages of 10 rows, a single request reloads all 30 rows. With fewer rows than a
        // page shown, onResume sends a full page.
        getOrderList("", orderState, 1, rowCount, this);
    }

    /**
     * getOrder, getAllOrder and getUpdateOrder all ask for page 1 with a full page and differ only
     * in the progress message. getLoadMoreOrder asks for a later page.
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
     * 获取车主订单列表
     */
    public void getOrderList(String message, String orderState, final int pageIndex, int pageSize, final OrderListFragmentView orderListView) {
        // The root URL is read from SaveData on every call, and the endpoint path is appended to
        // it.
        String WebRootUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")
                + "/CarOwnerOrder/NewFindCarOwnerOrderList";
        try {
            JSONObject json = new JSONObject();
            json.put("AccessKey", SaveData.getInstance().getAccessKey());
            json.put("OrderStatus", this.orderState);
            json.put("PageIndex", pageIndex);
            json.put("PageSize", pageSize);

            // Uses request code 2614. pageIndex is final so the callback can return the rows with
            // the page they were requested for.
            HttpUtils.getInstance().queuePost(2614, json, message, WebRootUrl, getActivity(), true, new ResultListener() {
                @Override
                public void onSucceed(int requestCode, JSONObject JObj) {
                    orderListView.getOrderData(pageIndex, jsonToOrderInfo(JObj));
                }

                @Override
                public void onErr(int requestCode, String msg) {
                }

                @Override
                public void onFailed(int returnCode, String msg) {
                    ToastUtils.showShortToast(msg);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * json转换为mDateBeen数据源
     *
     * @param jsonObj order数据的json
     * @return 数据源mDateBeen的集合
     */
    public List<OrderInfos> jsonToOrderInfo(JSONObject jsonObj) {
        // A missing ReturnValue array gives an empty list. On page 1, getOrderData then clears the
        // rows and reports that there is no data.
        List<OrderInfos> mDateBeen = new ArrayList<>();
        JSONArray jsonArray = jsonObj.optJSONArray("ReturnValue");
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonTemp = jsonArray.optJSONObject(i);
                // Each element is parsed with the "driveList" mode of OrderInfos.
                OrderInfos mOrderInfo = new OrderInfos(jsonTemp, "driveList");
                mDateBeen.add(mOrderInfo);
            }
        }
        return mDateBeen;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Worked example: the first resume loads page 1 and sets isRefresh. Later resumes reload
        // max(rows, 10) rows in one request, so 0 rows ask for 10 and 23 rows ask for 23.
        if (isRefresh) {
            getRefreshOrder(Math.max(mOrderListData.size(), pageSize));
        } else {
            if ("ALL".equals(orderState)) {
                isRefresh = true;
                getAllOrder();
            } else {
                isRefresh = true;
                getOrder();
            }

        }
    }

    /*输入文字提示框*/
    private void showInputDialog() {
        // A TextView is used as a custom title so its size, padding and centring can be set.
        TextView textView = new TextView(getActivity());
        textView.setPadding(10, 10, 10, 10);
        textView.setGravity(Gravity.CENTER);
        textView.setText("撤消竞价");
        textView.setTextSize(16);
        textView.setTextColor(Color.BLACK);

        final AlertDialog.Builder inputDialog = new AlertDialog.Builder(getActivity());
        inputDialog.setCustomTitle(textView);
        final EditText editText = new EditText(getActivity());
        inputDialog.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        inputDialog.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // AlertDialog buttons close the dialog on click. An empty reason therefore
                        // shows a hint and opens a new dialog, until a reason is entered or the
                        // user cancels.
                        String text = editText.getText().toString().trim();
                        if (text.isEmpty()) {
                            ToastUtils.showShortHintToast("请输入撤消理由");
                            showInputDialog();
                        } else {
                            setInvalid(text);
                        }
                    }
                });
        editText.setHint("请您输入撤消理由");
        editText.setTextColor(0xFF222222);
        inputDialog.setView(editText);
        inputDialog.setCancelable(false);
        inputDialog.show();
    }

    private void setInvalid(String text) {
        // The reply arrives in onSucceed because this fragment is passed as listener.
        HttpUtils.getInstance().httpCarBidOrderInvalid(text, this, getActivity());
    }

    /**
     * Adapter callback for operation items. Unlike the child-click path, it stores the car
     * integrate and car bid order codes under OrderCIOC and OrderCDOC, and it keeps
     * earnestRefundType for the money dialog.
     */
    @Override
    public void onOrderItemClick(OrderInfos.OperateItemsBean bean) {
        //订单类型
        orderCategory = bean.getOrderCategory();
        earnestRefundType = bean.getEarnestRefundType();
        SaveData.getInstance().savaString("HomeDriverScoc", bean.getOrderCode());
        SaveData.getInstance().savaString("OrderPlateNumber", bean.getPlateNumber());
        SaveData.getInstance().savaString("OrderVehicleInfoCode", bean.getVehicleInfoCode());

        SaveData.getInstance().savaString("OrderCIOC", bean.getCarIntegrateOrderCode());
        SaveData.getInstance().savaString("OrderCDOC", bean.getCarBidOrderCode());

        onOperateItems(bean.getOperateKey());
    }

    /**
     * The total amount arrives as a string and is parsed to a double for the dialog. The dialog
     * reports the chosen amounts back through onSelectOrderMoneyType because this fragment is
     * passed as listener.
     */
    @Override
    public void onOrderItemShareClick(OrderInfos item) {
        String totalAmount = item.getTotalAmount();
        double carOwnerEarnest = item.getCarOwnerEarnest();
        earnestRefundType = item.getEarnestRefundType();

        SaveData.getInstance().savaString("HomeDriverScoc", item.getOrderCode());
        DialogUtils.getInstance().payEarnestFreight(getActivity(),
                Double.parseDouble(totalAmount),
                carOwnerEarnest, earnestRefundType, this);
    }

    @Override
    public void onSelectOrderMoneyType(String hopeEarnest, String hopeFreight) {
        // Sends the earnestRefundType stored by the last onOrderItemClick or
        // onOrderItemShareClick.
        HttpQCGPApi.get().recordHopePrice(getActivity(), earnestRefundType, hopeEarnest, hopeFreight, this);
    }
}
