/*
 * Holds one message entry with its text, text colour, per-platform links, person type, menu type
 * and a nationwide flag. It is filled either field by field through setters or in one step from a
 * JSONObject whose keys match the field names.
 */
package com.talvara.qcgp.entity;

import org.json.JSONObject;

public class CycleTextInfo {
    //        MessageContent	消息内容
//        MessageContentColor	消息内容颜色
//        H5Url	页面链接
//        AndroidUrl	客户端链接
//        IosUrl	客户端链接
//        PersonType	人员类型
//        MenuType	菜单显示类型
//        IsCountryMessage	是全国展示
    private String MessageContent = "";
    /**
     * Every string field starts as an empty string, so an instance made with the no-argument
     * constructor returns "" rather than null from its getters.
     */
    private String MessageContentColor = "";
    private String H5Url = "";
    private String AndroidUrl = "";
    private String IosUrl = "";
    private String PersonType = "";
    private String MenuType = "";
    /**
     * A primitive, so it can never be null; it starts as false.
     */
    private boolean IsCountryMessage;

    public CycleTextInfo() {
    }

    /**
     * Reads each key with optString and optBoolean, so a missing key yields an empty string or
     * false instead of an exception; a null obj itself throws.
     */
    public CycleTextInfo(JSONObject obj) {
        this.MessageContent = obj.optString("MessageContent");
        this.MessageContentColor = obj.optString("MessageContentColor");
        this.H5Url = obj.optString("H5Url");
        this.AndroidUrl = obj.optString("AndroidUrl");
        this.IosUrl = obj.optString("IosUrl");
        this.PersonType = obj.optString("PersonType");
        this.MenuType = obj.optString("MenuType");
        this.IsCountryMessage = obj.optBoolean("IsCountryMessage");
    }

    public String getMessageContent() {
        return MessageContent;
    }

    public void setMessageContent(String messageContent) {
        MessageContent = messageContent;
    }

    public String getMessageContentColor() {
        return MessageContentColor;
    }

    public void setMessageContentColor(String messageContentColor) {
        MessageContentColor = messageContentColor;
    }

    public String getH5Url() {
        return H5Url;
    }

    public void setH5Url(String h5Url) {
        H5Url = h5Url;
    }

    public String getAndroidUrl() {
        return AndroidUrl;
    }

    public void setAndroidUrl(String androidUrl) {
        AndroidUrl = androidUrl;
    }

    public String getIosUrl() {
        return IosUrl;
    }

    public void setIosUrl(String iosUrl) {
        IosUrl = iosUrl;
    }

    public String getPersonType() {
        return PersonType;
    }

    public void setPersonType(String personType) {
        PersonType = personType;
    }

    public String getMenuType() {
        return MenuType;
    }

    public void setMenuType(String menuType) {
        MenuType = menuType;
    }

    public boolean isIsCountryMessage() {
        return IsCountryMessage;
    }

    public void setIsCountryMessage(boolean isCountryMessage) {
        IsCountryMessage = isCountryMessage;
    }

}
