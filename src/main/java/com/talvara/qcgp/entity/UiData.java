/*
 * Holds several named menu lists of KeyBean entries, plus a MenuType string. Every list is null
 * until its setter is called, while MenuType starts empty. Each getter returns the stored list
 * itself, so edits made through it change this object.
 */
package com.talvara.qcgp.entity;

import java.util.List;

/**
 * 菜单列表
 */

public class UiData {
    /**
     * No list field has an initializer, so a getter called before its setter returns null.
     */
    private List<KeyBean> AgentTabBar;
    private List<KeyBean> DriverTabBar;
    private List<KeyBean> VipTabBar;
    private List<KeyBean> ShipperTabBar;
    private List<KeyBean> ShipperTC;
    private List<KeyBean> ShipperCJ;
    private List<KeyBean> ShipperSJ;
    private List<KeyBean> ShipperMy;
    private List<KeyBean> DriverMy;
    private List<KeyBean> AgentMy;
    private List<KeyBean> SpecialLineMy;
    private List<KeyBean> VipMy;
    private List<KeyBean> ShipperEastChina;//菜单列表
    private List<KeyBean> SpecialLineTabBar;
    /**
     * Starts as an empty string rather than null, unlike every list field, so it can be compared
     * or printed without a null check.
     */
    private String MenuType="";

    public List<KeyBean> getAgentTabBar() {
        // Returns the stored reference, not a copy, so a caller's edits to the list are seen by
        // later readers of this object.
        return AgentTabBar;
    }

    public void setAgentTabBar(List<KeyBean> agentTabBar) {
        AgentTabBar = agentTabBar;
    }

    public List<KeyBean> getDriverTabBar() {
        return DriverTabBar;
    }

    public void setDriverTabBar(List<KeyBean> driverTabBar) {
        DriverTabBar = driverTabBar;
    }

    public List<KeyBean> getVipTabBar() {
        return VipTabBar;
    }

    public void setVipTabBar(List<KeyBean> vipTabBar) {
        VipTabBar = vipTabBar;
    }

    public List<KeyBean> getShipperTabBar() {
        return ShipperTabBar;
    }

    public void setShipperTabBar(List<KeyBean> shipperTabBar) {
        ShipperTabBar = shipperTabBar;
    }

    public List<KeyBean> getShipperTC() {
        return ShipperTC;
    }

    public void setShipperTC(List<KeyBean> shipperTC) {
        ShipperTC = shipperTC;
    }

    public List<KeyBean> getShipperCJ() {
        return ShipperCJ;
    }

    public void setShipperCJ(List<KeyBean> shipperCJ) {
        ShipperCJ = shipperCJ;
    }

    public List<KeyBean> getShipperSJ() {
        return ShipperSJ;
    }

    public void setShipperSJ(List<KeyBean> shipperSJ) {
        ShipperSJ = shipperSJ;
    }

    public List<KeyBean> getShipperMy() {
        return ShipperMy;
    }

    public void setShipperMy(List<KeyBean> shipperMy) {
        ShipperMy = shipperMy;
    }

    public List<KeyBean> getDriverMy() {
        return DriverMy;
    }

    public void setDriverMy(List<KeyBean> driverMy) {
        DriverMy = driverMy;
    }

    public List<KeyBean> getAgentMy() {
        return AgentMy;
    }

    public void setAgentMy(List<KeyBean> agentMy) {
        AgentMy = agentMy;
    }

    public List<KeyBean> getVipMy() {
        return VipMy;
    }

    public void setVipMy(List<KeyBean> vipMy) {
        VipMy = vipMy;
    }

    public List<KeyBean> getShipperEastChina() {
        return ShipperEastChina;
    }

    public void setShipperEastChina(List<KeyBean> shipperEastChina) {
        ShipperEastChina = shipperEastChina;
    }

    public List<KeyBean> getSpecialLineTabBar() {
        return SpecialLineTabBar;
    }

    public void setSpecialLineTabBar(List<KeyBean> specialLineTabBar) {
        SpecialLineTabBar = specialLineTabBar;
    }

    public String getMenuType() {
        return MenuType;
    }

    public void setMenuType(String menuType) {
        MenuType = menuType;
    }

    public List<KeyBean> getSpecialLineMy() {
        return SpecialLineMy;
    }

    public void setSpecialLineMy(List<KeyBean> specialLineMy) {
        SpecialLineMy = specialLineMy;
    }

    @Override
    public String toString() {
        // Prints eleven of the fourteen lists: ShipperEastChina, SpecialLineTabBar, SpecialLineMy
        // and MenuType do not appear in the output, and unset lists print as null.
        return "UiData{" +
                "AgentTabBar=" + AgentTabBar +
                ", DriverTabBar=" + DriverTabBar +
                ", VipTabBar=" + VipTabBar +
                ", ShipperTabBar=" + ShipperTabBar +
                ", ShipperTC=" + ShipperTC +
                ", ShipperCJ=" + ShipperCJ +
                ", ShipperSJ=" + ShipperSJ +
                ", ShipperMy=" + ShipperMy +
                ", DriverMy=" + DriverMy +
                ", AgentMy=" + AgentMy +
                ", VipMy=" + VipMy +
                '}';
    }
}
