/*
 * Shows processing records grouped under one header per group, listing each expanded group's
 * children as rows with a caption and a second text. Expand state is kept in each GroupEntity and
 * read by getChildrenCount. The expand and collapse methods must therefore change that flag before
 * notifying the base adapter.
 */
package com.talvara.qcgp.adapter_second;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.groupsadapter.AbsGroupAdapter;
import com.talvara.qcgp.github.groupsadapter.GroupViewHolder;

import java.util.ArrayList;
import java.util.List;

public class LogisticsLineOrderProcessingRecordAdapter extends AbsGroupAdapter {

    /**
     * Groups come from the caller; getGroupCount treats null as no groups.
     */
    private List<GroupEntity> mGroups;


    public LogisticsLineOrderProcessingRecordAdapter(Context context, List<GroupEntity> list) {
        super(context);
        mGroups = list;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Collapsed groups report zero children, so only their headers show.
        if (!isExpand(groupPosition)) {
            return 0;
        }

        int size = 0;
        if (mGroups != null) {
            ArrayList<ChildEntity> children = mGroups.get(groupPosition).getChildren();
            if (children != null) {
                size = children.size();
            }
        }

        return size;
    }

    @Override
    public int getHeaderLayout(int viewType) {
        return R.layout.grouped_four_header_item;
    }

    @Override
    public int getFooterLayout(int viewType) {
        return R.layout.grouped_four_footer_item;
    }

    @Override
    public int getChildLayout(int viewType) {
        return R.layout.logistics_line_order_processing_item;
    }

    @Override
    public void onBindHeaderViewHolder(GroupViewHolder holder, final int groupPosition) {
        GroupEntity group = mGroups.get(groupPosition);
        TextView tv_header = (TextView) holder.get(R.id.tv_header);
        tv_header.setText(group.getCity());
    }

    @Override
    public void onBindFooterViewHolder(GroupViewHolder holder, final int groupPosition) {
        GroupEntity group = mGroups.get(groupPosition);
        TextView tv_footer_more = (TextView) holder.get(R.id.tv_footer_more);
        String footer = group.getFooter();
        // Visibility is set in both branches, so a footer view recycled from another group shows
        // the right state.
        if (footer == null || footer.length() == 0) {
            tv_footer_more.setVisibility(View.GONE);
        } else {
            tv_footer_more.setText(footer);
            tv_footer_more.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBindChildViewHolder(final GroupViewHolder holder, final int groupPosition, final int childPosition) {
        final ChildEntity child = mGroups.get(groupPosition).getChildren().get(childPosition);
        final TextView tvContent = (TextView) holder.get(R.id.tvContent);
        final TextView tvTime = (TextView) holder.get(R.id.tvTime);

        tvContent.setText(child.getCostCaption());
        // The second text shows the child's money field, which ChildEntity's two-argument
        // constructor sets to empty text.
        tvTime.setText(child.getMoney());


    }

    public boolean isExpand(int groupPosition) {
        // Reads the flag on the GroupEntity, so groupPosition must lie inside mGroups.
        return mGroups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        this.expandGroup(groupPosition, false);
    }

    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before notifying because the base adapter will query getChildrenCount.
        // animate chooses the child-insert notice over a full refresh.
        mGroups.get(groupPosition).setExpand(true);
        if (animate) {
            notifyChildrenInserted(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    public void collapseGroup(int groupPosition) {
        this.collapseGroup(groupPosition, false);
    }

    public void collapseGroup(int groupPosition, boolean animate) {
        // The flag is cleared first, so the count is already zero when the removal is reported.
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * Clears every group's flag, then issues a single full refresh.
     */
    public void collapseGroup() {
        for (int i = 0; i < mGroups.size(); i++) {
            mGroups.get(i).setExpand(false);
        }
        notifyDataChanged();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group has a header, and hasFooter below gives no group a footer.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }
}
