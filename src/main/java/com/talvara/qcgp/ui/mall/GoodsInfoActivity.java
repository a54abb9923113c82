/*
 * Shows a product page in a WebView and offers buy, share and call actions. init loads the
 * goods-info root URL plus the stored DataH5HttpUrl value, and copies that value to
 * MaterialProductCode for later screens. Links stay inside the WebView, and back steps through its
 * history before leaving the screen. Buy opens purchase details only when the login check passes;
 * share opens a dialog with the product name and the registered WeChat API.
 */
package com.talvara.qcgp.ui.mall;

import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.ui.mall.materialpurchase.PurchaseDetailsActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 商品详情
 */
public class GoodsInfoActivity extends BaseMvpActivity {

    WebView webView;

    /**
     * Registered in init so the share dialog in onClick can send through it.
     */
    private IWXAPI wxapi;//注册微信


    @Override
    protected int initLayout() {
        return R.layout.goods_info_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        //注册微信
        wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // 将该app注册到微信
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        setClick(R.id.tvBuy);
        setClick(R.id.tvOrderShare);
        setClick(R.id.llPhone);
        webView = (WebView) byId(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        // setMixedContentMode exists only from API 21, so older devices skip the call.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        // LOAD_NO_CACHE makes each load go to the network rather than the WebView cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.loadUrl(SaveData.getInstance().getGoodsInfoUrl() + SaveData.getInstance().getString("DataH5HttpUrl", ""));
        // The value used as the URL suffix is also stored as MaterialProductCode for the purchase
        // flow.
        SaveData.getInstance().savaString("MaterialProductCode", SaveData.getInstance().getString("DataH5HttpUrl", ""));
        System.out.println("httpUrl Share H5 " + SaveData.getInstance().getGoodsInfoUrl() + SaveData.getInstance().getString("DataH5HttpUrl", ""));
        webView.setWebViewClient(new WebViewClient() {
            // Loading the URL in the view and returning true keeps link navigation inside this
            // WebView and out of an external browser.
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                System.out.println("httpUrl H5 " + url);
                view.loadUrl(url);
                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back goes to the previous page while the WebView has history; returning false
                // otherwise leaves the key to the activity.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
                        webView.goBack();
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvBuy) {
            // When isLogin returns false, nothing opens from here.
            if (SkipActivity.getInstance().isLogin(this)){
                startActivity(PurchaseDetailsActivity.class);
            }
        } else if (v.getId() == R.id.tvOrderShare) {
            DialogUtils.getInstance().openShareHttpImg(this, SaveData.getInstance().getString("ProdName", "示例商城"), "我在示例商城发现了一个不错的商品，赶快来看看吧！", HttpUrl.getShareGoodsHttp(), wxapi);
        } else if (v.getId() == R.id.llPhone) {
            skipPhone("01000000000");
        }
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
