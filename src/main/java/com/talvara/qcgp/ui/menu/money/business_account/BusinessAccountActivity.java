/*
 * Shows the enterprise account's balances and sends the user on to the recharge, withdrawal, bank
 * card, pay-password and balance-detail screens. onResume requests the cash balance every time,
 * and reloads the Company card list only when isRefresh was set by opening a card screen. Every
 * reply to a request made with this activity as listener comes to onSucceed and is told apart by
 * request code. Withdrawal is a chain: an order request, a hint dialog, then either the add-card
 * prompt when no card is known or a signing check whose reply opens the withdrawal screen or the
 * signing page. Several target screens are given their mode through SaveData keys, so those writes
 * must come before each startActivity.
 */
package com.talvara.qcgp.ui.menu.money.business_account;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.bankAcount.AddUserBackAccount;
import com.talvara.qcgp.ui.menu.MyMoneyBankCardActivity;
import com.talvara.qcgp.ui.menu.money.MyMoneyBalanceAllActivity;
import com.talvara.qcgp.ui.menu.money.MyMoneyBalanceWithdrawalActivity;
import com.talvara.qcgp.ui.menu.money.SendMoneyBaiH5Activity;
import com.talvara.qcgp.ui.menu.setting.UpdatePasswordActivity;

import org.json.JSONObject;

/**
 * Function: 企业账户页面
 */

public class BusinessAccountActivity extends BaseMvpActivity implements ResultListener {

    private RelativeLayout descriptionCardholderLayout;
    /**
     * Set just before opening a card-adding or card-list screen so that the next onResume reloads
     * the card list once; onResume clears it again.
     */
    private boolean isRefresh;
    /**
     * Card count taken from RecordCount in the 221 reply. Until that reply arrives it stays 0, so
     * a withdrawal attempt shows the add-card prompt instead of the signing check.
     */
    private int bankCardRecordCount = 0;

    private TextView tvTotalBalance;
    private TextView tvNormalBalance;
    private TextView tvFreezeAmountBalance;


    @Override
    protected void init(Bundle savedInstanceState) {
        setClick(R.id.tvPay);
        setClick(R.id.tv_withdraw);
        setClick(R.id.tvSetPwd);
        setClick(R.id.tv_bank_card);

        // Prompt asking the user to add a card. It is hidden when the user adds a card or closes
        // it, and shown from the withdrawal dialog when no card is counted.
        descriptionCardholderLayout = (RelativeLayout) setClick(R.id.descriptionCardholderLayout);
        setClick(R.id.llAddCard);
        setClick(R.id.tvCloseDescriptionCardholder);

        // These three views are filled from the 3666 reply; the normal and frozen balances also
        // open their detail lists when tapped.
        tvTotalBalance = (TextView) setClick(R.id.tvTotalBalance);
        tvNormalBalance = (TextView) setClick(R.id.tvNormalBalance);
        tvFreezeAmountBalance = (TextView) setClick(R.id.tvFreezeAmountBalance);


    }

    /**
     * Loads the Company bank card list once at start; this activity is the listener, so the reply
     * is handled in onSucceed.
     */
    @Override
    protected void initData() {
        //获取用户的银行卡信息
        DataUtils.getInstance().httpUserBankCardFindList(this,"","Company",this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tvPay) {
            //充值
            startActivity(BusinessAccountPayActivity.class);
        } else if (id == R.id.tv_withdraw) {
            //提现
            getCashApply();
        } else if (id == R.id.llAddCard) {
            // Marks the card list as stale so returning here fetches it again, and hides the
            // prompt because the user has acted on it.
            isRefresh = true;
            descriptionCardholderLayout.setVisibility(View.GONE);
            Intent intent = new Intent(this, AddUserBackAccount.class);
            // Passes the same Company card type that the list request uses.
            intent.putExtra("CardType","Company");
            startActivity(intent);
        } else if (id == R.id.tvCloseDescriptionCardholder) {
            descriptionCardholderLayout.setVisibility(View.GONE);
        } else if (id == R.id.tvNormalBalance) {
            //企业现金余额明细
            SaveData.getInstance().savaString("UserCashBalanceTC","Normal");
            // Both detail branches write the type key and the category key before launching the
            // shared detail screen, so the values match this tap; for example, the frozen branch
            // stores FreezeAmount and EnterpriseRecharge.
            SaveData.getInstance().savaString("UserCashBalanceBC","EnterpriseRecharge");
            startActivity(MyMoneyBalanceAllActivity.class);
        } else if (id == R.id.tvFreezeAmountBalance) {
            //冻结金额明细
            SaveData.getInstance().savaString("UserCashBalanceTC","FreezeAmount");
            SaveData.getInstance().savaString("UserCashBalanceBC","EnterpriseRecharge");
            startActivity(MyMoneyBalanceAllActivity.class);
        } else if (id == R.id.tvSetPwd) {
            // The mode value is stored under the target activity's name before that activity is
            // opened.
            SaveData.getInstance().savaString("UpdatePasswordActivity", "PayPassword");
            startActivity(UpdatePasswordActivity.class);
        } else if (id == R.id.tv_bank_card) {
            //我的银行卡
            isRefresh = true;
            // The flag set above makes onResume refetch the list, so cards added or removed on the
            // card screen are counted on return.
            Intent intent1 = new Intent(this, MyMoneyBankCardActivity.class);
            intent1.putExtra("CardType","Company");
            startActivity(intent1);
        }
    }



    /**
     * Uses its own listener, so this reply does not go through onSucceed. A failure shows the
     * server's text, and onErr does nothing.
     */
    private void getCashApply() {
        DataUtils.getInstance().httpGetCashApplyOrder("","","", new ResultListener() {
            @Override
            public void onSucceed(int requestCode, JSONObject jsonObject) {

                toBalanceWithdrawal(jsonObject);
            }

            @Override
            public void onFailed(int requestCode, String result) {

                ToastUtils.showShortHintToast(result);
            }

            @Override
            public void onErr(int requestCode, String err) {

            }
        },null);
    }


    /**
     * optDouble gives NaN for a missing key, and String.valueOf stores it as "NaN"; a present 10
     * is stored as "10.0".
     */
    private void toBalanceWithdrawal(JSONObject jsonObject) {

        JSONObject returnJsonObject = jsonObject.optJSONObject("ReturnValue");
        double singleApplyAmountMin = returnJsonObject.optDouble("SingleApplyAmountMin");
        double singleApplyAmountMax = returnJsonObject.optDouble("SingleApplyAmountMax");
        boolean isAllow = returnJsonObject.optBoolean("IsAllow");
        String warningExplain = returnJsonObject.optString("WarningExplain");
        SaveData.getInstance().savaString("SingleApplyAmountMin", String.valueOf(singleApplyAmountMin));
        SaveData.getInstance().savaString("SingleApplyAmountMax", String.valueOf(singleApplyAmountMax));
        // Both branches show the same WarningExplain dialog. Only when IsAllow is true does the
        // positive button carry the flow on; otherwise the dialog only informs.
        if (isAllow) {

            DialogUtils.getInstance().MoneyBalanceWithdrawalHint(this, warningExplain, new DialogUtilsInterface() {
                @Override
                public void onPositiveButton() {

                    //描述持卡人信息
                    if (bankCardRecordCount < 1){
                        // With no counted card the user is first asked to add one; otherwise the
                        // signing check is sent with this activity as listener.
                        descriptionCardholderLayout.setVisibility(View.VISIBLE);
                    }else {
                        HttpQCGPApi.get().FQBRegisterSign(BusinessAccountActivity.this, BusinessAccountActivity.this);
                    }

                }

                @Override
                public void onNegativeButton() {

                }
            });

        } else {

            DialogUtils.getInstance().MoneyBalanceWithdrawalHint(this, warningExplain, new DialogUtilsInterface() {
                @Override
                public void onPositiveButton() {

                }

                @Override
                public void onNegativeButton() {

                }
            });

        }

    }

    @Override
    public void onSucceed(int requestCode, JSONObject jsonObject) {
        // The request codes choose the branch: 221 for the card count, 3762 for the signing check,
        // and 3666 for the balances; any other code is ignored.
        if (221 == requestCode) {

            // A missing RecordCount reads as 0, which leads back to the add-card prompt.
            bankCardRecordCount = jsonObject.optInt("RecordCount");
        } else if (3762 == requestCode) {
            //用户可用余额提现签约
            JSONObject jsonObject1 = jsonObject.optJSONObject("ReturnValue");
            boolean isRegisterSign = jsonObject1.optBoolean("IsRegisterSign");
            String message = jsonObject1.optString("Message");
            String goUrl = jsonObject1.optString("GoUrl");
            // GoUrl is saved before branching, even when the user is already signed, so the
            // signing page can read it later.
            SaveData.getInstance().savaString("SendMoneyBaiH5Url", goUrl);
            //用户已经签约
            if (isRegisterSign) {
                Intent intent = new Intent(this, MyMoneyBalanceWithdrawalActivity.class);
                // Marks the withdrawal screen's source as the enterprise cash balance.
                intent.putExtra("SourceCategory", "EnterpriseCashBalance");
                startActivity(intent);
            } else {
                //去签约
                if (!goUrl.trim().isEmpty()) {
                    // A blank GoUrl such as "  " trims to empty and shows the retry toast instead
                    // of offering to sign.
                    sendMoneyBaiPact(message);
                } else {
                    ToastUtils.showLongHintToast("请稍后重试");
                }

            }
        }
        else if (3666 == requestCode){
            //获取用户的现金余额信息(新增)
            JSONObject dataJson = jsonObject.optJSONObject("ReturnValue");
            // optString returns an empty string for missing keys, so an absent field clears its
            // view.
            String totalBalance = dataJson.optString("TotalBalance");
            String normalBalance = dataJson.optString("NormalBalance");
            String freezeAmountBalance = dataJson.optString("FreezeAmountBalance");

            tvTotalBalance.setText(totalBalance);
            tvNormalBalance.setText(normalBalance);
            tvFreezeAmountBalance.setText(freezeAmountBalance);

        }
    }

    /**
     * 去签约
     */
    private void sendMoneyBaiPact(String msg) {

        // Cancel and go-to-sign dialog showing the server's Message; the positive button opens the
        // page that reads the URL saved above.
        DialogUtils.getInstance().CustomHint(BusinessAccountActivity.this,
                "取消",
                "去签约",
                msg,
                new DialogUtilsInterface() {
                    @Override
                    public void onPositiveButton() {
                        startActivity(SendMoneyBaiH5Activity.class);

                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });

    }


    @Override
    protected void onResume() {
        // The balance is fetched on every resume, so the figures are current after coming back
        // from recharge or withdrawal.
        super.onResume();

        //获取用户的现金余额信息
        HttpQCGPApi.get().getEnterpriseRecharge(this,this);

        if (isRefresh) {

            // Cleared before the request so later resumes do not repeat it unless another card
            // screen is opened.
            isRefresh = false;

            //刷新银行卡
            DataUtils.getInstance().httpUserBankCardFindList(this,"","Company", this);


        }
    }


    /**
     * Failures of requests that report to this activity are silent here, unlike the withdrawal
     * order, which shows a toast.
     */
    @Override
    public void onFailed(int requestCode, String result) {

    }

    @Override
    public void onErr(int requestCode, String err) {

    }

    @Override
    protected int initLayout() {
        return R.layout.business_account_activity;
    }

    /**
     * No presenter or view is used; requests go through helper singletons with this activity as
     * listener.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }


}
