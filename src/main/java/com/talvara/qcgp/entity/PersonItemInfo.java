/*
 * Holds one person's profile and builds it from several JSON shapes, one constructor per shape.
 * The constructors differ by argument types and by which keys they read. Some take RegisterDay
 * instead of RegisterDateCount, some read LoadLength as a number and others as text, and one uses
 * consignee keys for the phone and name. Fields that a constructor does not read keep their
 * defaults: empty strings for LoadLength, Special, PlateNumber and BillStatusCaption, null for the
 * other strings, and false or 0 otherwise. Only isSelect can change after construction.
 */
package com.talvara.qcgp.entity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonItemInfo {
    /**
     * RealName :
     * RecommandPerson :
     * OrderCompleteCount : 0
     * PersonCredit : 4.00
     * RegisterDateCount : 371天
     * IsCertification : false
     * BusinessIntention : ShipperAndCarrier
     * CreateTime : 2016-12-11 09:04
     * ISAllowAdd : false
     * BillStatusCaption : 货源整理中
     * BusinessIntentionWord : 货主
     */
    private String BusinessIntentionWord;



    /**
     * Filled only by the (JSONObject, int) constructor, from LoadLength via optDouble, where a
     * missing key gives NaN. The other constructors leave it at 0.0, and getLoadLength never reads
     * it.
     */
    private double CarLong;
    private String PersonType;

    public double getCarLong() {
        return CarLong;
    }

    public String getBusinessIntentionWord() {
        return BusinessIntentionWord;
    }

    public String getPersonType() {
        return PersonType;
    }

    /**
     * These empty defaults matter: getPlateNumber calls equals on PlateNumber, and both
     * getLoadLength and the Special join build on these strings.
     */
    private String LoadLength = "";
    private String Special = "";
    private String PlateNumber = "";
    private String BillStatusCaption = "";
    private String UserInfoCode;
    private String MobilePhone;
    /**
     * Selection state kept for the caller; it is never read from JSON.
     */
    private boolean isSelect;
    private String RealName;
    private String HeadImageUrl;
    private String RecommandPerson;
    private String OrderCompleteCount;
    private String PersonCredit;
    private String RegisterDateCount;
    private boolean IsCertification;
    private String BusinessIntention;
    private String CreateTime;
    private boolean IsAllowAdd;

    /**
     * Always appends the suffix, so "4" gives "4米车" and an unset LoadLength gives the suffix
     * alone.
     */
    public String getLoadLength() {
        return LoadLength+"米车";
    }

    public String getSpecial() {
        return Special;
    }

    /**
     * A stored text "null" is reported as empty. Any other value, including the empty default, is
     * returned unchanged.
     */
    public String getPlateNumber() {
        if (PlateNumber.equals("null")){
            return "";
        }else {
            return PlateNumber;
        }
    }

    /**
     * Basic shape: reads the account keys and IsAllowAdd, while LoadLength, Special, PlateNumber
     * and BillStatusCaption stay empty.
     */
    public PersonItemInfo(JSONObject object){
        UserInfoCode = object.optString("UserInfoCode");
        MobilePhone = object.optString("MobilePhone");
        RealName = object.optString("RealName");
        HeadImageUrl = object.optString("HeadImageUrl");
        RecommandPerson = object.optString("RecommandPerson");
        OrderCompleteCount = object.optString("OrderCompleteCount");
        PersonCredit = object.optString("PersonCredit");
        RegisterDateCount = object.optString("RegisterDateCount");
        IsCertification = object.optBoolean("IsCertification");
        BusinessIntention = object.optString("BusinessIntention");
        CreateTime = object.optString("CreateTime");
        IsAllowAdd = object.optBoolean("IsAllowAdd");

    }
/**
 * 我的人员数据
 * IsCertification : true
 * RegisterDay : 694天
 * PersonCredit : 4.0
 * OrderCompleteCount : 0
 * LoadLength : 4
 * Special : 中途装货，卫星精度，返厂回程，高考专运
 */
    public String getBillStatusCaption() {
        // Empty unless the (JSONObject, int) constructor read BillStatusCaption.
        return BillStatusCaption;
    }

    /**
     * Detailed shape, chosen by the int argument type. It also reads BillStatusCaption,
     * BusinessIntentionWord and PlateNumber, but not IsAllowAdd, which stays false.
     */
    public PersonItemInfo(JSONObject object,int flag){
        UserInfoCode = object.optString("UserInfoCode");
        MobilePhone = object.optString("MobilePhone");
        RealName = object.optString("RealName");
        HeadImageUrl = object.optString("HeadImageUrl");
        RecommandPerson = object.optString("RecommandPerson");
        OrderCompleteCount = object.optString("OrderCompleteCount");
        PersonCredit = object.optString("PersonCredit");
        // This shape carries the registration length under RegisterDay, which is stored in the
        // same RegisterDateCount field.
        RegisterDateCount = object.optString("RegisterDay");
        IsCertification = object.optBoolean("IsCertification");
        BusinessIntention = object.optString("BusinessIntention");
        CreateTime = object.optString("CreateTime");
        BillStatusCaption = object.optString("BillStatusCaption");
        BusinessIntentionWord = object.optString("BusinessIntentionWord");
        PlateNumber = object.optString("PlateNumber");
        CarLong = object.optDouble("LoadLength");
        // SpecialSpecItems elements are joined with "/" onto the empty Special. For example,
        // ["a","b","c"] gives "a/b/c", one element gives no slash, and a missing array leaves
        // Special empty.
        JSONArray array = object.optJSONArray("SpecialSpecItems");
        if (array!=null){
            for (int i = 0; i < array.length(); i++) {
                try {
                    // The last index gets no trailing separator.
                    if (i==array.length()-1){
                        Special+=array.get(i).toString();
                    }else {
                        Special +=array.get(i).toString()+"/";
                    }

                } catch (JSONException e) {
                    // A failed get is printed and that element is skipped, and the loop continues
                    // with the next index.
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Text shape: LoadLength, Special and PlateNumber are read as ready strings rather than built,
     * so getLoadLength appends its suffix to whatever text LoadLength holds.
     */
    public PersonItemInfo(JSONObject object, String flag){
        UserInfoCode = object.optString("UserInfoCode");
        MobilePhone = object.optString("MobilePhone");
        RealName = object.optString("RealName");
        HeadImageUrl = object.optString("HeadImageUrl");
        RecommandPerson = object.optString("RecommandPerson");
        OrderCompleteCount = object.optString("OrderCompleteCount");
        PersonCredit = object.optString("PersonCredit");
        RegisterDateCount = object.optString("RegisterDateCount");
        IsCertification = object.optBoolean("IsCertification");
        BusinessIntention = object.optString("BusinessIntention");
        CreateTime = object.optString("CreateTime");
        IsAllowAdd = object.optBoolean("IsAllowAdd");
        LoadLength = object.optString("LoadLength");
        Special = object.optString("Special");
        PlateNumber = object.optString("PlateNumber");
    }

    /**
     * 我绑定的人员的详情数据
     * @param object
     * @param realName
     * @param flag
     */
    public PersonItemInfo(JSONObject object,String realName,int flag){
        // Bound-person detail: RealName comes from the realName argument and PersonType is read
        // only here. UserInfoCode, HeadImageUrl, BusinessIntention and CreateTime stay null.
        PersonType = object.optString("PersonType");
        MobilePhone = object.optString("MobilePhone");
        RealName = realName;
        RecommandPerson = object.optString("RecommandPerson");
        OrderCompleteCount = object.optString("OrderCompleteCount");
        PersonCredit = object.optString("PersonCredit");
        RegisterDateCount = object.optString("RegisterDateCount");
        IsCertification = object.optBoolean("IsCertification");
        LoadLength = object.optString("LoadLength");
        Special = object.optString("Special");
        PlateNumber = object.optString("PlateNumber");
    }


    /**
     * Consignee shape: MobilePhone and RealName come from ConsigneePhone and ConsigneeName, and
     * IsAllowAdd comes from IsRegister. UserInfoCode and HeadImageUrl stay null.
     */
    public PersonItemInfo(JSONObject object,String flag,String extra){
        MobilePhone = object.optString("ConsigneePhone");
        RealName = object.optString("ConsigneeName");
        RecommandPerson = object.optString("RecommandPerson");
        PersonCredit = object.optString("PersonCredit");
        RegisterDateCount = object.optString("RegisterDateCount");
        IsCertification = object.optBoolean("IsCertification");
        CreateTime = object.optString("CreateTime");
        IsAllowAdd = object.optBoolean("IsRegister");
        OrderCompleteCount = object.optString("OrderCompleteCount");
    }
    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }


    public String getRealName() {
        return RealName;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public String getRecommandPerson() {
        return RecommandPerson;
    }

    public String getOrderCompleteCount() {
        return OrderCompleteCount;
    }

    public String getPersonCredit() {
        return PersonCredit;
    }

    public String getRegisterDateCount() {
        return RegisterDateCount;
    }

    public boolean isCertification() {
        return IsCertification;
    }

    public String getBusinessIntention() {
        return BusinessIntention;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public boolean isAllowAdd() {
        return IsAllowAdd;
    }
    public String getUserInfoCode() {
        return UserInfoCode;
    }
    public String getMobilePhone() {
        return MobilePhone;
    }
}
