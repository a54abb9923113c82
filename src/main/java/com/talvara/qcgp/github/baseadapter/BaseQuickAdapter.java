/*
 * RecyclerView adapter that shows one list as up to four sections in order: a header row, the data
 * rows or a single empty-state row, a footer row, and a load-more row. Header, footer and
 * empty-state content each sit in one container view that becomes a single row. Row counts and
 * types are therefore recomputed from mData and those containers on each call instead of being
 * stored. Subclasses bind data rows in convert. The load-more row fires the listener once per
 * page, and the loading flags are reset by setNewData, loadMoreComplete and loadMoreEnd. Each data
 * change calls notifyDataSetChanged.
 */
package com.talvara.qcgp.github.baseadapter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用 RecyclerView 适配器：一个行布局 id 加一个数据列表，子类在 convert 中绑定每行。
 * 支持头部、尾部、无数据时的居中视图、加载更多（末尾提示行）和子视图点击回调。
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    /**
     * Data rows use view type 0, which onBindViewHolder and the grid span lookup test for
     * directly; these constants mark the other row kinds.
     */
    public static final int HEADER_VIEW = 0x00000111;
    public static final int LOADING_VIEW = 0x00000222;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int EMPTY_VIEW = 0x00000555;

    /**
     * Taken from the parent in onCreateViewHolder, so it stays null until the first row is
     * created.
     */
    protected Context mContext;
    protected int mLayoutResId;
    protected LayoutInflater mLayoutInflater;
    /**
     * Never null after construction or setNewData, which substitute an empty list. The caller's
     * list is stored as is, so the adapter's add and remove methods change that same list.
     */
    protected List<T> mData;

    /** 头部、尾部、无数据时居中显示的视图，各放在一个容器里占一行 */
    private LinearLayout mHeaderLayout;
    private LinearLayout mFooterLayout;
    private FrameLayout mCenterLayout;
    private OnItemChildClickListener mOnItemChildClickListener;
    private RequestLoadMoreListener mRequestLoadMoreListener;
    /** 加载更多：是否开启、是否正在加载、是否已无更多、无更多时是否隐藏提示行 */
    private boolean mLoadMoreEnable;
    private boolean mLoading;
    private boolean mLoadMoreEnd;
    private boolean mLoadMoreEndGone;
    /** 行出现时是否淡入，及已淡入过的最后位置 */
    private boolean mOpenAnimation;
    /**
     * Starts at -1 so that position 0 animates the first time it is bound.
     */
    private int mLastAnimatedPosition = -1;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.mData = data == null ? new ArrayList<T>() : data;
        this.mLayoutResId = layoutResId;
    }

    public BaseQuickAdapter(int layoutResId) {
        this(layoutResId, null);
    }

    /**
     * 绑定一行
     */
    protected abstract void convert(K helper, T item);

    /**
     * 行序：头部、数据（无数据时为居中视图）、尾部、加载更多提示
     */
    @Override
    public int getItemCount() {
        // With a header, five items, no footer and load-more on, the count is 1 + 5 + 0 + 1 = 7.
        // With empty data and a center view it is 1 + 1 + 0 + 0 = 2, because the load-more row is
        // never counted for empty data.
        return getHeaderLayoutCount() + (getCenterViewCount() == 1 ? 1 : mData.size())
                + getFooterLayoutCount() + getLoadMoreViewCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header, three items and a footer, position 0 is the header, positions 1–3 are
        // data, 4 is the footer and 5 is the loading row.
        int dataPosition = position - getHeaderLayoutCount();
        int dataCount = getCenterViewCount() == 1 ? 1 : mData.size();
        if (dataPosition < 0) {
            return HEADER_VIEW;
        } else if (dataPosition < dataCount) {
            return getCenterViewCount() == 1 ? EMPTY_VIEW : 0;
        } else if (dataPosition - dataCount < getFooterLayoutCount()) {
            return FOOTER_VIEW;
        }
        return LOADING_VIEW;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        mContext = parent.getContext();
        mLayoutInflater = LayoutInflater.from(mContext);
        View view;
        if (viewType == HEADER_VIEW) {
            // A single container backs every holder of its row type, so it is taken off any
            // earlier holder's itemView before being reused.
            view = detach(mHeaderLayout);
        } else if (viewType == FOOTER_VIEW) {
            view = detach(mFooterLayout);
        } else if (viewType == EMPTY_VIEW) {
            view = detach(mCenterLayout);
        } else if (viewType == LOADING_VIEW) {
            TextView loadMoreView = new TextView(mContext);
            loadMoreView.setGravity(Gravity.CENTER);
            loadMoreView.setPadding(0, 30, 0, 30);
            loadMoreView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            view = loadMoreView;
        } else {
            view = mLayoutInflater.inflate(mLayoutResId, parent, false);
        }
        // Holders are always created as plain BaseViewHolder, so K must be BaseViewHolder itself
        // for later uses of the cast result to work.
        K holder = (K) new BaseViewHolder(view);
        // The holder needs this link to turn its layout position into a data position and to reach
        // the click listener.
        holder.adapter = this;
        return holder;
    }

    /** 容器视图只有一个，建行前先从旧的父视图上取下 */
    private View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == LOADING_VIEW) {
            ((TextView) holder.itemView).setText(mLoadMoreEnd ? "没有更多数据了" : "正在加载...");
            // mLoading stops repeated requests while the row is rebound; it is cleared only by
            // loadMoreComplete, loadMoreEnd or setNewData. The row exists only when a listener is
            // set, so the posted call has a listener.
            if (!mLoading && !mLoadMoreEnd) {
                mLoading = true;
                // 布局过程中不能改动列表，请求放到下一帧
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        mRequestLoadMoreListener.onLoadMoreRequested();
                    }
                });
            }
        } else if (viewType == 0) {
            // The data index is the adapter position minus the header count, which is 0 or 1.
            convert(holder, mData.get(position - getHeaderLayoutCount()));
            // Only positions beyond the furthest one already animated fade in, so scrolling back
            // up does not fade rows again; setNewData resets the marker.
            if (mOpenAnimation && position > mLastAnimatedPosition) {
                mLastAnimatedPosition = position;
                ObjectAnimator.ofFloat(holder.itemView, "alpha", 0f, 1f).setDuration(300).start();
            }
        }
    }

    /**
     * 网格布局中头部、尾部、居中视图和加载提示占满一行
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Data rows take one span; headers, footers, the empty state and the loading
                    // row take the full width.
                    return getItemViewType(position) == 0 ? 1 : manager.getSpanCount();
                }
            });
        }
    }

    public List<T> getData() {
        return mData;
    }

    public T getItem(int position) {
        // position is a data index, not an adapter position that includes the header.
        return mData.get(position);
    }

    /**
     * 换成新数据（刷新），加载更多状态复位
     */
    public void setNewData(List<T> data) {
        // Replacing the data clears loading and end state, so the next page can be requested again
        // after a refresh.
        this.mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        mLastAnimatedPosition = -1;
        notifyDataSetChanged();
    }

    /**
     * 追加数据（加载更多的下一页）
     */
    public void addData(Collection<? extends T> newData) {
        // The new items are appended to the current list and the whole adapter is redrawn.
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * 在数据位置 position 插入一条
     */
    public void addData(int position, T data) {
        mData.add(position, data);
        notifyDataSetChanged();
    }

    /**
     * 删除数据位置 position 的一条
     */
    public void remove(int position) {
        mData.remove(position);
        notifyDataSetChanged();
    }

    // ---------------- 头部、尾部、居中视图 ----------------

    public void addHeaderView(View header) {
        addHeaderView(header, -1);
    }

    /**
     * 在头部容器的 index 处加入（-1 为末尾）
     */
    public void addHeaderView(View header, int index) {
        mHeaderLayout = addTo(mHeaderLayout, header, index);
    }

    public void removeAllHeaderView() {
        if (mHeaderLayout != null) {
            mHeaderLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    public int getHeaderLayoutCount() {
        // The header container counts as one row no matter how many views it holds, and as none
        // once it has been emptied.
        return mHeaderLayout == null || mHeaderLayout.getChildCount() == 0 ? 0 : 1;
    }

    public void addFooterView(View footer) {
        mFooterLayout = addTo(mFooterLayout, footer, -1);
    }

    public void removeAllFooterView() {
        if (mFooterLayout != null) {
            mFooterLayout.removeAllViews();
            notifyDataSetChanged();
        }
    }

    private int getFooterLayoutCount() {
        return mFooterLayout == null || mFooterLayout.getChildCount() == 0 ? 0 : 1;
    }

    private LinearLayout addTo(LinearLayout layout, View view, int index) {
        if (layout == null) {
            layout = new LinearLayout(view.getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        detach(view);
        // -1 or any index past the end appends; for example, with 2 children, index 5 becomes 2.
        layout.addView(view, index < 0 || index > layout.getChildCount() ? layout.getChildCount() : index);
        notifyDataSetChanged();
        return layout;
    }

    /**
     * 数据为空时在数据的位置显示的视图（替换之前设置的）
     */
    public void addCenterView(View centerView) {
        if (mCenterLayout == null) {
            mCenterLayout = new FrameLayout(centerView.getContext());
            mCenterLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // Only one center view is kept; a new one replaces the previous one.
        mCenterLayout.removeAllViews();
        detach(centerView);
        mCenterLayout.addView(centerView);
        notifyDataSetChanged();
    }

    private int getCenterViewCount() {
        // The empty-state row appears only while the data is empty and a center view has been set.
        return mCenterLayout != null && mCenterLayout.getChildCount() > 0 && mData.isEmpty() ? 1 : 0;
    }

    // ---------------- 加载更多 ----------------

    /**
     * 开启加载更多：列表滑到末尾时回调 onLoadMoreRequested
     */
    public void setOnLoadMoreListener(RequestLoadMoreListener requestLoadMoreListener, RecyclerView recyclerView) {
        // Setting the listener also enables load-more, and the loading row appears once data is
        // present.
        this.mRequestLoadMoreListener = requestLoadMoreListener;
        this.mLoadMoreEnable = true;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        this.mLoadMoreEnable = enable;
        notifyDataSetChanged();
    }

    /** 有数据且开启加载更多时，列表末尾多一行提示 */
    private int getLoadMoreViewCount() {
        // With a listener set, load-more enabled and 10 items, loadMoreEnd(true) gives 0 and
        // removes the row, while loadMoreEnd(false) gives 1 and shows the end text.
        return mRequestLoadMoreListener != null && mLoadMoreEnable && !mData.isEmpty()
                && !(mLoadMoreEnd && mLoadMoreEndGone) ? 1 : 0;
    }

    /**
     * 本页加载结束，还有下一页
     */
    public void loadMoreComplete() {
        // Clearing mLoading lets the next bind of the loading row request another page.
        mLoading = false;
        mLoadMoreEnd = false;
        notifyDataSetChanged();
    }

    /**
     * 已无更多数据，末尾显示结束提示
     */
    public void loadMoreEnd() {
        loadMoreEnd(false);
    }

    /**
     * 已无更多数据；gone 为 true 时不显示结束提示
     */
    public void loadMoreEnd(boolean gone) {
        mLoading = false;
        mLoadMoreEnd = true;
        mLoadMoreEndGone = gone;
        notifyDataSetChanged();
    }

    /**
     * 行出现时淡入（只有这一种动画）
     */
    public void openLoadAnimation(int animationType) {
        // Only the fade flag is set; rows bound later fade in over 300 ms.
        mOpenAnimation = true;
    }

    // ---------------- 点击 ----------------

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.mOnItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return mOnItemChildClickListener;
    }

    /**
     * 行内子视图（BaseViewHolder.addOnClickListener 登记的）被点击
     */
    public interface OnItemChildClickListener {
        /**
         * @param position 数据位置（不含头部）
         * @param data     登记点击时带上的数据，未带时为本行的条目
         */
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object data);
    }

    /**
     * 滑到列表末尾，请求下一页
     */
    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }
}
