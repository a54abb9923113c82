/*
 * Lists orders for one state, twenty per page, and subclasses pick the state through orderState.
 * Each fetch goes through getOrderList, whose own listener parses the reply with jsonToOrderInfo
 * and passes the rows to getOrderData. getOrderData clears the list on page 1, appends the rows
 * and updates load-more and the empty hint. onResume does the first fetch, and later resumes
 * reload from page 1 sized to keep every shown row. Actions passed to onOperateItems either send a
 * request whose success refreshes the data, or write a mode to SaveData and open another screen.
 */
package com.talvara.qcgp.ui.driver.navi;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderListDriverNaviAdapter;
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
import com.talvara.qcgp.ui.driver.OrderShowImgActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderCancelActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderIdentityShowActivity;
import com.talvara.qcgp.ui.driver.orderinfo.OrderReceivableRemindActivity;
import com.talvara.qcgp.ui.map.AMapNaviActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class Order0TemplateFragment extends BaseMvpFragment implements ResultListener, OrderFragmentView {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private OrderListDriverNaviAdapter mOrderAdapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private List<OrderInfo> mOrderListData;
    /**
     * This is read on every fetch, so a subclass must set it before the first onResume. The
     * default "ALL" makes the first fetch carry a loading message.
     */
    public String orderState = "ALL";
    /**
     * False until the first onResume, which sets it to true. Every later resume then takes the
     * reload path.
     */
    private boolean isRefresh;
    /**
     * The loader gets this value in init and, in getOrderData, each page's row count.
     */
    private final int pageSize = 20;

    @Override
    protected int setContentView() {
        return R.layout.recyclerview_vertical;
    }

    @Override
    protected void init() {
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mOrderListData = new ArrayList<>();
        mOrderAdapter = new OrderListDriverNaviAdapter(mOrderListData);
        // Pull-to-refresh always restarts at page 1 with the normal page size. Load-more uses the
        // page index the loader supplies.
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
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                switch (view.getId()) {
                    // The row data is a String here. It is stored under "HomeDriverScoc", the key
                    // RunLineRecommendFragment uses for an order code. Result 66 and finish return
                    // it to the opening activity.
                    case R.id.orderItemLayout:
                        SaveData.getInstance().savaString("HomeDriverScoc", (String) data);
                        getActivity().setResult(66);
                        getActivity().finish();
                        break;
                }
            }
        });
    }

    /**
     * Navigation starts at once when the plate matches the one saved under
     * "HomeDriverPlateNumber". Any other plate needs confirming in the dialog first.
     */
    protected void startAMapNavi(String plate,String vehicleInfoCode) {
        if (plate.equals(SaveData.getInstance().getString("HomeDriverPlateNumber", ""))) {
            startActivity(AMapNaviActivity.class);
        } else {
            showNormalDialog(plate,vehicleInfoCode);
        }
    }

    /**
     * The dialog is not cancelable, so the driver must press a button. Cancel does nothing.
     * Continue saves this plate and vehicle code before opening navigation, so the next
     * startAMapNavi call for the same plate skips the dialog.
     */
    private void showNormalDialog(final String plateNumber,final String vehicleInfoCode) {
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
        normalDialog.show();
    }

    /**
     * Unknown keys are ignored. OrderIdentityShowActivity is opened for both "IdentityShow" and
     * "GoodsConfirm", which differ only in the value written under "OrderIdentityShow" just before
     * the launch.
     */
    public void onOperateItems(String operateKey) {
        switch (operateKey){
            case "Handle":
                HttpUtils.getInstance().httpSpecialCarOrderForCarHandle(this,getActivity());
                break;

            case "Complete":
                HttpUtils.getInstance().httpSpecialCarOrderForCarComplete(this,getActivity());
                break;

            case "IdentityShow":
                isRefresh = true;
                SaveData.getInstance().savaString("OrderIdentityShow","IdentityShow");
                startActivity(new Intent(getActivity(), OrderIdentityShowActivity.class));
                break;

            case "GoodsConfirm":
                isRefresh = true;
                SaveData.getInstance().savaString("OrderIdentityShow","GoodsConfirm");
                startActivity(new Intent(getActivity(), OrderIdentityShowActivity.class));
                break;

            case "ImageShow":
                SaveData.getInstance().savaString("OrderShowImg","Driver");
                startActivity(OrderShowImgActivity.class);
                break;

            case "ReceivableRemind":
                isRefresh = true;
                startActivity(OrderReceivableRemindActivity.class);
                break;

            case "Cancel":
                isRefresh = true;
                SaveData.getInstance().savaString("OrderCancel","Cancel");
                startActivity(new Intent(getActivity(), OrderCancelActivity.class));
                break;

            case "Appraise":
                SkipActivity.getInstance().startDriverEvaluate(getActivity());
                break;

            case "AppraiseShow":
                SkipActivity.getInstance().startDriverAppraiseShow(getActivity());
                break;

        }
    }

    @Override
    protected void baseClick(View v) {

    }

    /**
     * Tag 628 refreshes and then starts navigation with the plate and vehicle code saved under
     * "OrderPlateNumber" and "OrderVehicleInfoCode". Tag 629 only refreshes.
     */
    @Override
    public void onSucceed(int whichRequest, JSONObject response) {
        if (628 == whichRequest) {
            refreshData();
            startAMapNavi(SaveData.getInstance().getString("OrderPlateNumber", ""), SaveData.getInstance().getString("OrderVehicleInfoCode", ""));
        } else if (629 == whichRequest) {
            refreshData();
        }
    }

    @Override
    public void onFailed(int whichRequest, String ErrMsg) {
        if (628 == whichRequest || 629 == whichRequest) {
            ToastUtils.showShortHintToast(ErrMsg);
        }
    }

    @Override
    public void onErr(int whichRequest, String ErrMsg) {

    }

    /**
     * For example, a first page of 20 rows clears the old rows and passes 20 to the loader. A
     * later page of 5 rows is appended and passes 5. The hint receives true whenever the adapter
     * holds any rows.
     */
    @Override
    public void getOrderData(int pageIndex, List<OrderInfo> OrderData) {
        if (pageIndex == 1) {
            mOrderListData.clear();
            mOrderAdapter.notifyDataSetChanged();
        }
        mOrderAdapter.addData(OrderData);
        loadMoreRefreshUtils.isLoadMore(OrderData.size());
        initHint("HintOrderNoData",mOrderAdapter.getData().size() >0?true:false);
    }

    /**
     * Reloads from page 1 with a page size equal to the rows shown, so a return keeps all loaded
     * rows. For example, two pages give 40. With fewer rows than a page shown, onResume sends a full page.
     */
    public void getRefreshOrder(int pageSize){
        getOrderList("", orderState, 1, pageSize, this);
    }

    /**
     * getOrder and getAllOrder differ only in the message sent with the request.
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
     * The listener given to HttpUtils is a new one, so list replies never reach this fragment's
     * onSucceed. Failures and errors leave the list unchanged. pageIndex is final so the callback
     * can pass it on.
     */
    public void getOrderList(String message, String orderState, final int pageIndex, int pageSize, final OrderFragmentView orderFragmentView) {
        HttpUtils.getInstance().httpSpecialCarOrderForCarFindList(message, orderState, pageIndex, pageSize, new ResultListener() {
            @Override
            public void onSucceed(int whichRequest, JSONObject response) {
                orderFragmentView.getOrderData(pageIndex, jsonToOrderInfo(response));
            }

            @Override
            public void onFailed(int whichRequest, String ErrMsg) {

            }

            @Override
            public void onErr(int whichRequest, String ErrMsg) {

            }
        }, getActivity());
    }

    /**
     * If ReturnValue is missing or is not an array, the result is an empty list, which
     * getOrderData shows as no data.
     */
    public List<OrderInfo> jsonToOrderInfo(JSONObject response) {
        List<OrderInfo> orderInfos = new ArrayList<>();
        JSONArray jsonArray = response.optJSONArray("ReturnValue");
        if (jsonArray != null){
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject orderObject = jsonArray.optJSONObject(i);
                orderInfos.add(new OrderInfo(orderObject));
            }
        }
        return orderInfos;
    }

    /**
     * For example, returning with 7 rows shown reloads Math.max(7, 20) = 20 rows. The first resume
     * fetches one normal page instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh){
            getRefreshOrder(Math.max(mOrderListData.size(), pageSize));
        }else {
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
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
