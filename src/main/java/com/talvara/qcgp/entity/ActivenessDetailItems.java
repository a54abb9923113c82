/*
 * Person record parsed from a JSON object for the activeness, area statistics and my-goal lists.
 * All three constructors parse the same keys, and the int or String type argument is ignored.
 * getPerson joins credit and completed orders into one display string.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

/**
 * 活跃度、区域统计、我的目标里的人员：姓名、电话、登录时间、信用与交易、注册天数、推荐人
 */
public class ActivenessDetailItems {

    private String RealName;
    private String MobilePhone;
    private String HeadImageUrl;
    private String LoginTime;
    private String PersonCredit;
    private String OrderCompleteCount;
    private String RegisterDay;
    private String RecommendPersonName;
    private String RecommendPerson;
    private String PersonTypeCaption;

    public ActivenessDetailItems(JSONObject jsonObject) {
        RealName = jsonObject.optString("RealName");
        MobilePhone = jsonObject.optString("MobilePhone");
        HeadImageUrl = jsonObject.optString("HeadImageUrl");
        LoginTime = jsonObject.optString("LoginTime");
        PersonCredit = jsonObject.optString("PersonCredit");
        OrderCompleteCount = jsonObject.optString("OrderCompleteCount");
        // 可能带“天”字，显示时由调用处加上
        RegisterDay = jsonObject.optString("RegisterDay", jsonObject.optString("RegisterDateCount")).replace("天", "");
        RecommendPersonName = jsonObject.optString("RecommendPersonName");
        RecommendPerson = jsonObject.optString("RecommendPerson");
        PersonTypeCaption = jsonObject.optString("PersonTypeCaption");
    }

    /**
     * 区域统计的人员
     */
    public ActivenessDetailItems(JSONObject jsonObject, int type) {
        // type only selects this overload and is not stored.
        this(jsonObject);
    }

    /**
     * 我的目标的人员
     */
    public ActivenessDetailItems(JSONObject jsonObject, String type) {
        this(jsonObject);
    }

    public String getRealName() {
        return RealName;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public String getLoginTime() {
        return LoginTime;
    }

    /**
     * 信用和交易单数，如 "90分 | 交易15单"
     */
    public String getPerson() {
        // Fields are joined as stored, so missing values give "分 | 交易单" with the numbers blank.
        return PersonCredit + "分 | 交易" + OrderCompleteCount + "单";
    }

    public String getRegisterDay() {
        return RegisterDay;
    }

    public String getRecommendPersonName() {
        return RecommendPersonName;
    }

    public String getRecommendPerson() {
        return RecommendPerson;
    }

    public String getPersonTypeCaption() {
        return PersonTypeCaption;
    }
}
