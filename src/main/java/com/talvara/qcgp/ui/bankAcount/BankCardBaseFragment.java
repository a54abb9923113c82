/*
 * Abstract fragment base that creates a presenter and a view through subclass factories, attaches
 * them, and inflates a shared frame layout into which the subclass's own layout is added under
 * RootLayout. onCreateView keeps the inflated root, so the subclass layout, init and initData are
 * set up only on the first call, and later calls just unhook the cached root from its old parent
 * and return it. Subclasses look up widgets with byId and setClick, and clicks registered that way
 * pass through baseListener to baseClick. initHint toggles the HintLayout placeholder, and
 * onDestroy detaches the presenter and clears the reference to it.
 */
package com.talvara.qcgp.ui.bankAcount;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.ui.rests.RefreshDataActivity;

/**
 * 用于实现一些常用的模板方法
 */
public abstract class BankCardBaseFragment<V extends MvpBaseView, P extends MvpBasePresenter<V>> extends Fragment {

    /**
     * Returns null before the first onCreateView and after onDestroy has cleared the field.
     */
    public P getPresenter() {
        return presenter;
    }

    private P presenter;
    private V view;
    /**
     * Inflated once and reused on every later onCreateView; byId, setClick and initHint all search
     * inside it, so they only work once onCreateView has inflated it.
     */
    View mRootView;

    /**
     * Both are looked up lazily by initHint on its first call and then reused.
     */
    View hintView, HintOrderNoDataTextView;


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Presenter and view are built only when absent, but attachView runs on every onCreateView
        // call.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (view == null) {
            view = createView();
        }
        if (null != presenter && null != view) {
            presenter.attachView(view);
        }

        // The whole layout setup runs only for the first inflation, so init and initData are not
        // repeated when the fragment's view is recreated.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.app_base_mvp_fragment, container, false);

            // A return of 0 from the subclass skips adding a content layout, leaving only the
            // shared frame.
            int contentView = setContentView();
            if (0 != contentView) {
                setContentView(contentView);
            }
            // init runs before initData, and both run after the content layout is in place, so
            // either can use byId.
            init();
            initData();
        }
        // A cached root may still sit in the container from an earlier creation; it must be
        // removed first, because a view that already has a parent cannot be added again.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        return mRootView;
    }


    /**
     * Inflates the subclass layout with the application context and appends it as a child of the
     * RelativeLayout with id RootLayout inside the shared frame.
     */
    private void setContentView(int contentView) {
        View view = View.inflate(getActivity().getApplicationContext(), contentView, null);
        RelativeLayout rootLayout = (RelativeLayout) mRootView.findViewById(R.id.RootLayout);
        rootLayout.addView(view);

    }

    /**
     * 查找控件，省略了findViewById的功能，不设置点击事件
     */
    protected View byId(int id) {
        return setClick(id, false);
    }

    /**
     * 显示或隐藏缺省提示
     */
    protected void initHint(String orderRecordNoData, boolean state) {
        // Both hint views are first hidden. If state is true they become INVISIBLE, keeping their
        // space, and the method returns. Otherwise only the key "HintOrderNoData" shows them, and
        // any other key leaves them gone. The key must not be null when state is false, because a
        // switch on a null String throws NullPointerException.
        if (null == hintView) {
            hintView = byId(R.id.HintLayout);
        }
        if (hintView.getVisibility() == View.VISIBLE) {
            hintView.setVisibility(View.GONE);
        }
        if (null == HintOrderNoDataTextView) {
            HintOrderNoDataTextView = byId(R.id.HintOrderNoDataTextView);
        }
        if (HintOrderNoDataTextView.getVisibility() == View.VISIBLE) {
            HintOrderNoDataTextView.setVisibility(View.GONE);
        }
        if (state) {
            hintView.setVisibility(View.INVISIBLE);
            HintOrderNoDataTextView.setVisibility(View.INVISIBLE);
            return;
        }

        switch (orderRecordNoData) {
            case "HintOrderNoData": {
                hintView.setVisibility(View.VISIBLE);
                HintOrderNoDataTextView.setVisibility(View.VISIBLE);
                break;
            }
        }
    }


    /**
     * 设置点击事件，并有省略了findViewById的功能
     */
    protected View setClick(int id) {
        return setClick(id, true);
    }

    /**
     * 设置点击事件，并有省略了findViewById的功能
     */
    protected View setClick(int id, boolean b) {
        // With b false this is only a lookup; with b true the shared baseListener is attached, so
        // taps reach baseClick.
        View view = mRootView.findViewById(id);
        if (b) {
            view.setOnClickListener(baseListener);
        }
        return view;
    }

    /**
     * 与setClick类似，用于手写的监听器
     */
    protected View setClick(int id, View.OnClickListener listener) {
        // Replaces any listener set on this view before, including baseListener.
        View view = mRootView.findViewById(id);
        view.setOnClickListener(listener);
        return view;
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
     * 点击事件
     */
    protected abstract void baseClick(View view);

    /**
     * 获取通用的监听器
     */
    public View.OnClickListener baseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            baseClick(v);
        }
    };


    /**
     * 缺省页面点击事件——刷新
     */
    public void refreshData() {
        startActivity(RefreshDataActivity.class);
    }


    /**
     * 统一跳转方法
     */
    public void startActivity(Class cla) {
        // FLAG_ACTIVITY_CLEAR_TOP makes Android finish the activities above an existing instance
        // of the target and bring that instance forward, instead of stacking a new copy.
        Intent intent = new Intent(getActivity(), cla);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        getActivity().startActivity(intent);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The view is detached before the field is cleared, so the presenter drops its link to the
        // view.
        if (presenter != null) {
            presenter.dettachView();
            presenter = null;
        }
    }

    public abstract P createPresenter();

    public abstract V createView();
}
