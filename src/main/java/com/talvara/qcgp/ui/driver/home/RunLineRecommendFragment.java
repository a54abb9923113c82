/*
 * Shows a paged order list, eight rows per page, fetched through HttpQCGPApi with replies coming
 * back to this fragment's ResultListener callbacks. Pull-to-refresh and load-more both call
 * refreshOrderList, and jsonList parses replies tagged 6218. Tapping an order saves its code and
 * runs the checks in getIsVip before a request whose reply, tagged 3688, either opens the detail
 * screen or shows a pay hint. The isLogin flag decides whether onResume reloads.
 */
package com.talvara.qcgp.ui.driver.home;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.NewHomeDriverMainFragmentAdapter;
import com.talvara.qcgp.entity.ChpOrderListInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.driver.DriverInfoAddActivity;
import com.talvara.qcgp.ui.driver.order.NewHomeDriverMainInfoActivity;
import com.talvara.qcgp.ui.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RunLineRecommendFragment extends BaseMvpFragment implements ResultListener {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * This is the same list handed to the adapter in init. refreshOrderList clears it directly,
     * and jsonList reads its size for the empty check.
     */
    private List<ChpOrderListInfo> mData;
    private NewHomeDriverMainFragmentAdapter mAdapter;
    private LoadMoreRefreshUtils mLoad;
    private View zbData;

    @Override
    protected int setContentView() {
        return R.layout.recyclerview_vertical_bg_gray;
    }

    @Override
    protected void init() {
        mData = new ArrayList<>();
        mAdapter = new NewHomeDriverMainFragmentAdapter(mData, getActivity());
        recyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        // onUpdate ignores the index it gets and always asks for page 1, which clears the list
        // first. onLoadMore passes its index through, so rows are appended.
        mLoad = new LoadMoreRefreshUtils(mAdapter, recyclerView, swipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                refreshOrderList(1);
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                refreshOrderList(pageIndex);
            }
        };
        // Keep this in step with the test in jsonList, where exactly 8 rows keeps load-more on.
        mLoad.pageSize = 8;
        zbData = View.inflate(getActivity(), R.layout.home_driver_route_zb_data, null);

    }
    /**
     * initData sets this from the login state. onStop sets it back to true, so once the fragment
     * has been stopped, onResume reloads even if no login was seen.
     */
    private boolean isLogin = true;
    @Override
    protected void initData() {
        if (!SkipActivity.getInstance().isLogin(getActivity())){
            isLogin = false;
        } else {
            isLogin = true;
        }
        ImageView imageView = new ImageView(getActivity());
        ViewFactory.getInstance().getHttpImageView(imageView, "http://images.cargo-app.example/vip_pay_hint.png");
        // Only the rlOrder child reacts. The order code is saved under "HomeDriverScoc" before
        // getIsVip runs.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data) {
                switch (view.getId()) {
                    case R.id.rlOrder:
                        ChpOrderListInfo order = (ChpOrderListInfo) data;
                        SaveData.getInstance().savaString("HomeDriverScoc", order.getOrderCode());
                        getIsVip();
                        break;
                }
            }
        });
    }

    /**
     * Does nothing when no user is logged in. A user without the "TypeItemsCarOwner" flag gets a
     * hint toast and is sent to DriverInfoAddActivity. Otherwise the request goes out with this
     * fragment as the listener.
     */
    private void getIsVip() {
        if (SkipActivity.getInstance().isLogin(getActivity())) {
            if (!SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
                ToastUtils.showLongHintToast("请认证车主");
                startActivity(DriverInfoAddActivity.class);
            } else {
                HttpQCGPApi.get().getVIPSearchOrderDetailJump(this,getActivity());
            }
        }
    }

    /**
     * Replies are told apart only by their tag, and any tag other than 6218 or 3688 is ignored.
     */
    @Override
    public void onSucceed(int whichRequest, JSONObject response) {
        if (whichRequest == 6218) {
            jsonList(response);
        } else if (3688 == whichRequest) {
            JSONObject ReturnValue = response.optJSONObject("ReturnValue");
            boolean isSee = ReturnValue.optBoolean("IsSee");
            // When IsSee is false, JumpUrl is stored under "VipQyUrl" before the pay hint dialog
            // is shown.
            if (isSee) {
                startActivity(NewHomeDriverMainInfoActivity.class);
            } else {
                SaveData.getInstance().savaString("VipQyUrl",ReturnValue.optString("JumpUrl"));
                DialogUtils.getInstance().vipPayHint(getActivity());
            }
        }
    }

    /**
     * Both failure callbacks stop the spinner, but only onFailed shows the message.
     */
    @Override
    public void onFailed(int whichRequest, String ErrMsg) {
        ToastUtils.showShortToast(ErrMsg);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onErr(int whichRequest, String ErrMsg) {
        swipeRefreshLayout.setRefreshing(false);
    }

    private void jsonList(JSONObject response) {
        try {
            // Any exception while reading the reply is caught below, and the empty check after the
            // try still runs.
            JSONObject returnValue = response.optJSONObject("ReturnValue");
            JSONArray jsonArray = returnValue.optJSONArray("OrderList0");
            boolean isSetRoute = returnValue.optBoolean("IsSetRoute");
            // When IsSetRoute is false, MainActivity switches to its route screen and the method
            // returns. No rows are added and no empty view is shown.
            if (!isSetRoute) {
                ((MainActivity) getActivity()).changToHomeDriverPath();
                return;
            }
            mAdapter.removeAllHeaderView();
            if (jsonArray != null){
                int length = jsonArray.length();
                List<ChpOrderListInfo> data = new ArrayList<>();
                for ( int i = 0; i <length; i++){
                    JSONObject object = jsonArray.optJSONObject(i);
                    data.add(new ChpOrderListInfo(object, true,""));
                }
                mAdapter.addData(data);
                // For example, 8 rows keep load-more on, while 5 rows, or a missing OrderList0,
                // turn it off.
                mLoad.isLoadMore(jsonArray.length() == 8);
            }else {
                mLoad.isLoadMore(false);
            }
        } catch (Exception e) {
        }
        // With no rows, the no-data layout replaces the headers as the center view, and noUpdate
        // is called on the loader.
        if (mData.size() < 1) {
            View view = View.inflate(getActivity(), R.layout.home_driver_route_no_data, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addCenterView(view);
            mAdapter.notifyDataSetChanged();
            mLoad.noUpdate();
        }
    }



    /**
     * Page 1 clears the shown rows before the request so a reload does not sit on stale rows.
     * Later pages keep the existing rows.
     */
    public void refreshOrderList(int pageIndex) {
        if (pageIndex == 1) {
            mData.clear();
            mAdapter.notifyDataSetChanged();
        }
        HttpQCGPApi.get().httpSearchOrderList(getActivity(), this,pageIndex);
    }

    @Override
    protected void baseClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        if (isLogin) {
            refreshOrderList(1);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!isLogin) {
            isLogin = true;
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
