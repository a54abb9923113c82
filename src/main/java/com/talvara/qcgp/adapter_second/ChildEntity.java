/*
 * Holds one child row of a grouped list: a caption, a money text, a time text and an operate key.
 * GroupedFourAdapter checks the key for "time" to choose between showing the time and an editable
 * amount.
 */
package com.talvara.qcgp.adapter_second;

public class ChildEntity {

    private String costCaption, money, Time, OperateKey;


    public ChildEntity() {

    }

    /**
     * Money and time start as empty strings, so their getters return empty text rather than null
     * until they are set.
     */
    public ChildEntity(String content, String operateKey) {
        this.costCaption = content;
        this.OperateKey = operateKey;
        money = "";
        Time = "";
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getOperateKey() {
        return OperateKey;
    }

    public void setOperateKey(String operateKey) {
        OperateKey = operateKey;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCostCaption() {
        return costCaption;
    }

    public void setCostCaption(String costCaption) {
        this.costCaption = costCaption;
    }
}
