/*
 * Holds the tag data and a set of pre-selected positions for a TagFlowLayout. The layout attaches
 * itself in setAdapter. After that, setSelectedList and notifyDataChanged make it rebuild every
 * tag view through changeAdapter; before it, they only store state.
 */
package com.talvara.qcgp.github.diyview;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * TagFlowLayout 的标签数据：给出每个标签的视图和预先选中的位置
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    private Set<Integer> mCheckedPosList = new HashSet<>();
    private TagFlowLayout mTagFlowLayout;

    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        // Copies the array into an ArrayList, so later changes to the caller's array are not seen
        // here.
        mTagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    void attach(TagFlowLayout layout) {
        mTagFlowLayout = layout;
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    /**
     * 预先选中的位置（刷新后生效）
     */
    public void setSelectedList(int... poses) {
        // Replaces the previous pre-selection instead of adding to it, and duplicate positions
        // collapse into one entry of the set.
        mCheckedPosList.clear();
        for (int pos : poses) {
            mCheckedPosList.add(pos);
        }
        notifyDataChanged();
    }

    /**
     * Returns the live set, which changeAdapter reads on every rebuild.
     */
    Set<Integer> getPreCheckedList() {
        return mCheckedPosList;
    }

    /**
     * 数据变了，重建标签
     */
    public void notifyDataChanged() {
        if (mTagFlowLayout != null) {
            mTagFlowLayout.changeAdapter();
        }
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
