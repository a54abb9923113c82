/*
 * Full-width popup base for filter panels. A subclass inflates its layout with
 * setContentView(int), finds views with findById and shows itself with showAtBottom. It reports a
 * choice or a reset through the PopupCallback given to setCallback, and both reporting methods do
 * nothing while no callback is set.
 */
package com.talvara.qcgp.city_list;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 筛选弹窗基类：整宽弹窗，点外部关闭，选择结果通过 PopupCallback 回传
 */
public class BasePopup extends PopupWindow {
    protected Activity context;
    protected DataCacheManager dataCache;
    private View contentView;
    private PopupCallback callback;

    public BasePopup(Activity context) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        dataCache = DataCacheManager.getInstance();
        // The popup is focusable, touchable outside and has a solid background, so a tap outside
        // dismisses it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * 填充布局作为弹窗内容
     */
    public View setContentView(int viewId) {
        // The layout is inflated with no parent, so its root's own layout params are not applied,
        // and the width and height set in the constructor decide the size.
        contentView = LayoutInflater.from(context).inflate(viewId, null);
        setContentView(contentView);
        return contentView;
    }

    protected View findById(int id) {
        return contentView.findViewById(id);
    }

    /**
     * 显示在页面底部
     */
    public void showAtBottom() {
        showAtLocation(context.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void setCallback(PopupCallback callback) {
        this.callback = callback;
    }

    protected void callCallback(long id, String name, String param) {
        if (callback != null) {
            callback.onCallback(id, name, param);
        }
    }

    protected void onClearParams() {
        if (callback != null) {
            callback.onClearParams();
        }
    }

    public interface PopupCallback {
        void onCallback(long id, String name, String param);

        void onClearParams();
    }
}
