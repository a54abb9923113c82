/*
 * Lists the bids received on a demand order and lets the user adopt, reject or complain about each
 * one. Every request goes through HttpUtils with this activity as the result listener, and
 * onSucceed picks its branch by request ID. ID 653 appends a parsed page to the list; the other
 * branches act on an adoption, rejection or complaint result. The chosen sort order in orderBy
 * goes with every list request. Reject and complain share one reason overlay, so the bid code and
 * dialog type saved when it opens are read when it is confirmed.
 */
package com.talvara.qcgp.ui.supplier.demand;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.ShowBiddingAdapter;
import com.talvara.qcgp.entity.ShowBiddingInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 竞价中——竞价信息列表界面
 */

public class DemandListShowBiddingActivity extends BaseMvpActivity implements ResultListener {

    RecyclerView mRecyclerView;
    List<ShowBiddingInfo> mData;
    ShowBiddingAdapter adapter;
    LoadMoreRefreshUtils loadMoreRefreshUtils;
    SwipeRefreshLayout mSwipeRefreshLayout;
    /**
     * Sort key sent with each list request; the first request in init uses "Time" before any radio
     * button changes it.
     */
    private String orderBy = "Time";
    private RelativeLayout llReject;
    private TextView tvDialogTitle;
    private EditText etResultExplain;
    /**
     * Code of the bid whose reason overlay is open, saved in processingClick because the later
     * confirm in onClick no longer has the row's ShowBiddingInfo.
     */
    String CarBidOrderCode;
    /**
     * 1 means reject and 2 means complaint; until the overlay is first opened it is 0, and confirm
     * then sends nothing.
     */
    private int rejectDialogType;

    @Override
    protected int initLayout() {
        return R.layout.demand_list_show_bidding_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("查看竞价");
        ((RadioGroup) findViewById(R.id.rgSx)).setOnCheckedChangeListener(rgSxListener);
        //拒绝原因、投诉原因弹框控件初始化
        llReject = (RelativeLayout) setClick(R.id.llReject);
        // One overlay serves both reason dialogs, and only this title tells the user which one is
        // open.
        tvDialogTitle = (TextView) findViewById(R.id.tvDialogTitle);
        etResultExplain = (EditText) findViewById(R.id.etResultExplain);
        setClick(R.id.tvConfirm);
        setClick(R.id.tvClose);

        mData = new ArrayList<ShowBiddingInfo>();
        // mData is handed to the adapter, and later code empties the shown list by clearing mData
        // and calling notifyDataSetChanged.
        adapter = new ShowBiddingAdapter(mData);
        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(adapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                // A page is always appended in onSucceed, so the list is cleared first to make a
                // pull-to-refresh replace the rows.
                mData.clear();
                adapter.notifyDataSetChanged();
                initData(653, pageIndex);

            }

            @Override
            protected void onLoadMore(int pageIndex) {
                initData(653, pageIndex);
            }
        };
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object o) {
                // The fourth argument is the row's item, cast so the tapped button can be matched
                // to that bid's operate items.
                processingClick(view.getId(), (ShowBiddingInfo) o);
            }
        });
        initData(653, 1);
    }

    /**
     * Each of the four row buttons maps to the operate item at the same index, TypeOne to 0
     * through TypeFour to 3, so the item list must hold at least that many entries. An unknown
     * view id leaves operateKey empty, and no branch runs.
     */
    private void processingClick(int viewId, ShowBiddingInfo info) {
        String operateKey ="";
        if (R.id.TypeOneTextView==viewId){
            operateKey = ((ShowBiddingInfo.OperateItemsBean) info.getOperateItems().get(0)).getOperateKey();
        } else if (R.id.TypeTwoTextView==viewId){
            operateKey = ((ShowBiddingInfo.OperateItemsBean) info.getOperateItems().get(1)).getOperateKey();
        } else if (R.id.TypeThreeTextView==viewId){
            operateKey = ((ShowBiddingInfo.OperateItemsBean) info.getOperateItems().get(2)).getOperateKey();
        } else if (R.id.TypeFourTextView==viewId){
            operateKey = ((ShowBiddingInfo.OperateItemsBean) info.getOperateItems().get(3)).getOperateKey();
        }
        // Adopting first checks for a payment warning; Cancel and Complain open the same reason
        // overlay and differ only in title and rejectDialogType.
        if ("Adopt".equals(operateKey)) {
            //采纳需确认是否支付中
            showAdoptDialog(info);
        } else if ("Cancel".equals(operateKey)) {
            CarBidOrderCode = info.getCarBidOrderCode();
            rejectDialogType = 1;
            tvDialogTitle.setText("拒绝原因");
            llReject.setVisibility(View.VISIBLE);
        } else if ("Complain".equals(operateKey)) {
            CarBidOrderCode = info.getCarBidOrderCode();
            rejectDialogType = 2;
            tvDialogTitle.setText("投诉原因");
            llReject.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks for a payment message on this bid as "Shipper". A non-empty message shows a prompt and
     * adopts only on the positive button. An empty message or onFailed adopts at once, while onErr
     * does nothing, so no adoption follows.
     */
    private void showAdoptDialog(final ShowBiddingInfo info) {
        HttpUtils.getInstance().httpPayMessageWarning(info.getCarBidOrderCode(), "Shipper", new ResultListener() {
            @Override
            public void onSucceed(int ID, JSONObject msg) {
                // optString returns "" when PayMessageInfo is absent, so a missing message counts
                // as empty and leads straight to adoption.
                String str = msg.optJSONObject("ReturnValue").optString("PayMessageInfo");
                if (!str.isEmpty()){
                    DialogUtils.getInstance().WarmPrompt(DemandListShowBiddingActivity.this, str, new DialogUtilsInterface() {
                        @Override
                        public void onPositiveButton() {
                            getCarDemandOrderAdopt(info);
                        }
                        @Override
                        public void onNegativeButton() {

                        }
                    });
                }else {
                    getCarDemandOrderAdopt(info);
                }
            }
            @Override
            public void onFailed(int ID, String message) {
                getCarDemandOrderAdopt(info);
            }
            @Override
            public void onErr(int ID, String msg) {
            }
        }, this);
    }

    private void getCarDemandOrderAdopt(ShowBiddingInfo info) {
        // The result comes back through this activity's onSucceed or onFailed.
        HttpUtils.getInstance().httpCarDemandOrderAdopt(info.getCarBidOrderCode(),this,this);
    }

    protected void initData(int baseRequest, int pageIndex) {
        // orderBy is read at call time, so a sort change applies to every page loaded after it.
        HttpUtils.getInstance().httpCarDemandOrderBidList(baseRequest, pageIndex, orderBy,this, this);
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvClose) {
            llReject.setVisibility(View.GONE);
            etResultExplain.setText("");
        } else if (view.getId() == R.id.tvConfirm) {
            // The reason is trimmed, so whitespace-only input counts as empty; the toast shows and
            // the overlay stays open.
            String ReasonForRejection = etResultExplain.getText().toString().trim();
            if (ReasonForRejection.isEmpty()) {
                ToastUtils.showLongToast("请输入原因");
                return;
            }
            if (rejectDialogType == 1) {
                setCancel(ReasonForRejection);
            } else if (rejectDialogType == 2) {
                setComplain(ReasonForRejection);
            }
        }
    }
    @Override
    public void onSucceed(int ID, JSONObject msg) {
        if (653 == ID) {
            // A missing ReturnValue array ends load-more. An empty array appends nothing and
            // reports a size of 0.
            JSONArray array = msg.optJSONArray("ReturnValue");
            if (array != null) {
                List<ShowBiddingInfo> mDataTemp = new ArrayList<ShowBiddingInfo>();
                for (int i = 0, j = array.length(); i < j; i++) {
                    ShowBiddingInfo mode = new ShowBiddingInfo(array.optJSONObject(i));
                    mDataTemp.add(mode);
                }
                adapter.addData(mDataTemp);
                loadMoreRefreshUtils.isLoadMore(mDataTemp.size());
            } else {
                adapter.loadMoreEnd(false);
            }
        } else if (656 == ID) {
            // The saved codes are for the screen opened next, and CarDemandOrderCode is stored
            // under two keys. IsShowPay decides between the payment screen, with its flags set
            // first, and the order details. Either way this activity closes.
            JSONObject object = msg.optJSONObject("ReturnValue");
            SaveData.getInstance().savaString("HomeDriverScoc",object.optString("CarBidOrderCode"));
            SaveData.getInstance().savaString("OrderCDOC",object.optString("CarDemandOrderCode"));
            SaveData.getInstance().savaString("SourceCode",object.optString("CarDemandOrderCode"));
            if (object.optBoolean("IsShowPay")) {
                SaveData.getInstance().saveBoolean("RefreshPayAdopt", true);
                SaveData.getInstance().savaString("FindPayPayCategory", "CarGoodsMatchAdopt");
                SaveData.getInstance().savaString("FindPayPersonType", "Shipper");
                SkipActivity.getInstance().skipOldPay(this);
            } else {
                startActivity(OrderInfoDemandActivity.class);
            }
            close();
        } else if (657 == ID){
            ToastUtils.showShortHintToast("拒绝成功");
            // After a successful rejection or complaint the list, page counter and overlay are
            // reset and page 1 is requested again with the current sort.
            recoverData();
            initData(653,1);
        } else if (658 == ID){
            ToastUtils.showShortHintToast("投诉成功");
            recoverData();
            initData(653,1);
        }
    }

    /**
     * 转状态、筛选刷新
     */
    RadioGroup.OnCheckedChangeListener rgSxListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // An unmatched id keeps the previous orderBy, yet the list is still cleared and
            // reloaded.
            if (checkedId == R.id.rbData) {
                orderBy = "Time";
            } else if (checkedId == R.id.rbPrice) {
                orderBy = "Price";
            }else if (checkedId == R.id.rbDistance) {
                orderBy = "Distance";
            }
            mData.clear();
            adapter.notifyDataSetChanged();
            // The helper's page counter is reset to match the fresh page 1 request.
            loadMoreRefreshUtils.pageIndex = 1;
            initData(653, 1);
        }
    };

    /**
     * Shared reset after a reject or complaint succeeds: it empties the rows, sets the page
     * counter to 1, hides the overlay and clears the typed reason.
     */
    private void recoverData(){
        mData.clear();
        adapter.notifyDataSetChanged();
        loadMoreRefreshUtils.pageIndex = 1;
        llReject.setVisibility(View.GONE);
        etResultExplain.setText("");
    }

    @Override
    public void onFailed(int ID, String message) {
        // A failure on any request ID only shows the server's message; nothing is retried or
        // reset.
        ToastUtils.showShortToast(message);
    }

    @Override
    public void onErr(int ID, String msg) {

    }

    /**
     * 取消
     */
    private void setCancel(String ReasonForRejection) {
        HttpUtils.getInstance().httpCarDemandOrderCancel(ReasonForRejection, CarBidOrderCode,this, this);

    }

    /**
     * 投诉
     */
    private void setComplain(String ReasonForRejection) {
        HttpUtils.getInstance().httpCarDemandOrderComplain(ReasonForRejection, CarBidOrderCode,this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // No presenter is used; this activity calls HttpUtils directly and handles the results
        // itself.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected void initData() {
    }
}
