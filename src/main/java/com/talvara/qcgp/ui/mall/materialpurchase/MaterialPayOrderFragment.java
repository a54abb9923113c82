/*
 * Lists material purchase orders for one order status in a paged, pull-to-refresh RecyclerView and
 * runs the actions offered on each order. Pages come from /OrderSale/OrderSaleList under request
 * id 2634, and onSucceed routes every reply by its id. Page one is reloaded on each onResume and
 * after a successful revoke (2636) or cancel (2637). Action buttons reach onOrderItemClick, which
 * stores the order's codes in SaveData and then opens payment or image upload, shows the revoke
 * panel or asks to cancel; orderSaleId carries the chosen order from that click to the revoke
 * request.
 */
package com.talvara.qcgp.ui.mall.materialpurchase;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MaterialPayOrderAdapter;
import com.talvara.qcgp.entity.MaterialPayOrderInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.MallOrderItemListener;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.ShowImgActivity;
import com.talvara.qcgp.ui.mall.CommodityPayActivity;
import com.talvara.qcgp.ui.mall.SubInformationActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaterialPayOrderFragment extends BaseMvpFragment implements ResultListener, MallOrderItemListener {
    /**
     * Sent as OrderStatus in every list request and set by subclasses; while it is null,
     * org.json's put drops the key, so the request carries no status.
     */
    public String orderStatus;


    private RecyclerView mRecyclerView;
    private List<MaterialPayOrderInfo> listData;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private MaterialPayOrderAdapter materialPayOrderAdapter;
    private String orderAmount;
    private String dsMoney;

    /**
     * Assigned only in onOrderItemClick and read by putResultExplain, so a revoke targets the
     * order whose action was tapped last.
     */
    private String orderSaleId; //操作订单ID
    private int payType;
    /**
     * Revoke panel holding etResultExplain: the Invalid action shows it, and the close button or a
     * successful revoke hides it.
     */
    private RelativeLayout rlCancel;
    private EditText etResultExplain;
    protected IWXAPI wxapi;

    @Override
    protected int setContentView() {
        return R.layout.material_pay_order_fragment;
    }


    @Override
    protected void init() {
        // Creates the WeChat API client and registers the same app id with it.
        wxapi = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", false);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");
        listData = new ArrayList<>();

        rlCancel = (RelativeLayout) setClick(R.id.rlCancel);
        setClick(R.id.tvCloseCancel);
        setClick(R.id.tvConfirmCancel);
        etResultExplain = (EditText) byId(R.id.etResultExplain);

        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        // The adapter gets listData and this fragment, which receives action-button taps through
        // MallOrderItemListener.
        materialPayOrderAdapter = new MaterialPayOrderAdapter(getActivity(), this, listData);

        loadMoreRefreshUtils = new LoadMoreRefreshUtils(materialPayOrderAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int PageIndex) {
                // Pull-to-refresh clears the old rows first so that page one does not append to
                // stale data, and it loads with no prompt.
                listData.clear();
                getListDate(1, "");
            }

            @Override
            protected void onLoadMore(int PageIndex) {
                // Later pages are appended and show a loading prompt.
                getListDate(PageIndex, "加载中...");
            }
        };
    }



    @Override
    protected void initData() {
        materialPayOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object dataBean) {
                int resId = view.getId();
                // Tapping the row saves its order id in SaveData for the details screen, then
                // opens that screen.
                if (resId == R.id.llItem) {
                    MaterialPayOrderInfo materialPayOrderInfo = (MaterialPayOrderInfo) dataBean;
                    SaveData.getInstance().savaString("MaterialPayOrderOrderSaleId", materialPayOrderInfo.getOrderSaleId());
                    startActivity(MaterialPayOrderDetailsActivity.class);
                } else if (resId == R.id.ivMaterialOrderIv) {
                    MaterialPayOrderInfo orderInfo = (MaterialPayOrderInfo) dataBean;
                    onStartShowImgActivity(orderInfo.getProductImageUrl());
                }
            }
        });
    }

    @Override
    protected void baseClick(View v) {
        if (v.getId() == R.id.tvConfirmCancel) {
            resultExplain(); //提交原因
        } else if (v.getId() == R.id.tvCloseCancel) {
            rlCancel.setVisibility(View.GONE);
        }
    }

    /**
     * A blank or whitespace-only reason only shows a toast and sends nothing; the reason that is
     * sent has been trimmed.
     */
    private void resultExplain() {
        String etData = etResultExplain.getText().toString().trim();
        if (etData.isEmpty()){
            ToastUtils.showShortToast("请输入撤消原因");
            return;
        }
        putResultExplain(etData);
    }
    @Override
    public void onSucceed(int id, JSONObject result) {
        // A list page: its rows are appended.
        if (id == 2634) {
            jsonListData(result);
        }else if (id == 2636){
            ToastUtils.showShortToast("撤消成功！");
            rlCancel.setVisibility(View.GONE);
            listData.clear();
            getListDate(1,"");
        }else if (id ==2637){
            ToastUtils.showShortToast("取消成功！");
            listData.clear();
            getListDate(1, "加载中...");
        }
    }

    @Override
    public void onErr(int id, String msg) {

    }

    @Override
    public void onFailed(int id, String msg) {
        ToastUtils.showShortToast(msg);
    }

    private void jsonListData(JSONObject result) {
        // If ReturnValue is missing, nothing is added and the load-more state is left unchanged,
        // but the empty check below still runs.
        JSONArray jsonArray = result.optJSONArray("ReturnValue");
        if (jsonArray != null){
            List<MaterialPayOrderInfo> listDataTemp = new ArrayList<>();
            int listInt = jsonArray.length();
            for (int i =0;i < listInt;i++){
                JSONObject json = jsonArray.optJSONObject(i);
                MaterialPayOrderInfo materialPayOrderInfo = new MaterialPayOrderInfo(json);
                listDataTemp.add(materialPayOrderInfo);
            }
            materialPayOrderAdapter.addData(listDataTemp);
            // Gives the load-more helper the number of rows in this page, which can be fewer than
            // the 12 requested.
            loadMoreRefreshUtils.isLoadMore(listDataTemp.size());
        }
        // With no rows, a no-data layout becomes the only header as a placeholder; once rows
        // exist, that header is removed.
        if (listData.size() < 1) {
            mSwipeRefreshLayout.setEnabled(false);
            View inflate = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
            materialPayOrderAdapter.removeAllHeaderView();
            materialPayOrderAdapter.addHeaderView(inflate);
            materialPayOrderAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setEnabled(true);
        } else {
            materialPayOrderAdapter.removeAllHeaderView();
        }
    }

    @Override
    public void onResume() {
        // Reloads page one every time the fragment resumes, so changes made in the payment, upload
        // or details screens appear. This is also the first load, since initData requests nothing.
        super.onResume();
        listData.clear();
        getListDate(1, "加载中...");
    }

    private void onStartShowImgActivity(String imgUrl) {
        // A null URL is ignored; otherwise the URL is handed to ShowImgActivity through SaveData
        // under PositionSelectImgData.
        if (imgUrl != null){
            SaveData.getInstance().savaString("PositionSelectImgData",imgUrl);
            startActivity(ShowImgActivity.class);
        }
    }

     //获取数据列表
    private void getListDate(int pageIndex, String alertContent){
        try {
            String urlStr;
            // The root URL comes from SaveData; pages hold 12 orders and are filtered by
            // orderStatus.
            urlStr = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/OrderSale/OrderSaleList";
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonParam.put("OrderStatus", orderStatus);
            jsonParam.put("PageIndex",pageIndex);
            jsonParam.put("PageSize",12);
            HttpUtils.getInstance().queuePost(2634, jsonParam, alertContent, urlStr, getActivity(), false, this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private void putResultExplain(String resultExplain){
        String urlStr = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/OrderSale/Invalid";
        JSONObject jsonParam = new JSONObject();
        // A JSON error is only logged, and the request is still queued with whatever fields were
        // set.
        try {
            jsonParam.put("AccessKey", SaveData.getInstance().getAccessKey());
            jsonParam.put("ResultExplain",resultExplain);
            jsonParam.put("OrderSaleId",orderSaleId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(2636, jsonParam, "提交中...", urlStr, getActivity(), false, this);
    }

    @Override
    public void onOrderItemClick(MaterialPayOrderInfo.OperateItemsBean operateItems) {
        // The order code becomes the id used by the revoke request, and it is saved with the
        // product code and name in SaveData for the screens opened next.
        orderSaleId = operateItems.getOrderCode();

        SaveData.getInstance().savaString("MaterialProductCode", operateItems.getProductCode());
        SaveData.getInstance().savaString("MaterialPayOrderOrderSaleId",orderSaleId);
        SaveData.getInstance().savaString("ProdName",operateItems.getProductName());
        onOperateItems(operateItems.getOperateKey());
    }

    public void onOperateItems(String operateKey) {
        // Unmatched keys do nothing. Payment and SetImage open screens whose effects show up
        // through the reload in onResume, Invalid only shows the revoke panel, and Cancel asks for
        // confirmation first.
        switch (operateKey){
            case "Payment":         //支付
                isRefresh = true;
                startActivity(CommodityPayActivity.class);
                break;
            case "SetImage":        //上传图片
                isRefresh = true;
                startActivity(SubInformationActivity.class);
                break;
            case "Invalid":         //撤消
                rlCancel.setVisibility(View.VISIBLE);
                break;
            case "Cancel":          //取消
                showDialog();
                break;
        }
    }

    private boolean isRefresh = true;
    private void showDialog(){
        // Only the positive button sends the cancel request, with this fragment as the listener so
        // its result reaches onSucceed or onFailed.
        DialogUtils.getInstance().WarmPrompt(getActivity(), "确定取消该订单?", new DialogUtilsInterface() {
            @Override
            public void onPositiveButton() {
                HttpQCGPApi.get().orderSaleCancel(MaterialPayOrderFragment.this,getActivity());
            }

            @Override
            public void onNegativeButton() {

            }
        } );
    }
    /**
     * No MVP presenter or view is used; both factories return null.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
