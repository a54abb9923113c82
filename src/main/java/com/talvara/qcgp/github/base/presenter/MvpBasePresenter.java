/*
 * Base presenter that keeps the activity it was built with, plus the view interface between
 * attachView and dettachView. Outside that span getView returns null, so code that runs after the
 * screen is destroyed sees null rather than a stale view.
 */
package com.talvara.qcgp.github.base.presenter;

import android.support.v4.app.FragmentActivity;

import com.talvara.qcgp.github.base.view.MvpBaseView;

/**
 * MVP 中 Presenter 层的基类，持有页面和它的 View 接口
 */
public class MvpBasePresenter<V extends MvpBaseView> {
    protected FragmentActivity mActivity;
    private V view;

    public MvpBasePresenter(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * 绑定 View
     */
    public void attachView(V view) {
        this.view = view;
    }

    /**
     * 解绑 View，页面销毁时调用
     */
    public void dettachView() {
        view = null;
    }

    public V getView() {
        return view;
    }
}
