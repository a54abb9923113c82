/*
 * Shows picture groups stored under the SaveData key ImageItemsListData in a list with
 * pull-to-refresh. initData parses that JSON with fastjson into ImageItemsTitleBean items and
 * refreshes the adapter. Pulling to refresh rebuilds the list from the same stored string, and
 * loading more pages is turned off. The network callbacks and click handler do nothing.
 */
package com.talvara.qcgp.ui;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.LookPhotoAdapter;
import com.talvara.qcgp.entity.ImageItemsTitleBean;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class LookPhotoActivity extends BaseMvpActivity implements ResultListener {

    SwipeRefreshLayout mSwipeRefreshLayout;
    RecyclerView mRecyclerView ;
    LoadMoreRefreshUtils loadMore;
    List<ImageItemsTitleBean> mData;
    LookPhotoAdapter adapter;
    boolean refresh;

    @Override
    protected int initLayout(){
        return R.layout.order_show_img_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState){
        setStatisticsValue("查看图片");
        mData = new ArrayList<>();
        adapter = new LookPhotoAdapter(mData,this);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);

        // Pull-to-refresh calls initData again, so it shows whatever is stored at that moment;
        // onLoadMore does nothing because loading more is disabled below.
        loadMore = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onLoadMore(int pageIndex) {}

            @Override
            protected void onUpdate(int pageIndex) {
                LookPhotoActivity.this.initData();
            }
        };

        //禁止加载更多
        adapter.setEnableLoadMore(false);
    }

    @Override
    protected void initData(){
        // Cleared first so each refresh replaces the items rather than appending to them.
        mData.clear();
        JSONArray ImageItemsTitleBeans =  JSONArray.parseArray(SaveData.getInstance().getString("ImageItemsListData",""));
        // 没有保存的图片数据时解析结果为 null
        if (ImageItemsTitleBeans != null) {
            int size = ImageItemsTitleBeans.size();
            for (int i = 0; i < size; i++) {
                JSONObject jo = ImageItemsTitleBeans.getJSONObject(i);
                // Each array element is wrapped by the ImageItemsTitleBean JSONObject constructor.
                mData.add(new ImageItemsTitleBean(jo));
            }
        }

        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * No requests are made here, so the ResultListener methods do nothing.
     */
    @Override
    public void onSucceed(int what, org.json.JSONObject result) {

    }

    @Override
    public void onFailed(int what, String failed) {

    }

    @Override
    public void onErr(int what, String err) {

    }

    /**
     * No presenter or view layer is used.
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
    public void onClick(View v) {

    }
}
