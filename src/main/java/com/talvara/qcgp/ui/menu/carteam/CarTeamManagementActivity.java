/*
 * Shows the shipper's fleet as a paged list of selectable rows and deletes the selected drivers.
 * onResume and pull-to-refresh fetch page 1, and load-more fetches later pages. Each reply is
 * parsed and handed to getListData, which resets the rows, the paging and the select-all label on
 * page 1 and otherwise appends rows. Tapping a row toggles its selection, tvTeamManagement selects
 * or clears all loaded rows, and tvDelDriver sends the selected ids and reloads from page 1 once
 * the server confirms the delete.
 */
package com.talvara.qcgp.ui.menu.carteam;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CarTeamAdapter;
import com.talvara.qcgp.entity.CarTeamInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.CarTeamFragmentView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车队管理
 */
public class CarTeamManagementActivity extends BaseMvpActivity implements CarTeamFragmentView {

    private TextView tvTeamManagement;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private RecyclerView mRecyclerView;
    private CarTeamAdapter mCarTeamAdapter;
    /**
     * Sent as CarOwnerState with every list request; this class never changes it from -1.
     */
    public int carOwnerState = -1;
    private List<CarTeamInfo> mCarTeamListData;
    /**
     * Page size sent to the server; the count returned for each page is passed to isLoadMore.
     */
    private final int pageSize = 12;
    /**
     * Sent as the VehicleTypeInfoCode filter; it stays empty in this class.
     */
    private String vehicleTypeInfoCode = "";
    /**
     * True when the next tap on tvTeamManagement selects every loaded row, and false when the next
     * tap clears them.
     */
    private boolean isCheckAll=true;

    @Override
    protected void init(Bundle savedState) {
        setStatisticsValue("车队管理");
        tvTeamManagement = setClick(R.id.tvTeamManagement);
        setClick(R.id.tvDelDriver);
        mSwipeRefreshLayout = byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = byId(R.id.mRecyclerView);
        mCarTeamListData = new ArrayList<>();
        // The adapter shares mCarTeamListData, so clearing this list in getListData also empties
        // what the adapter shows.
        mCarTeamAdapter = new CarTeamAdapter(mCarTeamListData, 2);
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(mCarTeamAdapter, mRecyclerView, mSwipeRefreshLayout) {
            @Override
            protected void onUpdate(int pageIndex) {
                getUpdateListDate();
            }
            @Override
            protected void onLoadMore(int pageIndex) {
                getLoadMoreOrder(pageIndex);
            }
        };
    }

    /**
     * Only wires row clicks. The first load comes from onResume, which also reloads page 1 each
     * time the screen returns to the foreground.
     */
    @Override
    protected void initData() {
        mCarTeamAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                switch (view.getId()) {
                    case R.id.llRotCatTeam:
                        CarTeamInfo c = (CarTeamInfo) object;
                        // Flips only this row's own flag; isCheckAll and the button label are left
                        // unchanged.
                        c.setSelected(!c.isSelected());
                        mCarTeamAdapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }

    @Override
    protected int initLayout() {
        return R.layout.car_team_management_activity;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        getAllListDate();
    }

    private void getAllListDate() {
        getList("正在加载...", carOwnerState, 1, pageSize, CarTeamManagementActivity.this);
    }

    public void getUpdateListDate() {
        getList("正在加载...", carOwnerState, 1, pageSize, CarTeamManagementActivity.this);
    }

    private void getLoadMoreOrder(int page) {
        getList("", carOwnerState, page, pageSize, CarTeamManagementActivity.this);
    }

    /**
     * Builds the FindList request from the filters, the page and the stored map coordinates, using
     * "0.00" when none are stored. The reply goes through its own listener to getListData with the
     * requested index, so the caller's page number decides whether the list is reset.
     */
    private void getList(String loadingTip, final int carOwnerState, final int index, int pageSize, final CarTeamFragmentView carTeamFragmentView) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipperFleet/FindList";

        try {
            JSONObject param = new JSONObject();
            param.put("AccessKey", SaveData.getInstance().getAccessKey());
            param.put("CarOwnerState",carOwnerState);
            param.put("PageIndex", index);
            param.put("PageSize", pageSize);
            param.put("VehicleTypeInfoCode", vehicleTypeInfoCode);
            param.put("KeyWord", "");
            param.put("Longitude", SaveData.getInstance().getString("aMapLongitude","0.00"));
            param.put("Latitude", SaveData.getInstance().getString("aMapLatitude","0.00"));
            HttpUtils.getInstance().queuePost(2724, param, loadingTip, url, CarTeamManagementActivity.this, true, new ResultListener() {
                @Override
                public void onSucceed(int whichApi, JSONObject result) {
                    carTeamFragmentView.getListData(index, jsonToCarTeamInfo(result));
                }

                @Override
                public void onFailed(int whichApi, String errCode) {
                    ToastUtils.showShortToast(errCode);
                }

                @Override
                public void onErr(int whichApi, String errMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ids of the rows that were selected at the last tvDelDriver tap; onClick builds it and
     * deleteTeam reads it, so it must be filled before deleteTeam runs.
     */
    private JSONArray idItemsArr;
    /**
     * Posts the selected ids. Only a true ReturnValue reloads from page 1 so the deleted rows
     * disappear; false shows a failure toast and leaves the list as it is.
     */
    private void deleteTeam() {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipperFleet/Delete";
        try {
            JSONObject param = new JSONObject();
            param.put("AccessKey", SaveData.getInstance().getAccessKey());
            param.put("IdItems", idItemsArr);
            HttpUtils.getInstance().queuePost(2725, param, "请求中...", url, CarTeamManagementActivity.this, true, new ResultListener() {
                @Override
                public void onSucceed(int whichApi, JSONObject result) {
                    if(result.optBoolean("ReturnValue")){
                        ToastUtils.showShortToast("删除成功");
                        getAllListDate();
                    }else{
                        ToastUtils.showShortToast("删除失败");
                    }
                }

                @Override
                public void onFailed(int whichApi, String errCode) {
                    ToastUtils.showShortToast(errCode);
                }

                @Override
                public void onErr(int whichApi, String errMsg) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list rather than null when ReturnValue is missing, so getListData can
     * always append it and treat the reply as an empty page.
     */
    private List<CarTeamInfo> jsonToCarTeamInfo(JSONObject jsonObject) {
        List<CarTeamInfo> sd = new ArrayList<>();
        JSONArray arr = jsonObject.optJSONArray("ReturnValue");
        if (arr != null) {
            int len = arr.length();
            for (int i = 0; i < len; i++) {
                JSONObject obj = arr.optJSONObject(i);
                sd.add(new CarTeamInfo(obj));
            }
        }
        return sd;
    }

    /**
     * On page 1 the old rows are dropped, the paging counter goes back to 1 and the button returns
     * to its select-all state, because the previous selection belonged to the discarded rows.
     */
    @Override
    public void getListData(int index, List<CarTeamInfo> forTheList) {
        if (index == 1) {
            mCarTeamListData.clear();
            loadMoreRefreshUtils.pageIndex = 1;
            isCheckAll = true;
            tvTeamManagement.setText("全选");
        }
        mCarTeamAdapter.addData(forTheList);
        loadMoreRefreshUtils.isLoadMore(forTheList.size());
        // When no rows are left at all, the no-data layout is added as a header; removing headers
        // first keeps at most one of them.
        if (mCarTeamAdapter.getData().size() > 0) {
            mCarTeamAdapter.removeAllHeaderView();
        } else {
            View v = View.inflate(this, R.layout.recyclerview_no_data, null);
            mCarTeamAdapter.removeAllHeaderView();
            mCarTeamAdapter.addHeaderView(v);
        }
    }

    @Override
    public void onClick(View v) {
         // Sets every loaded row to the same selected state and flips the label; rows loaded by a
         // later page keep whatever flag they arrive with.
         if(v.getId()==R.id.tvTeamManagement){
             if(isCheckAll){
                 isCheckAll=false;
                 tvTeamManagement.setText("取消");
                 for(CarTeamInfo c:mCarTeamListData){
                     c.setSelected(true);
                 }
             }else{
                 isCheckAll=true;
                 tvTeamManagement.setText("全选");
                 for(CarTeamInfo c:mCarTeamListData){
                     c.setSelected(false);
                 }
             }
             mCarTeamAdapter.notifyDataSetChanged();
         }else if(v.getId()==R.id.tvDelDriver){
             // Collects only the ids of selected rows; if none are selected, a toast asks for a
             // choice and no request is sent.
             idItemsArr = new JSONArray();
             for(CarTeamInfo c:mCarTeamListData){
                 if(c.isSelected()){
                     try {
                         idItemsArr.put(c.getId());
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }
                 }
             }
              if(idItemsArr.length()<1){
                  ToastUtils.showLongToast("请选择需要删除的司机");
              }else{
                  deleteTeam();
              }
         }
    }

}
