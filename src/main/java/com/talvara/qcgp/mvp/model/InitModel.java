/*
 * Fetches the user's verification info and records in SaveData whether it lists more than one type
 * item.
 */
package com.talvara.qcgp.mvp.model;

import com.talvara.qcgp.github.base.model.MvpBaseModel;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONArray;
import org.json.JSONObject;

public class InitModel extends MvpBaseModel {

    //获取个人认证信息
    public void getPersonInfo() {
        HttpUtils.getInstance().httpPersonInfo(new ResultListener() {
            @Override
            public void onSucceed(int i, JSONObject jsonObject) {
                try {
                    JSONArray jsonArray=jsonObject.optJSONObject("ReturnValue").optJSONArray("TypeItems");
                    // isDriverInfo becomes YES only when TypeItems has two or more entries; one or
                    // none stores an empty string. A missing ReturnValue or TypeItems throws into
                    // the catch, which leaves the stored value unchanged.
                    if (jsonArray.length()>1){
                        SaveData.getInstance().savePerpetualString("isDriverInfo","YES");
                    }else {
                        SaveData.getInstance().savePerpetualString("isDriverInfo","");
                    }
                }catch (Exception e){
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onErr(int i, String s) {

            }
        });

    }
}
