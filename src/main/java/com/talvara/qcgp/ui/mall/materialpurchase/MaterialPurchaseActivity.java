/*
 * Shows purchasable material products in a two-column, paged, pull-to-refresh grid. Pages come
 * from /Product/GetProductList under request id 2101 with blank category, sort and keyword values.
 * onSucceed hands replies to jsonProductList, which appends rows and updates the load-more helper.
 * The purchase button saves the product code in SaveData and opens PurchaseDetailsActivity, and
 * the order-manager button opens MaterialPayOrderActivity.
 */
package com.talvara.qcgp.ui.mall.materialpurchase;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MaterialPurchaseAdapter;
import com.talvara.qcgp.entity.MaterialPurchaseInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.ShowImgActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * description:(物料申购)
 *
 */
public class MaterialPurchaseActivity extends BaseMvpActivity implements ResultListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private MaterialPurchaseAdapter MaterialPurchaseAdapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private List<MaterialPurchaseInfo> materialPurchaseList;

    @Override
    protected int initLayout() {
        return R.layout.material_purchase_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("物料申购");
        materialPurchaseList = new ArrayList<>();
        setClick(R.id.tvOrderManager);
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.SwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        // Two products per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        MaterialPurchaseAdapter = new MaterialPurchaseAdapter(materialPurchaseList);
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(MaterialPurchaseAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int PageIndex) {
                // Pull-to-refresh clears the list and reloads page one without a prompt, so new
                // rows do not append to stale ones.
                materialPurchaseList.clear();
                getProductList(1, "");
            }
            @Override
            protected void onLoadMore(int PageIndex) {
                // Further pages are appended silently.
                getProductList(PageIndex, "");
            }
        };
    }


    @Override
    protected void initData() {
        // The only automatic load, with a loading prompt; unlike the order list, nothing reloads
        // on resume.
        getProductList(1, "加载中...");
        MaterialPurchaseAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object dataBean) {
                int viewId = view.getId();
                if (viewId == R.id.ivSmall) {
                    MaterialPurchaseInfo materialPurchaseInfo = (MaterialPurchaseInfo) dataBean;
                } else if (viewId == R.id.tvPurchase) {
                    MaterialPurchaseInfo materialPurchaseInfo = (MaterialPurchaseInfo) dataBean;
                    SaveData.getInstance().savaString("MaterialProductCode", materialPurchaseInfo.getProductCode());
                    startActivity(PurchaseDetailsActivity.class); //跳转详细
                }

            }
        });

    }

    /**
     * Opens the image viewer for a non-null URL, passing it through SaveData.
     */
    private void onStartShowImgActivity(String imgUrl) {
        if (imgUrl != null){
            SaveData.getInstance().savaString("PositionSelectImgData",imgUrl);
            startActivity(ShowImgActivity.class);
        }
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

    private void getProductList(int pageIndex, String alertContent) { //数据
        try {
            // Asks for 12 products per page; unlike the order list, no AccessKey is sent.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Product/GetProductList";
            JSONObject jsonParam = new JSONObject();
            jsonParam.put("ProdCate", "");
            jsonParam.put("OrderBy", "");
            jsonParam.put("PageIndex", pageIndex);
            jsonParam.put("PageSize", 12);
            jsonParam.put("KeyWords", "");
            HttpUtils.getInstance().queuePost(2101, jsonParam, alertContent, url, this, false, this);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Opens the order-management screen.
        if (v.getId() == R.id.tvOrderManager) {
            startActivity(MaterialPayOrderActivity.class);
        }
    }

    @Override
    public void onSucceed(int id, JSONObject result) {
        // Only replies to the product request are handled.
        if (id == 2101) {
            jsonProductList(result);
        }
    }

    private void jsonProductList(JSONObject result) {
        // With no ReturnValue, the helper is told via isLoadMore(false) that there is nothing more
        // to load; otherwise the rows are appended and the helper gets this page's count.
        JSONArray jsonArray = result.optJSONArray("ReturnValue");
        if (jsonArray != null) {
            List<MaterialPurchaseInfo> listDataTemp = new ArrayList<>();
            JSONArray JSONArray = result.optJSONArray("ReturnValue");
            if (JSONArray != null) {
                int jsonLength = JSONArray.length();
                for (int i = 0; i < jsonLength; i++) {
                    JSONObject jsonObject = JSONArray.optJSONObject(i);
                    MaterialPurchaseInfo materialPurchaseInfo = new MaterialPurchaseInfo(jsonObject);
                    listDataTemp.add(materialPurchaseInfo);
                }
            }
            MaterialPurchaseAdapter.addData(listDataTemp);
            MaterialPurchaseAdapter.notifyDataSetChanged();
            // Pull-to-refresh is switched back on once a page has been added.
            mSwipeRefreshLayout.setEnabled(true);

            loadMoreRefreshUtils.isLoadMore(listDataTemp.size());
        } else {
            loadMoreRefreshUtils.isLoadMore(false);
        }
    }

    @Override
    public void onErr(int id, String msg) {

    }

    @Override
    public void onFailed(int id, String msg) {

        // A failed request shows the server message as a toast.
        ToastUtils.showShortToast(msg);
    }
}
