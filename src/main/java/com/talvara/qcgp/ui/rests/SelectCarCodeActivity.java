/*
 * Fetches the user's vehicles through HttpUtils.httpVehicleInfo, lists them as a single-choice
 * list, and saves the chosen plate number and vehicle code under "RestsSelectCarName" and
 * "RestsSelectCarCode". The keys are cleared on entry, so a caller sees empty values unless a
 * choice is confirmed. When the response holds exactly one vehicle, that vehicle is saved and the
 * screen closes without user input.
 */
package com.talvara.qcgp.ui.rests;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.SelectCarCodeAdapter;
import com.talvara.qcgp.entity.SelectCarCodeInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SelectCarCodeActivity extends BaseMvpActivity {
    RecyclerView mRecyclerView;
    List<SelectCarCodeInfo> mData;
    SelectCarCodeAdapter selectCarCodeAdapter;

    @Override
    protected int initLayout() {
        return R.layout.select_car_code_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("选择车牌号码");
        // Cleared before loading, so leaving the screen by back press leaves both keys empty
        // instead of holding an older pick.
        SaveData.getInstance().savaString("RestsSelectCarName", "");
        SaveData.getInstance().savaString("RestsSelectCarCode", "");
        mData = new ArrayList<>();

        setClick(R.id.OkTextView);
        selectCarCodeAdapter = new SelectCarCodeAdapter(mData);
        mRecyclerView = byId(R.id.mRecyclerView);
        mRecyclerView.setAdapter(selectCarCodeAdapter);
        // Every item is unselected, then the tapped item gets the inverse of its previous state.
        // At most one item is ever selected, and tapping the selected item again leaves none
        // selected.
        selectCarCodeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                SelectCarCodeInfo selectCarCodeInfo = (SelectCarCodeInfo) object;
                boolean isSelect = selectCarCodeInfo.isSelect();
                for(SelectCarCodeInfo info : mData){
                    info.setSelect(false);
                }
                selectCarCodeInfo.setSelect(!isSelect);

                selectCarCodeAdapter.notifyDataSetChanged();
            }
        });
        // Only success fills the list; onErr and onFailed leave it empty, so OK then shows the
        // prompt toast.
        HttpUtils.getInstance().httpVehicleInfo(new ResultListener() {
            @Override
            public void onSucceed(int i, JSONObject jsonObject) {
                jsonToEntity(jsonObject);
            }

            @Override
            public void onErr(int i, String s) {

            }

            @Override
            public void onFailed(int i, String s) {

            }
        }, this, "加载中...");
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.OkTextView){
            // Saves the first selected item and stops; the tap listener keeps the selection to one
            // item anyway.
            boolean isTrue = false;
            for(SelectCarCodeInfo info : mData){
                if(info.isSelect()){
                    SaveData.getInstance().savaString("RestsSelectCarName", info.getSelectName());
                    SaveData.getInstance().savaString("RestsSelectCarCode", info.getSelectCode());
                    isTrue = true;

                    break;
                }
            }
            if(isTrue){
                close();
            }else{
                ToastUtils.showLongHintToast("请选择车牌号");
            }
        }
    }

    /**
     * 车牌数据解析
     */
    public void jsonToEntity(JSONObject jsonObject){
        // mData is cleared before parsing, so the list holds only this response.
        mData.clear();
        int length;
        String code = "";
        String name = "";
        // Without a "ReturnValue" array, nothing is added and no auto-close happens.
        JSONArray array = jsonObject.optJSONArray("ReturnValue");

        if(array != null){
            length = array.length();
            List<SelectCarCodeInfo> list = new ArrayList<>();
            for(int i=0; i<length; i++){
                JSONObject object = array.optJSONObject(i);
                // optString yields "" for a missing field, so such an entry is listed with an
                // empty plate or code.
                code = object.optString("VehicleInfoCode");
                name = object.optString("PlateNumber");

                list.add(new SelectCarCodeInfo(name, code));
            }
            selectCarCodeAdapter.addData(list);
            selectCarCodeAdapter.loadMoreEnd(false);

            // code and name hold the last parsed entry; when length is 1 that is the only vehicle,
            // so it is saved and the screen closes at once.
            if(length == 1){
                SaveData.getInstance().savaString("RestsSelectCarName", name);
                SaveData.getInstance().savaString("RestsSelectCarCode", code);
                close();
            }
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
