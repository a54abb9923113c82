/*
 * Lists support fund records one page at a time for a status filter that subclasses set, and shows
 * the total amount. init builds the list, the adapter and the pull-to-refresh/load-more helper.
 * initData clears the shared refresh flag and wires the row buttons. onResume requests the first
 * page once, and again whenever that SaveData flag is set. Requests go through HttpUtils with
 * request code 2428. onSucceed hands the JSON to carAsterJsonList, which appends rows, toggles
 * load-more and, for page 1, sets the total.
 */
package com.talvara.qcgp.ui.agent.carasteraudit;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.SupportFundDetailAdapter;
import com.talvara.qcgp.entity.CarAsterPutInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 扶持资金明细 Fragment
 * 状态：空:全部， UnSupport：未补贴， HaveSupport：已补贴， UnReward：未打赏， HaveReward：已打赏
 */

public class SupportFundDetailFragment extends BaseMvpFragment implements ResultListener {

    private RecyclerView mRecyclerView;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView tvLjMoney;                                   // 合计金额

    private SupportFundDetailAdapter supportFundDetailAdapter;  // adapter
    private List<CarAsterPutInfo> carAsterPutList;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;          // 下拉上拉
    /**
     * Page of the most recent request; carAsterJsonList reads it so that only a page 1 response
     * updates the total.
     */
    private int pageIndex;

    // 全部；未补贴；已补贴；未打赏；已打赏
    public String filterStatus = "";
    /**
     * 控制首次 onResume 时加载一次数据。
     */
    private boolean isRefresh = true;

    @Override
    protected int setContentView() {
        return R.layout.support_fund_fetail_fragment;
    }

    @Override
    protected void init() {
        // The adapter is given this same list; the refresh paths clear it and then notify the
        // adapter.
        carAsterPutList = new ArrayList<>();
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.SwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        tvLjMoney = (TextView) byId(R.id.tvLjMoney);
        supportFundDetailAdapter = new SupportFundDetailAdapter(carAsterPutList);
        // The helper calls onUpdate for pull-to-refresh and onLoadMore with a page number. Both
        // pass an empty loadText, unlike the "加载中..." sent from onResume.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(supportFundDetailAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                // Refresh ignores page: it drops the current rows and always asks for page 1, so
                // old rows are not mixed with the new first page.
                carAsterPutList.clear();
                supportFundDetailAdapter.notifyDataSetChanged();
                getCarAsterList(1,"");
            }

            @Override
            protected void onLoadMore(int page) {
                getCarAsterList(page,"");
            }
        };
    }

    @Override
    protected void initData() {
        // Resetting the shared flag here means onResume reloads page 1 only when the flag is set
        // true later.
        SaveData.getInstance().saveBoolean("CarAsterAuditLiSTRefresh", false);
        supportFundDetailAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                switch (view.getId()) {
                    case R.id.ivTel:
                        // The intent from SkipActivity.skipPhone is built and started only for a
                        // non-empty phone number.
                        String mobilePhone = ((CarAsterPutInfo) object).getMobilePhone();
                        if (!mobilePhone.isEmpty()) {
                            Intent intent = SkipActivity.getInstance().skipPhone(mobilePhone);
                            startActivity(intent);
                        }
                        break;
                    case R.id.tvDs:
                        CarAsterPutInfo carAsterPut = ((CarAsterPutInfo) object);
                        // The vehicle graphics code and dialog type 2 are stored in SaveData
                        // before CarAsterAuditActivityToDialog is started, rather than put in
                        // intent extras.
                        SaveData.getInstance().savaString("CarAsterAuditVGCode", carAsterPut.getVehicleGraphicsCode());
                        SaveData.getInstance().saveInt("InitCarAsterAuditActivityToDialogType", 2);
                        startActivity(CarAsterAuditActivityToDialog.class);
                        break;
                }
            }
        });
    }

    // 扶持资金明细列表
    private void getCarAsterList(int pageIndex, String loadText) {
        // Stored before sending, so carAsterJsonList knows which page the response belongs to.
        this.pageIndex = pageIndex;
        try {
            // Each request asks for 10 rows of page pageIndex under the current filterStatus, so
            // page 3 asks for rows 21 to 30.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/VehicleGraphics/AgentSupportDetail";
            JSONObject requestParams = new JSONObject();
            requestParams.put("PageIndex", pageIndex);
            requestParams.put("PageSize", 10);
            requestParams.put("AccessKey", SaveData.getInstance().getAccessKey());
            requestParams.put("FilterStatus", filterStatus);
            // onSucceed matches on 2428, and passing this routes the results back to this
            // fragment's ResultListener methods.
            HttpUtils.getInstance().queuePost(2428, requestParams, loadText, url, getActivity(), false, this);

        } catch (Exception e) {
            // Any exception while building or queuing the request is only printed.
            e.printStackTrace();
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject result) {
        // Only code 2428 is handled; other codes are ignored.
        switch (requestCode) {
            case 2428:
                carAsterJsonList(result); // 扶持资金明细列表
                break;
        }
    }

    /**
     * onErr results are dropped silently, while onFailed shows msg as a short toast.
     */
    @Override
    public void onErr(int requestCode, String msg) {
    }

    @Override
    public void onFailed(int requestCode, String msg) {
        ToastUtils.showShortToast(msg);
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
    protected void baseClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // 需要刷新时重新加载第一页
        boolean isRefresh = SaveData.getInstance().getBoolean("CarAsterAuditLiSTRefresh", false);
        // This isRefresh is the local SaveData flag and shadows the field. It is cleared before
        // reloading so that the next resume does not reload again.
        if (isRefresh) {
            SaveData.getInstance().saveBoolean("CarAsterAuditLiSTRefresh", false);
            carAsterPutList.clear();
            supportFundDetailAdapter.notifyDataSetChanged();
            getCarAsterList(1, "加载中...");
        }
        // this.isRefresh starts true, so the first resume loads page 1 and later resumes skip this
        // block.
        if (this.isRefresh) {
            this.isRefresh = false;
            carAsterPutList.clear();
            supportFundDetailAdapter.notifyDataSetChanged();
            getCarAsterList(1, "加载中...");
        }
    }

    // 解析扶持资金明细列表
    private void carAsterJsonList(JSONObject result) {
        // optJSONArray returns null when ReturnValue is absent or not an array, and optInt gives 0
        // for a missing RecordCount.
        JSONArray carAsterJSONArray = result.optJSONArray("ReturnValue");
        int total = result.optInt("RecordCount");

        // The empty state appears only when the server reports 0 records and the adapter counts no
        // items, as with a first page whose RecordCount is 0. Loading stops through noUpdate and
        // no rows are added.
        if (total == 0 && supportFundDetailAdapter.getItemCount() < 1) {
            View noDataView = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
            supportFundDetailAdapter.removeAllHeaderView();
            supportFundDetailAdapter.addHeaderView(noDataView);
            supportFundDetailAdapter.notifyDataSetChanged();
            loadMoreRefreshUtils.noUpdate();
            return;
        }

        if (carAsterJSONArray != null) {
            List<CarAsterPutInfo> carAsterList = new ArrayList<>();
            // This reads ReturnValue again and gets the same array as carAsterJSONArray.
            JSONArray carListJSONArray = result.optJSONArray("ReturnValue");
            int length = carListJSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject carAsterJSONObject = carListJSONArray.optJSONObject(i);
                CarAsterPutInfo carAsterPut = new CarAsterPutInfo(carAsterJSONObject, 1);
                carAsterList.add(carAsterPut);
            }
            // A no-data header left by an earlier empty result is removed before the new rows are
            // added.
            supportFundDetailAdapter.removeAllHeaderView();
            supportFundDetailAdapter.addData(carAsterList);
            supportFundDetailAdapter.notifyDataSetChanged();
            // Re-enables pull-to-refresh. Load-more then stays on while RecordCount exceeds the
            // rows listed so far, e.g. 25 records against 10 rows.
            mSwipeRefreshLayout.setEnabled(true);
            // 设置是否加载更多
            loadMoreRefreshUtils.isLoadMore(total > carAsterPutList.size());
            // Only the first page updates the total. It is read from the first row's SupportTotal
            // field and shown with a ¥ prefix after format, and later pages leave it unchanged.
            if (pageIndex == 1) {
                double SupportTotal = carListJSONArray.optJSONObject(0).optDouble("SupportTotal");
                String money = format(SupportTotal);
                tvLjMoney.setText("¥" + money + "");
            }
        } else {
            // Without a ReturnValue array, load-more is turned off, but the rows already shown
            // stay.
            loadMoreRefreshUtils.isLoadMore(false);
        }
    }

}
