/*
 * Starts the fake freight server and launches the launcher screen under Robolectric with native
 * graphics. Once the launcher starts its next screen, it opens that screen, lays it out at phone
 * size, prints the visible texts and saves a PNG of it. The server is stopped in a finally block,
 * so a failing step still releases the port.
 */
package com.talvara.qcgp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvara.qcgp.server.FreightServer;
import com.talvara.qcgp.ui.main.AdvertisingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * 启动：开启服务端替身，在 Robolectric 中按清单启动应用（BaseApplication、AdvertisingActivity），
 * 取得配置后进入下一个页面，打印页面文字并保存截图 target/start.png。
 * 运行：mvn -B -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        FreightServer server = FreightServer.start(FreightServer.DEFAULT_PORT);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION,
                    android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    android.Manifest.permission.CALL_PHONE);
            Activity activity = Robolectric.buildActivity(AdvertisingActivity.class).setup().get();
            Intent next = null;
            // This polls at most 200 times, advancing the main looper 100 ms each time, which
            // gives the launcher up to 20 simulated seconds to start another screen. The loop
            // stops as soon as an intent appears.
            for (int i = 0; i < 200 && next == null; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
                next = shadowOf(activity).getNextStartedActivity();
            }
            if (next == null) {
                throw new AssertionError("AdvertisingActivity started no next screen");
            }
            // The class comes from the intent's component, so whichever screen the launcher chose
            // is built, and it receives the same intent with its extras.
            Activity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            View root = main.getWindow().getDecorView();
            // Measuring at exactly 1080×1920 fixes the window size that the bitmap below is
            // created to match.
            for (int pass = 0; pass < 2; pass++) {
                // 第一遍排版时 ViewPager 才加入页面，第二遍排出页面内容
                root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 1080, 1920);
                shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
            }
            System.out.println(main.getClass().getSimpleName() + ":");
            printTexts(root);
            // The bitmap has the same size as the layout, so the whole decor view is drawn into
            // it.
            Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/start.png");
            // try-with-resources closes the file even if compress fails; PNG is lossless, so the
            // quality argument of 100 has no effect.
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("picture: " + png.getPath());
        } finally {
            server.stop();
        }
    }

    private static void printTexts(View view) {
        // A hidden or gone view returns here together with its whole subtree, so only text a user
        // could see is printed; empty TextViews are skipped as well.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
