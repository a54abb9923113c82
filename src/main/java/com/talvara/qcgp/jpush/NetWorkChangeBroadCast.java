/*
 * Responds to connectivity change broadcasts, but only while the saved "isStartOrder" flag is
 * true. In that case getNetworkType shows a long hint toast if no network is active, or if the
 * active network is neither Wi-Fi nor mobile. Nothing else is changed or returned, so the toast is
 * its only effect.
 */
package com.talvara.qcgp.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;

public class NetWorkChangeBroadCast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean isStart = SaveData.getInstance().getBoolean("isStartOrder");
        if (isStart) {
            getNetworkType(context);
        }
    }

    /**
     * Can also be called directly with any context. For example, an active Ethernet network is not
     * TYPE_WIFI or TYPE_MOBILE, so it gets the same toast as having no network.
     */
    public static void getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no default network, which is checked
        // here before getType is called.
        if (networkInfo == null) {
            ToastUtils.showLongHintToast("网络出现异常,请检查网络后,再抢单");
            return;
        }
        if (networkInfo.getType() != ConnectivityManager.TYPE_WIFI && networkInfo.getType() != ConnectivityManager.TYPE_MOBILE) {
            ToastUtils.showLongHintToast("网络出现异常,请检查网络后,再抢单");
        }
    }
}
