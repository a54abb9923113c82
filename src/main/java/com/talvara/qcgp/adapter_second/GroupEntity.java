/*
 * One group of a grouped list: header city, footer text, child entries and an expand flag. The
 * flag is the only field that can change after construction, and the children list is stored as
 * passed, not copied.
 */
package com.talvara.qcgp.adapter_second;

import java.util.ArrayList;

/**
 * 分组列表的一组：组头显示的城市、组尾文字、子项和是否展开
 */
public class GroupEntity {

    private String city;
    private String footer;
    private ArrayList<ChildEntity> children;
    private boolean isExpand;

    public GroupEntity(String city, String footer, ArrayList<ChildEntity> children, boolean isExpand) {
        this.city = city;
        this.footer = footer;
        this.children = children;
        this.isExpand = isExpand;
    }

    public String getCity() {
        return city;
    }

    public String getFooter() {
        return footer;
    }

    public ArrayList<ChildEntity> getChildren() {
        return children;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }
}
