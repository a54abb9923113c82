/*
 * Holds a name, a time, a code and a flag for one entry, filled from one of two JSON shapes or
 * from constructor arguments. The fields are package-private, so other classes in the entity
 * package can read them directly.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class PhoneInfo {
    String CreateTime;
    String Name;
    boolean Type;
    String Code;

    public PhoneInfo(){

    }
    /**
     * Name takes the MobilePhone value and Type takes the IsVIP flag, while Code is left null.
     */
    public PhoneInfo(JSONObject object){
        CreateTime = object.optString("CreateTime");
        Name = object.optString("MobilePhone");
        Type = object.optBoolean("IsVIP");
    }
    /**
     * Arguments map by position: name to Name, createTime to CreateTime, code to Code.
     */
    public PhoneInfo (String name, String createTime,String code){
        Name = name;
        CreateTime = createTime;
        Code = code;
        Type = false;

    }
    /**
     * Arguments map by position: createTime to CreateTime, name to Name. Code stays null.
     */
    public PhoneInfo( String createTime, String  name,boolean type){
        CreateTime = createTime;
        Name = name;
        Type = type;
    }


    /**
     * Meeting shape: overwrites all four fields. ContactName goes into Name, MobilePhone goes into
     * Code rather than Name, and Type comes from IsPerson.
     */
    public void initMeetingData(JSONObject object){
        Name = object.optString("ContactName");
        CreateTime = object.optString("CreateTime");
        Code = object.optString("MobilePhone");
        Type = object.optBoolean("IsPerson");
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }


    public boolean isType() {
        return Type;
    }

    public void setType(boolean type) {
        Type = type;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }
}
