/*
 * Shows an order's image groups from the server in a list that can be pulled to refresh. The
 * endpoint depends on the OrderShowImg value in SaveData, and each reply replaces the whole list.
 * Tapping a group's add-image control stores that group as JSON under AddImgInitData, opens
 * OrderShowAddImgActivity and sets a flag. onResume checks the flag and refetches once on return.
 */
package com.talvara.qcgp.ui.driver;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.OrderImgListAdapter;
import com.talvara.qcgp.entity.OrderShowImgInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 查看图片
 */
public class OrderShowImgActivity extends BaseMvpActivity implements ResultListener {
    List<OrderShowImgInfo> mData;
    RecyclerView mRecyclerView;
    OrderImgListAdapter adapter;
    SwipeRefreshLayout mSwipeRefreshLayout;
    LoadMoreRefreshUtils loadMore;
    /**
     * Set when the add-image screen is opened. onResume clears it, so a reload happens once per
     * visit to that screen and not on every resume.
     */
    boolean refresh;

    @Override
    protected int initLayout() {
        return R.layout.order_show_img_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("查看图片");
        mData = new ArrayList<>();
        adapter = new OrderImgListAdapter(mData, this);
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        // A pull-to-refresh reruns initData. Load-more does nothing because the list is not paged.
        loadMore = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                initData();
            }

            @Override
            protected void onLoadMore(int page) {
            }
        };
        adapter.setEnableLoadMore(false);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (R.id.AddImageView == view.getId()) {
                    OrderShowImgActivity.this.refresh = true;
                    OrderShowImgInfo info = (OrderShowImgInfo) item;
                    // OrderShowAddImgActivity reads this key in its init.
                    SaveData.getInstance().savaString("AddImgInitData", GsonUtils.ObjectToJson(info));
                    startActivity(OrderShowAddImgActivity.class);
                }
            }
        });
    }


    @Override
    protected void initData() {
        String OrderShowImg = SaveData.getInstance().getString("OrderShowImg", "");
        // Driver uses the for-car endpoint and Supplier uses the order endpoint. Any other value
        // sends no request, so the list stays as it is.
        if ("Driver".equals(OrderShowImg)) {
            //车主
            HttpUtils.getInstance().httpSpecialCarOrderForCarImage(this, this);
        } else if ("Supplier".equals(OrderShowImg)) {
            //托运
            HttpUtils.getInstance().httpSpecialCarOrderImage(this, this);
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

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onErr(int what, String msgInfo) {
        //请求失败
        loadMore.updateStop();
        ToastUtils.showShortToast(msgInfo);
    }

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // Cleared before parsing, so a reply without ReturnValue leaves an empty list.
        mData.clear();
        // Stops the refresh spinner whatever the reply holds.
        loadMore.updateStop();
        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject json = jsonArray.optJSONObject(i);
                OrderShowImgInfo info = new OrderShowImgInfo(json);
                mData.add(info);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(int what, String msgInfo) {
        loadMore.updateStop();
        ToastUtils.showShortToast(msgInfo);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (refresh) {
            refresh = false;
            initData();
        }
    }
}
