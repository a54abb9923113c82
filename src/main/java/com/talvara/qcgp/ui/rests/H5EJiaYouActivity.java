/*
 * Shows a web page in an in-app WebView with JavaScript and DOM storage enabled, loading the
 * address from url() once in initData. Subclasses change the page by overriding url(). Links open
 * inside the same WebView, and the back key steps through its history before leaving the screen.
 */
package com.talvara.qcgp.ui.rests;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;

/**
 * E加油：打开商城广告存入 "DataH5HttpUrl" 的页面
 */
public class H5EJiaYouActivity extends BaseMvpActivity {

    private WebView webView;

    @Override
    protected int initLayout() {
        return R.layout.h5_e_jia_you_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        webView = (WebView) byId(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // 链接都在本页面内打开
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL here and returning true keeps navigation inside this WebView instead
            // of handing it to an external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        webView.loadUrl(url());
    }

    /**
     * 要打开的页面地址
     */
    protected String url() {
        // An unset value yields an empty string, which goes to loadUrl unchanged.
        return SaveData.getInstance().getString("DataH5HttpUrl", "");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 有上一页时返回键回到上一页
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {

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
