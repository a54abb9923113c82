/*
 * Runs the app upgrade screen: it shows the stored release notes, downloads the new APK on a
 * background thread and then starts its install. The download thread reports through the
 * DownloadListener methods this activity implements. Those methods post what codes 1 (progress
 * text), 2 (done) and 3 (failure) to the handler, which changes the views. State is shared through
 * SaveData keys: installFilePath, ServerVersionCode, UpdateMandatory, AppDownloadsUrl and
 * updateInfo. On entry initView checks whether an already downloaded APK matches the server
 * version and, if so, installs it without a new download.
 */
package com.talvara.qcgp.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.ApkUtil;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.DownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * 下载APP升级
 */
public class VersionUpdateActivity extends BaseMvpActivity implements DownloadListener {
    /**
     * 退出
     */
    TextView ExitTextView;
    /**
     * 立即安装的主层
     */
    View InstanceLayout;
    /**
     * 开始下载
     */
    TextView DownloadsTextView;
    /**
     * 跳过，进入主页
     */
    TextView NextHintTextView;
    /**
     * 立即安装
     */
    TextView InstanceTextView;
    /**
     * 显示更新内容
     */
    TextView UpdateInfoTextView;
    /**
     * 下载进度条
     */
    ProgressBar mProgressBar;

    @Override
    protected int initLayout() {
        return R.layout.version_update_activity;
    }

    /**
     * Time of the last back press; starting at 0 makes the first press always show the hint, since
     * the gap is far above 300 ms.
     */
    long time = 0;

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("版本更新");
        setBackground();
        ExitTextView = setClick(R.id.ExitTextView);
        setClick(R.id.UpdateLayout);
        TextView VersionNameTextView = byId(R.id.VersionNameTextView);
        String versionName = "版本号 : " + ApkUtil.getVersionName(getApplicationContext());
        VersionNameTextView.setText(versionName);
        InstanceLayout = setClick(R.id.InstanceLayout);
        DownloadsTextView = setClick(R.id.DownloadsTextView);
        InstanceTextView = byId(R.id.InstanceTextView);
        NextHintTextView = setClick(R.id.NextHintTextView);
        UpdateInfoTextView = byId(R.id.UpdateInfoTextView);
        // Commas in the stored notes become line breaks, so "a,b" shows as two lines.
        String updateInfo = SaveData.getInstance().getPerpetualString("updateInfo", "").replaceAll(",", "\n");
        UpdateInfoTextView.setText(updateInfo);

        // The max starts at 60 so that initView's setProgress(60) shows a full bar for an APK that
        // is ready; onMax replaces it once a download begins.
        mProgressBar = (ProgressBar) findViewById(R.id.ProgressBar);

        //主要是设置点最大
        mProgressBar.setMax(60);
        initView();
    }

    protected void initView() {
        // Stays 0 if the saved file cannot be read, which cannot exceed a non-negative installed
        // version code, so the download button is shown.
        long apkVersionCode = 0L;
        try {
            String path = SaveData.getInstance().getPerpetualString("installFilePath", "");
            apkVersionCode = ApkUtil.getVersionCode(getApplicationContext(), path);
        } catch (Exception ignored) {
        }
        long versionCode = ApkUtil.getVersionCode(getApplicationContext());
        long serverVersionCode = SaveData.getInstance().getPerpetualLong("ServerVersionCode");

        // Example: installed 5, server 6, saved APK 6 installs at once; a saved APK of 5 or 7
        // falls to the download button.
        if (apkVersionCode == serverVersionCode && apkVersionCode > versionCode) {
            mProgressBar.setProgress(60);
            DownloadsTextView.setVisibility(View.GONE);
            InstanceLayout.setVisibility(View.VISIBLE);
            InstanceTextView.setText("立即升级");
            InstanceTextView.setOnClickListener(this);
            installApk();
        } else {
            DownloadsTextView.setVisibility(View.VISIBLE);
        }
        if (SaveData.getInstance().getPerpetualBoolean("UpdateMandatory")) {
            ExitTextView.setText("退出");
        } else {
            ExitTextView.setText("忽略");
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.DownloadsTextView) {
            String downloadUrl = SaveData.getInstance().getPerpetualString("AppDownloadsUrl", "");
            DownloadsTextView.setVisibility(View.GONE);
            InstanceLayout.setVisibility(View.VISIBLE);
            NextHintTextView.setVisibility(View.VISIBLE);
            // The activity itself is the listener, so progress and completion come back through
            // onMax, onProgress and onSucceed.
            download(downloadUrl, this);
        } else if (i == R.id.InstanceTextView) {
            installApk();
        } else if (i == R.id.ExitTextView) {
            // A mandatory update only closes this screen, while an optional one also opens
            // MainActivity.
            if (SaveData.getInstance().getPerpetualBoolean("UpdateMandatory")) {
                close();
            } else {
                close();
                startActivity(MainActivity.class);
            }
        } else if (i == R.id.NextHintTextView) {
            startActivity(MainActivity.class);
        }
    }

    public void installApk() {
        try {
            String path = SaveData.getInstance().getPerpetualString("installFilePath", "");
            // Any failure to install the saved path falls back to opening the fixed web URL in a
            // web view.
            ApkUtil.installApk(this, path);
        } catch (Exception e) {
            String url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.talvara.qcgp";
            SkipActivity.getInstance().showWebView(this, url);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only two back presses within 300 ms close the screen; every press is consumed by
        // returning true.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - time) > 300) {
                ToastUtils.showShortHintToast("请您连续按二次安全退出");
                time = System.currentTimeMillis();
            } else {
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void initData() {

    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    protected void download(final String downloadUrl, final DownloadListener listener) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = new URL(downloadUrl);
                    URLConnection conn = url.openConnection();
                    InputStream inputStream = conn.getInputStream();

                    //根据响应获取文件大小
                    int fileSize = conn.getContentLength();
                    // getContentLength returns -1 when the server sends no length, which onMax
                    // turns into a max of 0.
                    listener.onMax(fileSize);
                    String path = Utils.getUpdateDownloadDir();
                    File file = new File(path);
                    //创建目录如果不存在
                    if (!file.exists()) {
                        file.mkdir();
                    }
                    String filePath = path + "/" + "talvara.apk";
                    // The fixed target path is saved before any bytes are written, so it points at
                    // the file even while it is being written.
                    SaveData.getInstance().savePerpetualString("installFilePath", filePath);
                    File downloadFile = new File(filePath);
                    //删除原文件
                    if (downloadFile.exists()) {
                        // Any earlier copy is deleted so the new download never mixes with old
                        // bytes.
                        downloadFile.delete();
                    }
                    //创建字节流
                    byte[] bytes = new byte[1024];
                    int len;
                    int progress = 0;

                    OutputStream os = null;
                    try {
                        os = new FileOutputStream(filePath);

                        // Each read moves up to 1024 bytes; progress adds up the bytes and is
                        // reported after every chunk.
                        while ((len = inputStream.read(bytes)) != -1) {
                            os.write(bytes, 0, len);
                            progress += len;
                            listener.onProgress(progress, fileSize);
                        }
                    } finally {
                        // The nested finally closes the output stream even if closing the input
                        // stream throws.
                        try {
                            inputStream.close();
                        } finally {
                            if (os != null) {
                                os.close();
                            }
                        }
                    }
                    // Completion is reported only after both streams are closed, so the install
                    // sees a fully written file.
                    listener.onSucceed(filePath);
                } catch (Exception e) {
                    //下载失败
                    sendHandlingSMSMessage(3);
                }
            }
        };
        new Thread(runnable).start();
    }

    @Override
    public void onMax(int max) {
        // Bytes are scaled to whole millions, e.g. 25,400,000 becomes a max of 25.
        mProgressBar.setMax(max / 1000000);
    }

    @Override
    public void onProgress(int progress, int fileSize) {
        mProgressBar.setProgress(progress / 1000000);
        // info is written here on the download thread and read by the handler's case 1.
        info = format((progress / (1024.0 * 1024.0))) + "M/" + format((fileSize / (1024.0 * 1024.0))) + "M";
        sendHandlingSMSMessage(1);
    }

    @Override
    public void onSucceed(String filePath) {
        SaveData.getInstance().savePerpetualString("installFilePath", filePath);
        sendHandlingSMSMessage(2);
    }

    /**
     * Created with no Looper while the activity is built, so it binds to the main thread and
     * handleMessage changes views there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    InstanceTextView.setText(info);
                    break;
                // Starts the install and swaps the progress label for an install button that calls
                // installApk again.
                case 2:
                    installApk();
                    NextHintTextView.setVisibility(View.GONE);
                    InstanceTextView.setText("立即安装");
                    InstanceTextView.setOnClickListener(VersionUpdateActivity.this);
                    break;
                // Hides the progress area and brings back the download button so the user can
                // retry.
                case 3:
                    ToastUtils.showShortHintToast("下载失败，请重试");
                    InstanceLayout.setVisibility(View.GONE);
                    DownloadsTextView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * 进度描述
     */
    String info = "";

    //优化UI处理
    private void sendHandlingSMSMessage(int type) {
        // Removing any pending message of the same code first merges bursts of per-chunk progress
        // into one UI update.
        handler.removeMessages(type);
        handler.sendEmptyMessageDelayed(type, 1L);
    }

    /**
     * 回收Handler
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending messages are dropped so none touch views after the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }
}
