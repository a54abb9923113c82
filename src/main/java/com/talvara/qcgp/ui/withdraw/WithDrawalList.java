/*
 * Shows a paged list of withdrawal orders, 13 rows per page, with refresh and load-more driven by
 * LoadMoreRefreshUtils. Every request goes through getOrderList, which calls
 * DataUtils.httpGetCashApplyOrderList with sourceCategory and passes the parsed rows to
 * getOrderData. Page 1 clears the list and switches between the list and the empty text; other
 * pages append rows. onResume loads page 1 the first time. Later resumes reload page 1 sized to
 * the rows already shown, so returning from InvalidWithDrawal, opened from a row's recall button,
 * refreshes the list without dropping loaded pages.
 */
package com.talvara.qcgp.ui.withdraw;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CashApplyOrderListAdapter;
import com.talvara.qcgp.entity.CashApplyOrderList;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.OrderWithDrawalListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WithDrawalList extends BaseMvpActivity implements OrderWithDrawalListView {
    private List<CashApplyOrderList.ReturnValueBean> cashApplyOrderListData;
    private CashApplyOrderListAdapter cashApplyOrderListAdapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * The one page size, shared with LoadMoreRefreshUtils and used by every request except a
     * resume refresh.
     */
    private final int pageSize = 13;
    private TextView LetterInfoTextView;
    private String sourceCategory = "";
    private TextView tvTitle;
    @Override
    protected int initLayout() {
        return R.layout.app_with_drawal_list;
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
    protected void init(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        LetterInfoTextView = (TextView) byId(R.id.LetterInfoTextView);
        cashApplyOrderListData = new ArrayList<>();
        cashApplyOrderListAdapter = new CashApplyOrderListAdapter(cashApplyOrderListData);
        // onUpdate ignores its index and always requests page 1 with a waiting message; onLoadMore
        // requests exactly the page number it is given.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(cashApplyOrderListAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int index) {
                getUpdateOrder();
            }

            @Override
            protected void onLoadMore(int index) {
                getLoadMoreOrder(index);
            }
        };
        // Gives LoadMoreRefreshUtils the same page size that the requests use.
        loadMoreRefreshUtils.pageSize = pageSize;
        setStatisticsValue("展示提现列表页");
    }

    @Override
    protected void initData() {
        // When the extra is missing, sourceCategory stays "" and is sent as such. Only
        // "EnterpriseCashBalance" changes the title, and the equals call also copes with a null
        // category.
        String category = getIntent().getStringExtra("SourceCategory");
        if (category != null) {
            sourceCategory = category;
        }
        if ("EnterpriseCashBalance".equals(category)) {
            tvTitle.setText("企业提现明细");
        }
        cashApplyOrderListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                switch (view.getId()) {
                    case R.id.tvRecall:
                        // The clicked row's object is cast to the bean. Its order code is stored
                        // in SaveData, and then InvalidWithDrawal opens.
                        CashApplyOrderList.ReturnValueBean returnValueBean = (CashApplyOrderList.ReturnValueBean) o;
                        SaveData.getInstance().savaString("CashApplyOrderCode",returnValueBean.getCashApplyOrderCode());
                        startActivity(InvalidWithDrawal.class);
                        break;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void getOrderData(int index, List<CashApplyOrderList.ReturnValueBean> toList) {
        // Page 1 replaces the list; any other index appends to it. For example, an empty first
        // page hides the refresh layout and the list and shows LetterInfoTextView, while a
        // non-empty one reverses that.
        if (index == 1) {
            cashApplyOrderListData.clear();
            if (toList.size() == 0) {
                mSwipeRefreshLayout.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.GONE);
                LetterInfoTextView.setVisibility(View.VISIBLE);
            } else {
                mSwipeRefreshLayout.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.VISIBLE);
                LetterInfoTextView.setVisibility(View.GONE);
            }
        }
        cashApplyOrderListAdapter.addData(toList);
        // Passes the row count of this response only, so LoadMoreRefreshUtils judges from the last
        // page whether more pages may follow.
        loadMoreRefreshUtils.isLoadMore(toList.size());
    }

    /**
     * Reloads page 1 with a size equal to the rows already shown. For example, 26 rows after two
     * pages gives one request for 26, so the list is not cut back to 13. With fewer than 13 rows
     * shown the size sent is "13".
     */
    public void getRefreshOrder(int length) {
        String pageIndex = String.valueOf(1);
        String pageSize = String.valueOf(Math.max(length, this.pageSize));
        getOrderList("", pageIndex, pageSize, this);
    }

    /**
     * Used for the first load at resume; it shows no waiting message.
     */
    public void getOrder() {
        String pageIndex = String.valueOf(1);
        String pageSize = String.valueOf(this.pageSize);
        getOrderList("", pageIndex, pageSize, this);
    }

    public void getUpdateOrder() {
        String pageIndex = String.valueOf(1);
        String pageSize = String.valueOf(this.pageSize);
        getOrderList("正在获取最新订单,请稍后", pageIndex, pageSize, this);
    }

    public void getLoadMoreOrder(int index) {
        String pageIndex = String.valueOf(index);
        String pageSize = String.valueOf(this.pageSize);
        getOrderList("", pageIndex, pageSize, this);
    }

    /**
     * @param msg       等待信息
     * @param index     页面index
     * @param pageSize  页面size
     * @param orderView 页面根布局根据状态展示不同界面
     */
    public void getOrderList(String msg, String index, String pageSize, OrderWithDrawalListView orderView) {
        // Only onSucceed acts. Errors and failures are ignored, and the list keeps its current
        // rows.
        ResultListener resultListener = new ResultListener() {
            @Override
            public void onErr(int code, String e) {

            }

            @Override
            public void onSucceed(int code, JSONObject obj) {
                // The page index goes back to an int so that getOrderData can spot page 1. Every
                // call shown passes this activity as orderView.
                orderView.getOrderData(Integer.parseInt(index), jsonToOrderInfo(obj));
            }

            @Override
            public void onFailed(int code, String msg) {

            }
        };
        DataUtils.getInstance().httpGetCashApplyOrderList(msg, sourceCategory, index, pageSize, resultListener, this);

    }

    public List<CashApplyOrderList.ReturnValueBean> jsonToOrderInfo(JSONObject jsonobject) {
        List<CashApplyOrderList.ReturnValueBean> orderInfoList = new ArrayList<>();
        // The whole response is parsed with Gson. A null ReturnValue yields an empty list, so on
        // page 1 the empty view is shown.
        CashApplyOrderList cashApplyOrderList = GsonUtils.JsonToObject(jsonobject.toString(), CashApplyOrderList.class);
        if (cashApplyOrderList.getReturnValue() != null)
            orderInfoList = cashApplyOrderList.getReturnValue();
        return orderInfoList;
    }

    /**
     * False until the first resume, which loads with getOrder; every later resume reloads with
     * getRefreshOrder.
     */
    private boolean isRefresh;

    @Override
    public void onResume() {
        super.onResume();
        if (isRefresh) {
            // Uses the current row count, so the reload covers every page already loaded.
            int length = cashApplyOrderListData.size();
            getRefreshOrder(length);
        } else {
            isRefresh = true;
            getOrder();
        }
    }
}
