/*
 * Base activity that binds an optional presenter to its view interface, registers itself with the
 * app-wide activity manager, and then runs subclass setup in a fixed order: layout, init,
 * initData. A subclass that returns null from createPresenter or createView skips the binding. The
 * presenter is unbound and dropped in onDestroy. The remaining methods are shared helpers for
 * subclasses: navigation, keyboard hiding, broadcast registration, two-decimal formatting,
 * starting location, a version lookup that persists its result, and network requests routed
 * through CallServer with this activity as context.
 */
package com.talvara.qcgp.github.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.map.MapLocation;
import com.talvara.qcgp.mvp.presenter.InitPresenter;
import com.talvara.qcgp.ui.AppManager;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONObject;

import java.text.DecimalFormat;

/**
 * 页面基类：创建并绑定 Presenter 与 View，填充布局后依次调用 init、initData
 */
public abstract class BaseMvpActivity<V extends MvpBaseView, P extends MvpBasePresenter<V>> extends BaseActivity {
    /**
     * Set only between onCreate and onDestroy, so getPresenter returns null before creation, after
     * destruction, or when the subclass supplies no presenter.
     */
    private P presenter;
    private V view;
    /**
     * 保留两位小数
     */
    protected DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * 页面统计名称
     */
    protected String statisticsValue = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The base onCreate runs first so the activity is fully created before any layout or
        // subclass code touches the window.
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so the manager holds this activity only while
        // it is alive.
        AppManager.getAppManager().addActivity(this);
        // Presenter and view are created and bound before the layout and init, so init and
        // initData can already call getPresenter and reach a bound view.
        presenter = createPresenter();
        view = createView();
        if (null != presenter && null != view) {
            presenter.attachView(view);
        }
        // 返回0表示子类在 init 中自行设置布局
        int layout = initLayout();
        if (0 != layout) {
            setContentView(layout);
        }
        // init gets the saved state so subclasses can tell a fresh start from a recreation;
        // initData runs after it, once the controls found in init are ready.
        init(savedInstanceState);
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppManager.getAppManager().removeActivity(this);
        if (presenter != null) {
            // Detaching before dropping the reference means a presenter still held elsewhere sees
            // getView return null instead of the destroyed activity's view.
            presenter.dettachView();
            presenter = null;
        }
    }

    public P getPresenter() {
        return presenter;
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

    /**
     * 填充布局，返回0表示不填充
     */
    protected abstract int initLayout();

    /**
     * 初始化页面控件
     */
    protected abstract void init(Bundle savedInstanceState);

    /**
     * 初始化数据
     */
    protected abstract void initData();

    /**
     * 隐藏控件
     */
    protected void setViewGone(int id) {
        // The id must exist in the current content view; otherwise findViewById returns null and
        // this call throws.
        findViewById(id).setVisibility(View.GONE);
    }

    /**
     * 显示控件
     */
    protected void setViewVisible(int id) {
        findViewById(id).setVisibility(View.VISIBLE);
    }

    /**
     * 设置页面统计名称
     */
    protected void setStatisticsValue(String value) {
        statisticsValue = value;
    }

    /**
     * 屏幕调到最亮（如展示二维码时）
     */
    protected void setScreenLuminance() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The override applies only to this window, and it takes effect only once the changed
        // attributes are written back with setAttributes.
        lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL;
        getWindow().setAttributes(lp);
    }

    /**
     * 注册广播接收者，接收给出的各个 action；由页面自己在 onDestroy 中注销
     */
    protected void setFilter(BroadcastReceiver receiver, String... actions) {
        IntentFilter filter = new IntentFilter();
        // With no actions the filter matches no broadcasts, so the receiver is registered but
        // never called.
        for (String action : actions) {
            filter.addAction(action);
        }
        registerReceiver(receiver, filter);
    }

    /**
     * 加载网络图片，地址为空时保留布局中的默认图片
     */
    protected void loadHttpImageView(ImageView imageView, String imageUrl) {
        // imageUrl must not be null; an empty string leaves whatever image the ImageView already
        // shows.
        if (!imageUrl.isEmpty()) {
            ViewFactory.getInstance().getHttpImageView(imageView, imageUrl);
        }
    }

    /**
     * 开始定位，更新保存的当前位置
     */
    protected void start() {
        MapLocation.getInstance().start();
    }

    /**
     * 刷新个人认证信息
     */
    protected void refresh() {
        // Each call builds a new InitPresenter bound to this activity.
        new InitPresenter(this).getPersonInfo();
    }

    /**
     * 获取服务器上的版本信息（351），保存版本号、更新说明、下载地址和是否强制更新，再交给 listener
     */
    public void getVersionInfo(final ResultListener listener) {
        HttpUtils.getInstance().httpVersionInfo(new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jsonObject) {
                // The four values are saved only when ReturnValue is an object. Missing keys save
                // "" or false because the opt getters supply those defaults. The listener is
                // called with the full response either way.
                JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
                if (returnValue != null) {
                    SaveData.getInstance().savePerpetualString("ServerVersionCode", returnValue.optString("VersionCode"));
                    SaveData.getInstance().savePerpetualString("updateInfo", returnValue.optString("UpdateInfo"));
                    SaveData.getInstance().savePerpetualString("AppDownloadsUrl", returnValue.optString("AppDownloadsUrl"));
                    SaveData.getInstance().savePerpetualBoolean("UpdateMandatory", returnValue.optBoolean("UpdateMandatory"));
                }
                listener.onSucceed(what, jsonObject);
            }

            @Override
            public void onFailed(int what, String err) {
                // Failures and errors are passed through unchanged with the same what code.
                listener.onFailed(what, err);
            }

            @Override
            public void onErr(int what, String err) {
                listener.onErr(what, err);
            }
        }, this);
    }

    /**
     * 设置页面背景
     */
    protected void setBackground() {
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
    }

    /**
     * 统一跳转方法
     */
    public void startActivity(Class cla) {
        // Plain navigation with a new Intent and no extras or flags; the overload below waits for
        // a result under requestCode.
        startActivity(new Intent(this, cla));
    }

    /**
     * 跳转并等待返回结果
     */
    public void startActivity(Class cla, int requestCode) {
        startActivityForResult(new Intent(this, cla), requestCode);
    }

    /**
     * 拨打电话
     */
    public void skipPhone(String mobile) {
        // SkipActivity builds the intent and this activity launches it.
        startActivity(SkipActivity.getInstance().skipPhone(mobile));
    }

    /**
     * 发短信
     */
    public void skipSMS(String number) {
        startActivity(SkipActivity.getInstance().skipSMS(number));
    }

    /**
     * 布局中返回按钮的点击（android:onClick="onFinish"）：关闭页面
     */
    public void onFinish(View view) {
        close();
    }

    /**
     * 关闭页面
     */
    public void close() {
        // The keyboard is hidden before finish, while the focused view still has a window token.
        hideInputWindow(this);
        finish();
    }

    /**
     * 隐藏 view 所在窗口的软键盘
     */
    protected void isKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token rather than the current focus, so it works when focus
        // has already moved.
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 隐藏软键盘
     */
    public void hideInputWindow(Activity activity) {
        // When nothing has focus there is no keyboard to hide, and the call does nothing.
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
        // For example, 3.456 becomes "3.46" and 0.5 becomes "0.50", because the pattern keeps one
        // integer digit and exactly two decimals.
        return df.format(value);
    }

    /**
     * 保留两位小数，不是数字时原样返回
     */
    protected String format(String value) {
        return Utils.stringFormat(value);
    }

    /**
     * 发起网络请求，结果交给 listener
     */
    public <T> void request(int what, Request<T> request, HttpListener<T> listener) {
        // Passes this activity and fixed extra arguments ("" and false) to CallServer; callers of
        // this helper cannot change them.
        CallServer.getInstance().request(what, request, "", listener, this, false);
    }
}
