/*
 * Activity base that finds views by id with a generic cast and wires clicks, by default to the
 * activity itself as its View.OnClickListener.
 */
package com.talvara.qcgp.github.base;

import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * 页面查找控件的方法，页面本身是 setClick 设置的点击监听。
 * 放在不带泛型的类中，继承 BaseMvpActivity 时不写泛型参数的页面也能直接赋值给具体控件类型
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * 查找控件，省略了findViewById的功能，不设置点击事件
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T byId(int id) {
        // The cast is unchecked, so a wrong target type fails with ClassCastException where the
        // result is assigned.
        return (T) findViewById(id);
    }

    /**
     * 设置点击事件（由本页面处理），并有省略了findViewById的功能
     */
    protected <T extends View> T setClick(int id) {
        return setClick(id, this);
    }

    /**
     * b 为 true 时设置点击事件（由本页面处理），否则只查找控件
     */
    protected <T extends View> T setClick(int id, boolean b) {
        return b ? this.<T>setClick(id) : this.<T>byId(id);
    }

    /**
     * 与setClick类似，用于手写的监听器
     */
    protected <T extends View> T setClick(int id, View.OnClickListener listener) {
        // The id must exist in the current layout, since the found view is used directly.
        T view = byId(id);
        view.setOnClickListener(listener);
        return view;
    }
}
