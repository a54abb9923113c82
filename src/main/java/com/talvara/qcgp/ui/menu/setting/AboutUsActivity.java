/*
 * About screen for the app. init registers three text views as click targets, and onClick
 * dispatches on the tapped view's id. The phone row passes a fixed number to the inherited
 * skipPhone. The mail row copies a fixed address to the clipboard and confirms with a toast. The
 * web row opens a fixed site through showWebView. No presenter or view is built; both factory
 * methods return null.
 */
package com.talvara.qcgp.ui.menu.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.TextUtil;
import com.talvara.qcgp.github.utils.ToastUtils;

public class AboutUsActivity extends BaseMvpActivity {

    @Override


    protected int initLayout() {
        return R.layout.settings_about_us_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("关于千城共配");
        setClick(R.id.phoneTextView);
        setClick(R.id.mailTextView);
        setClick(R.id.webTextView);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (R.id.phoneTextView == i) {
            skipPhone("010000000000");
        } else if (R.id.mailTextView == i) {
            TextUtil.copy("contact@app.example", this);
            ToastUtils.showLongHintToast("已复制邮箱地址");
        } else if (R.id.webTextView == i) {
            showWebView();
        }
    }

    /**
     * 显示浏览器
     */
    void showWebView() {
        // An implicit ACTION_VIEW intent with an http URI lets the system choose which installed
        // app shows the page. startActivity throws ActivityNotFoundException if no app can handle
        // it.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://www.app.example");
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
