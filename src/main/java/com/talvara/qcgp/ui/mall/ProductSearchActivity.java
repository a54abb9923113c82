/*
 * Runs the product search screen: it keeps a history of up to six keywords, persisted through
 * SaveData as a JSON list under "ProductSearchName", and shows hot-search tags loaded through
 * HttpQCGPApi. A typed keyword, a tapped history row and a tapped hot tag all go through search().
 * search() saves the keyword under "ProductKeyWord", updates the history and starts
 * CommodityListActivity. initData relies on the lists, adapter and views created in init. The
 * "SearchForCommodityListActivity" flag decides whether this screen closes after opening the list;
 * exit, search and onDestroy all reset it to false.
 */
package com.talvara.qcgp.ui.mall;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.diyview.SQLFlowLayout;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商品搜索
 */

public class ProductSearchActivity extends BaseMvpActivity implements ResultListener {
    /**
     * Keyword history with new entries inserted at the front; it is the source for the persisted
     * JSON and for the rebuilt adapter rows.
     */
    private List<String> searchList;
    private View rlHistory;
    private LayoutInflater mInflater;
    private RecyclerView mRecyclerView;
    private ProductSearchAdapter mAdapter;
    /**
     * Shared with mAdapter and changed in place, so every change must be followed by
     * notifyDataSetChanged.
     */
    private List<ProductSearchInfo> listData;
    private EditText etSearchProduct;
    private SQLFlowLayout functionLayout;

    @Override
    protected int initLayout() {
        return R.layout.product_search_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("商品搜索");
        searchList = new ArrayList<>();
        listData = new ArrayList<>();
        mInflater = LayoutInflater.from(ProductSearchActivity.this);
        etSearchProduct = findViewById(R.id.etSearchProduct);
        setClick(R.id.tvSearchSp);

        functionLayout = findViewById(R.id.functionLayout);
        //设置默认的模式
        functionLayout.setDefaultDisplayMode(1);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        mAdapter = new ProductSearchAdapter(listData);
        mRecyclerView.setAdapter(mAdapter);
        setClick(R.id.ivDel);
        rlHistory = findViewById(R.id.rlHistory);
        setClick(R.id.exitImageButton);
        etSearchProduct.setFocusable(true);
        etSearchProduct.setFocusableInTouchMode(true);
        etSearchProduct.requestFocus(); //获取焦点
    }

    @Override
    protected void initData() {
        // The reply comes back through this activity's ResultListener callbacks, where onSucceed
        // treats id 3110 as the hot-search result.
        HttpQCGPApi.get().httpGetProductHotSearch(this); //热搜接口

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                // The payload is the item name that convert attached with addOnClickListener, so
                // the cast to String matches.
                String productName = (String) object;
                if(productName.isEmpty()){
                    ToastUtils.showLongToast("请输入搜索内容");
                }else {
                    search(productName);
                }
            }
        });

        // An empty string means there is no history, either because none was saved or because
        // ivDel cleared it.
        String searchProductName = SaveData.getInstance().getString("ProductSearchName", "");
        if (!searchProductName.isEmpty()) {
            List<String> searchNameList = GsonUtils.JsonStringToList(searchProductName);
            // searchList keeps every stored entry, including empty ones, but rows and the visible
            // history header are created only for non-empty names.
            searchList.addAll(searchNameList);
            for (String string : searchNameList) {
                if (!string.isEmpty()) {
                    ProductSearchInfo productSearchInfo = new ProductSearchInfo();
                    productSearchInfo.setName(string);
                    listData.add(productSearchInfo);
                    rlHistory.setVisibility(View.VISIBLE);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 商品搜索
     */
    private class ProductSearchInfo {
        private String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    /**
     * 商品搜索适配器
     */
    public class ProductSearchAdapter extends BaseQuickAdapter<ProductSearchInfo, BaseViewHolder> {

        private ProductSearchAdapter(List<ProductSearchInfo> data) {
            super(R.layout.product_search_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProductSearchInfo item) {
            // Attaches the row's name as the click payload that onItemChildClick reads back.
            helper.addOnClickListener(R.id.itemView,item.getName());
            helper.setText(R.id.tvSearchName, item.getName());
        }
    }

    @Override
    public void onClick(View v) {
        // Clears the persisted history and both in-memory lists together, so they cannot drift
        // apart.
        if (v.getId() == R.id.ivDel) {//清空搜索记录
            SaveData.getInstance().savaString("ProductSearchName", "");
            listData.clear();
            searchList.clear();
            mAdapter.notifyDataSetChanged();
            rlHistory.setVisibility(View.GONE);
        } else if (v.getId() == R.id.tvSearchSp) { //点击搜索
            String content = etSearchProduct.getText().toString().trim();
            if(content.isEmpty()){
                ToastUtils.showLongToast("请输入搜索内容");
            }else {
                search(content);
            }
        } else if (v.getId() == R.id.exitImageButton) { //退出
            // Leaves the flag false whatever its previous value, so a later search does not close
            // the screen.
            if (SaveData.getInstance().getBoolean("SearchForCommodityListActivity", false)) {
                SaveData.getInstance().saveBoolean("SearchForCommodityListActivity", false);
            }
            close();
        }
    }

    /**
     * 搜索
     * @param content
     */
    private void search(String content) {
        SaveData.getInstance().savaString("ProductKeyWord", content);
        if (rlHistory.getVisibility() == View.GONE) {
            rlHistory.setVisibility(View.VISIBLE);
        }
        listData.clear();
        // On an empty history the keyword is added here, and the contains check that follows then
        // skips a second insert.
        if (searchList.size() < 1) {
            searchList.add(content);
        }
        // A new keyword goes to the front; a keyword already in the list keeps its current
        // position.
        if (!searchList.contains(content)) {
            searchList.add(0, content);
        }
        // Caps the history at six entries. With six entries, a new keyword at index 0 pushes the
        // oldest entry to index 6, and that entry is removed.
        if (searchList.size() > 6) {
            searchList.remove(6);
        }
        SaveData.getInstance().savaString("ProductSearchName", GsonUtils.ListToJsonString(searchList));
        // Rebuilds the adapter rows from the updated history, skipping empty names.
        for (int i = 0; i < searchList.size(); i++) {
            String productName = searchList.get(i);
            if (!productName.isEmpty()) {
                ProductSearchInfo productSearchInfo = new ProductSearchInfo();
                productSearchInfo.setName(productName);
                listData.add(productSearchInfo);
            }
        }
        // When the flag is set, it is reset and this screen closes after launching the list;
        // otherwise the screen stays on the back stack.
        if (SaveData.getInstance().getBoolean("SearchForCommodityListActivity", false)) {
            SaveData.getInstance().saveBoolean("SearchForCommodityListActivity", false);
            startActivity(CommodityListActivity.class);
            close();
        } else {
            startActivity(CommodityListActivity.class);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onSucceed(int id, JSONObject json) {
        if (id == 3110) {
            hotSearch(json);   //热搜
        }
    }

    /**
     * 热搜
     * @param object
     */
    private void hotSearch(JSONObject object) {
        // Each element of "ReturnValue" supplies a tag's "Name" and a numeric "Color".
        JSONArray array = object.optJSONArray("ReturnValue");
        for (int i = 0; i < array.length(); i++) {
            final String name = array.optJSONObject(i).optString("Name");
            int color = array.optJSONObject(i).optInt("Color");
            // Inflates the tag with functionLayout as parent but without attaching it, so it takes
            // that layout's params and is added explicitly below.
            TextView mTextView = (TextView) mInflater.inflate(R.layout.base_function_bg_gray, functionLayout, false);
            mTextView.setText(name);
            // Color values 0, 1 and 2 pick a text color; any other value keeps the color from the
            // inflated layout.
            if (color == 0) {
                mTextView.setTextColor(Color.parseColor("#222222"));
            } else if (color == 1) {
                mTextView.setTextColor(Color.parseColor("#ee6a12"));
            } else if (color == 2) {
                mTextView.setTextColor(Color.parseColor("#cc0000"));
            }
            functionLayout.addView(mTextView);
            // The final name is captured by the listener, so tapping a tag runs the same search
            // path as typing it.
            mTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(name);
                }
            });
        }
    }

    @Override
    public void onFailed(int id, String errorCode) {

    }

    @Override
    public void onErr(int id, String error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the flag when the screen is destroyed, so a stale true value cannot carry over to
        // the next time this screen opens.
        SaveData.getInstance().saveBoolean("SearchForCommodityListActivity", false);
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }
}
