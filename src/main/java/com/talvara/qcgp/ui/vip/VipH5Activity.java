/*
 * Shows a VIP page in a WebView and sends any navigation to a "vip-pay" address to AddVipActivity
 * instead of loading it. init configures the WebView, its client and its back-key handling, and
 * loads the URL stored under "VipQyUrl". initData clears the "VipPaySucceed" flag, and onResume
 * closes the screen whenever that flag reads true. The share button asks the server for share data
 * through HttpQCGPApi with this activity as listener. onSucceed with code 7443 then opens a share
 * dialog that uses the WeChat API object created in init.
 */
package com.talvara.qcgp.ui.vip;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;
import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.AddVipActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class VipH5Activity extends BaseMvpActivity implements ResultListener {

    WebView webView;
    private TextView tvTitle;
    private IWXAPI wxapi;
    @Override
    protected int initLayout() {
        return R.layout.h5_vip_pay_hint;
    }

    /**
     * Handles an Alipay H5 payment result. When the result carries a non-empty return URL, the
     * WebView navigates to it; a null or empty URL leaves the current page as it is.
     */
    H5PayCallback callback = new H5PayCallback() {
        @Override
        public void onPayResult(final H5PayResultModel result) {
            final String url = result.getReturnUrl();
            if (url != null && !url.isEmpty()) {
                webView.loadUrl(url);
            }
        }
    };

    @Override
    protected void init(Bundle savedInstanceState) {
        tvTitle = (TextView) findViewById(R.id.tvTitle);
        // Both the pay callback and the key listener read this field, so they work only after init
        // has assigned it.
        webView = (WebView) byId(R.id.webview);
        // Kept as a field because onSucceed passes it to the share dialog.
        wxapi = WXAPIFactory.createWXAPI(this, "WX_APP_ID_PLACEHOLDER", false);
        // Registers the share button so that its clicks reach onClick.
        setClick(R.id.tvOrderShare);
        /**
         * 获取支持JavaScript的实例,类WebSettings用来配置WebView.启用数据库缓存等
         */
        final WebSettings webSettings = webView.getSettings();
        // JavaScript and DOM storage are switched on so the page's scripts run and can keep local
        // state.
        webSettings.setJavaScriptEnabled(true);
        //保存表单数据
        webSettings.setSaveFormData(true);
        //启用数据库
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        //缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // Only the last cache mode set takes effect, so pages are fetched from the network and not
        // from the cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // MIXED_CONTENT_NEVER_ALLOW exists only from API 21, so older devices keep the WebView's
        // default mixed-content behaviour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //https页面中不加载http内容
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // The start URL comes from SaveData; the custom WebViewClient is attached only after this
        // call.
        webView.loadUrl(SaveData.getInstance().getString("VipQyUrl", ""));

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true in both branches means this client handles every navigation
                // itself. For example, ".../vip-pay?id=3" opens AddVipActivity and leaves the page
                // unchanged, while any other URL is loaded into the same WebView.
                if (url.indexOf("vip-pay") == -1) {
                    view.loadUrl(url);
                } else {
                    startActivity(AddVipActivity.class);
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (TextUtils.isEmpty(view.getTitle())) {

                } else {

                }
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            public void onProgressChanged(WebView view, int progress) {

            }
        });
        //多个webView控件时，有从上个webView中回退出来时，按返回键也会回退webView
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Reacts only to the key-down of Back. If the WebView has history, it steps back
                // one page and consumes the key. Otherwise it returns false, so the activity's
                // normal Back handling runs.
                if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (webView.canGoBack()) {
                        webView.goBack();//返回上一页面
                        return true;
                    }
                }
                return false;
            }
        });

    }

    @Override
    protected void initData() {
        // Resets the flag each time the screen sets up its data, so that a value left from an
        // earlier payment does not close this screen.
        SaveData.getInstance().saveBoolean("VipPaySucceed", false);
    }


    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getData:
                // Builds the page URL from "DataH5HttpUrl" with Utils.getPlatform and loads the
                // result into the WebView.
                String url = SaveData.getInstance().getString("DataH5HttpUrl", "");
                String token = "";
                String urlToken = Utils.getPlatform(url, token);
                webView.loadUrl(urlToken);
                break;
            case R.id.tvOrderShare:
                // This activity acts as the result listener, so the response arrives in onSucceed
                // or onFailed.
                HttpQCGPApi.get().httpVIPH5Share(this, this);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When the flag is true at resume, the screen closes at once.
        boolean vipPaySucceed = SaveData.getInstance().getBoolean("VipPaySucceed", false);
        if (vipPaySucceed) {
            close();
        }
    }

    @Override
    public void onErr(int code, String e) {
    }

    @Override
    public void onSucceed(int code, JSONObject obj) {
        // Code 7443 is the share-data response. optString returns an empty string for any of the
        // three keys that is missing.
        if (7443 == code) {
            JSONObject returnValue = obj.optJSONObject("ReturnValue");
            String shareTitle = returnValue.optString("ShareTitle");
            String shareContent = returnValue.optString("ShareContent");
            String shareUrl = returnValue.optString("ShareUrl");
            DialogUtils.getInstance().openShare(this, shareTitle, shareContent, shareUrl, wxapi);
        }
    }

    @Override
    public void onFailed(int code, String msg) {
        // A failure is shown as a short toast; onErr ignores errors.
        ToastUtils.showShortToast(msg);
    }
}
