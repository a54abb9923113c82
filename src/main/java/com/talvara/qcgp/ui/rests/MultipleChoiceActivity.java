/*
 * Lets the user pick special specs for a vehicle type from the JSON array that
 * MultifunctionActivity stores under "specialSpecItems". Tapping one row saves that row alone and
 * closes. The OK button saves every selected row, each prefixed with "&", under the same name and
 * code keys. No presenter or view is created, so data comes only from SaveData.
 */
package com.talvara.qcgp.ui.rests;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.MultipleChoiceAdapter;
import com.talvara.qcgp.entity.MultipleChoiceInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.SaveData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MultipleChoiceActivity extends BaseMvpActivity {
    private MultipleChoiceAdapter mMultipleChoiceAdapter;
    private List<MultipleChoiceInfo> mMultipleChoiceInfoData;

    @Override
    protected int initLayout() {
        return R.layout.multiple_choice_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("司机认证选择特殊规格");
        RecyclerView recyclerView = byId(R.id.recyclerView);

        mMultipleChoiceInfoData = new ArrayList<>();
        mMultipleChoiceAdapter = new MultipleChoiceAdapter(mMultipleChoiceInfoData);
        recyclerView.setAdapter(mMultipleChoiceAdapter);

        // Runs before any click is possible, so the adapter already holds the parsed items when
        // the listeners fire.
        getVehicleTypeInfoData();

        setClick(R.id.ok);
    }

    @Override
    protected void initData() {
        mMultipleChoiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                // A row tap overrides any multi-selection built so far and saves just that one
                // spec.
                MultipleChoiceInfo cityInfo = (MultipleChoiceInfo) object;
                if(R.id.itemLayout == view.getId()) {
                    SaveData.getInstance().savaString("selectSpecialSpecItemsName", cityInfo.getSpecialSpecName());
                    SaveData.getInstance().savaString("selectSpecialSpecItemsCode", cityInfo.getSpecialSpec());

                    close();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.ok){
            // Both strings start empty and each selected item adds "&" and its value, so selected
            // specs A and B give "&A&B". With nothing selected, empty strings are saved, which
            // clears any earlier choice.
            String name = "";
            String code = "";
            for(MultipleChoiceInfo data : mMultipleChoiceInfoData){
                if(data.isSelect()){
                    name += "&" + data.getSpecialSpecName();
                    code += "&" + data.getSpecialSpec();
                }
            }
            SaveData.getInstance().savaString("selectSpecialSpecItemsName", name);
            SaveData.getInstance().savaString("selectSpecialSpecItemsCode", code);

            close();
        }
    }

    /**
     * Joins the JSON of the selected items with commas, for example "{a},{b}". The key is
     * rewritten after each selected item, so the last write holds all of them.
     */
    private void saveString(){
        String jsonArray = "";
        boolean isTrue = false;
        for(MultipleChoiceInfo data : mMultipleChoiceInfoData){
            if(data.isSelect()){
                if(!isTrue){
                    isTrue = true;
                    jsonArray = data.getJson();
                }else{
                    jsonArray +=","+ data.getJson();
                }

                SaveData.getInstance().savaString("selectSpecialSpecItems", jsonArray);
            }
        }
    }

    /**
     * 读取已保存的特殊规格列表
     */
    public void getVehicleTypeInfoData(){
        try{
            // With the default "", the JSONArray constructor throws JSONException, which the catch
            // absorbs, and the list stays empty.
            String str = SaveData.getInstance().getString("specialSpecItems", "");

            JSONArray array = new JSONArray(str);
            List<MultipleChoiceInfo> list = new ArrayList<>();
            int length = array.length();
            for(int i= 0; i<length; i++){
                JSONObject jsonObject = array.optJSONObject(i);

                list.add(new MultipleChoiceInfo(jsonObject));
            }
            mMultipleChoiceAdapter.addData(list);
        }catch (Exception e){}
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
