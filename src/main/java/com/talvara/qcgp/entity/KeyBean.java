/*
 * Pairs a tab key with its display name and a counter that starts at 0.
 */
package com.talvara.qcgp.entity;

public class KeyBean {
    private String TabBarKey;   //区分 tab标签
    private String TabBarName;  //tab tag名称
    private int number = 0;

    /**
     * Both arguments are trimmed, so a null argument throws NullPointerException; the setters
     * store values untrimmed.
     */
    public KeyBean(String tabBarKey, String tabBarName) {
        this.TabBarKey = tabBarKey.trim();
        this.TabBarName = tabBarName.trim();
    }

    public KeyBean() {
    }

    public String getTabBarKey() {
        return TabBarKey;
    }

    public void setTabBarKey(String tabBarKey) {
        TabBarKey = tabBarKey;
    }

    public String getTabBarName() {
        return TabBarName;
    }

    public void setTabBarName(String tabBarName) {
        TabBarName = tabBarName;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }


    /**
     * The counter is left out of this text.
     */
    @Override
    public String toString() {
        return "KeyBean{" +
                "TabBarKey='" + TabBarKey + '\'' +
                ", TabBarName='" + TabBarName + '\'' +
                '}';
    }
}
