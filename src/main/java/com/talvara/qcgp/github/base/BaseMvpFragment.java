/*
 * Base fragment that builds its root view once and reuses it when the fragment's view is
 * recreated. The subclass layout is placed inside a shared RelativeLayout that also holds the
 * empty-data hint views. The presenter and view are created lazily and attached on each
 * onCreateView, and they are detached in onDestroy. init and initData run only when the root is
 * first built, so they are not repeated on later view creation. Helpers cover the hint,
 * navigation, the keyboard and two-decimal formatting.
 */
package com.talvara.qcgp.github.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.ui.rests.RefreshDataActivity;

import java.text.DecimalFormat;

/**
 * Fragment 基类：创建并绑定 Presenter 与 View，把 setContentView 的布局放进通用根布局，
 * 依次调用 init、initData
 */
public abstract class BaseMvpFragment<V extends MvpBaseView, P extends MvpBasePresenter<V>> extends BaseFragment {
    private P presenter;
    private V view;
    /**
     * Looked up from the root layout the first time initHint runs, then kept.
     */
    View hintView, HintOrderNoDataTextView;
    /**
     * 保留两位小数
     */
    protected DecimalFormat df = new DecimalFormat("#0.00");

    public P getPresenter() {
        return presenter;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null checks keep the same presenter and view across view recreation, while
        // attachView is repeated each time.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (view == null) {
            view = createView();
        }
        if (null != presenter && null != view) {
            presenter.attachView(view);
        }
        // 根布局只创建一次，再次创建视图时复用
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.app_base_mvp_fragment, container, false);
            int contentView = setContentView();
            if (0 != contentView) {
                setContentView(contentView);
            }
            init();
            initData();
        }
        // A cached root may still be attached to the previous container; detaching it first avoids
        // returning a view that already has a parent, which the framework rejects.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }

    private void setContentView(int contentView) {
        // Inflated without a parent, so the subclass layout's own root layout params are ignored
        // and replaced by MATCH_PARENT inside RootLayout.
        View view = View.inflate(getActivity(), contentView, null);
        RelativeLayout rootLayout = (RelativeLayout) mRootView.findViewById(R.id.RootLayout);
        rootLayout.addView(view, new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    /**
     * 显示或隐藏缺省提示：state 为 true 时两者都隐藏（保留位置），
     * 否则只有 "HintOrderNoData" 显示它们
     */
    protected void initHint(String orderRecordNoData, boolean state) {
        if (null == hintView) {
            hintView = byId(R.id.HintLayout);
        }
        if (null == HintOrderNoDataTextView) {
            HintOrderNoDataTextView = byId(R.id.HintOrderNoDataTextView);
        }
        if (state) {
            hintView.setVisibility(View.INVISIBLE);
            HintOrderNoDataTextView.setVisibility(View.INVISIBLE);
            return;
        }
        // For example, initHint("HintOrderNoData", false) shows both views, and any other string,
        // including null, hides both with GONE.
        boolean show = "HintOrderNoData".equals(orderRecordNoData);
        hintView.setVisibility(show ? View.VISIBLE : View.GONE);
        HintOrderNoDataTextView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 初始化页面控件
     */
    protected abstract void init();

    /**
     * 填充布局，返回0表示不填充
     */
    protected abstract int setContentView();

    /**
     * 刷新：打开即关的页面，返回时本页 onResume 重新加载
     */
    public void refreshData() {
        startActivity(RefreshDataActivity.class);
    }

    /**
     * 统一跳转方法
     */
    public void startActivity(Class cla) {
        Intent intent = new Intent(getActivity(), cla);
        // CLEAR_TOP makes an existing instance of the target in the task come forward, and
        // activities above it are closed. The launch goes through the host activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);
    }

    /**
     * 拨打电话
     */
    public void skipPhone(String mobile) {
        // This resolves to the framework's startActivity(Intent), not the Class overload above, so
        // no CLEAR_TOP flag is added.
        startActivity(SkipActivity.getInstance().skipPhone(mobile));
    }

    /**
     * 隐藏软键盘
     */
    protected void hideKeyboard(FragmentActivity activity) {
        View focus = activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * 保留两位小数
     */
    protected String format(double value) {
        return df.format(value);
    }

    /**
     * 保留两位小数，不是数字时原样返回
     */
    protected String format(String value) {
        return Utils.stringFormat(value);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter cleanup happens in onDestroy, not when the view is destroyed, matching the
        // presenter's survival across view recreation.
        if (presenter != null) {
            presenter.dettachView();
            presenter = null;
        }
    }

    /**
     * 创建 Presenter，不用 MVP 的页面返回 null
     */
    public P createPresenter() {
        return null;
    }

    /**
     * 创建 View 接口，不用 MVP 的页面返回 null
     */
    public V createView() {
        return null;
    }
}
