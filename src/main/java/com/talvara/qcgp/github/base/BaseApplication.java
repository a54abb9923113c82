/*
 * Application subclass that sets up shared libraries once per process. It stores the application
 * context for static access, initializes push, scanning, location and speech libraries and several
 * app helpers in a fixed order, and configures the HTTP client and image loader. MultiDex is
 * installed in attachBaseContext, which runs before onCreate. getResources pins the font scale to
 * 1, so text size ignores the system setting.
 */
package com.talvara.qcgp.github.base;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.multidex.MultiDex;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.iflytek.cloud.SpeechUtility;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.talvara.qcgp.R;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.SkipActivity;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.github.utils.ViewFactory;
import com.talvara.qcgp.map.MapLocation;
import com.uuzuche.lib_zxing.activity.ZXingLibrary;
import com.yanzhenjie.nohttp.InitializationConfig;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.URLConnectionNetworkExecutor;
import com.yanzhenjie.nohttp.cache.DBCacheStore;
import com.yanzhenjie.nohttp.cookie.DBCookieStore;

public class BaseApplication extends Application {
    /**
     * Static so that getContext() works from code that holds no Context; it stays null until
     * onCreate runs.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so getContext() is available even if a later step throws.
        context = getApplicationContext();                          //上下文
        // If any step throws, the steps after it are skipped, the error is logged and startup
        // continues.
        try {
            ToastUtils.init(true);
            JPushInterface.init(getApplicationContext());
            ViewFactory.init(getApplicationContext());
            // Because a throw skips the remaining steps, order matters: if initNoHttp throws, the
            // image loader, SaveData and every helper after it stay uninitialized.
            initNoHttp();
            initImagerLoader(getApplicationContext());
            SaveData.init(getApplicationContext());
            SkipActivity.init(getApplicationContext());
            Utils.init(getApplicationContext());
            ZXingLibrary.initDisplayOpinion(this);

            MapLocation.init(getApplicationContext());
            //语音识别
            SpeechUtility.createUtility(BaseApplication.this, "appid=" + "YOUR_IFLYTEK_APP_ID");
        } catch (Exception e) {
            Log.e("BaseApplication", "Library initialization failed", e);
        }
    }

    //初始化NoHttp
    private void initNoHttp() {
        // Both timeouts are 5 * 60 * 1000 = 300000 ms, five minutes. The cache and cookie stores
        // are created but disabled, so responses and cookies are not persisted to the database.
        NoHttp.initialize(InitializationConfig.newBuilder(this)
                .connectionTimeout(5 * 60 * 1000)
                .readTimeout(5 * 60 * 1000)
                .cacheStore(
                        // 关闭缓存
                        new DBCacheStore(this).setEnable(false)
                ).cookieStore(
                // 关闭Cookie本地持久化
                new DBCookieStore(this).setEnable(false))
                .networkExecutor(new URLConnectionNetworkExecutor()) // 网络请求层，也就是请求执行者
                .build());
    }

    //初始化ImagerLoader
    private void initImagerLoader(Context context) {
        // One placeholder drawable serves the loading, empty-URI and failed-decode cases, and
        // images are cached both in memory and on disk.
        DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.app_default_icon_white)  //设置正在加载图片的图片
                .showImageForEmptyUri(R.drawable.app_default_icon_white)         //设置图片Uri为空时显示的图片
                .showImageOnFail(R.drawable.app_default_icon_white)     //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)                        //设置启用内存缓存
                .cacheOnDisk(true)                            //启用外存缓存
                .build();
        // The memory cache is an LRU of 24 * 1024 * 1024 = 25165824 bytes and the disk cache holds
        // 36 MB. Only one size per image is kept in memory, LIFO runs the most recently queued
        // load first, and the thread priority is NORM_PRIORITY - 2, which is 3.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(defaultOptions)
                .threadPriority(Thread.NORM_PRIORITY - 2)
                .diskCacheFileNameGenerator(new Md5FileNameGenerator())
                .memoryCache(new LruMemoryCache(24 * 1024 * 1024))      //24M
                .diskCacheSize(36 * 1024 * 1024)
                .denyCacheImageMultipleSizesInMemory()
                .tasksProcessingOrder(QueueProcessingType.LIFO)
                .build();
        // Must run before any ImageLoader display call, and onCreate reaches it only if the
        // earlier steps did not throw.
        ImageLoader.getInstance().init(config);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here rather than in onCreate so that classes in secondary dex files are
        // loadable before onCreate runs.
        MultiDex.install(this);
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 字体大小不受手机设置的影响
     *
     * @return Resources
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Rewrites the configuration only when fontScale differs from 1, so a large-text scale
        // such as 1.3 becomes 1 and sp text renders at its default size. The check runs on every
        // call, so a later scale change is reset again on the next call.
        if (resources != null && resources.getConfiguration().fontScale != 1) {
            Configuration configuration = resources.getConfiguration();
            configuration.fontScale = 1;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
