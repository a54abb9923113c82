/*
 * Customer service screen with three tappable entries: one dials a support number, one copies a
 * support email address to the clipboard, and one opens a website in a browser. init registers the
 * three views through setClick, and the shared onClick sends each tap to its action by view id.
 */
package com.talvara.qcgp.ui.menu;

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

public class CustomerServiceActivity extends BaseMvpActivity {

    @Override
    protected int initLayout() {
        return R.layout.settings_customer_service_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("客服中心");
        setClick(R.id.phoneTextView);
        setClick(R.id.mailTextView);
        setClick(R.id.webTextView);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        // Ids that match none of the three branches are ignored.
        int id = v.getId();
        if (R.id.phoneTextView == id) {
            skipPhone("02000000000");
        } else if (R.id.mailTextView == id) {
            TextUtil.copy("support@app.example", CustomerServiceActivity.this);
            // A long toast confirms the copy, since the copy itself has no visible effect.
            ToastUtils.showLongHintToast("已复制邮箱地址");
        } else if (R.id.webTextView == id) {
            showWebView();
        }
    }

    /**
     * 调起浏览器
     */
    void showWebView() {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://www.app.example");
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }
}
