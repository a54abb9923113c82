/*
 * Base for app tests. Before each test it clears static state left by the previous test, starts
 * the fake server, grants permissions and runs the launcher until it starts its next screen; after
 * each test it waits for outstanding requests before stopping the server. Helpers drive screens by
 * polling: waitFor advances the main looper until a condition holds, and settle waits until both
 * the request executor and the main looper are idle. Other helpers lay the window out at
 * 1080×1920, find views by text or id, tap them, pick dialog options, confirm alerts and sign in
 * with an SMS code.
 */
package com.talvara.qcgp;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talvara.qcgp.github.nohttp.CallServer;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.map.MapLocation;
import com.talvara.qcgp.server.FreightServer;
import com.talvara.qcgp.ui.main.AdvertisingActivity;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.rests.LoginRegisterActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * 测试基类：每个测试开启服务端替身，像启动器一样启动应用取得配置，再经各页面完成一项工作。
 * 请求在后台线程收发，回复投递到主线程，waitFor 推进主线程直到条件成立。
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * A new instance is started in startServerAndApp and stopped in stopServer; subclasses read
     * sent verification codes from it.
     */
    protected FreightServer server;

    @Before
    public void startServerAndApp() throws Exception {
        // 应用的静态字段在测试之间留存，新起的进程里却没有：首页的界面结构（有了就不再取、不再按身份建首页），
        // 定位单例（拿着上一个测试的 Context）
        MainActivity.uiData = null;
        // The field is cleared by name through reflection, so the init call that follows runs
        // against this test's application.
        ReflectionHelpers.setStaticField(MapLocation.class, "instance", null);
        MapLocation.init(RuntimeEnvironment.getApplication());
        server = FreightServer.start(FreightServer.DEFAULT_PORT);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS);
        // The launcher's next intent is taken and discarded; tests then open the screens they need
        // themselves.
        nextStarted(Robolectric.buildActivity(AdvertisingActivity.class).setup().get());
    }

    @After
    public void stopServer() throws Exception {
        // 请求队列的线程也留到下一个测试：等这个测试发出的请求都得到回答、交给页面，再关服务端
        settle();
        server.stop();
    }

    /**
     * 推进主线程（每次 50 毫秒）并等候后台的请求，直到条件成立，最多 20 秒
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // The deadline is wall-clock time (20 s real), not looper time, and the 10 ms sleeps give
        // background request threads time to run. The condition is checked before each advance, so
        // a condition that is already true returns without moving the clock.
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            if (condition.call()) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        fail("condition not met in time");
    }

    /**
     * 等应用发出的请求都得到回答、回答都已交给页面（请求队列和主线程都闲下来）
     */
    protected static void settle() throws Exception {
        // The executor is reached by field names: first the CallServer singleton's requestQueue,
        // then that queue's executor.
        final ThreadPoolExecutor requests = ReflectionHelpers.getField(
                ReflectionHelpers.getField(CallServer.getInstance(), "requestQueue"), "executor");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // idle() first runs whatever is already due, delivering replies that request
                // threads have posted. All three checks must then hold in the same poll, because a
                // delivered reply can start a new request.
                shadowOf(Looper.getMainLooper()).idle();
                return requests.getActiveCount() == 0 && requests.getQueue().isEmpty() && shadowOf(Looper.getMainLooper()).isIdle();
            }
        });
    }

    /**
     * 推进主线程直到该页面请求开启下一个页面，返回它的 Intent
     */
    protected static Intent nextStarted(final Activity activity) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // peek leaves the intent in place so polling can repeat; getNextStartedActivity
                // below removes it, so a later call yields the activity's following start.
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * 该页面开启的下一个页面（须是 screen），按它的 Intent 打开
     */
    protected static <T extends Activity> T openNext(Activity from, Class<T> screen) throws Exception {
        Intent intent = nextStarted(from);
        // The full class name must match, otherwise the test fails here; the same intent is then
        // reused, so its extras reach the new screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * 该页面接着开启这一页面的 Intent（略过它之前开启的别的页面）
     */
    protected static Intent started(Activity activity, Class<?> screen) throws Exception {
        Intent next = nextStarted(activity);
        // Each non-matching intent is consumed and dropped. If the wanted screen is never started,
        // nextStarted fails after 20 s.
        while (!screen.getName().equals(next.getComponent().getClassName())) {
            next = nextStarted(activity);
        }
        return next;
    }

    /**
     * 打开页面，等它载入（它发出的请求都得到回答）
     */
    protected static <T extends Activity> T open(Class<T> screen) throws Exception {
        return open(screen, new Intent());
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) throws Exception {
        // setClass replaces any component already set on the intent, so the given class is always
        // the one built; setup drives it through create, start and resume before settle waits for
        // its requests.
        T activity = Robolectric.buildActivity(screen, intent.setClass(RuntimeEnvironment.getApplication(), screen)).setup().get();
        settle();
        return activity;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // The message names the id's resource entry, so a missing view is reported by name rather
        // than as a bare number.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String userInfoCode() {
        return SaveData.getInstance().getUserInfoCode();
    }

    protected static View screen(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    /**
     * 按手机屏幕（1080×1920）排版该控件所在的窗口，列表因此生成各行；返回该控件
     */
    protected static View layout(View view) {
        View root = view.getRootView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return view;
    }

    /**
     * 其中显示着这段文字的控件，没有时为 null（不看隐藏的）
     */
    protected static View find(View view, String text) {
        // A null view or an invisible one ends the search of that branch, so text inside hidden
        // containers is never found.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares with the displayed CharSequence, so styled text matches too; the
        // match is exact, not by substring.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The search is depth-first in child order and returns the first visible match.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * 排版页面直到它显示这段文字，返回显示它的控件
     */
    protected static View shown(Activity activity, String text) throws Exception {
        waitFor(shows(activity, text));
        return find(screen(activity), text);
    }

    /**
     * 排版后页面上显示着的各站地址（各行的 AddressNameTextView），依次以空格隔开
     */
    protected static String stops(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Only views with this id contribute text, and such a view is read as a TextView.
        String stops = view.getId() == R.id.AddressNameTextView ? ((TextView) view).getText().toString() : "";
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            // Appending and then trimming keeps single separators. For example, "" plus " A" trims
            // to "A", then "A" plus " B" gives "A B"; a child with no stops adds a trailing space
            // that trim removes.
            stops = (stops + " " + stops(((ViewGroup) view).getChildAt(i))).trim();
        }
        return stops;
    }

    /**
     * 该控件所在的那一项（向上第一个含有此 id 的上层）中带此 id 的控件
     */
    protected static View item(View view, int id) {
        View item = view;
        // The check starts with the view itself and then walks up through its ancestors. The
        // assertion fails once the parent is no longer a View, that is, at the root of the window.
        while (item.findViewById(id) == null) {
            assertTrue("no item with " + view.getResources().getResourceEntryName(id), item.getParent() instanceof View);
            item = (View) item.getParent();
        }
        return item.findViewById(id);
    }

    /**
     * 列表中第 position 项（等到列表排出带 child 的这一项）
     */
    protected static View row(final View screen, final int list, final int position, final int child) throws Exception {
        final View[] row = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Layout is redone in every poll, so the RecyclerView binds rows for data that
                // arrived since the last poll; a missing list or row leaves row[0] null.
                RecyclerView view = (RecyclerView) layout(screen).findViewById(list);
                RecyclerView.ViewHolder holder = view == null ? null : view.findViewHolderForAdapterPosition(position);
                row[0] = holder == null ? null : holder.itemView;
                // The row only counts once it contains the child view, so a row that is bound but
                // not yet filled is not returned.
                return row[0] != null && row[0].findViewById(child) != null;
            }
        });
        return row[0];
    }

    /**
     * 点写着这些字的控件（等它显示出来；点的是字所在的、带点击的那一层）
     */
    protected static void tap(final View screen, final String label) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(layout(screen), label) != null;
            }
        });
        // Here find runs without a new layout and relies on the layout done by the last successful
        // poll.
        View view = find(screen, label);
        // This climbs to the nearest ancestor with a click listener, because the text usually sits
        // inside a clickable container.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * 点开选择框，点写着 choice 的一项（选项还没从服务器取回、框是空的，就关掉再开）
     */
    protected static void pick(final View opener, final String choice) throws Exception {
        final View[] option = new View[1];
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // On each poll, a showing dialog that lacks the choice is dismissed and the opener
                // is clicked again; if no dialog is showing, the opener is clicked too. This
                // repeats until the options arrive or 20 s pass.
                Dialog latest = ShadowDialog.getLatestDialog();
                if (latest != null && latest.isShowing()) {
                    option[0] = find(layout(latest.getWindow().getDecorView()), choice);
                    if (option[0] == null) {
                        latest.dismiss();
                    }
                }
                if (option[0] == null) {
                    opener.performClick();
                }
                return option[0] != null;
            }
        });
        option[0].performClick();
    }

    /**
     * 页面中这一类的分页（排版后已建好界面的），没有时为 null
     */
    protected static Fragment page(FragmentActivity activity, Class<? extends Fragment> type) {
        // Layout first, so pager fragments that are only added during layout exist before the list
        // is read.
        layout(screen(activity));
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped; the first match in manager order is returned.
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * 最后弹出、还显示着、含有该控件的对话框，没有时为 null
     */
    protected static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // The list is scanned from newest to oldest, so the most recently shown matching dialog
        // wins over earlier ones still open.
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * 等提示框弹出，点确定，返回它的文字
     */
    protected static String confirm() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // instanceof is false for null, so this waits until a showing AlertDialog with a
                // message view exists.
                return dialogWith(android.R.id.message) instanceof AlertDialog;
            }
        });
        AlertDialog alert = (AlertDialog) dialogWith(android.R.id.message);
        String message = ((TextView) alert.findViewById(android.R.id.message)).getText().toString();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the work posted by the button click before the text is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    protected Callable<Boolean> codeSent(final String phone) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastVerifyCode(phone) != null;
            }
        };
    }

    /**
     * 与发到该手机的验证码不同的一个验证码
     */
    protected String wrongCode(String phone) {
        // A code must already have been sent to this phone. If it was 000000 the result is 111111,
        // otherwise 000000, so the result never equals the sent code.
        return server.lastVerifyCode(phone).equals("000000") ? "111111" : "000000";
    }

    protected static Callable<Boolean> shows(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(layout(screen(activity)), text) != null;
            }
        };
    }

    protected static Callable<Boolean> shows(final Activity activity, final int id, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The whole text is compared exactly; a missing view counts as false instead of
                // throwing.
                return activity.findViewById(id) != null && text.equals(text(activity, id));
            }
        };
    }

    protected static Callable<Boolean> visible(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id) != null && activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    protected static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /**
     * 提示已显示这段文字：它是最新的提示，或在等候时出现过（其后又来了别的提示，如先发的请求后到的回答）
     */
    protected static Callable<Boolean> toast(final String text) {
        // This is captured when the condition is made, not when it is polled. If the text was
        // already shown earlier, only being the latest toast counts, so an old toast cannot
        // satisfy a new wait.
        final boolean shownBefore = ShadowToast.showedToast(text);
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Without the earlier showing, any toast with this text since creation counts,
                // even if a later toast has covered it.
                return text.equals(ShadowToast.getTextOfLatestToast()) || !shownBefore && ShadowToast.showedToast(text);
            }
        };
    }

    /**
     * 等得到的服务器回答（直接发出的请求用；失败即测试失败）
     */
    protected static class Reply implements ResultListener, Callable<Boolean> {
        /**
         * Stays null until a success arrives and then stays set, so one Reply serves one request.
         */
        JSONObject value;

        @Override
        public void onSucceed(int what, JSONObject reply) {
            value = reply;
        }

        @Override
        public void onFailed(int what, String message) {
            // The exception is thrown wherever the listener is called back, so a failure or error
            // reply fails the test instead of leaving waitFor to time out.
            throw new AssertionError(message);
        }

        @Override
        public void onErr(int what, String message) {
            throw new AssertionError(message);
        }

        @Override
        public Boolean call() {
            return value != null;
        }
    }

    /**
     * 在登录页以手机验证码登录并选定业务身份（Shipper、CarOwner、Agent），返回保存的 AccessKey
     */
    protected String signIn(String phone, int intention) throws Exception {
        // 上一个账户的验证码倒计时（一分钟）不等它走完
        SaveData.getInstance().saveLong("sendHandlingSMSMessage", 0);
        // Opening the login screen settles its startup requests before the phone number is typed.
        final LoginRegisterActivity login = open(LoginRegisterActivity.class);
        type(login, R.id.loginPhoneEditText, phone);
        click(login, R.id.newPwdTextView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // This waits until the send button's label changes from its initial text, after
                // the code request has been handled.
                return !"获取验证码".equals(text(login, R.id.newPwdTextView));
            }
        });
        // The code is the one the fake server recorded for this phone.
        type(login, R.id.loginPassworldEditText, server.lastVerifyCode(phone));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // There are two outcomes: the RadioGroupLayout chooser becomes visible, or the
                // screen finishes without it; only in the first case is a role chosen.
                return login.findViewById(R.id.RadioGroupLayout).getVisibility() == View.VISIBLE || login.isFinishing();
            }
        });
        if (!login.isFinishing()) {
            // intention is a view id clicked on the login screen, then R.id.ok confirms the
            // choice.
            click(login, intention);
            click(login, R.id.ok);
            waitFor(finishing(login));
        }
        // Both paths must end with this result code; afterwards the stored access key is returned.
        assertEquals(421, shadowOf(login).getResultCode());
        return SaveData.getInstance().getAccessKey();
    }
}
