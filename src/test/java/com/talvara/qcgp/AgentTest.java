package com.talvara.qcgp;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.agent.AgentAddActivity;
import com.talvara.qcgp.ui.agent.AgentInfoUpdateActivity;
import com.talvara.qcgp.ui.agent.AgentMyListActivity;
import com.talvara.qcgp.ui.agent.HomeAgentMain;
import com.talvara.qcgp.ui.agent.UpdateAgentInfoActivity;
import com.talvara.qcgp.ui.agent.accredit.DiscountsAccreditActivity;
import com.talvara.qcgp.ui.agent.accredit.DiscountsAccreditAnnulFragment;
import com.talvara.qcgp.ui.agent.addAddress.AddressInviteActivity;
import com.talvara.qcgp.ui.agent.carasteraudit.CarAsterAuditActivity;
import com.talvara.qcgp.ui.agent.carasteraudit.CarAsterAuditActivityToDialog;
import com.talvara.qcgp.ui.agent.carasteraudit.CarAsterAuditAllFragment;
import com.talvara.qcgp.ui.agent.regionorder.RegionOrderActivity;
import com.talvara.qcgp.ui.agent.statistic.AgentTargetStatisticsActivity;
import com.talvara.qcgp.ui.main.MainActivity;
import com.talvara.qcgp.ui.menu.carteam.MyCarTeamActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * 代理商的工作：申请成为代理商、录入本月目标并看完成情况、审核车主的车贴、授权优惠、为区域订单指派司机、
 * 修改代理信息的联系方式、邀请通讯录中的人；以及它们所依的规则
 */
public class AgentTest extends AppTest {

    @Test
    public void appliesToBecomeAnAgentAndGetsTheAgentHome() throws Exception {
        signIn("13940000001", R.id.Agent);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        final MainActivity main = controller.get();
        confirmDialog();
        AgentAddActivity add = apply(open(AgentAddActivity.class, started(main, AgentAddActivity.class.getName())), "13940000001");
        assertEquals(View.VISIBLE, add.findViewById(R.id.checkStateLayout).getVisibility());
        JsonObject order = server.record("AgentApplyOrder", SaveData.getInstance().getUserInfoCode());
        assertEquals("13940000001", order.get("MobilePhone").getAsString());
        assertEquals("李代理", order.get("ContactName").getAsString());

        controller.pause().resume();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return SaveData.getInstance().getBoolean("TypeItemsAgent");
            }
        });
        click(main, R.id.HomeTypeItemsAgencyTextView);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(main, HomeAgentMain.class);
            }
        });
        assertEquals("代理商", text(main, R.id.homeTypeItemsTextView));
    }

    @Test
    public void setsTheMonthlyTargetsAndFollowsTheirProgress() throws Exception {
        signInAs("13940000003", R.id.Shipper);
        becomeAgent("13940000002");
        final MainActivity main = open(MainActivity.class);
        waitFor(visible(main, R.id.agentTargetLayout));
        type(main, R.id.ShipperTarget, "20");
        type(main, R.id.CarOwnerTarget, "15");
        type(main, R.id.CarStickerTarget, "8");
        type(main, R.id.SpecialCarOrderTarget, "30");
        click(main, R.id.addTarget);
        waitFor(toast("提交成功"));
        assertEquals(View.GONE, main.findViewById(R.id.agentTargetLayout).getVisibility());
        JsonObject target = server.record("AgentTarget", SaveData.getInstance().getUserInfoCode());
        assertEquals("20", target.get("ShipperTarget").getAsString());
        assertEquals("30", target.get("SpecialCarOrderTarget").getAsString());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(main, HomeAgentMain.class) && "20".equals(text(main, R.id.supplierC));
            }
        });
        assertEquals("1", text(main, R.id.supplierW));
        assertEquals("5.0%", text(main, R.id.supplierWC));
        assertEquals("0", text(main, R.id.carImgW));
        click(main, R.id.supplierM);
        AgentTargetStatisticsActivity shippers = open(AgentTargetStatisticsActivity.class, started(main, AgentTargetStatisticsActivity.class.getName()));
        waitFor(rows(shippers, (RecyclerView) shippers.findViewById(R.id.mRecyclerView)));
        assertEquals("货主1 | 完成5.0%", text(shippers, R.id.tvOrderBy));
        assertEquals("目标-货主(本月)", text(shippers, R.id.titleTextView));
    }

    @Test
    public void passesACarOwnersStickerFromTheAuditList() throws Exception {
        String sticker = stickerOfACarOwner("13940000011");
        becomeAgent("13940000012");
        CarAsterAuditActivity audit = open(CarAsterAuditActivity.class);
        RecyclerView list = list(audit, CarAsterAuditAllFragment.class);
        waitFor(rows(audit, list));
        list.getChildAt(0).findViewById(R.id.tvAudit).performClick();
        Intent dialog = started(audit, CarAsterAuditActivityToDialog.class.getName());
        CarAsterAuditActivityToDialog pass = open(CarAsterAuditActivityToDialog.class, dialog);
        click(pass, R.id.tvPass);
        waitFor(finished(pass));
        assertEquals("审核成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Complete", server.record("VehicleGraphics", sticker).get("BillStatus").getAsString());
    }

    @Test
    public void authorizesTheDiscountForAUserOfTheArea() throws Exception {
        String shipper = signInAs("13940000021", R.id.Shipper);
        becomeAgent("13940000022");
        DiscountsAccreditActivity accredit = open(DiscountsAccreditActivity.class);
        RecyclerView list = list(accredit, DiscountsAccreditAnnulFragment.class);
        waitFor(rows(accredit, list));
        assertEquals("0", text(accredit, R.id.tvAlreadyAccredit));
        View page = list.getRootView();
        page.findViewById(R.id.tvAccredit).performClick();
        assertEquals("请选择需要授权优惠的用户", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).findViewById(R.id.rlVouchers).performClick();
        assertEquals("授权优惠(1/30)", ((TextView) page.findViewById(R.id.tvAccredit)).getText().toString());
        page.findViewById(R.id.tvAccredit).performClick();
        waitFor(toast("授权成功！"));
        assertEquals("Enable", server.record("AuthorizeUserInfo", shipper).get("UseStatus").getAsString());
    }

    @Test
    public void appointsADriverToAnOrderOfTheRegion() throws Exception {
        String driver = signInAs("13940000031", R.id.CarOwner);
        JsonObject fields = new JsonObject();
        fields.addProperty("OrderCategory", "SpecialCar");
        String order = server.addForTest("SpecialCarOrder", fields, signInAs("13940000032", R.id.Shipper)).get("OrderCode").getAsString();
        becomeAgent("13940000033");
        ActivityController<RegionOrderActivity> controller = Robolectric.buildActivity(RegionOrderActivity.class).setup();
        RegionOrderActivity region = controller.get();
        RecyclerView list = (RecyclerView) region.findViewById(R.id.recyclerView);
        waitFor(rows(region, list));
        assertEquals("1", text(region, R.id.tvOrderCreateCount));
        list.getChildAt(0).findViewById(R.id.tvAppointSj).performClick();
        started(region, MyCarTeamActivity.class.getName());
        // 在车队页选中司机时，车队页记下司机并返回
        SaveData.getInstance().savaString("MyCarTeamDrivePhone", "13940000031");
        SaveData.getInstance().savaString("MyCarTeamDriveName", "王师傅");
        controller.pause().resume();
        confirmDialog();
        waitFor(toast("指派成功"));
        JsonObject appointed = server.record("SpecialCarOrder", order);
        assertEquals(driver, appointed.get("CarOwnerUserInfoCode").getAsString());
        assertEquals("Check", appointed.get("OrderStatus").getAsString());
    }

    @Test
    public void updatesTheContactOfItsAgency() throws Exception {
        becomeAgent("13940000041");
        AgentMyListActivity areas = open(AgentMyListActivity.class);
        RecyclerView list = (RecyclerView) areas.findViewById(R.id.mRecyclerView);
        waitFor(rows(areas, list));
        list.getChildAt(0).findViewById(R.id.AgentItemLayout).performClick();
        AgentInfoUpdateActivity info = open(AgentInfoUpdateActivity.class, started(areas, AgentInfoUpdateActivity.class.getName()));
        click(info, R.id.UpdateAgentInfoTextView);
        UpdateAgentInfoActivity contact = open(UpdateAgentInfoActivity.class, started(info, UpdateAgentInfoActivity.class.getName()));
        waitFor(visible(contact, R.id.PersonLinearLayout));
        assertEquals("李代理", text(contact, R.id.PersonInfoTextView));
        assertEquals("13940000041", text(contact, R.id.editPersonMobile));
        type(contact, R.id.editPersonMobile, "13940000049");
        type(contact, R.id.editPersonQQ, "12345");
        click(contact, R.id.tvSaveContact);
        waitFor(finished(contact));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.record("AgentApplyOrder", SaveData.getInstance().getUserInfoCode())
                .getAsJsonArray("ContactItems").get(0).getAsJsonObject();
        assertEquals("13940000049", saved.get("MobilePhone").getAsString());
        assertEquals("12345", saved.get("QQ").getAsString());
    }

    @Test
    public void invitesAContactOfThePhoneBySms() throws Exception {
        becomeAgent("13940000051");
        Robolectric.setupContentProvider(PhoneBook.class, ContactsContract.AUTHORITY);
        AddressInviteActivity invite = open(AddressInviteActivity.class);
        RecyclerView list = (RecyclerView) invite.findViewById(R.id.mRecyclerView);
        waitFor(rows(invite, list));
        assertEquals(1, list.getChildCount());
        click(invite, R.id.tvInvite);
        assertEquals("请选择需要邀请的人", ShadowToast.getTextOfLatestToast());
        list.getChildAt(0).findViewById(R.id.rlVouchers).performClick();
        click(invite, R.id.tvInvite);
        Intent sms = started(invite, null);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:13940000059,", sms.getData().toString());
    }

    @Test
    public void anApplicationNeedsAPhoneNumberAndCanBeWithdrawn() throws Exception {
        signIn("13940000061", R.id.Agent);
        AgentAddActivity add = open(AgentAddActivity.class);
        waitFor(visible(add, R.id.MobileLayout));
        type(add, R.id.MobilePhoneEditText, "1394000006");
        click(add, R.id.okTextView);
        assertEquals("请您输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertNull(server.record("AgentApplyOrder", SaveData.getInstance().getUserInfoCode()));
        apply(add, "13940000061");
        click(add, R.id.checkStateLayout);
        waitFor(finished(add));
        assertEquals("撤回成功", ShadowToast.getTextOfLatestToast());
        assertEquals("Invalid", server.record("AgentApplyOrder", SaveData.getInstance().getUserInfoCode()).get("OrderStatus").getAsString());
        apply(open(AgentAddActivity.class), "13940000061");
    }

    @Test
    public void aRejectionNeedsAReasonAndKeepsIt() throws Exception {
        String sticker = stickerOfACarOwner("13940000013");
        becomeAgent("13940000014");
        SaveData.getInstance().saveInt("InitCarAsterAuditActivityToDialogType", 1);
        SaveData.getInstance().savaString("CarAsterAuditVGCode", sticker);
        CarAsterAuditActivityToDialog dialog = open(CarAsterAuditActivityToDialog.class);
        click(dialog, R.id.tvReject);
        click(dialog, R.id.tvConfirm);
        assertEquals("请输入或选择拒绝原因", ShadowToast.getTextOfLatestToast());
        assertEquals("Create", server.record("VehicleGraphics", sticker).get("OrderStatus").getAsString());
        click(dialog, R.id.cbYy2);
        click(dialog, R.id.tvConfirm);
        waitFor(finished(dialog));
        JsonObject record = server.record("VehicleGraphics", sticker);
        assertEquals("Invalid", record.get("BillStatus").getAsString());
        assertEquals("车牌不符", record.get("ResultExplain").getAsString());
    }

    @Test
    public void theAgentsDeskRefusesWhoHasNotApplied() throws Exception {
        stickerOfACarOwner("13940000071");
        signInAs("13940000072", R.id.Agent);
        CarAsterAuditActivity audit = open(CarAsterAuditActivity.class);
        waitFor(toast("您还不是代理商"));
        assertEquals(0, laidOut(audit, list(audit, CarAsterAuditAllFragment.class)).getChildCount());
    }

    @Test
    public void theTargetsAreSentOnlyWhenAllFourAreFilled() throws Exception {
        becomeAgent("13940000081");
        MainActivity main = open(MainActivity.class);
        waitFor(visible(main, R.id.agentTargetLayout));
        type(main, R.id.ShipperTarget, "20");
        type(main, R.id.CarStickerTarget, "8");
        click(main, R.id.addTarget);
        assertEquals("请输入车主目标", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, main.findViewById(R.id.agentTargetLayout).getVisibility());
        assertNull(server.record("AgentTarget", SaveData.getInstance().getUserInfoCode()));
    }

    /**
     * 手机通讯录：一个手机号（带分隔符）和一个座机号
     */
    public static class PhoneBook extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"王老板", "139-4000-0059"});
            cursor.addRow(new Object[]{"公司前台", "0755-8888888"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    /**
     * 换一个账户登录（上一次验证码的倒计时已过），返回其 UserInfoCode
     */
    private String signInAs(String phone, int intention) throws Exception {
        SaveData.getInstance().saveLong("sendHandlingSMSMessage", 0);
        signIn(phone, intention);
        return SaveData.getInstance().getUserInfoCode();
    }

    /**
     * 车主登录并提交车贴（车贴页所发的字段），返回车贴编号
     */
    private String stickerOfACarOwner(String phone) throws Exception {
        JsonObject fields = new JsonObject();
        fields.addProperty("ImageCode1", "");
        fields.addProperty("CityName", "深圳");
        return server.addForTest("VehicleGraphics", fields, signInAs(phone, R.id.CarOwner)).get("VehicleGraphicsCode").getAsString();
    }

    /**
     * 以代理商意向登录，在代理商加盟页提交申请（服务端替身即时授予代理商身份）
     */
    private void becomeAgent(String phone) throws Exception {
        signInAs(phone, R.id.Agent);
        apply(open(AgentAddActivity.class), phone);
    }

    private static AgentAddActivity apply(AgentAddActivity add, String phone) throws Exception {
        waitFor(visible(add, R.id.MobileLayout));
        type(add, R.id.MobilePhoneEditText, phone);
        type(add, R.id.ContactNameEditText, "李代理");
        click(add, R.id.okTextView);
        waitFor(visible(add, R.id.stateLayout));
        return add;
    }

    private static void confirmDialog() throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * 该页面接着开启的、开往该页面类（为 null 时为不指明页面，如发短信）的 Intent，跳过之前留下的
     */
    private static Intent started(Activity activity, String screen) throws Exception {
        Intent next = nextStarted(activity);
        while (!String.valueOf(screen).equals(String.valueOf(next.getComponent() == null ? null : next.getComponent().getClassName()))) {
            next = nextStarted(activity);
        }
        return next;
    }

    private static Callable<Boolean> visible(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    private static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    private static Callable<Boolean> rows(final Activity activity, final RecyclerView list) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return laidOut(activity, list).getChildCount() > 0;
            }
        };
    }

    /**
     * 按手机屏幕排版一次，列表才生成各行
     */
    private static RecyclerView laidOut(Activity activity, RecyclerView list) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * 页面中该类分页的列表
     */
    private static RecyclerView list(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.equals(fragment.getClass())) {
                return (RecyclerView) fragment.getView().findViewById(R.id.mRecyclerView);
            }
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    private static boolean shows(FragmentActivity activity, Class<? extends Fragment> page) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return true;
            }
        }
        return false;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
