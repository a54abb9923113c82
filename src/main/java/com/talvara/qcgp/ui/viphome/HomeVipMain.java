/*
 * Shows the member benefits page in a WebView. The page's address is cached in SaveData under
 * "VipQyUrl". When the cache is empty, the fragment requests the address, saves the JumpUrl from a
 * 3688 reply and loads it. Once a non-empty address is saved, later openings load it directly
 * without a request.
 */
package com.talvara.qcgp.ui.viphome;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpFragment;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;

import org.json.JSONObject;

/**
 * 会员首页：显示会员权益页面（"VipQyUrl"，没有时先请求 3688 取得并保存）
 */
public class HomeVipMain extends BaseMvpFragment implements ResultListener {

    private WebView webView;

    @Override
    protected int setContentView() {
        return R.layout.home_vip_main;
    }

    @Override
    protected void init() {
        webView = (WebView) byId(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the loaded page.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Every link followed inside the page is loaded back into this same WebView, and returning
        // true stops the system from handling the link elsewhere.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        String url = SaveData.getInstance().getString("VipQyUrl", "");
        // Only an empty cached value triggers the request; any stored address is loaded as it is.
        if (url.isEmpty()) {
            HttpQCGPApi.get().getVIPSearchOrderDetailJump(this, getActivity());
        } else {
            webView.loadUrl(url);
        }
    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        if (3688 == requestCode) {
            JSONObject returnValue = jsonObject.optJSONObject("ReturnValue");
            if (returnValue != null) {
                // optString gives "" when JumpUrl is missing. That empty value is saved, so the
                // next opening requests the address again.
                String url = returnValue.optString("JumpUrl");
                SaveData.getInstance().savaString("VipQyUrl", url);
                webView.loadUrl(url);
            }
        }
    }

    @Override
    public void onErr(int requestCode, String message) {

    }

    @Override
    public void onFailed(int requestCode, String message) {
        // A failure only shows a short toast and leaves the WebView blank.
        ToastUtils.showShortToast(message);
    }

    @Override
    protected void baseClick(View view) {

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
