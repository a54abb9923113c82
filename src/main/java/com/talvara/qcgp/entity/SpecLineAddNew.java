/*
 * Builds the payload for adding a special line from a list of cities and from values already held
 * in SaveData. Field initializers run before the constructor body, so every stored value is read
 * once, at construction. The constructor then keeps only cities with a non-empty address detail as
 * numbered route stops. It sums the distances between consecutive stops into a whole-kilometre
 * mileage string. Setters let callers override any value afterwards, and none of them recomputes
 * the mileage.
 */
package com.talvara.qcgp.entity;

import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class SpecLineAddNew {
    /**
     * Read once when the object is built, so a value saved to SaveData later does not reach an
     * existing instance.
     */
    private String AccessKey = SaveData.getInstance().getAccessKey();      //令牌
    private String SpecLineType = SaveData.getInstance().getString("SpecLineType", "");      //专线类型
    private String HeavyGoodPrice = SaveData.getInstance().getString("HeavyGoodPrice", "");     //重货收费
    private String LightGoodPrice = SaveData.getInstance().getString("LightGoodPrice", "");      //轻货收费
    private String DeliveryFrequencyDate = SaveData.getInstance().getString("DeliveryFrequencyDate", "");  //每日发车次数
    private String DeliveryFrequencyCar = SaveData.getInstance().getString("DeliveryFrequencyCar", "");    //每次发车台数
    private String TransTimeLimit = SaveData.getInstance().getString("TransTimeLimit", "");        //运送时效
    /**
     * No initializer here, but the constructor assigns it unconditionally, so it is set once
     * construction finishes.
     */
    private String TotalMileage;        //总里程
    private List<CitySpecLineEntity> RouteItems = new ArrayList<>();    //途径站点
    /**
     * The constructor does not touch this field, so it stays 0 until setSpecLineId is called.
     */
    private int SpecLineId;            //专线Id
    /**
     * The stored keys carry an Sl prefix, unlike the other fields, so code that saves these values
     * must use SlHeavyScale and SlTransitCity.
     */
    private String HeavyScale = SaveData.getInstance().getString("SlHeavyScale", "");           //重货取值范围
    private String TransitCity = SaveData.getInstance().getString("SlTransitCity", "");         //中转城市

    public SpecLineAddNew(List<CityEntity> cityList) {

        // 初始化途径站点
        int j = 0;
        // j counts only the kept cities, so stop indexes stay contiguous. For cities A, B and C
        // where only B has an empty address detail, A becomes stop 0 and C becomes stop 1. A null
        // address detail would throw here.
        for (CityEntity cityEntity : cityList) {
            if (!cityEntity.getAddressDetail().isEmpty()) {
                RouteItems.add(new CitySpecLineEntity(cityEntity, j));
                j += 1;
            }
        }

        // Worked example: legs of 1800 and 700 sum to 2500. 2500 / 1000 is integer division and
        // gives 2, plus 1 gives 3, and only then is "" appended, so TotalMileage becomes "3". With
        // zero or one stop the sum stays 0 and the result is "1".
        int meters = 0;
        int stopIndex = 0;
        // stopIndex is the position of item within RouteItems, so stopIndex - 1 is the previous
        // stop. The first stop is skipped, and n stops give n - 1 legs.
        for (CitySpecLineEntity item : RouteItems) {
            if (stopIndex != 0) {
                meters += Utils.calculateDistance(
                        RouteItems.get(stopIndex - 1).getLongitude(),
                        RouteItems.get(stopIndex - 1).getLatitude(),
                        item.getLongitude(),
                        item.getLatitude());
            }

            stopIndex += 1;
        }

        // 根据坐标计算总里程
        TotalMileage = meters / 1000 + 1 + "";
    }

    /**
     * 重货范围
     */
    public String getHeavyScale() {
        return HeavyScale;
    }

    public void setHeavyScale(String heavyScale) {
        HeavyScale = heavyScale;
    }

    /**
     * 中转城市
     */
    public String getTransitCity() {
        return TransitCity;
    }

    public void setTransitCity(String transitCity) {
        TransitCity = transitCity;
    }

    /**
     * 令牌
     */
    public String getAccessKey() {
        return AccessKey;
    }

    public void setAccessKey(String accessKey) {
        AccessKey = accessKey;
    }

    /**
     * 专线类型
     */
    public String getSpecLineType() {
        return SpecLineType;
    }

    public void setSpecLineType(String specLineType) {
        SpecLineType = specLineType;
    }

    /**
     * 重货收费
     */
    public String getHeavyGoodPrice() {
        return HeavyGoodPrice;
    }

    public void setHeavyGoodPrice(String heavyGoodPrice) {
        HeavyGoodPrice = heavyGoodPrice;
    }

    /**
     * 轻货收费
     */
    public String getLightGoodPrice() {
        return LightGoodPrice;
    }

    public void setLightGoodPrice(String lightGoodPrice) {
        LightGoodPrice = lightGoodPrice;
    }

    /**
     * 每日发车次数
     */
    public String getDeliveryFrequencyDate() {
        return DeliveryFrequencyDate;
    }

    public void setDeliveryFrequencyDate(String deliveryFrequencyDate) {
        DeliveryFrequencyDate = deliveryFrequencyDate;
    }

    /**
     * 每次发车台数
     */
    public String getDeliveryFrequencyCar() {
        return DeliveryFrequencyCar;
    }

    public void setDeliveryFrequencyCar(String deliveryFrequencyCar) {
        DeliveryFrequencyCar = deliveryFrequencyCar;
    }

    /**
     * 运送时效
     */
    public String getTransTimeLimit() {
        return TransTimeLimit;
    }

    public void setTransTimeLimit(String transTimeLimit) {
        TransTimeLimit = transTimeLimit;
    }

    /**
     * 总里程
     */
    public String getTotalMileage() {
        return TotalMileage;
    }

    public void setTotalMileage(String totalMileage) {
        TotalMileage = totalMileage;
    }

    /**
     * 途径站点
     */
    public List<CitySpecLineEntity> getRouteItems() {
        // Returns the live list, so changes made through it alter this object.
        return RouteItems;
    }

    /**
     * Replacing the stops leaves TotalMileage as the constructor computed it, so set it separately
     * when the route changes.
     */
    public void setRouteItems(List<CitySpecLineEntity> routeItems) {
        RouteItems = routeItems;
    }

    /**
     * 专线Id
     */
    public int getSpecLineId() {
        return SpecLineId;
    }

    public void setSpecLineId(int specLineId) {
        SpecLineId = specLineId;
    }
}
