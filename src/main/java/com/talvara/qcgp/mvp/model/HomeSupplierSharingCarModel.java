/*
 * Supplies a carpool order screen with vehicle types, route mileage and price quotes. Each public
 * method starts one asynchronous request through the app's HTTP helpers, NoHttp or the AMap route
 * search. Results come back through a callback on the view or a SumTotalMileageNew listener, and
 * nothing is returned directly. Vehicle types are cached in SaveData after the first successful
 * fetch. Three of the price methods store the charge count under CostChargeCount before building
 * their request body. Most failure callbacks are empty, so in those cases the caller hears
 * nothing.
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
import com.talvara.qcgp.entity.SumCostInfo;
import com.talvara.qcgp.entity.SumCostInfoNew;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.entity.SupplierSpecialCityInfoNew;
import com.talvara.qcgp.github.base.model.MvpBaseModel;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.github.utils.GsonUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.interfaces.SumTotalMileageNew;
import com.talvara.qcgp.mvp.view.HomeSupplierSpecialCarViewNew;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomeSupplierSharingCarModel extends MvpBaseModel {

    /**
     * Activity handed to the distance and price helpers in this class; the constructor also passes
     * it to the base model.
     */
    private FragmentActivity mactivity;

    public HomeSupplierSharingCarModel(FragmentActivity mactivity) {
        super(mactivity);
        this.mactivity = mactivity;
    }

    //获取车辆信息
    public void initData(final HomeSupplierSpecialCarViewNew specialView) {
        // A non-empty cache entry replaces the network call: the stored JSON is parsed and sent to
        // the view, and no request is made. This holds until something else overwrites or clears
        // the entry.
        String cachedJson = SaveData.getInstance().getPerpetualString("VEHICLE_TYPE_INFO_CACHE", "");
        if (!cachedJson.isEmpty()) {
            try {
                JSONObject jsonObject = new JSONObject(cachedJson);
                jsonToCarInfo(jsonObject, specialView);
            } catch (Exception e) {
            }
            // The return runs whether or not parsing worked, so a cached entry that fails to parse
            // gives no onInitCar call and no fetch.
            return;
        }
        HttpUtils.getInstance().httpVehicleTypeInfo(new ResultListener() {
            @Override
            public void onSucceed(int i, JSONObject jsonObject) {
                // The raw reply is cached before it is parsed, so later calls read it back through
                // the same jsonToCarInfo path.
                SaveData.getInstance().savePerpetualString("VEHICLE_TYPE_INFO_CACHE", jsonObject.toString());
                jsonToCarInfo(jsonObject, specialView);
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onErr(int i, String s) {

            }
        }, null);
    }

    /**
     * Builds two parallel lists from the ReturnValue array: display names and full
     * SupplierSpecialCarInfo entries, with matching indices. For a two-element array, index 1 of
     * each list describes the same vehicle type. If ReturnValue is absent, optJSONArray gives null
     * and array.length() throws.
     */
    private void jsonToCarInfo(JSONObject jsonObject, HomeSupplierSpecialCarViewNew specialView) {
        JSONArray array = jsonObject.optJSONArray("ReturnValue");
        List<String> carName = new ArrayList<>();
        List<SupplierSpecialCarInfo> supplierSpecialCarInfos = new ArrayList<>();
        for (int i = 0, j = array.length(); i < j; i++) {
            JSONObject jsonObject1 = array.optJSONObject(i);
            carName.add(jsonObject1.optString("VehicleTypeName"));
            supplierSpecialCarInfos.add(new SupplierSpecialCarInfo(jsonObject1));
        }
        // Both lists go to the view in one call, even when the array is empty.
        specialView.onInitCar(supplierSpecialCarInfos, carName);
    }

    //计算总里程所花费的金额
    public void sumTotalMileageMoney(final int position, final int resultType, final SumCostInfoNew sumCostInfo, final HomeSupplierSpecialCarViewNew specialView) {
        // The URL is the root stored in SaveData under WebApiRootUrlForVehicleVPS plus the carpool
        // cost path, and the SumCostInfoNew is sent as the JSON body.
        Request<String> request = NoHttp.createStringRequest(SaveData.getInstance().getPerpetualKey("WebApiRootUrlForVehicleVPS") + "/VehicleRealTimeCost/Carpooling", RequestMethod.POST);
        request.setDefineRequestBodyForJson(GsonUtils.ObjectToJson(sumCostInfo));
        CallServer.getInstance().request(522, request, "", new HttpListener<String>() {
            @Override
            public void onSucceed(int what, Response<String> response) {
                try {
                    JSONObject object = new JSONObject("" + response.get());
                    // If ReturnValue is missing, optJSONObject gives null, the chained call
                    // throws, and the catch drops the reply without telling the view. If only
                    // TotalAmount is missing, optDouble gives NaN.
                    double totalAmount = object.optJSONObject("ReturnValue").optDouble("TotalAmount");
                    if (specialView != null) {
                        // position and resultType are passed back unchanged from the call, together
                        // with the mileage items that were sent.
                        specialView.onSumTotalMileageMoney(position, resultType, totalAmount, 0, sumCostInfo.getMileageItems());
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int what, Response<String> response) {

            }
        }, null, false);
    }

    //计算总里程
    public void sumTotalMileage(int routeSearchType, final SumTotalMileageNew sumTotalMileage, List<SupplierSpecialCityInfoNew> cityList) {
        // A route needs at least two points, so with fewer than two cities nothing is searched or
        // reported. With four cities, index 0 is the start, index 3 the end, and indices 1 and 2
        // become waypoints.
        int lastIndex = cityList.size() - 1;
        if (lastIndex < 1) {
            return;
        }
        SupplierSpecialCityInfoNew cityData = cityList.get(0);
        // The first city's name is stored under AddOrderCityName as a side effect, before the
        // search starts.
        SaveData.getInstance().savePerpetualString("AddOrderCityName", cityData.getCityName());
        RouteSearch mRouteSearch = new RouteSearch(mActivity);
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(cityData.getLatLonPoint(), cityList.get(lastIndex).getLatLonPoint());
        List<LatLonPoint> passedByPoints = new ArrayList<>();
        //添加中途轨迹
        for (int i = 1; i < lastIndex; i++) {
            passedByPoints.add(cityList.get(i).getLatLonPoint());
        }
        // routeSearchType is passed as the AMap driving mode, with no avoid polygons and an empty
        // avoid-road string.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo,
                routeSearchType,
                passedByPoints,
                null,
                ""
        );
        // The search is asynchronous and its result arrives later through the listener set on the
        // next line.
        mRouteSearch.calculateDriveRouteAsyn(query);
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // The listener is called only for a success code with at least one path; any other
                // outcome leaves it uncalled.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            DrivePath drivePath = result.getPaths().get(0);
                            // AMap gives the distance in metres, and the int cast truncates, so
                            // 12,800 m becomes 12 km. Anything under 1,000 m becomes 0, which is
                            // raised to 1, so a route found here is never reported as zero km.
                            int sumKM = (int) (drivePath.getDistance() / 1000);
                            if (sumKM == 0) {
                                sumKM = 1;
                            }
                            // The int cast also truncates tolls, so 15.5 is reported as 15.
                            int toll = (int) drivePath.getTolls();//过路费
                            if (sumTotalMileage != null) {
                                sumTotalMileage.onTotalMileageInfo(sumKM, toll, null);
                            }
                        } else if (result != null) {
                            result.getPaths();
                        }
                    }
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

            }
        });
    }

    /**
     * Sends every city's LatLonPoint, in list order, to the distance service. The view gets
     * DistanceTotal on success, 0 on failure and nothing on an error.
     */
    public void serverTotalMileage(List<SupplierSpecialCityInfoNew> cityList, final HomeSupplierSpecialCarViewNew view) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < cityList.size(); i++) {
            array.put(cityList.get(i).getLatLonPoint());
        }
        HttpQCGPApi.get().getDistanceInfo(mactivity, array, new ResultListener() {
            @Override
            public void onErr(int what, String msg) {

            }

            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                // optInt gives 0 when DistanceTotal is absent, the same value onFailed sends, so
                // the view cannot tell the two cases apart.
                int distanceInfo = jsonObject.optJSONObject("ReturnValue").optInt("DistanceTotal");
                if (view != null) {
                    view.onServerTotalMileage(distanceInfo);
                }
            }

            @Override
            public void onFailed(int what, String err) {
                if (view != null) {
                    view.onServerTotalMileage(0);
                }
            }
        });
    }

    /**
     * Stores the charge count, then requests a quote built from a default SumCostInfo. On success
     * the amount reaches the view through onSumTotalMileageMoney with position -1, resultType 1
     * and no mileage items.
     */
    public void sumOrderMoney(String cityName, String vehicleTypeInfoCode, int totalMileage, final int chargeCount, final HomeSupplierSpecialCarViewNew specialView) {
        SaveData.getInstance().savePerpetualInt("CostChargeCount", chargeCount);
        SumCostInfo sumCostInfo = new SumCostInfo();

        HttpQCGPApi.get().getCarMoney(GsonUtils.ObjectToJson(sumCostInfo), "", new ResultListener() {
            @Override
            public void onSucceed(int i, JSONObject jsonObject) {
                try {
                    double totalAmount = jsonObject.optJSONObject("ReturnValue").optDouble("TotalAmount");
                    if (specialView != null)
                        specialView.onSumTotalMileageMoney(-1, 1, totalAmount, 0, null);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onErr(int i, String s) {

            }
        }, mactivity);
    }

    /**
     * Requests the shared-order quote from SumCostInfo built with 1, showing a progress message
     * while it runs.
     */
    public void sumShareOrderMoney(final HomeSupplierSpecialCarViewNew view, final int chargeCount) {
        SaveData.getInstance().savePerpetualInt("CostChargeCount", chargeCount);
        SumCostInfo sumCostInfo = new SumCostInfo(1);

        HttpQCGPApi.get().getCarMoney(GsonUtils.ObjectToJson(sumCostInfo), "正在计算运费...", new ResultListener() {
            @Override
            public void onSucceed(int i, JSONObject jsonObject) {
                JSONObject jsonObjectReturnValue = jsonObject.optJSONObject("ReturnValue");
                double totalAmount = jsonObjectReturnValue.optDouble("TotalAmount");
                String InsuredAmount = jsonObjectReturnValue.optString("InsuredAmount");
                // InsuredAmount is saved under InsuredAmountOrder through savaString rather than
                // savePerpetualString, before the view gets TotalAmount.
                SaveData.getInstance().savaString("InsuredAmountOrder", InsuredAmount);
                // The view is used without a null check, so callers must pass a non-null view.
                view.onShareSumOrderMoney(totalAmount);
            }

            @Override
            public void onFailed(int i, String s) {

            }

            @Override
            public void onErr(int i, String s) {

            }
        }, mactivity);
    }

    //计算金额显示
    public void moneyBlockShow(final int chargeCount, final HomeSupplierSpecialCarViewNew specialView) {

        // One request returns two totals, SpecialCarTotalAmount and TurningBackCarTotalAmount,
        // both computed from a default SumCostInfoNew.
        SaveData.getInstance().savePerpetualInt("CostChargeCount", chargeCount);
        SumCostInfoNew sumCostInfo = new SumCostInfoNew();

        HttpQCGPApi.get().getMoneyBlockShow(GsonUtils.ObjectToJson(sumCostInfo), "", new ResultListener() {
            @Override
            public void onSucceed(int i, JSONObject jsonObject) {
                try {
                    JSONObject jsonObjectReturnValue = jsonObject.optJSONObject("ReturnValue");
                    // optDouble gives NaN for a field the reply lacks.
                    double specialCarTotalAmount = jsonObjectReturnValue.optDouble("SpecialCarTotalAmount");
                    double turningBackCarTotalAmount = jsonObjectReturnValue.optDouble("TurningBackCarTotalAmount");
                    if (specialView != null)
                        specialView.onMoneyBlockShow(specialCarTotalAmount, turningBackCarTotalAmount);
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailed(int code, String msg) {
                // On failure the server message is shown and -1 is sent for both amounts. Unlike
                // onSucceed, specialView is not null-checked here, so it must be non-null.
                ToastUtils.showLongHintToast(msg);
                specialView.onMoneyBlockShow(-1, -1);
            }

            @Override
            public void onErr(int i, String s) {

            }
        }, mactivity);
    }

}
