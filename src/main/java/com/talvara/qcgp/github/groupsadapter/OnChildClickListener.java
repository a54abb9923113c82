/*
 * Callback for clicks on child rows, given the group and child indexes located at click time.
 */
package com.talvara.qcgp.github.groupsadapter;

/**
 * 子项点击
 */
public interface OnChildClickListener {

    void onChildClick(AbsGroupAdapter adapter, GroupViewHolder holder, int groupPosition, int childPosition);
}
