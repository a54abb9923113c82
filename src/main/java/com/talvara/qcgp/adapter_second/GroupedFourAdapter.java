/*
 * Shows groups of cost entries with a header per group and, for expanded groups, one row per child
 * where the amount can be typed. Expansion state lives in each GroupEntity. getChildrenCount
 * reports zero for a collapsed group, and the expand and collapse methods flip that flag before
 * asking the base adapter to refresh. Typed amounts are written back into the matching ChildEntity
 * and forwarded to the InputListener.
 */
package com.talvara.qcgp.adapter_second;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.groupsadapter.AbsGroupAdapter;
import com.talvara.qcgp.github.groupsadapter.GroupViewHolder;
import com.talvara.qcgp.interfaces.InputListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 编辑费用
 */
public class GroupedFourAdapter extends AbsGroupAdapter {

    private List<GroupEntity> mGroups;
    InputListener listener;


    public GroupedFourAdapter(Context context, List<GroupEntity> list, InputListener listener) {
        super(context);
        mGroups = list;
        this.listener = listener;
    }

    @Override
    public int getGroupCount() {
        return mGroups == null ? 0 : mGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A collapsed group reports no children, so only its header is laid out.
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
        return R.layout.grouped_four_content_item;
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
        // Visibility is set in both branches because a recycled footer may have been hidden by an
        // earlier group.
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
        final TextView content = (TextView) holder.get(R.id.tv_content);
        final EditText etMoney = (EditText) holder.get(R.id.etMoney);
        TextView tvTime = (TextView) holder.get(R.id.tvTime);

        // A child whose operate key is "time" shows read-only time text; any other key shows an
        // enabled amount field. Both branches set every visibility because one holder is reused
        // across both kinds.
        if ("time".equals(child.getOperateKey())) {
            tvTime.setText(child.getTime());
            etMoney.setEnabled(false);
            tvTime.setVisibility(View.VISIBLE);
            etMoney.setVisibility(View.GONE);
        } else {
            tvTime.setVisibility(View.GONE);
            etMoney.setEnabled(true);
            etMoney.setVisibility(View.VISIBLE);
        }

        content.setText(child.getCostCaption());
        // The holder's previous watcher, kept under the etMoney tag, is detached first. Otherwise
        // the setText below would write this child's amount into the child the holder showed
        // before.
        Object oldWatcher = etMoney.getTag(R.id.etMoney);
        if (oldWatcher instanceof TextWatcher) {
            etMoney.removeTextChangedListener((TextWatcher) oldWatcher);
        }
        etMoney.setText(child.getMoney());

        final TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The positions are the ones captured at bind time, so the watcher writes into the
                // child this row was bound to.
                if (TextUtils.isEmpty(s.toString())) {
                    mGroups.get(groupPosition).getChildren().get(childPosition).setMoney("");
                } else {
                    mGroups.get(groupPosition).getChildren().get(childPosition).setMoney(s.toString());
                }

                // listener may be null; it receives the group, child and new text only while the
                // field is focusable.
                if (listener != null && etMoney.isFocusable()) {
                    listener.onInputSucceed(groupPosition, childPosition, s.toString());
                }
            }
        };

        // 仅在获得焦点时监听输入，避免复用时 setText 触发回调
        etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    etMoney.addTextChangedListener(watcher);
                } else {
                    etMoney.removeTextChangedListener(watcher);
                }
            }
        });
        // Stored so that the next bind of this holder can find and remove this watcher.
        etMoney.setTag(R.id.etMoney, watcher);
        // A field that already has focus gets no focus event, so the watcher is attached here
        // directly. It is added after setText, so the bound text does not fire it.
        if (etMoney.hasFocus()) {
            etMoney.addTextChangedListener(watcher);
        }

    }

    public boolean isExpand(int groupPosition) {
        return mGroups.get(groupPosition).isExpand();
    }

    public void expandGroup(int groupPosition) {
        this.expandGroup(groupPosition, false);
    }

    public void expandGroup(int groupPosition, boolean animate) {
        // The flag is set before notifying because getChildrenCount reads it. With animate, the
        // base adapter's child-insert notice is used instead of a full refresh.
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
        // As in expandGroup, the flag changes first so the count is already zero when the removal
        // is reported.
        mGroups.get(groupPosition).setExpand(false);
        if (animate) {
            notifyChildrenRemoved(groupPosition);
        } else {
            notifyDataChanged();
        }
    }

    /**
     * Collapses every group and refreshes once rather than once per group.
     */
    public void collapseGroup() {
        for (int i = 0; i < mGroups.size(); i++) {
            mGroups.get(i).setExpand(false);
        }
        notifyDataChanged();
    }

    @Override
    public boolean hasHeader(int groupPosition) {
        // Every group gets a header row, and hasFooter below gives no group a footer.
        return true;
    }

    @Override
    public boolean hasFooter(int groupPosition) {
        return false;
    }
}
