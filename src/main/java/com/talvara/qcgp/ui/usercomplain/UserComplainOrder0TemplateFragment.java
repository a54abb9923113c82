/*
 * Shows a paged list of complaint orders filtered by orderState, which subclasses set.
 * LoadMoreRefreshUtils provides pull-to-refresh and load-more, calling back into getUpdateOrder
 * and getLoadMoreOrder. Every fetch goes through getOrderList; jsonToOrderInfo turns the reply
 * into UserComplainOrder rows, and getOrderData puts them in the adapter. onResume loads the first
 * page on its first run and reloads as many rows as are showing on later runs. Tapping a row saves
 * its code under "UserComplainOrderScoc" and opens UserComplainOrderInfoActivity.
 */
package com.talvara.qcgp.ui.usercomplain;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.UserComplainOrderAdapter;
import com.talvara.qcgp.entity.UserComplainOrder;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.UserComplainOrderFragmentView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UserComplainOrder0TemplateFragment extends BaseMvpFragment implements UserComplainOrderFragmentView {


    private SwipeRefreshLayout mSwipeRefreshLayout;//下拉刷新部分
    private RecyclerView mRecyclerView;
    private UserComplainOrderAdapter mOrderAdapter;
    private List<UserComplainOrder> mOrderListData ;

    /**
     * Status sent with every list request; it stays "ALL" unless a subclass changes it before
     * onResume.
     */
    public String orderState="ALL";

    /**
     * False until the first onResume sets it, so later resumes reload instead of repeating the
     * first load.
     */
    private boolean isRefresh;
    /**
     * Rows per request; it is also copied into the paging helper.
     */
    private final int pageSize=10;


    private LoadMoreRefreshUtils loadMoreRefreshUtils;


    @Override
    protected void init() {
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);

        mOrderListData=new ArrayList<>();
        mOrderAdapter= new UserComplainOrderAdapter(mOrderListData);
        // Refresh ignores the helper's page index and always asks for page 1, while load-more
        // passes the index through.
        loadMoreRefreshUtils=new LoadMoreRefreshUtils(mOrderAdapter, mRecyclerView,  mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                getUpdateOrder();
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                getLoadMoreOrder(pageIndex);
            }
        };

        // Set after construction, so the helper holds this fragment's page size of 10.
        loadMoreRefreshUtils.pageSize=pageSize;

    }

    @Override
    protected int setContentView() {
        return R.layout.recyclerview_vertical;
    }


    @Override
    protected void initData() {

        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                switch (view.getId()){
                    case R.id.TypeTwoTextView:
                    // A tap on the whole row or on its TypeTwo child does the same thing.
                    case R.id.orderItemLayout:{

                        UserComplainOrder mOrderInfo=(UserComplainOrder)data;
                        SaveData.getInstance().savaString("UserComplainOrderScoc",mOrderInfo.getUserComplainOrderCode());
                        startActivity(UserComplainOrderInfoActivity.class);
                    }break;
                }
            }
        });





    }


    @Override
    public void getOrderData(int pageIndex,List<UserComplainOrder> orderList) {
        // pageIndex 1 means the list restarts from the top, so old rows are dropped before
        // appending. Any other value appends.
        if(pageIndex==1)
            mOrderListData.clear();
        mOrderAdapter.addData(orderList);

        // The helper is told how many rows just arrived, and initHint learns whether the adapter
        // holds any row once the new rows are in.
        loadMoreRefreshUtils.isLoadMore(orderList.size());
        initHint("HintOrderNoData",mOrderAdapter.getData().size()>0);
    }

    /**
     * Reloads from page 1 with the page size set to the current row count, so a resume keeps as
     * many rows as were loaded. For example, 30 rows gives one request of size 30. With fewer rows
     * than a page, onResume sends a full page.
     */
    public void getRefreshOrder(int ItemNum){
        getOrderList("", orderState, 1, ItemNum, this);

    }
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



    public void getOrderList( String message, String orderStatus, int pageIndex, int pageSize,  UserComplainOrderFragmentView orderInfoView){
        // The reply is parsed and handed to orderInfoView with this call's pageIndex, which
        // getOrderData uses to choose between replacing and appending. onErr and onFailed do
        // nothing, so a failed request leaves the list as it was.
        DataUtils.getInstance().httpUserComplainOrderFindList(message, orderStatus, pageIndex, pageSize,
                new ResultListener() {
                    @Override
                    public void onSucceed(int code, JSONObject Return) {
                        List<UserComplainOrder> mOrderInfoList=jsonToOrderInfo(Return);
                        orderInfoView.getOrderData(pageIndex,mOrderInfoList);
                    }

                    @Override
                    public void onErr(int code, String msg) {

                    }

                    @Override
                    public void onFailed(int code, String msg) {

                    }
                }, getActivity());
    }

    /**
     * A missing or non-array ReturnValue gives an empty list rather than null, so getOrderData can
     * still clear page 1 and update the hint.
     */
    public List<UserComplainOrder> jsonToOrderInfo(JSONObject Return){
        List<UserComplainOrder> mOrderInfoList=new ArrayList<>();
        JSONArray jsonArray=Return.optJSONArray("ReturnValue");


        if(jsonArray!=null) {
            int jsonNum = jsonArray.length();

            for (int i = 0; i < jsonNum; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                mOrderInfoList.add(new UserComplainOrder (jsonObject));
            }
        }
        return mOrderInfoList;
    }


    @Override
    protected void baseClick(View view) {

    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    /**
     * On the first resume, "ALL" uses getAllOrder, which passes a waiting message, while other
     * statuses use getOrder, which passes none. Both ask for page 1 with 10 rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(isRefresh){
            getRefreshOrder(Math.max(mOrderListData.size(), pageSize));
        }else{
            if("ALL".equals(orderState)){
                isRefresh = true;
                getAllOrder();
            }else{
                isRefresh = true;
                getOrder();
            }

        }
    }
}
