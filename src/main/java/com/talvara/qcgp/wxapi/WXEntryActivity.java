/*
 * Receives WeChat SDK callbacks for login and sharing. onCreate builds an IWXAPI and hands it the
 * launching intent with this activity as the event handler, then finishes, since the activity has
 * no screen of its own. onResp branches on the response type. Auth responses either store the
 * returned code in SaveData under "WxCode" or toast on cancel or denial. Every other type is
 * treated as a share result and mapped to a string-resource toast.
 */
package com.talvara.qcgp.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        api.handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        String result;
        // Only login responses take this branch; all other commands are reported as share
        // outcomes.
        if(baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH){
            // Auth error codes other than the three listed match no case, so they save nothing and
            // show no toast.
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    ToastUtils.showLongHintToast("您取消了微信登录");
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    ToastUtils.showLongHintToast("您拒绝了微信登录");
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    // The cast relies on the type check above. The code is kept in SaveData so it
                    // can still be read after this activity has finished.
                    String Code = ((SendAuth.Resp) baseResp).code;
                    SaveData.getInstance().savaString("WxCode",Code);
                    break;
            }
        }else{
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = getString(R.string.share_can);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = getString(R.string.share_fail);
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    result = getString(R.string.share_suc);
                    break;
                // The default case makes sure result is assigned for every error code before the
                // toast below.
                default:
                    result = getString(R.string.share_err);
                    break;
            }
            ToastUtils.showLongHintToast(result);
        }
    }
}
