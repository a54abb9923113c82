/*
 * Lists fleet drivers filtered by the carOwnerState field, which subclasses set to -1, 0, 1 or 2
 * after the base onActivityCreated. Every load path calls getList with its own loading message and
 * page number; getList posts request 2724 and hands the parsed rows to getListData, which replaces
 * or appends them and decides whether load-more stays on. As in MyCarTeamActivity, tapping a
 * platform driver while the OrderAffirmAddDrive flag is set stores that driver and finishes the
 * host activity with result 442.
 */
package com.talvara.qcgp.ui.menu.carteam;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CarTeamAdapter;
import com.talvara.qcgp.entity.CarTeamInfo;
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
import com.talvara.qcgp.mvp.view.CarTeamFragmentView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCarTeamFragment extends BaseMvpFragment implements CarTeamFragmentView {
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;

    private List<CarTeamInfo> mCarTeamListData;
    private CarTeamAdapter mCarTeamAdapter;

    //0未激活    1空闲中    2忙碌中    -1全部
    public int carOwnerState = -1;

    private EditText etSearch;
    private TextView tvSearch;

    /**
     * Seven rows per page, given to loadMoreRefreshUtils, sent with every request, and used in
     * getListData to judge whether another page may exist.
     */
    private final int pageSize = 7;
    /**
     * False until the first onResume, and it decides which request that resume sends.
     */
    private boolean isRefresh;

    @Override
    protected int setContentView() {
        return R.layout.my_car_team_fragment;
    }

    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    private String vehicleTypeInfoCode = "";

    @Override
    protected void init() {
        etSearch = (EditText) byId(R.id.etSearch);
        tvSearch = (TextView) setClick(R.id.tvSearch);

        mSwipeRefreshLayout = (SwipeRefreshLayout) byId(R.id.mSwipeRefreshLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        mCarTeamListData = new ArrayList<>();
        mCarTeamAdapter = new CarTeamAdapter(mCarTeamListData, 1);

        // In picker mode the vehicle type saved under AddOrderVehicleTypeInfoCode narrows the
        // list; otherwise the type filter stays empty.
        if (SaveData.getInstance().getBoolean("OrderAffirmAddDrive", false)) {
            vehicleTypeInfoCode = SaveData.getInstance().getPerpetualString("AddOrderVehicleTypeInfoCode", "");
        }

        // Pull-to-refresh reloads page 1 with a loading message; load-more asks for the page
        // number the helper supplies.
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
        // Keeps the helper's page size equal to the size sent in requests.
        loadMoreRefreshUtils.pageSize = pageSize;
    }

    @Override
    protected void initData() {
        mCarTeamAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object itemDate) {
                if (view.getId() == R.id.ivOrderListTel) {
                    String phone = ((CarTeamInfo) itemDate).getMobilePhone();
                    if (!phone.isEmpty()) {
                        startActivity(SkipActivity.getInstance().skipPhone(phone));
                    }
                } else if (view.getId() == R.id.llRotCatTeam) {//点击item
                    // Row taps only act in picker mode; the values saved and the result 442 match
                    // what MyCarTeamActivity does for the same tap.
                    if (SaveData.getInstance().getBoolean("OrderAffirmAddDrive", false)) {
                        CarTeamInfo carTeamInfo = (CarTeamInfo) itemDate;
                        if (carTeamInfo.isPlatform()) {//是平台司机
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("CarTeamInfo", carTeamInfo);
                            intent.putExtra("CarTeamDriverInfo", bundle);
                            SaveData.getInstance().saveBoolean("OrderListApointCarOwner", true);
                            SaveData.getInstance().saveBoolean("OrderAffirmAddDrive", false);
                            SaveData.getInstance().savaString("MyCarTeamDrivePhone", carTeamInfo.getMobilePhone());
                            SaveData.getInstance().savaString("MyCarTeamDriveName", carTeamInfo.getRealName());
                            SaveData.getInstance().savePerpetualString("UserInfoCodeCarOwner", carTeamInfo.getUserInfoCodeCarOwner());
                            // The result is set on the host activity, which then closes.
                            getActivity().setResult(442, intent);
                            getActivity().finish();
                        } else {
                            ToastUtils.showShortToast("不能指定非平台用户");
                        }
                    }


                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume sends a page-1 request, showing a loading message only when
        // carOwnerState is -1; every later resume reloads page 1 with no message.
        if (isRefresh) {
            getRefreshListDate();
        } else {
            if (-1 == carOwnerState) {
                isRefresh = true;
                getAllListDate();
            } else {
                isRefresh = true;
                getListDate();
            }
        }
    }

    /**
     * 列表请求
     */
    private void getRefreshListDate() {
        // Same request as getListDate; the separate names only tell the call sites apart.
        getList("", carOwnerState, 1, pageSize, this);
    }

    /**
     * 列表请求
     */
    private void getListDate() {
        getList("", carOwnerState, 1, pageSize, this);
    }

    /**
     * 列表请求
     */
    private void getAllListDate() {
        getList("正在加载...", carOwnerState, 1, pageSize, this);
    }

    /**
     * 列表请求
     */
    public void getUpdateListDate() {
        getList("正在加载...", carOwnerState, 1, pageSize, this);
    }

    /**
     * 列表请求
     */
    private void getSearchListDate() {
        // Search also restarts at page 1 and keeps the current state and vehicle-type filters.
        getList("搜索中...", carOwnerState, 1, pageSize, this);
    }

    /**
     * 列表请求
     */
    private void getLoadMoreOrder(final int indexPage) {
        getList("", carOwnerState, indexPage, pageSize, this);
    }

    /**
     * The carOwnerState and pageSize parameters shadow the fields, but every caller passes the
     * fields themselves; the keyword, vehicle type and coordinates are read at send time.
     */
    private void getList(String message, int carOwnerState, final int index, int pageSize, final CarTeamFragmentView view) {
        final String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/ShipperFleet/FindList";
        JSONObject JSONObject;
        try {
            JSONObject = new JSONObject();
            JSONObject.put("AccessKey", SaveData.getInstance().getAccessKey());
            JSONObject.put("CarOwnerState", carOwnerState);
            JSONObject.put("PageIndex", index);
            JSONObject.put("PageSize", pageSize);
            JSONObject.put("VehicleTypeInfoCode", vehicleTypeInfoCode);
            JSONObject.put("KeyWord", etSearch.getText().toString().trim());
            JSONObject.put("Longitude", SaveData.getInstance().getString("aMapLongitude", "0.00"));
            JSONObject.put("Latitude", SaveData.getInstance().getString("aMapLatitude", "0.00"));
            // index is captured so the response reaches getListData with the page it asked for;
            // failures show the server message as a toast, while onErr does nothing and leaves the
            // list as it was.
            HttpUtils.getInstance().queuePost(2724, JSONObject, message, url, getActivity(), true, new ResultListener() {
                @Override
                public void onSucceed(int requestCode, JSONObject response) {
                    view.getListData(index, jsonToCarTeamInfo(response));
                }

                @Override
                public void onFailed(int requestCode, String errorMessage) {
                    ToastUtils.showShortToast(errorMessage);
                }

                @Override
                public void onErr(int requestCode, String errorMessage) {

                }
            });
        } catch (Exception e) {
            // A JSON error is printed and no request goes out.
            e.printStackTrace();
        }
    }

    /**
     * json转成对应实体类
     */
    private List<CarTeamInfo> jsonToCarTeamInfo(JSONObject response) {
        List<CarTeamInfo> carTeamInfos = new ArrayList<>();
        JSONArray jsonArray = response.optJSONArray("ReturnValue");
        // A missing ReturnValue array gives an empty list rather than an error.
        if (jsonArray != null) {
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                carTeamInfos.add(new CarTeamInfo(jsonObject1));
            }
        }
        return carTeamInfos;
    }

    /**
     * 加载数据
     */
    @Override
    public void getListData(int pageIndex, List<CarTeamInfo> infoList) {
        // Page 1 clears the backing list before the new rows are added; later pages append.
        if (pageIndex == 1) {
            mCarTeamListData.clear();
        }
        mCarTeamAdapter.addData(infoList);
        // A full page of 7 keeps load-more on; fewer, such as 3, turns it off.
        loadMoreRefreshUtils.isLoadMore(infoList.size() == pageSize);

        // All headers are removed before the no-data view is added, so at most one is attached.
        if (mCarTeamAdapter.getData().size() > 0) {
            mCarTeamAdapter.removeAllHeaderView();
        } else {
            View customView = View.inflate(getContext(), R.layout.recyclerview_no_data,
                    null);
            mCarTeamAdapter.removeAllHeaderView();
            mCarTeamAdapter.addHeaderView(customView);
        }
    }

    @Override
    protected void baseClick(View view) {
        if (view.getId() == R.id.tvSearch) {
            // Empty search text is refused with a toast and no request is sent.
            if (etSearch.getText().toString().trim().isEmpty()) {
                ToastUtils.showShortToast("请输入搜索内容");
            } else {
                getSearchListDate();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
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
