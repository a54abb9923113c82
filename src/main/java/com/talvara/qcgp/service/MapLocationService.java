/*
 * Started service that runs two repeating timers on one Handler. Message 1 calls addLocation every
 * HttpUrl.getRefreshInterval() ms to post the vehicle position, and message 2 calls upLocation
 * every 20 seconds to post the user's position. Each callback reschedules its own message before
 * doing any work, so a skipped or failed post never stops its loop. Both read coordinates, city
 * and area code stored in SaveData, and the outcome of the vehicle post goes through dispose,
 * which uses the static state flag to limit toasts.
 */
package com.talvara.qcgp.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.RequestMethod;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;

import org.json.JSONObject;

/**
 * 定位服务，
 */
public class MapLocationService extends Service implements ResultListener {
    //一个注册定位时间循环，一个上传司机定位信息循环

    static boolean state = true;

    /**
     * Both loops start here, and the first post of each happens only after its first delay.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        sendHandlingSMSMessage();
        sendUpLocation();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A repeated start only resets the vehicle timer, and because the scheduler removes the
        // pending message first, repeated starts never stack loops.
        sendHandlingSMSMessage();
        return super.onStartCommand(intent, flags, startId);
    }

    //添加定位数据
    public void addLocation() {
        // Rescheduled before the checks so that the early exits and any exception below still
        // leave the next tick queued.
        sendHandlingSMSMessage();
        // The vehicle position is posted only while an order or navigation is flagged as started;
        // otherwise this tick only reschedules.
        if (SaveData.getInstance().getBoolean("isStartOrder") || SaveData.getInstance().getBoolean("isStartNavi")) {
            //进行数据请求
            try {
                String URL = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForVehicleVLS") + "/" + "VehicleLocation";
                String LongitudeDouble = SaveData.getInstance().getPerpetualString("aMapLongitude", "");
                String mLatitudeDouble = SaveData.getInstance().getPerpetualString("aMapLatitude", "");
                String mCityName = SaveData.getInstance().getPerpetualString("aMapCityName", "");
                // Identity defaults to 1, so a user with no stored identity counts as a driver; an
                // empty coordinate or city skips the post.
                int isDriver = SaveData.getInstance().getInt("HomeHintIdentity", 1);
                if (!mLatitudeDouble.isEmpty()) {
                    if (!LongitudeDouble.isEmpty()) {
                        if (!mCityName.isEmpty()) {
                            //司机身份
                            if (isDriver == 1) {
                                JSONObject json = new JSONObject();
                                json.put("VehicleInfoCode", SaveData.getInstance().getString("HomeDriverVehicleInfoCode", ""));//车辆信息编号
                                json.put("Longitude", LongitudeDouble);//经度
                                json.put("Latitude", mLatitudeDouble);//纬度
                                json.put("CityName", mCityName);//城市

                                Request<String> request = NoHttp.createStringRequest(URL, RequestMethod.POST);
                                request.setDefineRequestBodyForJson(json.toString());
                                if (HttpUrl.isLog) {
                                    HttpUrl.logHttpJson("532 - " + json.toString());
                                }
                                CallServer.getInstance().request(532, request, "", new HttpListener<String>() {
                                    @Override
                                    public void onSucceed(int what, Response<String> response) {
                                        String result = response.get() + "";
                                        if (HttpUrl.isLog) {
                                            HttpUrl.logHttpInfo(what + " - " + URL);
                                            HttpUrl.logHttpInfo(what + " - " + result);
                                        }
                                        try {
                                            JSONObject json = new JSONObject(result);

                                            // A body that is not JSON or has no ErrorInfo throws
                                            // into the empty catch, so dispose is skipped and the
                                            // toast flag keeps its value.
                                            JSONObject ErrorInfo = json.optJSONObject("ErrorInfo");
                                            boolean Status = ErrorInfo.optBoolean("Status");
                                            // Status true reaches dispose as state 2 with the raw
                                            // body and turns off later toasts; false passes state
                                            // 1, which shows nothing and turns toasts back on.
                                            if (Status) {
                                                MapLocationService.this.dispose(false, 2, result);
                                            } else {
                                                MapLocationService.this.dispose(true, 1, result);
                                            }

                                        } catch (Exception e) {
                                        }
                                    }

                                    @Override
                                    public void onFailed(int what, Response<String> response) {
                                        // A transport failure is state 3, the network warning.
                                        MapLocationService.this.dispose(false, 3, "");
                                        if (HttpUrl.isLog) {
                                            HttpUrl.logHttpError(what + " - " + URL);
                                        }
                                    }
                                }, null, false);
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void upLocation() {
        // Rescheduled first, so the 20-second loop keeps running even when no user code is stored.
        sendUpLocation();
        //货主收集
        String userInfoCode = SaveData.getInstance().getUserInfoCode();
        if (!userInfoCode.isEmpty()) {
            String LongitudeDouble = SaveData.getInstance().getPerpetualString("aMapLongitude", "");
            String mLatitudeDouble = SaveData.getInstance().getPerpetualString("aMapLatitude", "");
            String adCode = SaveData.getInstance().getPerpetualString("aMapAdCode", "");
            // Coordinates and area code go out as strings even when empty, since unlike
            // addLocation no emptiness check is made here.
            String json = "{\"UserInfoCode\":" + "\"" + userInfoCode + "\",\"Latitude\":" + "\"" + mLatitudeDouble + "\",\"Longitude\":" + "\"" + LongitudeDouble + "\",\"CityCode\":" + "\"" + adCode + "\"}";
            String URL = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/Basic/UpLocation";
            Request<String> request = NoHttp.createStringRequest(URL, RequestMethod.POST);
            request.setDefineRequestBodyForJson(json);
            if (HttpUrl.isLog) {
                HttpUrl.logHttpJson("3114 - " + URL + " JSON  " + json);
            }
            // No listener is passed, so the result of this post is ignored.
            CallServer.getInstance().request(3114, request, "", null, null, false);
        }
    }

    /**
     * A toast shows only if the previous outcome left state true, and then shows overwrites it.
     * For example, a first failure toasts and sets false, a second stays silent, a Status-false
     * response sets true, and the next failure toasts again. Because the flag is static, it lasts
     * beyond a single service instance.
     */
    public void dispose(boolean shows, int state, String msg) {
        //展示
        if (MapLocationService.state) {
            if (2 == state) {
                ToastUtils.showLongToast("上传定位失败,请截图反馈 " + msg);
            } else if (3 == state) {
                ToastUtils.showLongToast("网络异常，推送订单可能无法到达");
            }
        }
        //覆盖
        MapLocationService.state = shows;
    }

    /** 消息处理的handler */
    private Handler handler = new Handler() {
        // Message 1 drives the vehicle loop and message 2 the user loop, and both run on the
        // handler's thread.
        @Override
        public void handleMessage(Message msg) {
            // 处理信息
            switch (msg.what) {
                case 1:
                    addLocation();
                    break;
                case 2:
                    upLocation();
                    break;
                default:
                    break;
            }
        }
    };

    private void removeHandlingSMSMessage() {
        handler.removeMessages(1);
    }

    /**
     * Removing the pending message 1 before posting keeps at most one vehicle tick queued, however
     * many callers there are.
     */
    private void sendHandlingSMSMessage() {
        //添加定位,定时
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, HttpUrl.getRefreshInterval());
    }

    private void sendUpLocation() {
        //上传定位，货主
        handler.removeMessages(2);
        // This interval is a fixed 20000 ms and does not follow HttpUrl.getRefreshInterval().
        handler.sendEmptyMessageDelayed(2, 20000);
    }

    @Override
    public void onDestroy() {
        stopForeground(true);
        // Clearing every message ends both loops; otherwise the handler would keep calling into a
        // destroyed service.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service runs only when started.
        return null;
    }

    /**
     * These ResultListener callbacks are empty, since results here go through the HttpListener and
     * dispose.
     */
    @Override
    public void onErr(int errCode, String err) {

    }

    @Override
    public void onSucceed(int type, JSONObject e) {

    }

    @Override
    public void onFailed(int type, String err) {

    }
}
