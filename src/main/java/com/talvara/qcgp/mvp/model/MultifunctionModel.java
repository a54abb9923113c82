/*
 * Fetches five lookup lists from the server (the calls name cities, driver-licence types,
 * qualification-certificate types, vehicle types and provinces) and hands each one to a
 * MultifunctionView as a flat List of MultifunctionInfo. Each getter makes one HttpUtils request.
 * On success it stores the raw response text in SaveData under its own key, then passes that same
 * text to the matching parser. Every parser reads the ReturnValue array, builds one
 * MultifunctionInfo per entry through a different constructor overload, and calls onRequest once
 * with the whole list. A request that errors, or a response that does not parse, never reaches the
 * view, because the error callbacks and the parsers' catch blocks are empty.
 */
package com.talvara.qcgp.mvp.model;

import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.entity.MultifunctionInfo;
import com.talvara.qcgp.github.base.model.MvpBaseModel;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.mvp.view.MultifunctionView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps no state of its own. The mActivity handed to every HttpUtils call comes from MvpBaseModel,
 * so all five requests are tied to the activity given to the constructor.
 */
public class MultifunctionModel extends MvpBaseModel {

    public MultifunctionModel(FragmentActivity activity) {
        super(activity);
    }

    public void getCityInfoData(final MultifunctionView selectCityInfoView) {
        HttpUtils.getInstance().httpCityInfo(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                // The response is cached before it is parsed. A reply whose ReturnValue is
                // unusable is therefore still stored under CITY_CACHE, even though the view never
                // gets a list from it.
                SaveData.getInstance().saveHttpString("CITY_CACHE", jsonObject.toString());
                jsonToEntity(jsonObject.toString(), selectCityInfoView);
            }

            @Override
            public void onErr(int what, String err) {

            }

            @Override
            public void onFailed(int what, String err) {

            }
        }, mActivity);
    }

    public void getCarTypeData(final MultifunctionView selectCityInfoView) {
        HttpUtils.getInstance().httpDriverLicenseType(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                SaveData.getInstance().saveHttpString("CAR_TYPE_CACHE", jsonObject.toString());
                carJsonToEntity(jsonObject.toString(), selectCityInfoView);
            }

            @Override
            public void onErr(int what, String err) {

            }

            @Override
            public void onFailed(int what, String err) {

            }
        }, mActivity);
    }

    public void getCertificateTypeData(final MultifunctionView selectCityInfoView) {
        HttpUtils.getInstance().httpQualificationCertificateType(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                SaveData.getInstance().saveHttpString("CERTIFICATE_TYPE_CACHE", jsonObject.toString());
                certificateJsonToEntity(jsonObject.toString(), selectCityInfoView);
            }

            @Override
            public void onErr(int what, String err) {

            }

            @Override
            public void onFailed(int what, String err) {

            }
        }, mActivity);
    }

    public void getIvehicleCarTypeData(final MultifunctionView selectCityInfoView) {
        HttpUtils.getInstance().httpVehicleTypeInfo(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                // This list alone is stored with savePerpetualString instead of saveHttpString,
                // under VEHICLE_TYPE_INFO_CACHE. The parser is still given the same text that was
                // stored.
                SaveData.getInstance().savePerpetualString("VEHICLE_TYPE_INFO_CACHE", jsonObject.toString());
                ivehicleCarJsonToEntity(jsonObject.toString(), selectCityInfoView);
            }

            @Override
            public void onErr(int what, String err) {

            }

            @Override
            public void onFailed(int what, String err) {

            }
        }, mActivity);
    }

    public void getProvinceInfoData(final MultifunctionView selectCityInfoView) {
        HttpUtils.getInstance().httpProvinceInfo(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                SaveData.getInstance().saveHttpString("PROVINCE_INFO_CACHE", jsonObject.toString());
                provinceInfoJsonToEntity(jsonObject.toString(), selectCityInfoView);
            }

            @Override
            public void onErr(int what, String err) {

            }

            @Override
            public void onFailed(int what, String err) {

            }
        }, mActivity);
    }

    /**
     * 请求数据解析
     *
     * @param json 请求json
     */
    public void jsonToEntity(String json, MultifunctionView selectCityInfoView) {
        try {
            JSONObject object = new JSONObject(json);
            // getJSONArray throws when ReturnValue is missing or is not an array. The catch below
            // then ends the call without calling the view.
            JSONArray array = object.getJSONArray("ReturnValue");
            List<MultifunctionInfo> list = new ArrayList<>();
            // Flattens groups into one list. For example, group "A" with 3 CityInfoItems followed
            // by group "B" with 2 gives 5 entries: the first three carry "A" and the last two
            // carry "B". Their order follows the server's order.
            for (int i = 0, length = array.length(); i < length; i++) {
                JSONObject info = array.optJSONObject(i);
                String groupCode = info.optString("GroupCode");
                // optJSONArray returns null when a group has no CityInfoItems array. The length
                // call then throws, and the catch discards the whole list, not only that group.
                JSONArray cityinfoitems = info.optJSONArray("CityInfoItems");
                for (int j = 0, length1 = cityinfoitems.length(); j < length1; j++) {
                    JSONObject cityinfoitem = cityinfoitems.optJSONObject(j);
                    MultifunctionInfo selectCityInfo = new MultifunctionInfo(cityinfoitem, groupCode);
                    list.add(selectCityInfo);
                }
            }
            // Runs once, after both loops have finished, so the view gets either every city or
            // nothing.
            selectCityInfoView.onRequest(list);
        } catch (Exception e) {

        }
    }


    /**
     * 请求数据解析
     *
     * @param json 请求json
     */
    public void carJsonToEntity(String json, MultifunctionView selectCityInfoView) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("ReturnValue");
            List<MultifunctionInfo> list = new ArrayList<>();
            for (int i = 0, length = array.length(); i < length; i++) {
                JSONObject driverLicenseTypeItemInfos = array.optJSONObject(i);
                // Takes one entry per array element with no grouping, unlike jsonToEntity. This
                // uses the one-argument MultifunctionInfo constructor.
                MultifunctionInfo info = new MultifunctionInfo(driverLicenseTypeItemInfos);
                list.add(info);
            }
            selectCityInfoView.onRequest(list);
        } catch (Exception e) {

        }
    }

    /**
     * 请求数据解析
     *
     * @param json 请求json
     */
    public void certificateJsonToEntity(String json, MultifunctionView selectCityInfoView) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("ReturnValue");
            List<MultifunctionInfo> list = new ArrayList<>();
            for (int i = 0, length = array.length(); i < length; i++) {
                JSONObject certificateTypeInfo = array.optJSONObject(i);
                // The int argument picks the (JSONObject, int) overload at compile time. Replacing
                // 2 with a value of another type would silently pick a different constructor.
                MultifunctionInfo info = new MultifunctionInfo(certificateTypeInfo, 2);
                list.add(info);
            }
            selectCityInfoView.onRequest(list);
        } catch (Exception e) {

        }
    }

    /**
     * 请求数据解析
     *
     * @param json 请求json
     */
    public void ivehicleCarJsonToEntity(String json, MultifunctionView selectCityInfoView) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("ReturnValue");
            List<MultifunctionInfo> list = new ArrayList<>();
            for (int i = 0, length = array.length(); i < length; i++) {
                JSONObject vehicleTypeInfo = array.optJSONObject(i);
                // This is (JSONObject, boolean), while provinceInfoJsonToEntity uses (boolean,
                // JSONObject). The two overloads differ only in argument order, not in the false
                // value.
                MultifunctionInfo info = new MultifunctionInfo(vehicleTypeInfo, false);
                list.add(info);
            }
            selectCityInfoView.onRequest(list);
        } catch (Exception e) {

        }
    }

    /**
     * 请求数据解析
     *
     * @param json 请求json
     */
    public void provinceInfoJsonToEntity(String json, MultifunctionView selectCityInfoView) {
        try {
            JSONObject object = new JSONObject(json);
            JSONArray array = object.getJSONArray("ReturnValue");
            List<MultifunctionInfo> list = new ArrayList<>();
            for (int i = 0, length = array.length(); i < length; i++) {
                JSONObject provinceInfo = array.optJSONObject(i);
                // The boolean comes first here. Swapping the arguments would route provinces
                // through the vehicle-type constructor.
                MultifunctionInfo info = new MultifunctionInfo(false, provinceInfo);
                list.add(info);
            }
            selectCityInfoView.onRequest(list);
        } catch (Exception e) {

        }
    }
}
