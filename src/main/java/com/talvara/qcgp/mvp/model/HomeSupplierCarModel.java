/*
 * Supplies vehicle-type data and trip estimates to the supplier special-car screen. initData
 * serves the vehicle-type list from a SaveData cache when one is present; otherwise it fetches the
 * list once and caches it, and jsonToCarInfo turns the reply into the view's two parallel lists.
 * sumTotalMileage asks the AMap route search for a driving route through the chosen cities and
 * reports distance and tolls through a SumTotalMileage callback. sumTotalMileageMoney posts a cost
 * query and returns the total to the view together with the list positions it was given.
 */
package com.talvara.qcgp.mvp.model;

import android.support.v4.app.FragmentActivity;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.SumCostInfo;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.entity.SupplierSpecialCityInfo;
import com.talvara.qcgp.github.base.model.MvpBaseModel;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SumTotalMileage;
import com.talvara.qcgp.mvp.view.HomeSupplierSpecialCarView;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeSupplierCarModel extends MvpBaseModel {

    public HomeSupplierCarModel(FragmentActivity mActivity) {
        super(mActivity);
    }

    /**
     * A non-empty cache always wins. The method returns after trying the cache even when parsing
     * fails, so a corrupt cache leaves the view without data and no request is made.
     */
    public void initData(final HomeSupplierSpecialCarView specialView) {
        String HTTP_CACHE = SaveData.getInstance().getHttpString("VEHICLE_TYPE_INFO_CACHE", "");
        if (!HTTP_CACHE.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(HTTP_CACHE);
                jsonToCarInfo(jsonObject, specialView);
            } catch (Exception e) {
            }
            return;
        }
        HttpUtils.getInstance().httpVehicleTypeInfo(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject response) {
                // The raw reply is cached before conversion, so later calls skip the network.
                SaveData.getInstance().saveHttpString("VEHICLE_TYPE_INFO_CACHE", response.toString());
                jsonToCarInfo(response, specialView);
            }

            @Override
            public void onFailed(int what, String errorMsg) {
            }

            @Override
            public void onErr(int what, String errorMsg) {
            }
        }, null);
    }

    /**
     * Expects ReturnValue to be an array. Index i of leftList holds the VehicleTypeName of the
     * same entry that builds element i of rightList, so the two lists stay aligned.
     */
    private void jsonToCarInfo(JSONObject response, HomeSupplierSpecialCarView specialView) {
        JSONArray ReturnValue = response.optJSONArray("ReturnValue");
        List<String> leftList = new ArrayList<>();
        List<SupplierSpecialCarInfo> rightList = new ArrayList<>();
        int size = ReturnValue.length();
        for (int i = 0; i < size; i++) {
            JSONObject jsonInfo = ReturnValue.optJSONObject(i);
            leftList.add(jsonInfo.optString("VehicleTypeName"));
            rightList.add(new SupplierSpecialCarInfo(jsonInfo));
        }
        specialView.onInitCar(rightList, leftList);
    }

    /**
     * Posts the SumCostInfo as JSON under request id 522 with no activity. groupPosition and
     * childPosition are passed back unchanged so the view can place the amount on the matching
     * row.
     */
    public void sumTotalMileageMoney(final int groupPosition, final int childPosition, SumCostInfo sumCostInfo, final HomeSupplierSpecialCarView specialView) {
        String httpUrl = HttpUrl.getVehicleRealTimeCostUrl();
        Request<String> request = NoHttp.createStringRequest(httpUrl, RequestMethod.POST);
        request.setDefineRequestBodyForJson(GsonUtils.ObjectToJson(sumCostInfo));
        CallServer.getInstance().request(522, request, "", new HttpListener<String>() {

            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    String dataStr = "" + response.get();
                    JSONObject root = new JSONObject(dataStr);
                    // A reply without ReturnValue throws here and the exception is swallowed, so
                    // the view is not called; transport failures are ignored too.
                    double TotalAmount = root.optJSONObject("ReturnValue").optDouble("TotalAmount");
                    if (specialView != null) {
                        specialView.onSumTotalMileageMoney(groupPosition, childPosition, TotalAmount, 0);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {
            }
        }, null, false);
    }

    /**
     * Needs at least two cities: the first is the start, the last is the end, and any in between
     * become waypoints. With four cities, size_1 is 3, indexes 0 and 3 are the ends, and indexes 1
     * and 2 are waypoints. With zero or one city the method returns at once.
     */
    public void sumTotalMileage(final int routeSearchWayId, final SumTotalMileage sumTotalMileage, final List<SupplierSpecialCityInfo> routeList) {
        int size = routeList.size();
        int size_1 = size - 1;
        if (size_1 < 1) {
            return;
        }
        SupplierSpecialCityInfo startCityInfo = routeList.get(0);
        SupplierSpecialCityInfo endCityInfo = routeList.get(size_1);
        // The start city's name is saved under AddOrderCityName before the search begins.
        SaveData.getInstance().savePerpetualString("AddOrderCityName", startCityInfo.getCityName());
        RouteSearch mRouteSearch = new RouteSearch(mActivity);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startCityInfo.getLatLonPoint(), endCityInfo.getLatLonPoint());
        List<LatLonPoint> latLonPointList = new ArrayList<>();
        // 途经点: 起点与终点之间的城市
        for (int i = 1; i < size_1; i++) {
            SupplierSpecialCityInfo midCityInfo = routeList.get(i);
            latLonPointList.add(midCityInfo.getLatLonPoint());
        }
        // routeSearchWayId is passed through as the AMap drive mode, and the null and empty
        // arguments set no areas or road to avoid.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, routeSearchWayId, latLonPointList, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult result, int code) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int code) {
                if (code == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            DrivePath drivePath = result.getPaths().get(0);
                            // Only the first path is used. The distance in metres is truncated to
                            // whole kilometres and then 1 is added, so 12,345 m gives 13 and
                            // exactly 5,000 m gives 6; tolls are truncated to an int.
                            int mileag = (int) (drivePath.getDistance() / 1000) + 1;
                            int toll = (int) drivePath.getTolls(); // 过路费.
                            if (sumTotalMileage != null) {
                                sumTotalMileage.onTotalMileageInfo(mileag, toll);
                            }
                        } else if (result != null) {
                            result.getPaths();
                        }
                    }
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int code) {

            }

            @Override
            public void onRideRouteSearched(RideRouteResult result, int code) {

            }
        });
    }
}
