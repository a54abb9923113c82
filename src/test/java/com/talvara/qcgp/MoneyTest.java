/*
 * Tests the wallet flows end to end under Robolectric against the AppTest server. The flows are
 * binding and unbinding bank cards, withdrawing and cancelling, opening red packets, giving
 * vouchers, topping up and the business account. Each test seeds server records with the private
 * helpers, such as certification, cards, balances and vouchers. It then drives the screens and
 * checks the records the server holds afterward or the text shown. Withdrawal tests go through
 * setPayPassword, then withdraw or openWithdrawal, which passes the one-time signing page.
 * openWallet is the common entry point and waits until balances and certification have been read.
 */
package com.talvara.qcgp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.ui.bankAcount.AddUserBackAccount;
import com.talvara.qcgp.ui.menu.MyMoneyBankCardActivity;
import com.talvara.qcgp.ui.menu.SettingsActivity;
import com.talvara.qcgp.ui.menu.money.MyMoneyActivity;
import com.talvara.qcgp.ui.menu.money.MyMoneyAddActivity;
import com.talvara.qcgp.ui.menu.money.MyMoneyBalanceWithdrawalActivity;
import com.talvara.qcgp.ui.menu.money.SendMoneyBaiH5Activity;
import com.talvara.qcgp.ui.menu.money.business_account.BusinessAccountActivity;
import com.talvara.qcgp.ui.menu.money.business_account.BusinessAccountPayActivity;
import com.talvara.qcgp.ui.menu.money.business_account.BusinessAccountRechargeRecordActivity;
import com.talvara.qcgp.ui.menu.money.redpacket.MyRedPacketActivity;
import com.talvara.qcgp.ui.menu.money.vouchers.MyVouchersActivity;
import com.talvara.qcgp.ui.menu.setting.UpdatePasswordActivity;
import com.talvara.qcgp.ui.rests.AuthenticationActivity;
import com.talvara.qcgp.ui.withdraw.InvalidWithDrawal;
import com.talvara.qcgp.ui.withdraw.WithDrawalList;
import com.talvara.qcgp.ui.withdraw.WithDrawalSuccessful;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * 钱包：绑定银行卡、余额提现、充值、领红包、赠送代金券、企业账户，以及它们所依的规则
 */
public class MoneyTest extends AppTest {

    @Test
    public void bindsABankCardAfterThePayPasswordCheck() throws Exception {
        // A certified user is needed because withdrawing and card actions check real-name
        // certification.
        String user = signUpCertified("13950001001");
        MyMoneyActivity wallet = openWallet();
        click(wallet, R.id.tv_bank_card);
        MyMoneyBankCardActivity cards = openNext(wallet, MyMoneyBankCardActivity.class);
        click(cards, R.id.tvAddBankAccount);
        waitFor(visible(cards, R.id.userAuthenticationPwdLayout));
        // 135790 passes the pay-password check here without setPayPassword having been called. The
        // same digits are refused once 246810 is set.
        type(cards, R.id.bidMoneyEditText, "135790");
        click(cards, R.id.bidOkTextView);
        AddUserBackAccount add = openNext(cards, AddUserBackAccount.class);
        type(add, R.id.etCreditCardNumber, "6222020200112233445");
        click(add, R.id.tvBankName);
        // The bank is chosen from the list by its shown name; the record must then carry 招商银行.
        item(shown(add, "招商银行"), R.id.rlBankList).performClick();
        click(add, R.id.tvOk);
        waitFor(finishing(add));
        JsonObject card = server.record("UserBankCard", user);
        assertEquals("6222020200112233445", card.get("BankAccount").getAsString());
        assertEquals("招商银行", card.get("BankName").getAsString());
        // A card bound from the wallet is stored as a personal card.
        assertEquals("Person", card.get("CardType").getAsString());
    }

    @Test
    public void unbindsACardUnlessAWithdrawalToItIsPending() throws Exception {
        String user = signUpCertified("13950001009");
        bankCard(user, "6222020200112233445", "BC1");
        bankCard(user, "6222020200998877665", "BC2");
        JsonObject pending = new JsonObject();
        pending.addProperty("CustomCode", "BC2");
        // A withdrawal whose CustomCode is BC2 marks the second card as having money in flight,
        // which blocks its unbinding.
        pending.addProperty("ApplyAmount", 100);
        server.addForTest("CashApplyOrder", pending, user);
        MyMoneyBankCardActivity cards = open(MyMoneyBankCardActivity.class, new Intent().putExtra("CardType", "Person"));
        item(shown(cards, "6222020200998877665"), R.id.tvBankUnBundle).performClick();
        // The refusal is shown as a dialog before any password is asked.
        assertEquals("该银行卡有提现正在处理，暂不能解绑或修改", confirm());

        // The first card has no pending withdrawal, so it goes on to the pay-password check.
        item(find(screen(cards), "6222020200112233445"), R.id.tvBankUnBundle).performClick();
        waitFor(visible(cards, R.id.userAuthenticationPwdLayout));
        type(cards, R.id.bidMoneyEditText, "135790");
        click(cards, R.id.bidOkTextView);
        waitFor(toast("解绑成功！"));
        // Only BC1 is gone; BC2 must still hold its account number.
        assertNull(server.record("UserBankCard", "BC1"));
        assertEquals("6222020200998877665", server.record("UserBankCard", "BC2").get("BankAccount").getAsString());
    }

    @Test
    public void withdrawsPartOfTheBalanceToTheBoundCard() throws Exception {
        String user = signUpCertified("13950001002");
        bankCard(user);
        // With 300 in the balance, withdrawing 120 leaves 300 - 120 = 180 usable and 120 frozen.
        balance(user, 300);
        setPayPassword("246810");
        Intent done = withdraw("120", "246810");
        // A successful withdrawal leads to the success screen, which gets the typed amount as a
        // string.
        assertEquals(WithDrawalSuccessful.class.getName(), done.getComponent().getClassName());
        assertEquals("120", done.getStringExtra("ApplyAmount"));
        JsonObject apply = server.record("CashApplyOrder", user);
        assertEquals(120, apply.get("ApplyAmount").getAsDouble(), 0);
        // The default card from bankCard has CustomCode BC plus the user code, which the
        // withdrawal must point at.
        assertEquals("BC" + user, apply.get("CustomCode").getAsString());
        MyMoneyActivity wallet = openWallet();
        assertEquals("180.00", text(wallet, R.id.tv_normal_money));
        // The requested amount moves to the frozen balance until the withdrawal is handled.
        assertEquals("120.00", text(wallet, R.id.tv_freeze_money));
    }

    @Test
    public void cancellingAPendingWithdrawalGivesTheMoneyBack() throws Exception {
        String user = signUpCertified("13950001008");
        bankCard(user);
        balance(user, 300);
        setPayPassword("246810");
        withdraw("120", "246810");
        WithDrawalList list = open(WithDrawalList.class, new Intent().putExtra("SourceCategory", ""));
        // Waiting for 撤销申请 ensures the pending withdrawal is listed before its recall button is
        // clicked.
        shown(list, "撤销申请");
        click(list, R.id.tvRecall);
        InvalidWithDrawal cancel = openNext(list, InvalidWithDrawal.class);
        type(cancel, R.id.ResultExplainEditText, "金额填错了");
        type(cancel, R.id.PayPasswordEditText, "246810");
        click(cancel, R.id.submitTextView);
        waitFor(finishing(cancel));
        // Cancelling marks the withdrawal Invalid on the server.
        assertEquals("Invalid", server.record("CashApplyOrder", user).get("OrderStatus").getAsString());
        MyMoneyActivity wallet = openWallet();
        // The 120 returns to the usable balance, back to 300.00, and nothing stays frozen.
        assertEquals("300.00", text(wallet, R.id.tv_normal_money));
        assertEquals("0.00", text(wallet, R.id.tv_freeze_money));
    }

    @Test
    public void anEmptyWalletOrAMissingCertificationStopsTheWithdrawal() throws Exception {
        // signIn without certification, so this user can reach the balance check but not the
        // certification check.
        signIn("13950001003", R.id.Shipper);
        String user = userInfoCode();
        bankCard(user);
        MyMoneyActivity wallet = openWallet();
        click(wallet, R.id.tv_withdraw);
        // The balance is checked before certification: with nothing to withdraw, that message
        // comes first.
        assertEquals("您没有可提现的余额", confirm());

        balance(user, 50);
        click(wallet, R.id.tv_withdraw);
        // Once there is a balance of 50, the missing certification becomes the reason, and
        // confirming leads to the certification screen.
        assertEquals("您还没实名认证,不能提现。", confirm());
        openNext(wallet, AuthenticationActivity.class);
    }

    @Test
    public void aWrongPayPasswordOrTooLargeAnAmountIsRefused() throws Exception {
        String user = signUpCertified("13950001004");
        bankCard(user);
        balance(user, 300);
        setPayPassword("246810");
        MyMoneyBalanceWithdrawalActivity withdrawal = openWithdrawal(openWallet());
        type(withdrawal, R.id.etTxMoney, "500");
        // 500 exceeds the 300 balance, so the field rejects the input and stays empty.
        assertEquals("", text(withdrawal, R.id.etTxMoney));
        click(withdrawal, R.id.tvOk);
        // With no amount, confirming does not reveal the password step.
        assertEquals(View.GONE, withdrawal.findViewById(R.id.PayMoneyLayout).getVisibility());

        type(withdrawal, R.id.etTxMoney, "100");
        click(withdrawal, R.id.tvOk);
        type(withdrawal, R.id.PayPasswordEditText, "135790");
        click(withdrawal, R.id.PayMoneyTextView);
        // A wrong password leaves no withdrawal on the server and keeps the screen open.
        waitFor(toast("支付密码错误"));
        assertNull(server.record("CashApplyOrder", user));
        assertFalse(withdrawal.isFinishing());
    }

    @Test
    public void opensARedPacketIntoTheBalanceOnlyOnce() throws Exception {
        signIn("13950001005", R.id.Shipper);
        JsonObject packet = new JsonObject();
        packet.addProperty("RedEnvelopeCaption", "新人红包");
        packet.addProperty("RedEnvelopeAmount", 8.8);
        // Lock is the unopened state; opening the packet should turn it into Enable.
        packet.addProperty("UseStatus", "Lock");
        packet.addProperty("Deadline", "2099-12-31 00:00:00");
        String code = server.addForTest("RedEnvelopeInfo", packet, userInfoCode()).get("RedEnvelopeInfoCode").getAsString();
        MyMoneyActivity wallet = openWallet();
        click(wallet, R.id.fl_red);
        MyRedPacketActivity packets = openNext(wallet, MyRedPacketActivity.class);
        View listed = shown(packets, "新人红包");
        // 每个标签页各有一个拆红包的框：用列出这个红包的那一页的
        View openButton = item(listed, R.id.iv_red_open);
        final View money = item(listed, R.id.rl_money);
        // The packet is selected through its get button before the open button is pressed.
        item(listed, R.id.tv_get).performClick();
        openButton.performClick();
        // The amount view shows up once the opening has gone through.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return money.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Enable", server.record("RedEnvelopeInfo", code).get("UseStatus").getAsString());
        // 8.8 is credited and shown with two decimals.
        assertEquals("8.80", text(openWallet(), R.id.tv_normal_money));

        // A second open is refused with a toast and the balance stays at 8.80.
        openButton.performClick();
        waitFor(toast("该红包已领取或已过期"));
        assertEquals("8.80", text(openWallet(), R.id.tv_normal_money));
    }

    @Test
    public void givesAnUnusedVoucherToARegisteredUserOnly() throws Exception {
        signIn("13950001006", R.id.Shipper);
        String friend = userInfoCode();
        // The first user signs out after noting the code, so the same session can sign in as the
        // giver.
        click(open(SettingsActivity.class), R.id.MoreSettingLoginOutTextView);
        signIn("13950001007", R.id.Shipper);
        // Only an unused voucher, status Lock, can be given.
        String code = voucher("满100减10", "Lock");
        MyVouchersActivity vouchers = open(MyVouchersActivity.class);
        View voucher = shown(vouchers, "满100减10");
        item(voucher, R.id.rlVouchers).performClick();
        item(voucher, R.id.tvOk).performClick();
        Dialog donate = dialogWith(R.id.etPhone);
        ((TextView) donate.findViewById(R.id.etPhone)).setText("13950001099");
        donate.findViewById(R.id.tvConfirm).performClick();
        waitFor(toast("赠送对象必须是已注册用户"));
        ((TextView) donate.findViewById(R.id.etPhone)).setText("13950001006");
        donate.findViewById(R.id.tvConfirm).performClick();
        waitFor(toast("赠送成功！"));
        // After the gift, the voucher belongs to the first user's code on the server.
        assertEquals(friend, server.record("CashCouponInfo", code).get("UserInfoCode").getAsString());
    }

    @Test
    public void aWalletTopUpIsSentForTheTypedAmountAndStaysUnpaid() throws Exception {
        signIn("15020001001", R.id.Shipper);
        MyMoneyActivity wallet = openWallet();
        click(wallet, R.id.tv_pay);
        MyMoneyAddActivity topUp = openNext(wallet, MyMoneyAddActivity.class);
        click(topUp, R.id.okTextView);
        assertEquals("充值金额不能为空", ShadowToast.getTextOfLatestToast());
        type(topUp, R.id.addMoneyNumberEditText, "100.456");
        // The field keeps two decimals by cutting: 100.456 becomes 100.45, not rounded to 100.46.
        assertEquals("100.45", text(topUp, R.id.addMoneyNumberEditText));
        click(topUp, R.id.okTextView);
        waitFor(toast("本服务不收款，未支付"));
        // The top-up is sent for the typed amount, and the toast says no payment was taken.
        assertEquals("充值金额: 100.45元", text(topUp, R.id.AddMoneyHintTextView));
        assertEquals(View.GONE, topUp.findViewById(R.id.StateLayout).getVisibility());
        // An unpaid top-up does not report success to the wallet.
        assertNotEquals(Activity.RESULT_OK, shadowOf(topUp).getResultCode());
    }

    @Test
    public void theBusinessAccountShowsItsBalancesAndRechargesAndANewRechargeStaysUnpaid() throws Exception {
        signIn("15020001002", R.id.Shipper);
        String user = userInfoCode();
        enterpriseBalance(user, "Normal", 500);
        // Usable 500 plus frozen 120 gives the 620.00 total the account screen should show.
        enterpriseBalance(user, "FreezeAmount", 120);
        JsonObject transfer = new JsonObject();
        transfer.addProperty("PaymentCatpion", "对公转账");
        transfer.addProperty("PaymentAmount", 620);
        transfer.addProperty("OrderStatus", "Complete");
        transfer.addProperty("OrderStatusText", "充值成功");
        server.addForTest("EnterpriseRecharge", transfer, user);
        MyMoneyActivity wallet = openWallet();
        click(wallet, R.id.tvBusinessAccount);
        BusinessAccountActivity account = openNext(wallet, BusinessAccountActivity.class);
        waitFor(shows(account, R.id.tvTotalBalance, "620.00"));
        assertEquals("500.00", text(account, R.id.tvNormalBalance));
        assertEquals("120.00", text(account, R.id.tvFreezeAmountBalance));

        click(account, R.id.tvPay);
        BusinessAccountPayActivity pay = openNext(account, BusinessAccountPayActivity.class);
        shown(pay, "充值成功");
        click(pay, R.id.immediatelyTextView);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        // The toast count is taken so the next refusal can be shown to be a new toast, not the
        // earlier one still being read.
        int toasts = ShadowToast.shownToastCount();
        type(pay, R.id.etAddMoneyNumber, ".");
        click(pay, R.id.immediatelyTextView);
        // A lone dot counts as no amount and raises one more toast with the same message.
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(pay, R.id.etAddMoneyNumber, "300");
        // A valid 300 is sent but stays unpaid, per the toast.
        click(pay, R.id.immediatelyTextView);
        waitFor(toast("本服务不收款，未支付"));
        assertEquals(View.GONE, pay.findViewById(R.id.StateLayout).getVisibility());
        click(pay, R.id.tvAllInvoice);
        BusinessAccountRechargeRecordActivity records = openNext(pay, BusinessAccountRechargeRecordActivity.class);
        // Only the seeded 620 recharge is listed; the unpaid 300 one adds no record.
        shown(records, "¥ 620.0");
        assertEquals(1, ((BaseQuickAdapter) ((RecyclerView) records.findViewById(R.id.mRecyclerView)).getAdapter()).getData().size());
        // The total is unchanged at 620.00 after the unpaid recharge.
        assertEquals("620.00", text(open(BusinessAccountActivity.class), R.id.tvTotalBalance));
    }

    /******************************* 帮手 *******************************/

    /**
     * 注册并由后台审核通过个人实名认证，返回 UserInfoCode
     */
    private String signUpCertified(String phone) throws Exception {
        signIn(phone, R.id.Shipper);
        JsonObject certification = new JsonObject();
        certification.addProperty("CertificationCategory", "Person");
        certification.addProperty("RealName", "王力");
        // A Complete certification order stands for a review the back office has already passed,
        // so no review step is driven.
        certification.addProperty("OrderStatus", "Complete");
        server.addForTest("PersonCertificationOrder", certification, userInfoCode());
        return userInfoCode();
    }

    private void bankCard(String user) {
        // The default CustomCode is BC plus the user code, which withdrawal tests check against.
        bankCard(user, "6222020200112233445", "BC" + user);
    }

    private void bankCard(String user, String account, String customCode) {
        JsonObject card = new JsonObject();
        card.addProperty("BankAccount", account);
        card.addProperty("BankName", "中国工商银行");
        card.addProperty("CardType", "Person");
        card.addProperty("CustomCode", customCode);
        // Cards are filed under the user, and an unbinding test later looks them up by CustomCode.
        server.addForTest("UserBankCard", card, user);
    }

    private void balance(String user, double amount) {
        JsonObject balance = new JsonObject();
        balance.addProperty("BalanceCategory", "Normal");
        // The Normal category is the usable wallet balance that withdrawals draw from.
        balance.addProperty("BalanceAmount", amount);
        server.addForTest("UserCashBalance", balance, user);
    }

    /**
     * 企业账户的余额：可用（Normal）或冻结（FreezeAmount）
     */
    private void enterpriseBalance(String user, String type, double amount) {
        JsonObject balance = new JsonObject();
        // EnterpriseRecharge keeps these balances apart from the personal wallet, and BalanceType
        // splits usable from frozen.
        balance.addProperty("BalanceCategory", "EnterpriseRecharge");
        balance.addProperty("BalanceType", type);
        balance.addProperty("BalanceAmount", amount);
        server.addForTest("UserCashBalance", balance, user);
    }

    private String voucher(String caption, String useStatus) {
        JsonObject voucher = new JsonObject();
        voucher.addProperty("CashCouponCaption", caption);
        voucher.addProperty("CashCouponAmount", 10);
        voucher.addProperty("UseStatus", useStatus);
        voucher.addProperty("Deadline", "2099-12-31");
        // The server's generated voucher code is returned so a test can look the voucher up after
        // giving it.
        return server.addForTest("CashCouponInfo", voucher, userInfoCode()).get("CashCouponInfoCode").getAsString();
    }

    /**
     * 在钱包页点设置支付密码，用发到手机的验证码设好
     */
    private void setPayPassword(String password) throws Exception {
        MyMoneyActivity wallet = open(MyMoneyActivity.class);
        click(wallet, R.id.tv_set_pwd);
        UpdatePasswordActivity update = openNext(wallet, UpdatePasswordActivity.class);
        click(update, R.id.getSMSTextView);
        // The code is sent to the signed-in phone, and the server keeps the last one so it can be
        // typed back.
        String phone = SaveData.getInstance().getString("LoginPhone", "");
        waitFor(codeSent(phone));
        type(update, R.id.passworldEditText, password);
        type(update, R.id.newPassworldEditText, password);
        type(update, R.id.newPwdEditText, server.lastVerifyCode(phone));
        // The wait for the screen to finish confirms the server accepted the new password.
        click(update, R.id.UpdatePasswordTextView);
        waitFor(finishing(update));
    }

    /**
     * 从钱包页进提现页，提这一金额并输入支付密码确认，返回提现页开启的页面
     */
    private Intent withdraw(String amount, String payPassword) throws Exception {
        MyMoneyBalanceWithdrawalActivity withdrawal = openWithdrawal(openWallet());
        type(withdrawal, R.id.etTxMoney, amount);
        click(withdrawal, R.id.tvOk);
        // Confirming a valid amount must reveal the password step, or the password typed next
        // would go nowhere.
        assertEquals(View.VISIBLE, withdrawal.findViewById(R.id.PayMoneyLayout).getVisibility());
        type(withdrawal, R.id.PayPasswordEditText, payPassword);
        click(withdrawal, R.id.PayMoneyTextView);
        // The screen the withdrawal page starts is returned so callers can check it is the success
        // screen and its extras.
        return nextStarted(withdrawal);
    }

    /**
     * 打开钱包页，等余额和认证状态读到（已实名认证的，等钱包记下认证）
     */
    private MyMoneyActivity openWallet() throws Exception {
        final MyMoneyActivity wallet = open(MyMoneyActivity.class);
        // Whether the user is certified is read from the seeded server record, so the wait below
        // also works for uncertified users.
        final boolean certified = server.record("PersonCertificationOrder", userInfoCode()) != null;
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both conditions are needed: the total shows when the balance has loaded, and
                // IdentityPersonOk must match the server before withdrawal checks run.
                return !text(wallet, R.id.tv_total_money).isEmpty() && SaveData.getInstance().getBoolean("IdentityPersonOk") == certified;
            }
        });
        return wallet;
    }

    /**
     * 在钱包页点提现，确认提示；第一次提现先去签约页（签约回答的地址）确认签约，再点提现；
     * 然后打开提现页，等可提现金额和银行卡读到
     */
    private MyMoneyBalanceWithdrawalActivity openWithdrawal(MyMoneyActivity wallet) throws Exception {
        click(wallet, R.id.tv_withdraw);
        // The first dialog is confirmed without checking its text; the second must ask the user to
        // sign first.
        confirm();
        assertEquals("提现前请先签约", confirm());
        SendMoneyBaiH5Activity sign = openNext(wallet, SendMoneyBaiH5Activity.class);
        String page = shadowOf((WebView) sign.findViewById(R.id.webview)).getLastLoadedUrl();
        // The signing page loads from the URL the wallet stored in SendMoneyBaiH5Url.
        assertEquals(SaveData.getInstance().getString("SendMoneyBaiH5Url", ""), page);
        // The page is fetched before the second tap. After that, one confirm leads to the
        // withdrawal screen instead of the signing prompt.
        new URL(page).openStream().close();
        click(wallet, R.id.tv_withdraw);
        confirm();
        final MyMoneyBalanceWithdrawalActivity withdrawal = openNext(wallet, MyMoneyBalanceWithdrawalActivity.class);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends when the fee text and the bound card are shown; 工商 comes from the
                // bank name bankCard seeds.
                return !text(withdrawal, R.id.tvWithdrawCharge).isEmpty() && text(withdrawal, R.id.tvBankNme).contains("工商");
            }
        });
        return withdrawal;
    }
}
