/*
 * Shows a web page in a WebView with JavaScript, DOM storage, database and form saving turned on.
 * The page is chosen from an integer stored in SaveData: a city-specific charge-standard page, a
 * fixed help page, or a URL that was saved earlier. Links open inside the same view. The back key
 * steps back through the WebView history before it reaches the activity. A payment callback loads
 * its return URL into the same WebView.
 */
package com.talvara.qcgp.ui.rests;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.util.H5PayResultModel;
import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;

public class H5Activity extends BaseMvpActivity {

    WebView webView;
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.h5_cost_money_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        webView = byId(R.id.webview);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSaveFormData(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);// 启用地理定位
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        // The second setCacheMode call replaces the first, so pages load with LOAD_NO_CACHE.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        // SHOWH5TYPE defaults to 1 when it has never been saved. A value other than 1, 2 or 3
        // loads no page at all.
        int showType = SaveData.getInstance().getInt("SHOWH5TYPE",1);
        if(showType ==1) {
            // The city name is appended as is, so the empty default produces "city=&odcg=".
            String cityName = SaveData.getInstance().getPerpetualString("aMapCityName", "");
            webView.loadUrl("https://m.freight.example/ChargeStandard/chargestandard.html?city=" + cityName+"&odcg=");
        }else if(showType ==2){
            webView.loadUrl("http://www.freight.example/m/help/insuranceToApp.html");
        }else if(showType ==3) {
            // Type 3 loads whatever URL is stored under DataH5HttpUrl.
            webView.loadUrl(SaveData.getInstance().getString("DataH5HttpUrl",""));
        }
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        webView.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only ACTION_DOWN is handled, so one press steps back once. Returning false when
                // there is no history lets the activity handle back.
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

        switch (v.getId()){

        }
    }

    /**
     * 支付宝H5支付回调：加载返回地址
     */
    H5PayCallback callback = new H5PayCallback() {
        @Override
        public void onPayResult(final H5PayResultModel result) {
            final String url = result.getReturnUrl();
            // An empty return URL leaves the current page in place.
            if (!url.isEmpty()) {
                webView.loadUrl(url);
            }
        }
    };
}
