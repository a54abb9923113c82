package com.talvara.qcgp;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.bankAcount.AddUserBackAccount;
import com.talvara.qcgp.ui.menu.MyMoneyBankCardActivity;
import com.talvara.qcgp.ui.menu.SettingsActivity;
import com.talvara.qcgp.ui.menu.money.MyMoneyActivity;
import com.talvara.qcgp.ui.menu.money.MyMoneyBalanceWithdrawalActivity;
import com.talvara.qcgp.ui.menu.money.redpacket.MyRedPacketActivity;
import com.talvara.qcgp.ui.menu.money.vouchers.MyVouchersActivity;
import com.talvara.qcgp.ui.menu.setting.UpdatePasswordActivity;
import com.talvara.qcgp.ui.rests.AuthenticationActivity;
import com.talvara.qcgp.ui.withdraw.InvalidWithDrawal;
import com.talvara.qcgp.ui.withdraw.WithDrawalList;
import com.talvara.qcgp.ui.withdraw.WithDrawalSuccessful;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 钱包：绑定银行卡、余额提现、领红包、赠送代金券，以及它们所依的规则。
 * 页面与对话框的帮手也供 AccountTest 使用
 */
public class MoneyTest extends AppTest {

    @Test
    public void bindsABankCardAfterThePayPasswordCheck() throws Exception {
        String user = signUpCertified("13950001001");
        MyMoneyActivity wallet = openWallet();
        click(wallet, R.id.tv_bank_card);
        final MyMoneyBankCardActivity cards = openNext(wallet, MyMoneyBankCardActivity.class);
        click(cards, R.id.tvAddBankAccount);
        waitFor(shown(cards, R.id.userAuthenticationPwdLayout));
        type(cards, R.id.bidMoneyEditText, "135790");
        click(cards, R.id.bidOkTextView);
        final AddUserBackAccount add = openNext(cards, AddUserBackAccount.class);
        type(add, R.id.etCreditCardNumber, "6222020200112233445");
        click(add, R.id.tvBankName);
        waitFor(textShown(add, "招商银行"));
        row(find(add, "招商银行"), R.id.rlBankList).performClick();
        click(add, R.id.tvOk);
        waitFor(finished(add));
        JsonObject card = server.record("UserBankCard", user);
        assertEquals("6222020200112233445", card.get("BankAccount").getAsString());
        assertEquals("招商银行", card.get("BankName").getAsString());
        assertEquals("Person", card.get("CardType").getAsString());
    }

    @Test
    public void unbindsACardUnlessAWithdrawalToItIsPending() throws Exception {
        String user = signUpCertified("13950001009");
        bankCard(user, "6222020200112233445", "BC1");
        bankCard(user, "6222020200998877665", "BC2");
        JsonObject pending = new JsonObject();
        pending.addProperty("CustomCode", "BC2");
        pending.addProperty("ApplyAmount", 100);
        server.addForTest("CashApplyOrder", pending, user);
        final MyMoneyBankCardActivity cards = open(MyMoneyBankCardActivity.class, new Intent().putExtra("CardType", "Person"));
        waitFor(textShown(cards, "6222020200998877665"));
        item(find(cards, "6222020200998877665"), R.id.tvBankUnBundle).performClick();
        waitFor(dialogShown());
        assertEquals("该银行卡有提现正在处理，暂不能解绑或修改", dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        item(find(cards, "6222020200112233445"), R.id.tvBankUnBundle).performClick();
        waitFor(shown(cards, R.id.userAuthenticationPwdLayout));
        type(cards, R.id.bidMoneyEditText, "135790");
        click(cards, R.id.bidOkTextView);
        waitFor(toast("解绑成功！"));
        assertNull(server.record("UserBankCard", "BC1"));
        assertEquals("6222020200998877665", server.record("UserBankCard", "BC2").get("BankAccount").getAsString());
    }

    @Test
    public void withdrawsPartOfTheBalanceToTheBoundCard() throws Exception {
        String user = signUpCertified("13950001002");
        bankCard(user);
        balance(user, 300);
        setPayPassword("246810");
        Intent done = withdraw("120", "246810");
        assertEquals(WithDrawalSuccessful.class.getName(), done.getComponent().getClassName());
        assertEquals("120", done.getStringExtra("ApplyAmount"));
        JsonObject apply = server.record("CashApplyOrder", user);
        assertEquals(120, apply.get("ApplyAmount").getAsDouble(), 0);
        assertEquals("BC" + user, apply.get("CustomCode").getAsString());
        MyMoneyActivity wallet = openWallet();
        assertEquals("180.00", text(wallet, R.id.tv_normal_money));
        assertEquals("120.00", text(wallet, R.id.tv_freeze_money));
    }

    @Test
    public void cancellingAPendingWithdrawalGivesTheMoneyBack() throws Exception {
        String user = signUpCertified("13950001008");
        bankCard(user);
        balance(user, 300);
        setPayPassword("246810");
        withdraw("120", "246810");
        final WithDrawalList list = open(WithDrawalList.class, new Intent().putExtra("SourceCategory", ""));
        waitFor(textShown(list, "撤销申请"));
        click(list, R.id.tvRecall);
        final InvalidWithDrawal cancel = openNext(list, InvalidWithDrawal.class);
        type(cancel, R.id.ResultExplainEditText, "金额填错了");
        type(cancel, R.id.PayPasswordEditText, "246810");
        click(cancel, R.id.submitTextView);
        waitFor(finished(cancel));
        assertEquals("Invalid", server.record("CashApplyOrder", user).get("OrderStatus").getAsString());
        MyMoneyActivity wallet = openWallet();
        assertEquals("300.00", text(wallet, R.id.tv_normal_money));
        assertEquals("0.00", text(wallet, R.id.tv_freeze_money));
    }

    @Test
    public void anEmptyWalletOrAMissingCertificationStopsTheWithdrawal() throws Exception {
        String user = signIn("13950001003");
        bankCard(user);
        MyMoneyActivity wallet = openWallet();
        click(wallet, R.id.tv_withdraw);
        waitFor(dialogShown());
        assertEquals("您没有可提现的余额", dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);

        balance(user, 50);
        click(wallet, R.id.tv_withdraw);
        waitFor(dialogShown());
        assertEquals("您还没实名认证,不能提现。", dialogMessage());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        openNext(wallet, AuthenticationActivity.class);
    }

    @Test
    public void aWrongPayPasswordOrTooLargeAnAmountIsRefused() throws Exception {
        String user = signUpCertified("13950001004");
        bankCard(user);
        balance(user, 300);
        setPayPassword("246810");
        final MyMoneyBalanceWithdrawalActivity withdrawal = openWithdrawal(openWallet());
        type(withdrawal, R.id.etTxMoney, "500");
        assertEquals("", text(withdrawal, R.id.etTxMoney));
        click(withdrawal, R.id.tvOk);
        assertEquals(View.GONE, withdrawal.findViewById(R.id.PayMoneyLayout).getVisibility());

        type(withdrawal, R.id.etTxMoney, "100");
        click(withdrawal, R.id.tvOk);
        type(withdrawal, R.id.PayPasswordEditText, "135790");
        click(withdrawal, R.id.PayMoneyTextView);
        waitFor(toast("支付密码错误"));
        assertNull(server.record("CashApplyOrder", user));
        assertFalse(withdrawal.isFinishing());
    }

    @Test
    public void opensARedPacketIntoTheBalanceOnlyOnce() throws Exception {
        signIn("13950001005");
        JsonObject packet = new JsonObject();
        packet.addProperty("RedEnvelopeCaption", "新人红包");
        packet.addProperty("RedEnvelopeAmount", 8.8);
        packet.addProperty("UseStatus", "Lock");
        packet.addProperty("Deadline", "2099-12-31 00:00:00");
        String code = server.addForTest("RedEnvelopeInfo", packet, userInfoCode()).get("RedEnvelopeInfoCode").getAsString();
        MyMoneyActivity wallet = openWallet();
        click(wallet, R.id.fl_red);
        final MyRedPacketActivity packets = openNext(wallet, MyRedPacketActivity.class);
        waitFor(textShown(packets, "新人红包"));
        click(packets, R.id.tv_get);
        click(packets, R.id.iv_red_open);
        waitFor(shown(packets, R.id.rl_money));
        assertEquals("Enable", server.record("RedEnvelopeInfo", code).get("UseStatus").getAsString());
        assertEquals("8.80", text(openWallet(), R.id.tv_normal_money));

        click(packets, R.id.iv_red_open);
        waitFor(toast("该红包已领取或已过期"));
        assertEquals("8.80", text(openWallet(), R.id.tv_normal_money));
    }

    @Test
    public void givesAnUnusedVoucherToARegisteredUserOnly() throws Exception {
        signIn("13950001006");
        String friend = userInfoCode();
        click(open(SettingsActivity.class), R.id.MoreSettingLoginOutTextView);
        signIn("13950001007");
        String code = voucher("满100减10", "Lock");
        final MyVouchersActivity vouchers = open(MyVouchersActivity.class);
        waitFor(textShown(vouchers, "满100减10"));
        row(find(vouchers, "满100减10"), R.id.rlVouchers).performClick();
        click(vouchers, R.id.tvOk);
        final Dialog donate = dialogWith(R.id.etPhone);
        ((TextView) donate.findViewById(R.id.etPhone)).setText("13950001099");
        donate.findViewById(R.id.tvConfirm).performClick();
        waitFor(toast("赠送对象必须是已注册用户"));
        ((TextView) donate.findViewById(R.id.etPhone)).setText("13950001006");
        donate.findViewById(R.id.tvConfirm).performClick();
        waitFor(toast("赠送成功！"));
        assertEquals(friend, server.record("CashCouponInfo", code).get("UserInfoCode").getAsString());
    }

    /******************************* 帮手 *******************************/

    /**
     * 注册并由后台审核通过个人实名认证，返回 UserInfoCode
     */
    private String signUpCertified(String phone) throws Exception {
        signIn(phone);
        JsonObject certification = new JsonObject();
        certification.addProperty("CertificationCategory", "Person");
        certification.addProperty("RealName", "王力");
        certification.addProperty("OrderStatus", "Complete");
        server.addForTest("PersonCertificationOrder", certification, userInfoCode());
        return userInfoCode();
    }

    /**
     * 该页面开启的下一个页面（须是这一页面），按它的 Intent 打开
     */
    static <T extends Activity> T openNext(Activity from, Class<T> screen) throws Exception {
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    /**
     * 登录并清掉登录页开启的首页，返回 UserInfoCode
     */
    private String signIn(String phone) throws Exception {
        signIn(phone, R.id.Shipper);
        forgetStarted();
        return userInfoCode();
    }

    /**
     * 清掉已开启而测试不再关心的页面（如登录后的首页）
     */
    static void forgetStarted() {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String userInfoCode() {
        return SaveData.getInstance().getUserInfoCode();
    }

    private void bankCard(String user) {
        bankCard(user, "6222020200112233445", "BC" + user);
    }

    private void bankCard(String user, String account, String customCode) {
        JsonObject card = new JsonObject();
        card.addProperty("BankAccount", account);
        card.addProperty("BankName", "中国工商银行");
        card.addProperty("CardType", "Person");
        card.addProperty("CustomCode", customCode);
        server.addForTest("UserBankCard", card, user);
    }

    private void balance(String user, double amount) {
        JsonObject balance = new JsonObject();
        balance.addProperty("BalanceCategory", "Normal");
        balance.addProperty("BalanceAmount", amount);
        server.addForTest("UserCashBalance", balance, user);
    }

    private String voucher(String caption, String useStatus) {
        JsonObject voucher = new JsonObject();
        voucher.addProperty("CashCouponCaption", caption);
        voucher.addProperty("CashCouponAmount", 10);
        voucher.addProperty("UseStatus", useStatus);
        voucher.addProperty("Deadline", "2099-12-31");
        return server.addForTest("CashCouponInfo", voucher, userInfoCode()).get("CashCouponInfoCode").getAsString();
    }

    /**
     * 在钱包页点设置支付密码，用发到手机的验证码设好
     */
    private void setPayPassword(String password) throws Exception {
        MyMoneyActivity wallet = open(MyMoneyActivity.class);
        click(wallet, R.id.tv_set_pwd);
        final UpdatePasswordActivity update = openNext(wallet, UpdatePasswordActivity.class);
        click(update, R.id.getSMSTextView);
        final String phone = SaveData.getInstance().getString("LoginPhone", "");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.lastVerifyCode(phone) != null;
            }
        });
        type(update, R.id.passworldEditText, password);
        type(update, R.id.newPassworldEditText, password);
        type(update, R.id.newPwdEditText, server.lastVerifyCode(phone));
        click(update, R.id.UpdatePasswordTextView);
        waitFor(finished(update));
    }

    /**
     * 从钱包页进提现页，提这一金额并输入支付密码确认，返回提现页开启的页面
     */
    private Intent withdraw(String amount, String payPassword) throws Exception {
        MyMoneyBalanceWithdrawalActivity withdrawal = openWithdrawal(openWallet());
        type(withdrawal, R.id.etTxMoney, amount);
        click(withdrawal, R.id.tvOk);
        assertEquals(View.VISIBLE, withdrawal.findViewById(R.id.PayMoneyLayout).getVisibility());
        type(withdrawal, R.id.PayPasswordEditText, payPassword);
        click(withdrawal, R.id.PayMoneyTextView);
        return nextStarted(withdrawal);
    }

    /**
     * 打开钱包页，等余额、认证状态和银行卡都读到
     */
    private MyMoneyActivity openWallet() throws Exception {
        final MyMoneyActivity wallet = open(MyMoneyActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(wallet, R.id.tv_total_money).isEmpty();
            }
        });
        return wallet;
    }

    /**
     * 在钱包页点提现，确认提示后打开提现页，等可提现金额和银行卡读到
     */
    private MyMoneyBalanceWithdrawalActivity openWithdrawal(MyMoneyActivity wallet) throws Exception {
        click(wallet, R.id.tv_withdraw);
        waitFor(dialogShown());
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        final MyMoneyBalanceWithdrawalActivity withdrawal = openNext(wallet, MyMoneyBalanceWithdrawalActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !text(withdrawal, R.id.tvWithdrawCharge).isEmpty() && text(withdrawal, R.id.tvBankNme).contains("工商");
            }
        });
        return withdrawal;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * 列表中含有该控件的那一行（带此 id 的上层控件）
     */
    static View row(View view, int id) {
        return view.getId() == id ? view : row((View) view.getParent(), id);
    }

    /**
     * 列表中该控件所在的那一行里带此 id 的控件
     */
    static View item(View view, int id) {
        return view.findViewById(id) != null ? view.findViewById(id) : item((View) view.getParent(), id);
    }

    static Callable<Boolean> shown(final Activity activity, final int id) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        };
    }

    static Callable<Boolean> finished(final Activity activity) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    static Callable<Boolean> textShown(final Activity activity, final String text) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(activity, text) != null;
            }
        };
    }

    /**
     * 排版整个页面后找显示着这段文字的 TextView
     */
    static View find(Activity activity, String text) {
        return find(layout(activity.getWindow().getDecorView()), text);
    }

    /**
     * 按 1080×1920 排版，列表因此生成各行
     */
    static View layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        return root;
    }

    static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * 最后弹出、还显示着、含有该控件的对话框，没有时为 null
     */
    static Dialog dialogWith(int id) {
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    static Callable<Boolean> dialogShown() {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return dialogWith(android.R.id.message) instanceof AlertDialog;
            }
        };
    }

    static String dialogMessage() {
        return ((TextView) dialogWith(android.R.id.message).findViewById(android.R.id.message)).getText().toString();
    }

    static void dialogButton(int which) {
        ((AlertDialog) dialogWith(android.R.id.message)).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
