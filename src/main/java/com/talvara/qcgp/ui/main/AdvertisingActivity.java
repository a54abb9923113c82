/*
 * Runs the startup screen. It checks connectivity and fetches the server configuration, storing
 * each key. It then sends the bulletin, red packet, device bind and version requests. Replies fill
 * BulletinData and HBData, and once the version and bulletin replies are both in, a delayed
 * handler message starts the permission request. When permissions are granted, initStartApp sends
 * the user to the update screen, the red packet panel, the bulletin pager or MainActivity; these
 * share position, bulletinDataSize and HBData as they hand off to each other.
 */
package com.talvara.qcgp.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.talvara.qcgp.R;
import com.talvara.qcgp.config.HttpUrl;
import com.talvara.qcgp.entity.BulletinInfo;
import com.talvara.qcgp.entity.RedPacketInfo;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.dialog.WaitDialog;
import com.talvara.qcgp.github.nohttp.HttpListener;
import com.talvara.qcgp.github.toss.TossAnimation;
import com.talvara.qcgp.github.toss.TossImageView;
import com.talvara.qcgp.github.utils.ApkUtil;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.QCGPTTS;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.map.MapLocation;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.Response;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;
import com.yanzhenjie.permission.Rationale;
import com.yanzhenjie.permission.RationaleListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements both listener interfaces. The config request (what 200) reports through the Response
 * overloads of onSucceed and onFailed, while HttpUtils requests report through the JSONObject and
 * String overloads and onErr.
 */
public class AdvertisingActivity extends BaseMvpActivity implements HttpListener, ResultListener {
    /**
     * Created only on the paths through sendHandlingMessage; onDestroy dismisses it if it exists.
     */
    private WaitDialog mWaitDialog;
    /**
     * 广告公告ui
     */ View announcementLayout,centerHorizontalView;
    TextView backTextView,nextTextView ; TextView startAPPTextView;
    View refreshTextView; TextView bulletinCaptionTextView,bulletinExplainTextView;
    /**
     * 广告公告数据
     */ List<BulletinInfo> BulletinData;
    /**
     * Snapshot of BulletinData.size(), taken in initStartApp. showBulletin and the red packet
     * close button use it to choose which arrows show and whether the counter text appears.
     */
    int bulletinDataSize;
    /**
     * 公告启动总数
     */ TextView numberTextView;
    /**
     * 服务器返回异常UI
     */
    View hintLayout;

    /**
     * 红包ui
     */
    TextView hBTitleTextView, hBMoneyTextView, hBNumberTextView;
    View RBLayout, againImageView, hBMoneyLayout, hintHBNumberLayout;

    /**
     * 开启动画
     */
    TossImageView openHBImageView;

    /**
     * 红包数据
     */
    private List<RedPacketInfo> HBData;

    /**
     * Request code for the whole permission set in callPhoneStatePermission, not only storage; the
     * permission callback and onActivityResult both match on it.
     */
    private static final int READ_EXTERNAL_STORAGE = 100;

    /**
     * Time of the last back press that only showed the exit hint, in milliseconds; 0 means there
     * has been no such press yet.
     */
    private long time = 0;

    /**
     * 公告显示 位置信息
     */
    int position = 0;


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
        return R.layout.ad_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        if (SaveData.getInstance().getBoolean("TTSMUSICSize")) {
            AudioManager mAudioManager = (AudioManager)
                    getSystemService(Context.AUDIO_SERVICE);
            // Music volume is set to two thirds of the maximum using integer division: a maximum
            // of 15 gives 15/3*2 = 10, and a maximum of 16 also gives 10.
            mAudioManager.setStreamVolume(
                    AudioManager.STREAM_MUSIC,
                    mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) / 3 * 2,
                    AudioManager.FLAG_PLAY_SOUND);
        }

        // Both lists exist before any request is sent, so the callbacks and click handlers can
        // clear and fill them without null checks.
        BulletinData = new ArrayList<>();
        HBData = new ArrayList<>();
        // 公告布局
        announcementLayout = byId(R.id.AnnouncementLayout);
        centerHorizontalView=byId(R.id.CenterHorizontalView);
        bulletinCaptionTextView=(TextView)byId(R.id.BulletinCaptionTextView);
        bulletinExplainTextView=(TextView)byId(R.id.BulletinExplainTextView);
        numberTextView=(TextView)byId(R.id.NumberTextView);
        backTextView=(TextView)setClick(R.id.BackTextView);
        nextTextView=(TextView)setClick(R.id.NextTextView);
        startAPPTextView=(TextView)setClick(R.id.StartAPPTextView);
        refreshTextView = setClick(R.id.RefreshTextView);
        hintLayout = byId(R.id.HintLayout);
        setClick(R.id.ExitAnnouncement);
        TextView versionNameTextView=(TextView)byId(R.id.VersionNameTextView);
        versionNameTextView.setText("版本号 : "+ApkUtil.getVersionName(getApplicationContext()));
        // Red packet views are bound here, before any reply can lead initStartApp into HBHine.
        iniHongBao();

        SaveData.getInstance().savePerpetualString("REGISTRATION_ID", JPushInterface.getRegistrationID(getApplicationContext()));
        MapLocation.getInstance().initLocation();
        MapLocation.getInstance().start();
        QCGPTTS.getInstance().initWelcome(this);
    }

    @Override
    protected void initData() {
        // Starts the config request; the SaveData keys below are reset to empty or default values
        // each time this screen starts.
        getConfigInfo();
        ViewFactory.getInstance().clearData();
        SaveData.getInstance().initData();
        // 更新供货商特车时，省区选择 置0
        SaveData.getInstance().saveInt("UpdateSupplierSpecialCarPosition", 0);
        // 收货城市信息 一些 初始化
        SaveData.getInstance().savaString("EndSelectionCityInfo", "");
        SaveData.getInstance().saveBoolean("isAddCityCodeLoginGps", false);
        SaveData.getInstance().savaString("StartSelectionCityInfo", "");
        SaveData.getInstance().savaString("EndSelectionCityInfo", "");
        SaveData.getInstance().savaString("DartaRefreshTimeLast", "");
        SaveData.getInstance().saveBoolean("AdvertisingVisibility", true);
        SaveData.getInstance().saveBoolean("isAddStartOrderLocation", false);
        SaveData.getInstance().saveBoolean("isPhoneCodeSignEvaluateSkipMainActivity", false);
        SaveData.getInstance().savaString("AreaSelectCityType", "");
        // 物流线路首页缓存
        SaveData.getInstance().savaString("LogisticsLineHomeData", "");
        HttpUtils.getInstance().httpLoginGps();
    }
    /**
     * 获取服务器参数
     */
    void getConfigInfo() {
        // Without a Wi-Fi or mobile connection no request is sent, and the hint layout with its
        // refresh button appears instead.
        if (getNetworkType(this)) {
            // Refresh stays disabled while the request is in flight; stopProgress enables it again
            // on failure.
            refreshTextView.setEnabled(false);
            Request<JSONObject> request = NoHttp.createJsonObjectRequest(HttpUrl.getHttps());
            request.add("cc", "iOS");
            // what 200 routes the reply to onSucceed(int, Response), which parses it in
            // httpUrlJsonToEntity.
            request(200, request, this);
            SaveData.getInstance().saveGoodsInfoUrl();
        } else {
            ToastUtils.showShortHintToast("请检查网络后重试");
            refreshTextView.setEnabled(true);
            hintLayout.setVisibility(View.VISIBLE);
        }
    }


    // 检测网络是否可用
    public boolean getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) {
            // Only an active network of Wi-Fi or mobile type counts; any other type, or no active
            // network, returns false.
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                return true;
            }
        } else {
            return false;
        }
        return false;
    }

    /**
     * 下方请求结束条件
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Message 1 is the only message handled; it starts the permission request, which leads
            // on to initStartApp once granted.
            switch (msg.what) {
                case 1:
                    callPhoneStatePermission();
                    break;
            }
        }
    };

    private void removeHandlingSMSMessage() {
        handler.removeMessages(1);
    }

    private void sendHandlingSMSMessage(long time) {
        // Removing first keeps at most one pending message, so a later call replaces an earlier
        // timer: a 3000 ms wait queued by the version reply is cut to 1000 ms when the bulletin
        // reply follows.
        handler.removeMessages(1);
        handler.sendEmptyMessageDelayed(1, time);
    }

    /**
     * Hides both panels and shows a wait dialog that the user cannot cancel before handing off to
     * startApp.
     */
    private void sendHandlingMessage() {
        RBLayout.setVisibility(View.GONE);
        announcementLayout.setVisibility(View.GONE);
        mWaitDialog = new WaitDialog(this);
        mWaitDialog.setCancelable(false);
        mWaitDialog.show();
        startApp();
    }


    private void initStartApp() {
        // If the server version code saved in SaveData is higher than the installed one, the
        // update screen opens instead of any panel.
        if (ApkUtil.getVersionCode(getApplicationContext()) < SaveData.getInstance()
                .getPerpetualLong("ServerVersionCode")) {
            // 升级
            startActivity(VersionUpdateActivity.class);
            close();
        } else {
            // Red packets come first. Bulletins show only when there are no packets, and
            // MainActivity opens directly when both lists are empty.
            bulletinDataSize=BulletinData.size();
            if (HBData.size() > 0) {
                HBHine();
            } else if (bulletinDataSize > 0) {
                // With more than one bulletin the start button is hidden; with exactly one it is
                // shown.
                if(bulletinDataSize>1){
                    startAPPTextView.setVisibility(View.GONE);
                }else{
                    startAPPTextView.setVisibility(View.VISIBLE);
                }
                position=0;
                showBulletin();
            } else {
                startApp();
            }
        }
    }



    /**
     * Shows the error hint and enables refresh so the user can restart the config request from
     * onClick.
     */
    public void stopProgress() {
        refreshTextView.setEnabled(true);
        hintLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 执行启动程序
     */
    private void startApp() {
        // Clears the saved collect order values and sets the business intention hint flag before
        // opening MainActivity and closing this screen.
        SaveData.getInstance().savePerpetualString(
                "CollectOrderCode", "");
        SaveData.getInstance().savePerpetualString(
                "CollectOrderContent", "");
        SaveData.getInstance().saveBoolean(
                "ShowBusinessIntentionHint", true);
        startActivity(new Intent(AdvertisingActivity.this, MainActivity.class));
        close();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.RefreshTextView:
                hintLayout.setVisibility(View.GONE);
                getConfigInfo();
                break;
            case R.id.BackTextView:
                // Back and Next only move within 0 to BulletinData.size() - 1 and ignore presses
                // beyond that, so showBulletin never reads past the list.
                if(position>0){
                    position--;
                    showBulletin();
                }
                break;
            case R.id.NextTextView:
                if(position<BulletinData.size()-1){
                    position++;
                    showBulletin();
                }
                break;
            // The start button and the exit control both leave the bulletins through the same wait
            // dialog and startApp path.
            case R.id.StartAPPTextView:
                sendHandlingMessage();
                break;
            case R.id.ExitAnnouncement:
                sendHandlingMessage();
                break;
        }
    }

    @Override
    public void onSucceed(int what, Response response) {
        // The response body becomes a string by concatenation; only what 200 is handled here.
        String result = response.get() + "";
        if (200 == what) {
            httpUrlJsonToEntity(result);
        }
    }

    @Override
    public void onFailed(int what, Response response) {
        stopProgress();
    }

    /**
     * 功能描述:解析配置json并保存各配置项
     */
    private void httpUrlJsonToEntity(String result) {
        try {
            JSONObject resultJson = new JSONObject(result);
            // A false Status means success. Each ConfigKey and ConfigValue pair is saved
            // permanently before initHttp starts the follow-up requests.
            if (!resultJson.optJSONObject("ErrorInfo").optBoolean("Status")) {
                JSONArray arrayJson = new JSONArray(resultJson
                        .optString("ReturnValue"));
                JSONObject mJson;
                int itemCnt = arrayJson.length();
                // 保存每个配置项
                for (int i = 0; i < itemCnt; i++) {
                    mJson = arrayJson.optJSONObject(i);
                    String ConfigKey = mJson.optString("ConfigKey");
                    String ConfigValue = mJson.optString("ConfigValue");
                    SaveData.getInstance().savePerpetualKey(ConfigKey,
                            ConfigValue);
                }
                // 进行http请求的操作
                initHttp();
            } else {
                // A true Status, or a body that fails to parse, ends in the error hint with
                // refresh enabled.
                stopProgress();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            stopProgress();
        }
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Coming back from the settings screen that the denial dialog opened asks for the
        // permissions again.
        if (requestCode == READ_EXTERNAL_STORAGE) {
            callPhoneStatePermission();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed message so the permission request cannot start after the
        // screen is gone.
        handler.removeCallbacksAndMessages(null);
        if (mWaitDialog != null) {
            mWaitDialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            // Two back presses within 300 ms close the screen. Otherwise only a hint is shown. The
            // back key is always consumed.
            if (System.currentTimeMillis() - time > 300) {
                ToastUtils.showShortHintToast("请您连续按二次安全退出");
                time = System.currentTimeMillis();
            } else {
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 权限回调监听
     */
    private PermissionListener permissionListener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // Only the shared request code leads on to initStartApp.
            if (requestCode == READ_EXTERNAL_STORAGE) {
                initStartApp();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // On denial, a dialog offers the app settings under the same request code, so coming
            // back goes through onActivityResult. Its negative button closes the screen.
            AndPermission.defaultSettingDialog(AdvertisingActivity.this, READ_EXTERNAL_STORAGE)
                    .setNegativeButton("退出应用", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            close();
                        }
                    })
                    .show();
        }
    };


    /**
     * 检查手机权限
     */
    private void callPhoneStatePermission() {
        // Asks for the location, storage and phone call permissions together. permissionListener
        // receives the result, and the rationale dialog shows when the library calls for one.
        AndPermission.with(this)
                .requestCode(READ_EXTERNAL_STORAGE)
                .permission(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CALL_PHONE)
                .callback(permissionListener)
                .rationale(new RationaleListener() {
                    @Override
                    public void showRequestPermissionRationale(int requestCode, Rationale rationale) {
                        AndPermission.rationaleDialog(AdvertisingActivity.this, rationale).show();
                    }
                })
                .start();

    }

    /**
     * Set once the version reply (351) and the bulletin reply (381) have each arrived. The timer
     * to the permission request starts from whichever comes second. The version reply alone queues
     * 3000 ms.
     */
    boolean isBulletinInfo, isVersionInfo;

    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        // Version reply: the delay is 1000 ms if bulletins are already in. Otherwise it is 3000
        // ms, which a later bulletin reply can cut short.
        if (351 == what) {
            isVersionInfo = true;
            if (isBulletinInfo) {
                // 进入下一步
                sendHandlingSMSMessage(1000);
            } else {
                sendHandlingSMSMessage(3000);
            }
        } else if (381 == what) {
            // 公告信息
            isBulletinInfo = true;
            // The list below is filled within this same call, well before the 1000 ms message can
            // run initStartApp.
            if (isVersionInfo) {
                // 进入下一步
                sendHandlingSMSMessage(1000);
            }
            // A missing array leaves any earlier bulletins in place; otherwise the list is
            // replaced.
            JSONArray arrayJson = jsonObject.optJSONArray("ReturnValue");
            if (arrayJson != null) {
                BulletinData.clear();
                JSONObject mJson;
                for (int i = 0, length = arrayJson.length(); i < length; i++) {
                    mJson = arrayJson.optJSONObject(i);
                    BulletinData.add(new BulletinInfo(mJson));
                }
            }
        } else if (972 == what) {
            // 红包信息
            int recordcount = jsonObject.optInt("RecordCount");
            // Packets are replaced only when RecordCount is positive. initStartApp reads HBData
            // when it runs, so only packets stored by then are offered.
            if (recordcount > 0) {
                JSONArray arrayJson = jsonObject.optJSONArray("ReturnValue");
                HBData.clear();
                JSONObject mJson;
                for (int i = 0, length = arrayJson.length(); i < length; i++) {
                    mJson = arrayJson.optJSONObject(i);
                    HBData.add(new RedPacketInfo(mJson));
                }
            }
        }  else if (511 == what) {
            // The vehicle type reply is cached whole as a JSON string.
            SaveData.getInstance().savePerpetualString("VEHICLE_TYPE_INFO_CACHE", jsonObject
                    .toString());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        start();
    }

    @Override
    public void onFailed(int what, String err) {
        // Only a failed version reply stops startup and shows the refresh hint.
        if (what == 351) {
            stopProgress();
        }
    }

    @Override
    public void onErr(int what, String err) {
        // A bulletin error counts as the bulletin step being done, so startup goes on without
        // bulletins. The delay here is 2000 ms instead of 1000.
        if (what == 381) {
            // 公告信息
            isBulletinInfo = true;
            if (isVersionInfo) {
                // 进入下一步
                sendHandlingSMSMessage(2000);
            }
        }
    }



    /**
     * 进行http请求的操作
     */
    public void initHttp() {
        // Bulletin and red packet replies come back to this activity; the device bind call is
        // given no listener here.
        HttpUtils.getInstance().httpBulletinInfo(this);
        HttpUtils.getInstance().httpRedPacketList("", "Lock", 1, 9999, this, this);
        HttpUtils.getInstance().httpAccountDeviceBind();
        getVersionInfo(this);
    }


    /**
     * 显示公告
     */
    public void showBulletin() {

        // Arrow choice: the first bulletin shows only Next, the last shows only Back, and any
        // middle one shows both plus the divider. For example, three bulletins at position 1 show
        // both arrows and the counter 2/3.
        if(position==0){
            centerHorizontalView.setVisibility(View.GONE);
            backTextView.setVisibility(View.GONE);
            nextTextView.setVisibility(View.VISIBLE);
        }else if(position==bulletinDataSize-1){
            centerHorizontalView.setVisibility(View.GONE);
            backTextView.setVisibility(View.VISIBLE);
            nextTextView.setVisibility(View.GONE);
        }else{
            centerHorizontalView.setVisibility(View.VISIBLE);
            backTextView.setVisibility(View.VISIBLE);
            nextTextView.setVisibility(View.VISIBLE);
        }

        // The counter appears only when there is more than one bulletin.
        if(bulletinDataSize>1){
            numberTextView.setText((position+1)+"/"+bulletinDataSize);
        }else{
            numberTextView.setText("");
        }
        announcementLayout.setVisibility(View.VISIBLE);
        bulletinCaptionTextView.setText(BulletinData.get(position).getBulletinCaption());
        bulletinExplainTextView.setText(BulletinData.get(position).getBulletinExplain());
    }


    /**
     * 弹出红包
     */
    void HBHine() {
        // Called only with a non-empty HBData, so the first packet exists. The count shows every
        // packet still waiting, including the one on screen.
        openHBImageView.setVisibility(View.VISIBLE);
        RBLayout.setVisibility(View.VISIBLE);
        hBTitleTextView.setText(HBData.get(0).getRedEnvelopeCaption());
        hBMoneyTextView.setText(format(HBData.get(0).getRedEnvelopeAmount()));
        if (HBData.size() > 0) {
            hintHBNumberLayout.setVisibility(View.VISIBLE);
            hBNumberTextView.setText(HBData.size() + "");
        } else {
            hintHBNumberLayout.setVisibility(View.GONE);
        }
    }

    protected void getHBState() {
        // Claims the first packet by its code; the second listener argument is null.
        HttpUtils.getInstance().httpGetRedPacket(HBData.get(0).getRedEnvelopeInfoCode(),
                this, null);
    }

    /****
     * 红包
     */
    protected void iniHongBao() {
        // One listener serves the open, again, close and background controls; the background case
        // does nothing.
        View.OnClickListener clickListener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.RBLayout:

                        break;
                    case R.id.OpenHBImageView:
                        startOpen();
                        break;
                    case R.id.AgainImageView:
                        // This is reachable only after an animation that left more than one
                        // packet, so get(0) is valid once the claimed packet is removed. The panel
                        // resets to its unopened state for the next packet.
                        openHBImageView.setEnabled(true);
                        againImageView.setEnabled(false);
                        HBData.remove(0);
                        openHBImageView.setVisibility(View.VISIBLE);
                        againImageView.setVisibility(View.GONE);
                        hBMoneyLayout.setVisibility(View.GONE);
                        hBTitleTextView.setText(HBData.get(0).getRedEnvelopeCaption());
                        hBMoneyTextView.setText(format(HBData.get(0).getRedEnvelopeAmount()));
                        break;
                    case R.id.HBCLoseImageView:
                        // Closing the packet panel moves on to the bulletins from the first one,
                        // or straight to sendHandlingMessage when there are none.
                        RBLayout.setVisibility(View.GONE);
                        if(bulletinDataSize>0){
                            if(bulletinDataSize>1){
                                startAPPTextView.setVisibility(View.GONE);
                            }else{
                                startAPPTextView.setVisibility(View.VISIBLE);
                            }
                            position=0;
                            showBulletin();
                        }else{
                            sendHandlingMessage();
                        }
                        break;
                }

            }
        };

        againImageView = setClick(R.id.AgainImageView,clickListener);

        RBLayout = setClick(R.id.RBLayout,clickListener);

        openHBImageView = (TossImageView) setClick(R.id.OpenHBImageView,clickListener);

        setClick(R.id.HBCLoseImageView,clickListener);



        setClick(R.id.OpenHBImageView,clickListener);
        hBTitleTextView = (TextView) byId(R.id.HBTitleTextView);
        hBMoneyTextView = (TextView) byId(R.id.HBMoneyTextView);
        hBNumberTextView = (TextView) byId(R.id.HBNumberTextView);
        hBMoneyLayout = byId(R.id.HBMoneyLayout);
        hintHBNumberLayout = byId(R.id.HintHBNumberLayout);

    }

    /******************************************************************************************
     * 开启动画
     *********************************************************************************************/

    protected void startOpen() {
        // 领取红包
        openHBImageView.setEnabled(false);
        // The claim request is sent before the animation starts, so it does not wait for the spin
        // to finish.
        getHBState();
        againImageView.setEnabled(true);
        // clear direction info
        openHBImageView.cleareOtherAnimation();

        // setting
        openHBImageView.setInterpolator(new DecelerateInterpolator())
                .setDuration(2888).setCircleCount(40).setXAxisDirection(0)
                .setYAxisDirection(1).setZAxisDirection(0)
                .setResult(new Random().nextInt(2) != 0 ? -1 : 1);

        // listening
        openHBImageView.setTossAnimationListener(tosslistener);

        // Runs a decelerating 2888 ms spin of 40 turns about the Y axis, ending on a random result
        // of -1 or 1.
        openHBImageView.startToss();

    }

    /**
     * Only the end of the animation acts. It reveals the amount and, when packets beyond the
     * current one remain, the again button with that count; three packets give hbnum 2.
     */
    TossAnimation.TossAnimationListener tosslistener = new TossAnimation.TossAnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onDrawableChange(int fragmentNumber, TossAnimation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            openHBImageView.setEnabled(false);
            againImageView.setEnabled(true);
            openHBImageView.setVisibility(View.GONE);
            hBMoneyLayout.setVisibility(View.VISIBLE);

            // 剩余红包数
            int hbnum = HBData.size() - 1;
            // With hbnum 0 the again button stays hidden, so the user can only close the panel.
            if (hbnum > 0) {
                againImageView.setVisibility(View.VISIBLE);
                hBNumberTextView.setText("" + hbnum);
                hintHBNumberLayout.setVisibility(View.VISIBLE);
            } else {
                againImageView.setVisibility(View.GONE);
                hintHBNumberLayout.setVisibility(View.GONE);
            }

        }
    };


}
