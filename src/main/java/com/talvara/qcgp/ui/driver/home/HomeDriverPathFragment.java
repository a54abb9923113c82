/*
 * Lists a car owner's saved routes, up to 8, with a manage mode that shows delete controls and a
 * footer row for adding a route. initData loads the list through HttpUtils.httpRouteList with this
 * fragment as listener. The 2652 branch of onSucceed then rebuilds routeListInfoData and re-adds
 * the footer. A delete removes the row on screen first and then posts DeleteRoute; a false reply,
 * an error or a failure reloads the whole list from the server. recordCount keeps the server's
 * count for the heading and the 8-route limit, and isAdd makes onResume reload only after the add
 * screen was opened.
 */
package com.talvara.qcgp.ui.driver.home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.RouteListAdapter;
import com.talvara.qcgp.entity.RouteListInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.driver.DriverInfoAddActivity;
import com.talvara.qcgp.ui.driver.home.path.AddRunPathFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// 车主添加线路
public class HomeDriverPathFragment extends BaseMvpFragment implements ResultListener {
    private TextView tvRouteNum, tvRouteManage;
    /**
     * true means not managing, and the button offers management; false while delete controls are
     * shown.
     */
    private boolean isRouteManage = true;
    private RecyclerView mRecyclerView;
    private RouteListAdapter routeListAdapter;
    private List<RouteListInfo> routeListInfoData = new ArrayList<>();
    private View footerView;
    private RelativeLayout rlRouteLayout;
    private RelativeLayout rlNoRouteLayout;
    /**
     * Set from RecordCount on every list load and reduced by one on each confirmed delete;
     * addNewPath checks it against the limit.
     */
    private int recordCount;

    @Override
    protected void init() {
        tvRouteNum = (TextView) byId(R.id.tvRouteNum);
        tvRouteManage = (TextView) setClick(R.id.tvRouteManage);
        setClick(R.id.rlAddRoute1);
        rlRouteLayout = (RelativeLayout) setClick(R.id.rlRouteLayout);
        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        routeListAdapter = new RouteListAdapter(routeListInfoData);
        mRecyclerView.setAdapter(routeListAdapter);
        rlNoRouteLayout = (RelativeLayout) setClick(R.id.rlNoRouteLayout);
        // The footer is inflated once and added again after each reload. Its add button calls the
        // same addNewPath as rlAddRoute1.
        footerView = View.inflate(getContext(), R.layout.home_driver_add_path, null);
        RelativeLayout rlAddRoute2 = (RelativeLayout) footerView.findViewById(R.id.rlAddRoute2);// 添加
        rlAddRoute2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addNewPath();
            }
        });
    }

    @Override
    protected void initData() {
        //查询线路
        getRouteList();
        routeListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int pos, Object data) {
                if (view.getId() == R.id.rlRouteListLayout) {

                } else if (view.getId() == R.id.tvDel) {
                    // The item is kept before removal so its id can still be sent after the row is
                    // gone.
                    RouteListInfo routeListInfo = (RouteListInfo) data;
                    routeListAdapter.remove(pos);
                    routeListAdapter.notifyDataSetChanged();
                    // When no rows remain, the empty layout replaces the route layout at once,
                    // before the server confirms the delete.
                    if (routeListInfoData.isEmpty()) {
                        rlNoRouteLayout.setVisibility(View.VISIBLE);
                        rlRouteLayout.setVisibility(View.GONE);
                    }
                    deleteRoute(routeListInfo.getId());
                }
            }
        });
    }

    @Override
    protected void baseClick(View view) {
        switch (view.getId()) {
            case R.id.rlAddRoute1:// 添加
                addNewPath();
                break;
            case R.id.tvRouteManage:// 管理线路
                // Each tap toggles the mode, relabels the button and sets the delete flag on every
                // row to match; one notify then redraws them all.
                if (isRouteManage) {
                    isRouteManage = false;
                    tvRouteManage.setText("取消管理");
                    for (int i = 0; i < routeListInfoData.size(); i++) {
                        routeListInfoData.get(i).setDel(true);
                    }
                } else {
                    isRouteManage = true;
                    tvRouteManage.setText("管理线路");
                    for (int i = 0; i < routeListInfoData.size(); i++) {
                        routeListInfoData.get(i).setDel(false);
                    }
                }
                routeListAdapter.notifyDataSetChanged();
                break;
        }
    }

    //添加路线
    private void addNewPath() {
        // Nothing happens unless isLogin returns true. Uncertified owners are sent to
        // DriverInfoAddActivity with a hint.
        if (SkipActivity.getInstance().isLogin(getActivity(), 666)) {
            if (SaveData.getInstance().getBoolean("TypeItemsCarOwner")) {
                // The limit check uses recordCount, the last server count minus confirmed deletes.
                // Example: 8 blocks adding; after one confirmed delete, 7 allows it.
                if (recordCount == 8) {
                    ToastUtils.showLongToast("最多只能添加8条路线");
                    return;
                }
                // Marks that the add screen was opened, so onResume reloads the list when the user
                // comes back.
                isAdd = true;
                startActivity(AddRunPathFragment.class);
            } else {
                startActivity(DriverInfoAddActivity.class);
                ToastUtils.showShortToast("请先认证车主");
            }
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        if (requestCode == 2652) {
            JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
            recordCount = jsonObject.optInt("RecordCount");
            // The rows and the footer are cleared before refilling, so a reload never duplicates
            // either.
            routeListInfoData.clear();
            routeListAdapter.removeAllFooterView();
            if (recordCount > 0) {
                rlNoRouteLayout.setVisibility(View.GONE);
                rlRouteLayout.setVisibility(View.VISIBLE);
                for (int i = 0, len = jsonArray.length(); i < len; i++) {
                    JSONObject obj = jsonArray.optJSONObject(i);
                    RouteListInfo routeListInfo = new RouteListInfo(obj);
                    // New rows take the current mode, so a reload during management keeps the
                    // delete controls.
                    routeListInfo.setDel(!isRouteManage);
                    routeListInfoData.add(routeListInfo);
                }
                // Example: RecordCount 3 gives a heading of 我的线路（3/8）.
                tvRouteNum.setText("我的线路（" + recordCount + "/8）");
            } else {
                // With no routes only the empty layout is made visible; the route layout's
                // visibility is left as it was.
                rlNoRouteLayout.setVisibility(View.VISIBLE);
            }
            routeListAdapter.setNewData(routeListInfoData);
            routeListAdapter.addFooterView(footerView);
            routeListAdapter.notifyDataSetChanged();
        } else if (requestCode == 2650) {
            // A confirmed delete lowers the count and heading, e.g. 5 becomes 4 shown as (4/8). A
            // false reply reloads the list, which brings back the row removed on screen.
            if (jsonObject.optBoolean("ReturnValue")) {
                ToastUtils.showLongToast("删除成功");
                recordCount--;
                tvRouteNum.setText("我的线路（" + recordCount + "/8）");
            } else {
                getRouteList();
            }
        }
    }

    @Override
    public void onFailed(int requestCode, String errMessage) {
        // Every failure is shown as a toast; a failed delete also reloads the list to restore the
        // row.
        ToastUtils.showLongToast(errMessage);
        if (requestCode == 2650) {
            getRouteList();
        }


    }

    //查询线路
    private void getRouteList() {
        HttpUtils.getInstance().httpRouteList(getActivity(), this, "加载中...");
    }

    //删除线路
    private void deleteRoute(int id) {
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP")
                + "/CarOwnerRoute/DeleteRoute";
        String accessKey = SaveData.getInstance().getAccessKey();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("AccessKey", accessKey);
            jsonObject.put("Id", id);
        } catch (JSONException e) {

        }
        // Uses request code 2650 so the reply reaches the delete branches of onSucceed, onFailed
        // and onErr.
        HttpUtils.getInstance().queuePost(2650, jsonObject, "请求中...",
                url, getActivity(), false, this);
    }

    private boolean isAdd = false;

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before reloading, so each visit to the add screen triggers one reload
        // and ordinary resumes trigger none.
        if (isAdd) {
            isAdd = false;
            getRouteList();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.home_driver_path_fragment;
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
        // A delete error reloads silently to restore the row; errors for other requests are
        // ignored.
        if (requestCode == 2650) {
            getRouteList();
        }
    }

}
