/*
 * Shows one category's products in a paged, pull-to-refresh RecyclerView. The category code comes
 * from the fragment arguments. Each request posts to GetProductList with page size 12, taking the
 * sort order from SaveData "OrderBy" and the keyword from "ProductKeyWord". jsonList appends the
 * parsed rows or shows an empty-state header. Sort broadcasts from CommodityListActivity reload
 * page 1 in the visible fragment only. The receiver registered in init is unregistered in
 * onDestroy.
 */
package com.talvara.qcgp.ui.mall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CommodityListAdapter;
import com.talvara.qcgp.entity.MaterialPurchaseInfo;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommodityListFragment extends ViewPaperLazyLoadFragment implements ResultListener {
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private CommodityListAdapter adapter;
    /**
     * Passed to the adapter at creation. Page-1 requests clear it before posting, and new rows are
     * appended through adapter.addData.
     */
    private List<MaterialPurchaseInfo> mData = new ArrayList<>();
    private String prodCate="";
    private static final String CODE = "CLASSIFY_CODE";
    private static final String NAME = "CLASSIFY_NAME";
    /**
     * Used only when nothing is stored under OrderBy. Once a broadcast stores an order, every
     * fragment's later requests use that order.
     */
    private String orderBy = "TimeDesc";

    @Override
    protected int setContentView() {
        return R.layout.commodity_list_fragment;
    }

    /**
     * The no-argument factory sets no arguments, so prodCate stays empty.
     */
    public static CommodityListFragment getInstance() {
        CommodityListFragment sf = new CommodityListFragment();
        return sf;
    }

    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The CODE argument becomes the ProdCate sent with each request. A missing bundle or
            // key leaves it empty.
            prodCate=bundle.getString(CODE,"");
        }
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        adapter = new CommodityListAdapter(mData);
        mRecyclerView.setAdapter(adapter);
        // A refresh always restarts at page 1, while load-more passes the helper's page index.
        // Both pass an empty cateKey, so prodCate is used.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                getProdCateList(1,"");
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                getProdCateList(pageIndex,"");
            }
        };
        //筛选
        receiveBroadcast();
    }

    private void receiveBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CommodityListActivity");
        getActivity().registerReceiver(receiver, intentFilter);
    }

    /**
     * Acts only while isVisible is true, so just the shown page reloads. It stores the new order
     * globally, then reloads page 1 with the broadcast's OperateKey as the category.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("CommodityListActivity".equals(action) && isVisible) {
                String newOrderBy = intent.getStringExtra("OrderBy");
                String operateKey=intent.getStringExtra("OperateKey");
                SaveData.getInstance().savaString("OrderBy", newOrderBy);
                getProdCateList(1,operateKey);
            }
        }
    };

    @Override
    protected void initData() {

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                int id = view.getId();
                if (id == R.id.rlLayout) {
                    MaterialPurchaseInfo materialList = (MaterialPurchaseInfo) item;
                    // The product code is stored under two keys, along with the name and main
                    // image URL, before GoodsInfoActivity opens.
                    SaveData.getInstance().savaString("MaterialProductCode", materialList.getProductCode());
                    SaveData.getInstance().savaString("DataH5HttpUrl", materialList.getProductCode());
                    SaveData.getInstance().savaString("ProdName", materialList.getProdName());
                    SaveData.getInstance().savaString("ProductImageUrl", materialList.getProdMainImageUrl());
                    startActivity(GoodsInfoActivity.class);
                }
            }
        });
    }

    /**
     * The tab name and code are both stored as arguments, but init reads only CODE.
     */
    public static CommodityListFragment getInstance(String tabName, String code) {
        CommodityListFragment sf = new CommodityListFragment();
        Bundle b = new Bundle();
        b.putString(NAME, tabName);
        b.putString(CODE, code);
        sf.setArguments(b);
        return sf;
    }

    @Override
    protected void loadData() {
        // Records this fragment's category under ProdCate.
        SaveData.getInstance().savaString("ProdCate", prodCate);
    }

    @Override
    protected void baseClick(View v) {

    }
    @Override
    public void onSucceed(int reqcode, JSONObject result) {
        jsonList(result);
    }
    private void jsonList(JSONObject json) {
        JSONArray array = json.optJSONArray("ReturnValue");
        // The empty-state header appears only when the server reports RecordCount 0 and no rows
        // are loaded yet. A zero count while rows are present falls through to the branches below.
        if (json.optInt("RecordCount") == 0 && mData.size() < 1) {
            View view = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
            adapter.removeAllHeaderView();
            adapter.addHeaderView(view);
            adapter.notifyDataSetChanged();
            loadMoreRefreshUtils.noUpdate();
            mSwipeRefreshLayout.setEnabled(true);
            return;
        }
        // Parsed rows replace any empty-state header and are appended. isLoadMore receives the
        // batch size, for example 12 for a full page or fewer for the last one.
        if (array != null) {
            List<MaterialPurchaseInfo> all = new ArrayList<>();
            JSONArray jsonArray = json.optJSONArray("ReturnValue");
            if (jsonArray != null) {
                for (int i = 0, size = jsonArray.length(); i < size; i++) {
                    JSONObject object = jsonArray.optJSONObject(i);
                    all.add(new MaterialPurchaseInfo(object));
                }
            }
            adapter.removeAllHeaderView();
            adapter.addData(all);
            adapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setEnabled(true);
            loadMoreRefreshUtils.isLoadMore(all.size());
        } else {
            // A missing ReturnValue array is reported to the load-more helper as no further data.
            loadMoreRefreshUtils.isLoadMore(false);
        }
    }

    @Override
    public void onErr(int reqcode, String err) {
        // An error also ends load-more, while onFailed only shows the toast.
        ToastUtils.showLongToast(err);
        loadMoreRefreshUtils.isLoadMore(false);
    }

    @Override
    public void onFailed(int reqcode, String err) {
        ToastUtils.showLongToast(err);
    }

    private void getProdCateList( int pageIndex,String cateKey) {
        // Page 1 clears the rows and resets the helper's page index, so refreshes and sort reloads
        // replace rows instead of appending to them.
        if (pageIndex == 1) {
            mData.clear();
            adapter.notifyDataSetChanged();
            loadMoreRefreshUtils.pageIndex = 1;
        }
        try {
            String interfaceUrl = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Product/GetProductList";
            JSONObject param = new JSONObject();
            // A non-empty cateKey from a sort broadcast overrides this fragment's own prodCate for
            // this request only.
            param.put("ProdCate", cateKey.isEmpty() ? prodCate : cateKey);
            param.put("OrderBy", SaveData.getInstance().getString("OrderBy", orderBy));
            param.put("PageIndex", pageIndex);
            param.put("PageSize", 12);
            param.put("SearchKeyWord",SaveData.getInstance().getString("ProductKeyWord",""));
            // This fragment is the listener, so the response reaches onSucceed, onErr or onFailed.
            HttpUtils.getInstance().queuePost(3158, param, "加载中...", interfaceUrl, getActivity(), false, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in init.
        getActivity().unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list from page 1.
        getProdCateList(1,"");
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
