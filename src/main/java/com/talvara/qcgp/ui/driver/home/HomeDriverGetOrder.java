/*
 * Shows a car owner's order list in a paged, swipe-to-refresh RecyclerView, with a button that
 * switches order listening on and off and a row of owner statistics. init binds the views and
 * wraps the adapter in a LoadMoreRefreshUtils; its refresh and load-more hooks both call
 * getCarOwnerOrderList, whose own anonymous listener adds parsed OrderInfos rows through the
 * adapter. The listening state is kept in SaveData under "isStartOrder": the llStart click flips
 * it, and isStartAddCar redraws the button and starts or cancels a looping countdown to match.
 * onResume redraws that state and requests the statistics, whose reply reaches this fragment's own
 * onSucceed. initData, onResume and the click handler all use the views, adapter and loader set in
 * init.
 */
package com.talvara.qcgp.ui.driver.home;

import android.os.CountDownTimer;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.HomeDriverGetOrderAdapter;
import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.driver.DriverInfoAddActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 车主抢单
public class HomeDriverGetOrder extends BaseMvpFragment implements ResultListener {
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private HomeDriverGetOrderAdapter mAdapter;
    /**
     * The list the adapter is built on; onUpdate clears it before page 1 is reloaded, and the
     * load-more decision compares RecordCount with its size.
     */
    private List<OrderInfos> mData;
    private LoadMoreRefreshUtils mLoad; //加载更多

    @Override
    protected void init() {
        mData = new ArrayList<>();
        mAdapter = new HomeDriverGetOrderAdapter(mData);
        recyclerView = (RecyclerView) byId(R.id.recyclerView);
        swipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.swipeRefreshLayout);
        tvTime = (TextView) byId(R.id.tvTime);
        startGetOrderTextView = (TextView) byId(R.id.startGetOrderTextView);
        setClick(R.id.tvGetOrderList);
        llStart = (LinearLayout) setClick(R.id.llStart);
        tvCancelRate = (TextView) byId(R.id.tvCancelRate);
        tvCompleteRate = (TextView) byId(R.id.tvCompleteRate);
        tvPersonCredit = (TextView) byId(R.id.tvPersonCredit);
        tvOnlineCount = (TextView) byId(R.id.tvOnlineCount);


        //下拉刷新类
        mLoad = new LoadMoreRefreshUtils(mAdapter, recyclerView, swipeRefreshLayout) {
            @Override
            protected void onUpdate(int page) {
                mData.clear();
                mAdapter.notifyDataSetChanged();
                getCarOwnerOrderList(1);
            }

            @Override
            protected void onLoadMore(int page) {
                getCarOwnerOrderList(page);
            }
        };
    }

    String orderType = "";
    /**
     * Maps each of the three radio ids to the string of the same name; any other checked id leaves
     * orderType as it was.
     */
    RadioGroup.OnCheckedChangeListener listener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.ShipperTC) {
                orderType = "ShipperTC";
            } else if (checkedId == R.id.ShipperCJ) {
                orderType = "ShipperCJ";
            } else if (checkedId == R.id.ShipperSJ) {
                orderType = "ShipperSJ";
            }
        }
    };

    @Override
    protected void initData() {
        // Without an access key the list is not requested, but the owner and vehicle checks below
        // still run.
        if (SaveData.getInstance().getAccessKey().isEmpty()) {
            ToastUtils.showShortToast("您未登陆！");
        } else {
            getCarOwnerOrderList(1);
        }
        //查看车主身份信息 车辆信息
        if (SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
            SaveData.getInstance().saveBoolean("isStartOrder", true);
        } else {
            ToastUtils.showLongHintToast("请认证车主");
            startActivity(DriverInfoAddActivity.class);
        }
        // A missing key and an empty stored value both read as "" here, so either one triggers the
        // vehicle info request.
        if (SaveData.getInstance().getString("HomeDriverVehicleInfoCode", "").isEmpty()) {
            HttpUtils.getInstance().httpVehicleInfo(getActivity());
        }
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos, Object data) {
                // Tapping an order row opens nothing; it only shows a hint pointing to the buttons
                // below.
                if (view.getId() == R.id.llOrder) {
                    ToastUtils.showShortToast("请点击下面【抢单】或【找货】，进行听单或找单!");
                }
            }

        });
    }


    TextView startGetOrderTextView;
    private LinearLayout llStart;

    /**
     * 控件占击
     */
    @Override
    protected void baseClick(View view) {
        switch (view.getId()) {
            case R.id.llStart:
                // For a certified owner a tap inverts the stored flag and redraws, so two taps
                // return to the starting state. An uncertified user goes to DriverInfoAddActivity
                // and the flag stays unchanged.
                if (SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
                    SaveData.getInstance().saveBoolean("isStartOrder", !SaveData.getInstance().getBoolean("isStartOrder"));
                    isStartAddCar();
                } else {
                    startActivity(DriverInfoAddActivity.class);
                }
                break;
            case R.id.tvGetOrderList:
                ToastUtils.showShortToast("记录--");
                break;
        }
    }

    //车主抢单列表
    private void getCarOwnerOrderList(int PageIndex) {

        // The page size is fixed at 5. Results go to the inner listener, not to this fragment's
        // onSucceed. Errors and failures stop refreshing and show the message.
        try {
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")
                    + "/CarOwnerOrder/GetOrderList";

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("PageIndex", PageIndex);// 页码
            jsonObject.put("PageSize", 5);// 每页的记录数
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());// AccessKey
            jsonObject.put("OrderListType", 1);// 订单列表种类
            HttpUtils.getInstance().queuePost(2812, jsonObject, "",
                    url, getActivity(), false, new ResultListener() {
                        @Override
                        public void onSucceed(int requestCode, JSONObject jsonObject) {
                            // optInt gives 0 when RecordCount is missing, so a reply without it
                            // takes the empty branch whenever the adapter holds no items.
                            int recordCount = jsonObject.optInt("RecordCount");// 总记录数
                            // Example: after a refresh has cleared the rows, a reply with
                            // RecordCount 0 shows the no-data view as the only header, calls
                            // noUpdate and returns. If rows are already shown, a count of 0 skips
                            // this branch and the reply is handled below.
                            if (recordCount == 0 && mAdapter.getItemCount() < 1) {
                                View inflate = View.inflate(getActivity(), R.layout.recyclerview_no_data, null);
                                // Removing the headers first means repeated empty replies still
                                // leave a single no-data header.
                                mAdapter.removeAllHeaderView();
                                mAdapter.addHeaderView(inflate);
                                mAdapter.notifyDataSetChanged();
                                mLoad.noUpdate();
                                return;
                            }
                            if (jsonObject.optJSONArray("ReturnValue") != null) {
                                List arrs = new ArrayList();
                                JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
                                if (jsonArray != null) {
                                    for (int i = 0, len = jsonArray.length(); i < len; i++) {
                                        JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                                        arrs.add(new OrderInfos(jsonObject1, 2, "driveHomeList"));
                                    }
                                }
                                // Once rows arrive, any no-data header left by an earlier empty
                                // reply is removed before the rows are added.
                                mAdapter.removeAllHeaderView();
                                mAdapter.addData(arrs);
                                // Load more stays on while the server total is larger than
                                // mData.size(). Example: RecordCount 12 with 10 rows held gives
                                // true; 12 with 12 gives false.
                                mLoad.isLoadMore(recordCount > mData.size());
                            } else {
                                // A reply with no ReturnValue array turns load more off and adds
                                // nothing.
                                mLoad.isLoadMore(false);
                            }
                        }

                        @Override
                        public void onErr(int requestCode, String errMessage) {
                            mLoad.updateStop();
                            ToastUtils.showShortToast(errMessage);
                        }

                        @Override
                        public void onFailed(int requestCode, String errMessage) {
                            mLoad.updateStop();
                            ToastUtils.showShortToast(errMessage);
                        }
                    });

        } catch (Exception e) {
            // An exception while building the body or queuing the request is only printed; no
            // toast is shown and updateStop is not called.
            e.printStackTrace();
        }
    }

    private TextView tvCancelRate, tvCompleteRate, tvPersonCredit, tvOnlineCount;

    /**
     * The statistics request uses code 2716 and this fragment as its listener, so the reply lands
     * in the 2716 branch of onSucceed. If putting the AccessKey fails, the error is printed and
     * the request is still sent.
     */
    private void getCarOwnerInfoStatistic() {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")
                + "/Person/GetCarOwnerInfoStatistic";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", SaveData.getInstance().getAccessKey());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(2716, jsonObject, "",
                url, getActivity(), false, this);
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        // Checks the radio button named by ReturnValue and shows the settings layout. An unknown
        // value checks nothing, but the layout is still shown.
        if (requestCode == 3160) {
            String returnValue = jsonObject.optString("ReturnValue");
            if ("ShipperTC".equals(returnValue)) {
                ShipperTC.setChecked(true);
            } else if ("ShipperCJ".equals(returnValue)) {
                ShipperCJ.setChecked(true);
            } else if ("ShipperSJ".equals(returnValue)) {
                ShipperSJ.setChecked(true);
            }
            OrderSettingLayout.setVisibility(View.VISIBLE);

        } else if (requestCode == 3161) {
            // Each "null" substring is stripped, so a reply of "null" becomes "" and, for a
            // certified owner, shows the settings layout.
            String returnValue = jsonObject.optString("ReturnValue").replaceAll("null", "");
            if (SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
                if (returnValue.isEmpty()) {
                    OrderSettingLayout.setVisibility(View.VISIBLE);
                }
            }
        } else if (requestCode == 316) { // 抢单设置
            // A successful order setting hides the layout, turns listening on and redraws the
            // button and countdown.
            OrderSettingLayout.setVisibility(View.GONE);
            ToastUtils.showShortHintToast("设置成功");
            SaveData.getInstance().saveBoolean("isStartOrder", true);
            isStartAddCar();
        } else if (requestCode == 2716) { // 车主信息统计
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            // optString gives "" for a missing key, so a missing statistic clears its text view.
            tvCancelRate.setText(returnValue.optString("CancelRate"));
            tvCompleteRate.setText(returnValue.optString("CompleteRate"));
            tvPersonCredit.setText(returnValue.optString("PersonCredit"));
            tvOnlineCount.setText(returnValue.optString("OnlineCount"));
        }
    }

    @Override
    public void onFailed(int requestCode, String errMessage) {
        if (requestCode == 316) {
            ToastUtils.showLongToast(errMessage);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isStartAddCar();
        getCarOwnerInfoStatistic();
    }

    RadioGroup getOrderSettingRadioGroup;
    RadioButton ShipperTC, ShipperCJ, ShipperSJ;
    View OrderSettingLayout;

    TextView tvTime;
    /**
     * Counts down 11000 ms in 1000 ms ticks. Integer division drops the fraction, so 9400 ms left
     * shows "9". onFinish writes "0" and starts the timer again, so it loops until it is
     * cancelled.
     */
    CountDownTimer cdTimer = new CountDownTimer(11000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvTime.setText((millisUntilFinished / 1000) + "");
        }

        @Override
        public void onFinish() {
            tvTime.setText("0");
            cdTimer.start();
        }
    };

    public void isStartAddCar() {
        // Only the stored flag is read. When listening: the listening text, the first colour, a
        // visible countdown and the timer started. Otherwise: the start text, the other colour, a
        // hidden countdown and the timer cancelled.
        if (SaveData.getInstance().getBoolean("isStartOrder")) {
            startGetOrderTextView.setText("正在听单");
            llStart.setBackgroundColor(0xffEE6A12);
            tvTime.setVisibility(View.VISIBLE);
            // The null check covers calls after onDestroy, which clears cdTimer.
            if (cdTimer != null) cdTimer.start();
        } else {
            startGetOrderTextView.setText("开始听单");
            llStart.setBackgroundColor(0xff1A952D);
            tvTime.setVisibility(View.GONE);
            if (cdTimer != null) cdTimer.cancel();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops the looping countdown while the fragment is not visible; onResume calls
        // isStartAddCar, which restarts it if listening is still on.
        if (cdTimer != null) cdTimer.cancel();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After cancelling, the field is set to null so the timer is not started again through
        // isStartAddCar.
        if (cdTimer != null) {
            cdTimer.cancel();
            cdTimer = null;
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.home_driver_get_order;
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
    public void onErr(int requestCode, String errMessage) {

    }


}
