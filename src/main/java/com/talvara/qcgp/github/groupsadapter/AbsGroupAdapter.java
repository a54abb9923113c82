/*
 * Flattens a list of groups into one RecyclerView list in which each group gives an optional
 * header row, its child rows and an optional footer row. Subclasses answer how many groups and
 * children there are and whether headers and footers exist. getItemCount, locate and
 * getChildStartPosition walk those answers in the same group order to map between flat positions
 * and (type, group, child) triples. Each bind installs a click handler that locates the row again
 * at click time, so listeners get the current group and child indexes. The child counts saved by
 * getItemCount let notifyChildrenRemoved report how many rows went away after the subclass has
 * already shrunk a group.
 */
package com.talvara.qcgp.github.groupsadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 分组列表适配器：每组依次为组头（可无）、子项、组尾（可无），排成一个 RecyclerView 列表。
 * 子类给出组数、每组子项数、各类行的布局和绑定；组头、子项的点击交给设置的监听。
 */
public abstract class AbsGroupAdapter extends RecyclerView.Adapter<GroupViewHolder> {

    /**
     * Row types returned by getItemViewType and handed to the layout callbacks; the three values
     * only need to differ from one another.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_CHILD = 2;
    public static final int TYPE_FOOTER = 3;

    protected Context mContext;
    private OnHeaderClickListener mOnHeaderClickListener;
    private OnChildClickListener mOnChildClickListener;
    /** 列表上次取行数时各组的子项数，收起一组时据此通知移除的行数 */
    private int[] mShownChildrenCounts = new int[0];

    public AbsGroupAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(GroupViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(GroupViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(GroupViewHolder holder, int groupPosition, int childPosition);

    @Override
    public int getItemCount() {
        // Rebuilds the child-count snapshot on every call, and notifyChildrenRemoved depends on
        // that snapshot. Example: two groups, each with a header and a footer, holding 3 and 0
        // children give (1+3+1)+(1+0+1) = 7 rows.
        int groupCount = getGroupCount();
        mShownChildrenCounts = new int[groupCount];
        int count = 0;
        for (int i = 0; i < groupCount; i++) {
            mShownChildrenCounts[i] = getChildrenCount(i);
            count += (hasHeader(i) ? 1 : 0) + mShownChildrenCounts[i] + (hasFooter(i) ? 1 : 0);
        }
        return count;
    }

    /**
     * 列表位置对应的 {行类型, 组位置, 组内子项位置}
     */
    private int[] locate(int position) {
        // Uses up position group by group: the header takes one slot, then the children, then the
        // footer. Because of &&, the post-decrement only runs when the group really has that row.
        // Example: group 0 has a header, 2 children and a footer, and position is 3. The header
        // test sees 3 and leaves 2; 2 is not below 2, so 2 is subtracted to give 0; the footer
        // test matches, giving {TYPE_FOOTER, 0, -1}.
        for (int i = 0, groupCount = getGroupCount(); i < groupCount; i++) {
            if (hasHeader(i) && position-- == 0) {
                return new int[]{TYPE_HEADER, i, -1};
            }
            int children = getChildrenCount(i);
            if (position < children) {
                return new int[]{TYPE_CHILD, i, position};
            }
            position -= children;
            if (hasFooter(i) && position-- == 0) {
                return new int[]{TYPE_FOOTER, i, -1};
            }
        }
        // Reached when position is at or past the total row count; the message shows what was left
        // over, not the position that was passed in.
        throw new IndexOutOfBoundsException("position " + position);
    }

    /**
     * 一组的第一个子项在列表中的位置
     */
    private int getChildStartPosition(int groupPosition) {
        // Adds the full row count of every earlier group, then skips this group's header. Example:
        // group 0 has a header, 2 children and a footer (4 rows), and group 1 has a header, so
        // group 1's children start at 4+1 = 5. It uses the subclass's live counts, not the
        // snapshot.
        int position = 0;
        for (int i = 0; i < groupPosition; i++) {
            position += (hasHeader(i) ? 1 : 0) + getChildrenCount(i) + (hasFooter(i) ? 1 : 0);
        }
        return position + (hasHeader(groupPosition) ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[0];
    }

    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The layout is picked by row type alone, so all headers share one layout, as do all
        // children and all footers; any type other than header or footer falls to the child
        // layout.
        int layoutId = viewType == TYPE_HEADER ? getHeaderLayout(viewType)
                : viewType == TYPE_FOOTER ? getFooterLayout(viewType) : getChildLayout(viewType);
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; the
        // parent is still passed so the XML layout params are applied.
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(final GroupViewHolder holder, int position) {
        // Binding uses the position RecyclerView gives now; the click handler below does not reuse
        // this result.
        int[] location = locate(position);
        if (location[0] == TYPE_HEADER) {
            onBindHeaderViewHolder(holder, location[1]);
        } else if (location[0] == TYPE_FOOTER) {
            onBindFooterViewHolder(holder, location[1]);
        } else {
            onBindChildViewHolder(holder, location[1], location[2]);
        }
        // 点击时按当前位置重新定位，展开、收起后位置会变
        holder.itemView.setOnClickListener(location[0] == TYPE_FOOTER ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative layout position means the holder is not currently laid out, so the
                // click is dropped instead of being located.
                if (holder.getLayoutPosition() < 0) {
                    return;
                }
                int[] clicked = locate(holder.getLayoutPosition());
                // Listeners are read at click time, so they can be set or replaced after binding;
                // an unset listener makes the click do nothing.
                if (clicked[0] == TYPE_HEADER && mOnHeaderClickListener != null) {
                    mOnHeaderClickListener.onHeaderClick(AbsGroupAdapter.this, holder, clicked[1]);
                } else if (clicked[0] == TYPE_CHILD && mOnChildClickListener != null) {
                    mOnChildClickListener.onChildClick(AbsGroupAdapter.this, holder, clicked[1], clicked[2]);
                }
            }
        });
    }

    public void setOnHeaderClickListener(OnHeaderClickListener listener) {
        mOnHeaderClickListener = listener;
    }

    public void setOnChildClickListener(OnChildClickListener listener) {
        mOnChildClickListener = listener;
    }

    /**
     * 整个列表刷新
     */
    public void notifyDataChanged() {
        notifyDataSetChanged();
    }

    /**
     * 一组的子项已加入（如展开后）
     */
    public void notifyChildrenInserted(int groupPosition) {
        // Call after the subclass's child count has grown; the inserted range starts after the
        // group's header and covers its whole current child count.
        notifyItemRangeInserted(getChildStartPosition(groupPosition), getChildrenCount(groupPosition));
    }

    /**
     * 一组的子项已移除（如收起后），移除的行数为列表上次显示的子项数
     */
    public void notifyChildrenRemoved(int groupPosition) {
        // The snapshot can be shorter than groupPosition when getItemCount has not run since
        // groups were added, and then nothing is notified. The removed count comes from the
        // snapshot because the live count has already dropped. For example, collapsing a group
        // that showed 4 children down to 0 removes 4 rows.
        if (groupPosition < mShownChildrenCounts.length) {
            notifyItemRangeRemoved(getChildStartPosition(groupPosition), mShownChildrenCounts[groupPosition]);
        }
    }

    /**
     * 一个子项的内容已改变
     */
    public void notifyChildChanged(int groupPosition, int childPosition) {
        // Flat position = the group's first child row + childPosition; childPosition is not
        // checked against the group's size.
        notifyItemChanged(getChildStartPosition(groupPosition) + childPosition);
    }
}
