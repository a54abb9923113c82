/*
 * Shows one agreement or help page in a WebView, picked by the integer stored under the SaveData
 * key "AgreementActivity". Values 1 to 4 each load a fixed page and set its title, while 5 opens
 * H5Activity and closes this screen. Any other value leaves the WebView empty and the title
 * unchanged.
 */
package com.talvara.qcgp.ui.rests;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;

public class AgreementActivity extends BaseMvpActivity {


    @Override
    protected int initLayout() {
        return R.layout.agreement_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    /**
     * Views are looked up here rather than in init, which is empty, so the page is chosen once the
     * layout is ready.
     */
    @Override
    protected void initData() {
        WebView webView = (WebView) byId(R.id.webview);
        TextView titleTextView = (TextView) byId(R.id.titleTextView);
        // Debuggable builds turn on HttpUrl logging, so it is enabled only where the app is built
        // with the debuggable flag.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            HttpUrl.isLog = true;
        }
        // The stored value is read again for each branch; for example, a stored 3 fails the first
        // two tests and loads the third page with its title.
        if (SaveData.getInstance().getInt("AgreementActivity") == 1) {
            webView.loadUrl("http://www.freight-portal.example/m/help/useClauseToApp.html");
            titleTextView.setText("用户使用协议");
        } else if (SaveData.getInstance().getInt("AgreementActivity") == 2) {
            webView.loadUrl("http://www.freight-portal.example/m/help/ownerServiceToApp.html");
            titleTextView.setText("货主服务协议");
        } else if (SaveData.getInstance().getInt("AgreementActivity") == 3) {
            webView.loadUrl("http://www.freight-portal.example/m/help/useHandBook.html");
            titleTextView.setText("用户守则");
        } else if (SaveData.getInstance().getInt("AgreementActivity") == 4) {
            webView.loadUrl("http://www.freight-portal.example/m/help/help_aboutUs.html");
            titleTextView.setText("客服中心");
        } else if (SaveData.getInstance().getInt("AgreementActivity") == 5) {
            // Value 5 does not use this screen's WebView: it opens H5Activity and closes itself,
            // though the client below is still attached first.
            startActivity(H5Activity.class);
            close();
        }
        // Returning true after loading the URL in the same view keeps followed links inside this
        // WebView instead of handing them to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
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

    }
}
