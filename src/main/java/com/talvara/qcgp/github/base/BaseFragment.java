/*
 * Fragment base that finds views inside mRootView and sends clicks set by setClick to the
 * subclass's baseClick through one shared listener, baseListener. mRootView must already hold the
 * inflated root before any lookup.
 */
package com.talvara.qcgp.github.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Fragment 查找控件的方法，setClick 设置的点击交给 baseClick。
 * 放在不带泛型的类中，继承 BaseMvpFragment 时不写泛型参数的页面也能直接赋值给具体控件类型
 */
public abstract class BaseFragment extends Fragment {
    View mRootView;

    /**
     * 查找控件，省略了findViewById的功能，不设置点击事件
     */
    protected <T extends View> T byId(int id) {
        // Uses the same lookup as setClick with the flag off, so no listener is attached.
        return setClick(id, false);
    }

    /**
     * 设置点击事件，并有省略了findViewById的功能
     */
    protected <T extends View> T setClick(int id) {
        return setClick(id, true);
    }

    /**
     * 设置点击事件（b 为 false 时只查找），并有省略了findViewById的功能
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T setClick(int id, boolean b) {
        T view = (T) mRootView.findViewById(id);
        if (b) {
            view.setOnClickListener(baseListener);
        }
        return view;
    }

    /**
     * 与setClick类似，用于手写的监听器
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T setClick(int id, View.OnClickListener listener) {
        T view = (T) mRootView.findViewById(id);
        view.setOnClickListener(listener);
        return view;
    }

    /**
     * 点击事件
     */
    protected abstract void baseClick(View view);

    /**
     * 获取通用的监听器
     */
    public View.OnClickListener baseListener = new View.OnClickListener() {
        // This single listener passes every default click to baseClick along with the clicked
        // view.
        @Override
        public void onClick(View v) {
            baseClick(v);
        }
    };
}
