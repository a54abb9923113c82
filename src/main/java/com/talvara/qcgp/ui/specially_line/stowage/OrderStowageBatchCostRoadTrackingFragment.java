/*
 * Lists the in-transit tracking entries for the batch whose code is stored in SaveData and opens a
 * screen for adding a new entry. initData captures the order code and the host activity's class
 * name. onResume then uses both to request the track list every time the fragment resumes, with
 * this fragment as the ResultListener. The response goes to onSucceed, which rebuilds mData, the
 * list the adapter was given. It switches between the list and the no-data label. Returning from
 * AddRoadTrackingActivity resumes the fragment, which triggers a fresh request.
 */
package com.talvara.qcgp.ui.specially_line.stowage;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter_second.OrderRoadTrackingAdapter;
import com.talvara.qcgp.entity.AgentMyAreaInfo;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发车批次在途跟踪
 */
public class OrderStowageBatchCostRoadTrackingFragment extends BaseMvpFragment implements ResultListener {

    private OrderRoadTrackingAdapter mAdapter;
    private List<AgentMyAreaInfo> mData = new ArrayList<>();
    private RecyclerView mRecyclerView;
    private TextView tvNoData;
    /**
     * className and code are set in initData and read in onResume and in baseClick.
     */
    private String className;
    private String code;

    @Override
    protected int setContentView() {
        return R.layout.order_stowage_batch_cost_road_tracking_fragment;
    }

    @Override
    protected void init() {
        mRecyclerView = byId(R.id.mRecyclerView);
        mAdapter = new OrderRoadTrackingAdapter(mData);
        mRecyclerView.setAdapter(mAdapter);
        tvNoData = byId(R.id.tvNoData);
        setClick(R.id.tvAddRoadTracking);
    }

    @Override
    protected void initData() {
        // If the fragment has no activity yet, getActivity() returns null and the exception is
        // caught. className then stays null, every equals check in onResume is false, and no
        // request is sent.
        try {
            code = SaveData.getInstance().getString("LineOrderCode", "");
            className = getActivity().getClass().getSimpleName();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void baseClick(View view) {
        if (view.getId() == R.id.tvAddRoadTracking) {
            Intent intent = new Intent(getActivity(), AddRoadTrackingActivity.class);
            intent.putExtra("Code",code);
            // onActivityResult only calls super for request 717; the list is refreshed because
            // onResume runs again when the added screen closes.
            startActivityForResult(intent,717);
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject json) {
        JSONObject jsonObject = json.optJSONObject("ReturnValue");
        if (3172 == requestCode) {  //批次在途跟踪
            mData.clear();
            JSONArray jsonArray = jsonObject.optJSONArray("TrackItems");
            // A missing TrackItems array shows the no-data label. An empty but present array keeps
            // the list visible with zero rows.
            if (jsonArray != null){
                mRecyclerView.setVisibility(View.VISIBLE);
                tvNoData.setVisibility(View.GONE);
                for (int i = 0; i < jsonArray.length(); i++){
                    JSONObject object = jsonArray.optJSONObject(i);
                    String TrackCaption = object.optString("TrackCaption");
                    String TrackContent = object.optString("TrackContent");
                    String TrackTime = object.optString("TrackTime");
                    mData.add(new AgentMyAreaInfo(TrackCaption,TrackContent,TrackTime,""));
                }
            }else {
                mRecyclerView.setVisibility(View.GONE);
                tvNoData.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onFailed(int requestCode, String message) {
        // Failure messages are shown as a long toast, while onErr stays silent.
        ToastUtils.showLongHintToast(message);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次 onResume 都请求数据
        if ("OrderStowageBatchCostInfoActivity".equals(className)) {
            // The batch activity and AsternManageDetailsActivity both use getLoadOrderTrack; only
            // LogisticsLineOrderMyDetailsActivity uses getMyOrderTrack.
            HttpQCGPApi.get().getLoadOrderTrack(code, getActivity(), this);
        } else if ("LogisticsLineOrderMyDetailsActivity".equals(className)) {
            HttpQCGPApi.get().getMyOrderTrack(code, getActivity(), this);
        } else if ("AsternManageDetailsActivity".equals(className)) {
            HttpQCGPApi.get().getLoadOrderTrack(code, getActivity(), this);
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
