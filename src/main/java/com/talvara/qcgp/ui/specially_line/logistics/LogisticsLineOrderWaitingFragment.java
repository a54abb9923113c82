/*
 * Lists line orders waiting to be grabbed, with paging, under four filter toggles that behave as a
 * group. init wires the checkboxes, the adapter and a LoadMoreRefreshUtils: pull-to-refresh
 * reloads page 1 and load-more fetches the utility's current page. onResume resets paging and
 * fetches page 1. onSucceed clears the list on page 1, shows an empty-state header when
 * RecordCount is 0, and otherwise appends the parsed orders. Tapping an order's grab button saves
 * its code under "LineOrderCode" and opens the detail activity, while the call button dials the
 * order's phone. Both city toggles open one shared region popup, and the chosen name relabels the
 * checkbox that opened it.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.LogisticsLineOrderWaitingAdapter;
import com.talvara.qcgp.city_list.BasePopup;
import com.talvara.qcgp.city_list.PopupRegionFilter;
import com.talvara.qcgp.entity.LogisticsLineOrderListInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *  专线待抢单
 */
public class LogisticsLineOrderWaitingFragment extends BaseMvpFragment implements ResultListener,CompoundButton.OnCheckedChangeListener {
    //下拉刷新（SwipeRefreshLayout）
    public SwipeRefreshLayout mSwipeRefreshLayout;
    // RecyclerView
    public RecyclerView mRecyclerView;
    // adapter
    public LogisticsLineOrderWaitingAdapter mAdapter;
    //加载更多刷新
    public LoadMoreRefreshUtils loadMoreRefreshUtils;
    //请求list
    public List<LogisticsLineOrderListInfo> listData;

    /**
     * These layouts are registered through setClick, so taps on them arrive in baseClick, which
     * drives the checkbox states.
     */
    private LinearLayout llPx;
    private LinearLayout llSx;
    private LinearLayout llCityStart;
    private LinearLayout llCityEnd;

    private CheckBox cbCityStart;
    private CheckBox cbCityEnd;
    private CheckBox cbPx;
    private CheckBox cbSx;

    /*起*/
    private PopupRegionFilter popFilterRegionFrom;
    /*弹窗当前是否为目的地选择*/
    private boolean pickingCityEnd;
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int setContentView() {
        return R.layout.logistics_line_order_waiting_fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected void init() {
        listData    = new ArrayList<>();

        llCityStart = setClick(R.id.llCityStart);
        llCityEnd   = setClick(R.id.llCityEnd);
        llPx        = setClick(R.id.llPx);
        llSx        = setClick(R.id.llSx);

        cbPx        = byId(R.id.cbPx);
        cbSx        = byId(R.id.cbSx);
        cbCityStart = byId(R.id.cbCityStart);
        cbCityEnd   = byId(R.id.cbCityEnd);

        // The listener method at the end of the class has an empty body; every checked-state
        // change is made explicitly in baseClick.
        cbPx.setOnCheckedChangeListener(this);
        cbSx.setOnCheckedChangeListener(this);
        cbCityStart.setOnCheckedChangeListener(this);
        cbCityEnd.setOnCheckedChangeListener(this);

        mSwipeRefreshLayout = byId(R.id.swipeRefreshLayout);
        mRecyclerView       = byId(R.id.recyclerView);
        mAdapter = new LogisticsLineOrderWaitingAdapter("Waiting", listData);
        mRecyclerView.setAdapter(mAdapter);
        // Pull-to-refresh always asks for page 1, while load-more passes the page number tracked
        // by the utility.
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                getListData(1);
            }

            @Override
            protected void onLoadMore(int pageIndex) {
                getListData(pageIndex);
            }
        };
        // 城市筛选弹窗需在点击前创建
        filterFrom();
    }

    @Override
    protected void initData() {
        // obj is cast to LogisticsLineOrderListInfo, the row type the adapter was built with.
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object obj) {
                if (view.getId() == R.id.tvRobOrder) {
                    LogisticsLineOrderListInfo entity = (LogisticsLineOrderListInfo) obj;
                    // This saved code is what the detail screens read back, for example the
                    // processing-record fragment's lookup under "LineOrderCode".
                    SaveData.getInstance().savaString("LineOrderCode", entity.getOrderCode());
                    Intent intent = new Intent(getActivity(), LogisticsLineOrderDetailsActivity.class);
                    startActivity(intent);
                } else if (view.getId() == R.id.tvCallPhone) {
                    LogisticsLineOrderListInfo entity = (LogisticsLineOrderListInfo) obj;
                    startActivity(SkipActivity.getInstance().skipPhone(entity.getMobilePhone()));
                }
            }
        });

    }

    @Override
    protected void baseClick(View v) {
        // Each branch either unchecks its own box, or checks it and unchecks the other three, so
        // at most one of the four toggles is on after a click.
        if (v.getId() == R.id.llCityStart) {
            if (cbCityStart.isChecked()) {
                cbCityStart.setChecked(false);
            }else {
                cbCityStart.setChecked(true);
                cbCityEnd.setChecked(false);
                cbPx.setChecked(false);
                cbSx.setChecked(false);
            }
            // The popup opens whether the toggle was just turned on or off. pickingCityEnd is set
            // here so the popup callback knows which label to change when the user picks a region.
            popFilterRegionFrom.showAtBottom();
            pickingCityEnd = false;
            popFilterRegionFrom.setTitle("出发地");
            popFilterRegionFrom.showTitle();
        } else if (v.getId() == R.id.llCityEnd) {
            if (cbCityEnd.isChecked()) {
                cbCityEnd.setChecked(false);
            }else {
                cbCityEnd.setChecked(true);
                cbCityStart.setChecked(false);
                cbPx.setChecked(false);
                cbSx.setChecked(false);
            }
            // Same popup as for the start city; the flag and title switch it to choosing the
            // destination.
            popFilterRegionFrom.showAtBottom();
            pickingCityEnd = true;
            popFilterRegionFrom.setTitle("目的地");
            popFilterRegionFrom.showTitle();
        } else if (v.getId() == R.id.llPx) {
            if (cbPx.isChecked()) {
                cbPx.setChecked(false);
            }else {
                cbPx.setChecked(true);
                cbCityStart.setChecked(false);
                cbCityEnd.setChecked(false);
                cbSx.setChecked(false);
            }
        } else if (v.getId() == R.id.llSx) {
            if (cbSx.isChecked()) {
                cbSx.setChecked(false);
            } else {
                cbSx.setChecked(true);
                cbCityStart.setChecked(false);
                cbCityEnd.setChecked(false);
                cbPx.setChecked(false);
            }
        }
    }

    @Override
    public void onErr(int requestCode, String failText) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resetting pageIndex first makes onSucceed treat the reply as a first page and clear the
        // old rows.
        loadMoreRefreshUtils.pageIndex = 1;
        getListData(1);
    }

    private void getListData(int pageNo) {
        // Requests the page numbered pageNo, showing the "加载中..." loading text; the reply is
        // delivered to onSucceed.
        HttpQCGPApi.get().WaitingLineOrderList(getActivity(), this, "", "", "加载中...", pageNo);
    }

    @Override
    public void onSucceed(int requestCode, JSONObject result) {
        JSONArray valueArray = result.optJSONArray("ReturnValue");
        int count = result.optInt("RecordCount");
        // The first-page check uses the utility's pageIndex rather than anything in the reply, so
        // rows are cleared only when that index is 1.
        if (loadMoreRefreshUtils.pageIndex == 1) {
            listData.clear();
            mAdapter.notifyDataSetChanged();
        }
        // When RecordCount is 0, the empty-state view replaces any earlier header, noUpdate is
        // called on the paging utility, the background is set to white, and the method returns
        // before any parsing.
        if (count == 0) {
            View convertView =View.inflate(getActivity(), R.layout.recyclerview_no_data_grary, null);
            mAdapter.removeAllHeaderView();
            mAdapter.addHeaderView(convertView);
            mAdapter.notifyDataSetChanged();
            loadMoreRefreshUtils.noUpdate();
            mSwipeRefreshLayout.setEnabled(true);
            mSwipeRefreshLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            return;
        }
        if (null != valueArray) {
            List<LogisticsLineOrderListInfo> news = new ArrayList<>();
            for (int i = 0, len = valueArray.length(); i < len; i++) {
                JSONObject data = valueArray.optJSONObject(i);
                LogisticsLineOrderListInfo info = new LogisticsLineOrderListInfo(data);
                news.add(info);
            }

            // The empty-state header from an earlier empty reply is removed before new rows are
            // appended.
            mAdapter.removeAllHeaderView();
            mAdapter.addData(news);
            mAdapter.notifyDataSetChanged();
            mSwipeRefreshLayout.setEnabled(true);
            // Passes the number of rows just received to the paging utility.
            loadMoreRefreshUtils.isLoadMore(news.size());
        }
    }

    @Override
    public void onFailed(int code, String errorText) {
    }


    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
    }

    /**
     * Creates one popup, called once from init, that serves both the start and destination
     * toggles; its callback reads pickingCityEnd to choose which label to set.
     */
    private void filterFrom() {
        popFilterRegionFrom = new PopupRegionFilter(getActivity(), 1);
        popFilterRegionFrom.setCallback(new BasePopup.PopupCallback() {
            @Override
            public void onCallback(long id, String name, String param) {
                // The chosen region name becomes the label of the city checkbox that opened the popup.
                if (pickingCityEnd) {
                    cbCityEnd.setText(name);
                } else {
                    cbCityStart.setText(name);
                }
            }

            @Override
            public void onClearParams() {

            }
        });
        popFilterRegionFrom.setRegionCallback(new PopupRegionFilter.RegionFilterCallback() {
            @Override
            public void onCallback(String area, String street, long areaID, long streetID, long streetNo) {

            }
        });
        popFilterRegionFrom.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }
}
