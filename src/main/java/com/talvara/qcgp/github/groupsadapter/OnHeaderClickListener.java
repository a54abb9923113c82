/*
 * Callback for clicks on group header rows, given the adapter, the holder and the group index
 * located at click time.
 */
package com.talvara.qcgp.github.groupsadapter;

/**
 * 组头点击
 */
public interface OnHeaderClickListener {

    void onHeaderClick(AbsGroupAdapter adapter, GroupViewHolder holder, int groupPosition);
}
