/*
 * Base class for model objects that keeps the activity given at construction; the no-argument
 * constructor leaves mActivity null.
 */
package com.talvara.qcgp.github.base.model;

import android.support.v4.app.FragmentActivity;

/**
 * MVP 中 Model 层的基类，持有发起请求的页面
 */
public class MvpBaseModel {
    protected FragmentActivity mActivity;

    public MvpBaseModel() {
    }

    public MvpBaseModel(FragmentActivity activity) {
        mActivity = activity;
    }
}
