/*
 * A lazily loaded pager fragment that lists invoice history rows for one status code and pages
 * through them as the user scrolls. The first page is requested on the first onResume. After that,
 * LoadMoreRefreshUtils drives pull-to-refresh (clear, then refetch page 1) and load-more (fetch
 * the page it supplies). Every success response goes through jsonList, which turns ReturnValue
 * into InvoiceSupplierInfo rows, appends them and decides whether more pages exist. Tapping a row
 * stores its id in SaveData and opens InvoiceSupplierInfoActivity.
 */
package com.talvara.qcgp.ui.invoice;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.InvoiceSupplierListAdapter;
import com.talvara.qcgp.entity.InvoiceSupplierInfo;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.mall.ViewPaperLazyLoadFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class InvoiceHistoryFragment extends ViewPaperLazyLoadFragment implements ResultListener {
    /**
     * Filter sent with every list request; it is taken from the CODE argument in init and stays ""
     * when the fragment has no arguments.
     */
    public String status = "";
    /**
     * Argument keys written by getInstance; init reads back only CODE, so the NAME value is stored
     * but never used here.
     */
    private static final String CODE = "CLASSIFY_CODE";
    private static final String NAME = "CLASSIFY_NAME";
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private InvoiceSupplierListAdapter mAdapter;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private List<InvoiceSupplierInfo> mData = new ArrayList<>();
    /**
     * Guards onResume so the first page is requested once, not every time the fragment resumes.
     */
    private boolean isFirst = true;

    public static InvoiceHistoryFragment getInstance(String name, String code) {
        InvoiceHistoryFragment sf = new InvoiceHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(NAME, name);
        bundle.putString(CODE, code);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * No arguments are set, so init leaves status as "".
     */
    public static InvoiceHistoryFragment getInstance() {
        return new InvoiceHistoryFragment();
    }
    @Override
    protected int setContentView() {
        return R.layout.commodity_list_fragment;
    }
    @Override
    protected void baseClick(View view) {

    }
    @Override
    protected void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
           this.status = bundle.getString(CODE, "");
        }
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        mAdapter = new InvoiceSupplierListAdapter(mData,"History");
        mRecyclerView.setAdapter(mAdapter);
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mAdapter, mRecyclerView,
                mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                // Refresh clears the list the adapter was built with and redraws before asking for
                // page 1, so fresh rows do not pile onto old ones; the page value passed in is
                // ignored.
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getHttpListData(1, "");
            }

            @Override
            protected void onLoadMore(int page) {
                // Load-more uses the page number LoadMoreRefreshUtils hands over; the rows are
                // appended in jsonList.
                getHttpListData(page, "");
            }
        };
    }
    @Override
    protected void initData() {
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object
                    newData) {
                if (view.getId() == R.id.rlLayout) {
                    InvoiceSupplierInfo invoiceSupplierInfo = (InvoiceSupplierInfo) newData;
                    // The chosen row's id goes through SaveData under "InvoiceHistoryId" rather
                    // than through the Intent.
                    SaveData.getInstance().savaString("InvoiceHistoryId",invoiceSupplierInfo.getId());
                    startActivity(InvoiceSupplierInfoActivity.class);
                }
            }
        });
    }

    @Override
    protected void loadData() {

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
    public void onSucceed(int what, JSONObject jsonObject) {
        // The what code is not checked, since this fragment sends only one kind of request.
        jsonList(jsonObject);
    }

    private void jsonList(JSONObject jsonObject){
        // optInt returns 0 when RecordCount is missing, which falls to the no-data branch below.
        if (jsonObject.optInt("RecordCount") > 0){
            JSONArray returnValueArray = jsonObject.optJSONArray("ReturnValue");
            if (returnValueArray != null) {
                List<InvoiceSupplierInfo> data = new ArrayList<>();
                for (int i = 0; i < returnValueArray.length(); i++) {
                    InvoiceSupplierInfo invoiceSupplierInfo = new InvoiceSupplierInfo(returnValueArray.optJSONObject(i),"");
                    data.add(invoiceSupplierInfo);
                }
                mAdapter.addData(data);
                // Exactly 12 rows keeps load-more enabled; a short page such as 7 rows turns it
                // off.
                loadMoreRefreshUtils.isLoadMore(data.size() == 12);
            } else {
                loadMoreRefreshUtils.isLoadMore(false);
            }
            // Checked after appending, so the no-data header appears only when the list is still
            // empty.
            if (mData.size() < 1){
                mSwipeRefreshLayout.setEnabled(false);
                View noDataView = View.inflate(getActivity(),R.layout.recyclerview_no_data,null);
                mAdapter.removeAllHeaderView();
                mAdapter.addHeaderView(noDataView);
                mAdapter.notifyDataSetChanged();
            }else{
                mAdapter.removeAllHeaderView();
                mAdapter.notifyDataSetChanged();
            }
        }else {
            // Same no-data handling as above, but the load-more state is left as it was.
            mSwipeRefreshLayout.setEnabled(false);
            View noDataView = View.inflate(getActivity(),R.layout.recyclerview_no_data,null);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(noDataView);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErr(int what, String message) {
    }


    @Override
    public void onFailed(int what, String message) {
        ToastUtils.showLongToast(message);
    }

    /**
     * The keyword parameter is ignored and the page is passed through as given.
     */
    private void getHttpListData(int page, String keyword) {
        HttpQCGPApi.get().getInvoiceHistoryList(status,page,"",getActivity(),this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isFirst) {
            isFirst = false;
            getHttpListData(1, "");
        }

    }
}
