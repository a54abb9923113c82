/*
 * Receives WeChat payment results. onCreate dispatches the launch intent to the IWXAPI and
 * finishes, and onNewIntent dispatches any intent delivered later. onResp records the outcome in
 * SaveData under "WXPayEntry". The value is reset to 0 first and set to 1 only on ERR_OK, which
 * returns silently. Every other code shows a recharge message and finishes.
 */
package com.talvara.qcgp.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
    private IWXAPI api;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
        finish();
    }

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
        // Uses the api built in onCreate, so it depends on onCreate having run first.
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
		req.getType();
	}

	@Override
	public void onResp(BaseResp resp) {
		String result;
        // Resetting to 0 first means a 1 left over from an earlier payment cannot remain after
        // this one fails.
        SaveData.getInstance().saveInt("WXPayEntry", 0);
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = getString(R.string.wx_recharge_can);
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = getString(R.string.recharge_fail);
			break;
		case BaseResp.ErrCode.ERR_OK:
            SaveData.getInstance().saveInt("WXPayEntry", 1);
            // Success returns here, skipping the toast and the finish call below.
            return;
		default:
			result = getString(R.string.recharge_err);
			break;
		}
        ToastUtils.showShortHintToast(result);
        finish();
	}
}
