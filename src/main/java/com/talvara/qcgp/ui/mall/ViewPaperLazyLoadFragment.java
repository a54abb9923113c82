/*
 * Base for ViewPager pages that load data when shown rather than when created. setUserVisibleHint
 * loads only once the fragment has a view, and onActivityCreated covers a page that is already
 * visible when its view is created. loadData runs again each time the page becomes visible, so
 * subclasses must tolerate repeated calls.
 */
package com.talvara.qcgp.ui.mall;

import android.os.Bundle;

import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;

/**
 * ViewPager 页面基类：页面对用户可见时设置 isVisible，并在视图已创建时调用 loadData
 */
public abstract class ViewPaperLazyLoadFragment<V extends MvpBaseView, P extends MvpBasePresenter<V>> extends BaseMvpFragment<V, P> {
    /**
     * 当前页面是否对用户可见
     */
    protected boolean isVisible;

    /**
     * 页面变为可见时加载数据
     */
    protected abstract void loadData();

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isVisible = isVisibleToUser;
        if (isVisibleToUser && getView() != null) {
            loadData();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 首次创建视图时，可见的页面也加载一次
        if (getUserVisibleHint()) {
            isVisible = true;
            loadData();
        }
    }
}
