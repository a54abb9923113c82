/*
 * Ties pull-to-refresh from a SwipeRefreshLayout and load-more from a BaseQuickAdapter to one page
 * counter, and leaves the actual fetching to subclasses through onUpdate and onLoadMore. A refresh
 * restarts at page 1, and each load-more request asks for the next page. When data arrives, the
 * subclass calls isLoadMore to tell the adapter whether more pages exist, which also stops any
 * refresh spinner. An adapter must be set, by constructor or setLoadMoreRefresh, before isLoadMore
 * or noBottomHint is called.
 */
package com.talvara.qcgp.github.utils;

import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;

/**
 *
 * 如果以上初始化没有任何问题的话，我们只要实现以下两个方法：
 *
 * onLoadMore(int pageIndex);//加载更多时被调用
 * onUpdate(int pageIndex);//第一次加载或刷新时被调用
 *
 * 当加载更多或刷新的网络访问返回结果后，使用以下方法结束
 *
 * baseAdapter.loadMoreComplete();//结束加载
 * updateStop()；//结束更新
 */

/**
 * 集成下拉刷新和加载更多
 * swipeRefreshLayout 下拉刷新
 * recyclerView 加载更多
 *
 */
public abstract class LoadMoreRefreshUtils implements BaseQuickAdapter.RequestLoadMoreListener,
        SwipeRefreshLayout.OnRefreshListener {

    public int pageIndex = 1;//开始页刷新数
    public int pageSize = 12;//一页的数据条数
    protected BaseQuickAdapter baseAdapter;//如果参数传递有问题 会出现空指针异常
    protected SwipeRefreshLayout mSwipeRefreshLayout;

    public LoadMoreRefreshUtils(BaseQuickAdapter baseQuickAdapter, RecyclerView recyclerView) {
        setLoadMoreRefresh(baseQuickAdapter, recyclerView, null);

    }

    public LoadMoreRefreshUtils(BaseQuickAdapter baseQuickAdapter, RecyclerView recyclerView, SwipeRefreshLayout mSwipeRefreshLayout) {
        setLoadMoreRefresh(baseQuickAdapter, recyclerView, mSwipeRefreshLayout);

    }

    /**
     * The no-argument form leaves the adapter and layout unset until setLoadMoreRefresh is called.
     */
    public LoadMoreRefreshUtils() {
    }

    public void setLoadMoreRefresh(RecyclerView recyclerView, SwipeRefreshLayout mSwipeRefreshLayout) {
        // Passing a null adapter keeps the one stored earlier, so this overload connects an
        // existing adapter to a new RecyclerView and layout.
        setLoadMoreRefresh(null, recyclerView, mSwipeRefreshLayout);
    }

    /**
     * 加载更多的封装
     */
    public void setLoadMoreRefresh(BaseQuickAdapter baseAdapter,
                                   RecyclerView recyclerView,
                                   SwipeRefreshLayout mSwipeRefreshLayout) {
        // Null arguments are skipped rather than clearing what an earlier call stored.
        if (baseAdapter != null) {
            this.baseAdapter = baseAdapter;
        }
        if (mSwipeRefreshLayout != null) {
            this.mSwipeRefreshLayout = mSwipeRefreshLayout;

            this.mSwipeRefreshLayout.setOnRefreshListener(this);
            this.mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        }

        if (this.baseAdapter != null) {
            this.baseAdapter.setOnLoadMoreListener(this, recyclerView);
            this.baseAdapter.openLoadAnimation(1);
        }
        if (recyclerView != null) {
            // The RecyclerView receives this.baseAdapter, which may come from an earlier call.
            recyclerView.setAdapter(this.baseAdapter);
        }
    }


    @Override
    public void onRefresh() {
        // Resetting before onUpdate makes a refresh reload from the first page and discards how
        // far load-more had paged.
        pageIndex = 1;
        onUpdate(pageIndex);
    }

    protected abstract void onUpdate(int pageIndex);

    @Override
    public void onLoadMoreRequested() {
        // Any running refresh spinner is stopped first, so the two indicators are not shown
        // together.
        updateStop();
        // Because of the pre-increment, the first load-more after a refresh requests page 2.
        onLoadMore(++pageIndex);
        if (mSwipeRefreshLayout != null) {
            // This re-enables pull-to-refresh, so the effect of noUpdate lasts only until the next
            // load-more request.
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    protected abstract void onLoadMore(int pageIndex);


    /**
     * 结束更新(刷新)
     * 必须执行
     */
    public void updateStop() {
        if (mSwipeRefreshLayout != null) {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * 不需要刷新
     */
    public void noUpdate() {
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    /**
     * 结束加载数据(上拉加载更多)
     * 必须执行
     */
    public void isLoadMore(boolean isLoadMore) {
        if (isLoadMore) {
            baseAdapter.loadMoreComplete();
        } else {
            baseAdapter.loadMoreEnd();
        }
        updateStop();
    }

    /**
     * 传递服务器本次返回的数据条数
     *
     * @param countNum 本次返回的数据条数
     */
    public void isLoadMore(int countNum) {
        //加载更多
        if (countNum == pageSize || countNum > pageSize) {
            // Reached when countNum is at least pageSize: with pageSize 12, a response of 12 items
            // keeps load-more open, while 7 items goes to loadMoreEnd below.
            baseAdapter.loadMoreComplete();
        } else {
            baseAdapter.loadMoreEnd();
        }
        updateStop();
    }


    /**
     * 设置不分页,隐藏提示语
     */
    public void noBottomHint() {
        // Switches load-more off entirely instead of marking the end of the data.
        baseAdapter.setEnableLoadMore(false);

    }

    public BaseQuickAdapter getBaseAdapter() {
        return baseAdapter;
    }
}
