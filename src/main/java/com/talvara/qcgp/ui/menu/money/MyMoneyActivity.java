/*
 * Runs the wallet screen, which shows cash balances, earnings by agent, team and person, badge
 * counts and a running total, and starts recharge, withdrawal, bank-card and upgrade flows. init
 * binds views and click targets. initData and onResume send requests with this activity as the
 * listener, and onSucceed routes each reply by its numeric request code into views or SaveData
 * flags. Most click branches write SaveData selection keys before opening the balance-detail
 * screen. Withdrawal is a chain: fetch apply-order info, check IsAllow and the stored identity
 * flag, confirm, check the bank-card count, then send a sign-state request whose reply opens
 * either the withdrawal page or the signing prompt.
 */
package com.talvara.qcgp.ui.menu.money;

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
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.agent.AgentAddActivity;
import com.talvara.qcgp.ui.bankAcount.AddUserBackAccount;
import com.talvara.qcgp.ui.menu.MyMoneyBankCardActivity;
import com.talvara.qcgp.ui.menu.money.business_account.BusinessAccountActivity;
import com.talvara.qcgp.ui.menu.money.redpacket.MyRedPacketActivity;
import com.talvara.qcgp.ui.menu.money.vouchers.MyVouchersActivity;
import com.talvara.qcgp.ui.menu.setting.UpdatePasswordActivity;
import com.talvara.qcgp.ui.rests.AuthenticationActivity;
import com.talvara.qcgp.ui.vip.VipH5Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的钱包
 */

public class MyMoneyActivity extends BaseMvpActivity implements ResultListener{
    /**
     * jsonCashBalance fills these from the ReturnValue entry whose BalanceCategory matches. The
     * agent, team and person views are also click targets.
     */
    private TextView mTvTotalMoney;//总金额
    private TextView mTvNormalMoney;//正常余额
    private TextView mTvFreezeMoney;//冻结金额
    private TextView mTvCashDeposit;//保证金
    private TextView mTvAgentDay;//代理日收益
    private TextView mTvAgentWeek;//代理周收益
    private TextView mTvAgentMon;//代理月收益
    private TextView mTvTeamDay;//团队日收益
    private TextView mTvTeamWeek;//团队周收益
    private TextView mTvTeamMon;//团队月收益
    private TextView mTvPersonDay;//个人日收益
    private TextView mTvPersonWeek;//个人周收益
    private TextView mTvPersonMon;//个人月收益
    private TextView mTvRedNum;//红包数量
    private TextView mTvVouchersNum;//代金券数量

    // 商企:升级提示
    private TextView tvBusinessAccount;//开通企业账号
    private TextView tvBusinessAccount2;//开通企业账号未认证前的提示。
    private TextView cumulativeCapital;//累计收益
    private RelativeLayout descriptionCardholderLayout;//没有银行卡的提示
    /**
     * Set to true before opening a bank-card screen, so that onResume reloads the personal card
     * list once on return and then clears it.
     */
    private boolean isRefresh;//是否刷新添加银行卡

    private boolean isRegisterSign = true; //是否注册签约
    private String message;//当前提示内容
    /**
     * Read from RecordCount in replies tagged 221. It stays 0 until that reply arrives, so a
     * withdrawal confirmed earlier shows the add-card hint instead of starting the sign-state
     * request.
     */
    private int bankCardRecordCount;//个人银行卡张数

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("我的钱包");

        // The result of setClick is cast to a view type elsewhere, so one call both registers this
        // activity for clicks and returns the view.
        setClick(R.id.Normal);//正常余额
        setClick(R.id.FreezeAmount);//冻结余额
        setClick(R.id.SecurityDeposit);//保证金
        tvBusinessAccount = (TextView) setClick(R.id.tvBusinessAccount);//开通企业账号
        tvBusinessAccount2 = (TextView) findViewById(R.id.tvBusinessAccount2);//开通企业账号

        setClick(R.id.tv_pay);//充值
        setClick(R.id.tv_withdraw);//提现
        setClick(R.id.tv_bank_card);//绑定银行卡
        setClick(R.id.tv_set_pwd);//设置支付密码
        // 商企代码
        setClick(R.id.llCreditAmountTotal);
        setClick(R.id.llCreditAmountUse);
        setClick(R.id.llCreditAmountAvailable);

        TextView tvCreditAmountTotal = (TextView) findViewById(R.id.tvCreditAmountTotal);//信用总额度
        TextView tvCreditAmountUse = (TextView) findViewById(R.id.tvCreditAmountUse);//信用已用额度
        TextView tvCreditAmountAvailable = (TextView) findViewById(R.id.tvCreditAmountAvailable);//信用可用额度
        mTvTotalMoney = (TextView) findViewById(R.id.tv_total_money);
        mTvNormalMoney = (TextView) findViewById(R.id.tv_normal_money);
        mTvFreezeMoney = (TextView) findViewById(R.id.tv_freeze_money);
        mTvCashDeposit = (TextView) findViewById(R.id.tv_cash_deposit);
        // These are clickable from here on, whatever their amount. jsonCashBalance sets the same
        // listener again for positive amounts, which has no further effect.
        mTvAgentDay = (TextView) setClick(R.id.tv_agent_day);
        mTvAgentWeek = (TextView) setClick(R.id.tv_agent_week);
        mTvAgentMon = (TextView) setClick(R.id.tv_agent_mon);
        mTvTeamDay = (TextView) setClick(R.id.tv_team_day);
        mTvTeamWeek = (TextView) setClick(R.id.tv_team_week);
        mTvTeamMon = (TextView) setClick(R.id.tv_team_mon);
        mTvPersonDay = (TextView) setClick(R.id.tv_person_day);
        mTvPersonWeek = (TextView) setClick(R.id.tv_person_week);
        mTvPersonMon = (TextView) setClick(R.id.tv_person_mon);
        setClick(R.id.fl_red);//红包
        setClick(R.id.fl_vouchers);
        mTvRedNum = (TextView) findViewById(R.id.tv_red_num);
        mTvVouchersNum = (TextView) findViewById(R.id.tv_vouchers_num);
        //累计收益
        cumulativeCapital = (TextView) setClick(R.id.cumulativeCapital);

        //添加银行卡说明
        descriptionCardholderLayout = (RelativeLayout) setClick(R.id.descriptionCardholderLayout);
        setClick(R.id.llAddCard);
        setClick(R.id.tvCloseDescriptionCardholder);
    }

    @Override
    protected void initData() {
        // Each call below passes this activity as the ResultListener, so replies come back to
        // onSucceed and onFailed tagged with a request code. onSucceed handles each code on its
        // own and does not depend on the order in which replies arrive.
        HttpUtils.getInstance().httpUserCashBalance(this,this);
        //认证状态
        HttpUtils.getInstance().httpPersonInfoCheckCertification(this,null);
        // Only one item is asked for because the voucher badge uses just RecordCount from the
        // reply, not the items.
        HttpUtils.getInstance().httpVouchers("","Lock",1,1,this,this);
        DataUtils.getInstance().httpUserBankCardFindList(this,"","Person",this);
        getCumulativeCapital();
    }

    /**
     * 累计提现
     */
    private void getCumulativeCapital() {
        try {
            // The URL is the persisted root key plus a fixed path. Tag 2811 sends the reply to the
            // cumulative branch of onSucceed. If building the JSON throws, the stack trace is
            // printed and no request is sent.
            String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserCashBalance/Total";
            JSONObject object = new JSONObject();
            object.put("AccessKey", SaveData.getInstance().getAccessKey());
            HttpUtils.getInstance().queuePost(2811, object, "", url, this, false, this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 获取红包列表
     */
    public void getRedPacketList(String msg, String redStatus, int sPage, int iSize) {

        // Uses its own listener, so the reply never reaches onSucceed. The badge is capped:
        // RecordCount 150 shows "99+", 7 shows "7", and 0 hides it. Errors and failures are
        // ignored, so the badge keeps its last state.
        HttpUtils.getInstance().httpRedPacketList(msg, redStatus, sPage, iSize, new ResultListener() {
            @Override
            public void onSucceed(int what, JSONObject jb) {
                int RecordCount = jb.optInt("RecordCount");
                if (RecordCount > 0) {//有可用红包
                    mTvRedNum.setVisibility(View.VISIBLE);
                    if (RecordCount > 99) {
                        mTvRedNum.setText("99+");
                    } else {
                        mTvRedNum.setText(String.valueOf(RecordCount));
                    }
                } else {//无可用红包
                    mTvRedNum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onErr(int what, String reMessage) {

            }

            @Override
            public void onFailed(int what, String reMessage) {

            }
        }, this);
    }

    @Override
    public void onClick(View v) {
        // Branches on the view id. Most branches store keys in SaveData first, then open another
        // screen.
        int id = v.getId();
        if (R.id.tv_pay == id) {//充值
            startActivity(MyMoneyAddActivity.class);
        } else if (R.id.tv_withdraw == id) {//提现
            intoWithdraw();
        } else if (id == R.id.tv_bank_card) {// 银行卡
            isRefresh = true;
            Intent intent = new Intent(this, MyMoneyBankCardActivity.class);
            intent.putExtra("CardType","Person");
            startActivity(intent);
        } else if (id == R.id.fl_red) {  //我的红包
            //viewPager切换到页
            SaveData.getInstance().saveInt("ViewPagerCurrentItem", 0);
            startActivity(MyRedPacketActivity.class);
        } else if (id == R.id.fl_vouchers) {//我的代金券
            startActivity(MyVouchersActivity.class);
        } else if (R.id.tv_set_pwd == id) {//设置支付密码
            SaveData.getInstance().savaString("UpdatePasswordActivity", "PayPassword");
            startActivity(UpdatePasswordActivity.class);
        } else if (R.id.Normal == id) {//正常余额
            //清理BalanceType & BalanceCategory
            SaveData.getInstance().savaString("UserCashBalanceTC", "None");
            SaveData.getInstance().savaString("UserCashBalanceBC", "Normal");
            startActivity(MyMoneyBalanceAllActivity.class);
        } else if (R.id.FreezeAmount == id) {//冻结余额
            SaveData.getInstance().savaString("UserCashBalanceTC", "None");
            SaveData.getInstance().savaString("UserCashBalanceBC", "FreezeAmount");
            startActivity(MyMoneyBalanceAllActivity.class);
        } else if (R.id.SecurityDeposit == id) {//保证金
            SaveData.getInstance().savaString("UserCashBalanceTC", "None");
            SaveData.getInstance().savaString("UserCashBalanceBC", "SecurityDeposit");
            startActivity(MyMoneyBalanceAllActivity.class);
        } else if (R.id.tv_person_day == id) {//个人日收益
            SaveData.getInstance().savaString("UserCashBalanceBC", "PersonalPerformanceForDay");
            startActivity(MyMoneyBalanceAllActivity.class);
        } else if (R.id.tv_person_week == id) {//个人周收益
            SaveData.getInstance().savaString("UserCashBalanceBC", "PersonalPerformanceForWeek");
            startActivity(MyMoneyBalanceAllActivity.class);
        } else if (R.id.tv_person_mon == id) {//个人月收益
            SaveData.getInstance().savaString("UserCashBalanceBC", "PersonalPerformanceForMonth");
            startActivity(MyMoneyBalanceAllActivity.class);
        } else if (R.id.tv_team_day == id) {//团队日收益
            // Team and agent earnings are gated on the MyGeneralizeVip flag through vipHint and
            // agentHint, instead of opening the detail screen directly.
            vipHint("TeamPerformanceForDay");
        } else if (R.id.tv_team_week == id) {//团队周收益
            vipHint("TeamPerformanceForWeek");
        } else if (R.id.tv_team_mon == id) {//团队月收益
            vipHint("TeamPerformanceForMonth");
        } else if (R.id.tv_agent_day == id) {//代理日收益
            agentHint("AgentPerformanceForDay");
        } else if (R.id.tv_agent_week == id) {//代理周收益
            agentHint("AgentPerformanceForWeek");
        } else if (R.id.tv_agent_mon == id) {//代理月收益
            agentHint("AgentPerformanceForMonth");
        } else if (R.id.cumulativeCapital == id) { //累计收益
            SaveData.getInstance().savaString("UserCashBalanceTC", "None");
            SaveData.getInstance().savaString("UserCashBalanceBC", "Cumulative");
            startActivity(MyMoneyBalanceAllActivity.class);
        } else if (R.id.llAddCard == id) {//添加银行卡
            isRefresh = true;
            // Hides the hint before leaving. isRefresh makes onResume fetch the card list again,
            // so a newly added card raises bankCardRecordCount.
            descriptionCardholderLayout.setVisibility(View.GONE);
            Intent intent = new Intent(this, AddUserBackAccount.class);
            intent.putExtra("CardType","Person");
            startActivity(intent);
        } else if (R.id.tvCloseDescriptionCardholder == id) {

            descriptionCardholderLayout.setVisibility(View.GONE);

        } else if (id == R.id.tvBusinessAccount) { //开通企业账号
            startActivity(BusinessAccountActivity.class);
        }
    }

    /**
     * 跳转提现页面
     */
    private void intoWithdraw() {
        // Fetches the withdrawal limits and permission before any dialog. An error reply does
        // nothing, a failure shows its message, and success goes to toBalanceWithdrawal.
        DataUtils.getInstance().httpGetCashApplyOrder("","","", new ResultListener() {//提现前获取信息
            @Override
            public void onSucceed(int what, JSONObject jb) {
                toBalanceWithdrawal(jb);
            }

            @Override
            public void onErr(int what, String reMessage) {
            }

            @Override
            public void onFailed(int what, String reMessage) {
                ToastUtils.showShortHintToast(reMessage);
            }
        }, null);
    }

    /**
     * 判断跳转余额提现
     */
    private void toBalanceWithdrawal(JSONObject jb) {
        // The min and max are stored as text for later screens. optDouble yields NaN for a missing
        // field, so a reply without SingleApplyAmountMax stores "NaN".
        JSONObject jsonObject = jb.optJSONObject("ReturnValue");
        double singleApplyAmountMin = jsonObject.optDouble("SingleApplyAmountMin");
        double singleApplyAmountMax = jsonObject.optDouble("SingleApplyAmountMax");
        boolean isAllow = jsonObject.optBoolean("IsAllow");
        String warningExplain = jsonObject.optString("WarningExplain");//解释内容
        SaveData.getInstance().savaString("SingleApplyAmountMin", String.valueOf(singleApplyAmountMin));
        SaveData.getInstance().savaString("SingleApplyAmountMax", String.valueOf(singleApplyAmountMax));

        //要进行的判断
        if (isAllow) {//允许提现
            // IdentityPersonOk comes from the certification branch (427) of onSucceed. Until that
            // reply sets it, it reads false and the user is sent to authentication.
            if (!SaveData.getInstance().getBoolean("IdentityPersonOk")){ //没有认证
                DialogUtils.getInstance().getMoneyHint(this, "您还没实名认证,不能提现。", new DialogUtilsInterface() {
                    @Override
                    public void onNegativeButton() {

                    }

                    @Override
                    public void onPositiveButton() {
                        startActivity(AuthenticationActivity.class);
                    }
                });
            } else {
                DialogUtils.getInstance().MoneyBalanceWithdrawalHint(this, warningExplain, new DialogUtilsInterface() {
                    @Override
                    public void onNegativeButton() {   }

                    @Override
                    public void onPositiveButton() {
                        //判断签约信息，如果没有银行卡列表的话，就弹出说明添加银行卡的信息
                        if (bankCardRecordCount<1){
                            descriptionCardholderLayout.setVisibility(View.VISIBLE);
                        }else {
                            // 注册签约
                            HttpQCGPApi.get().FQBRegisterSign(MyMoneyActivity.this,MyMoneyActivity.this);
                        }
                    }
                });
            }
        } else {//不允许提现
            // When IsAllow is false, only the explanation is shown, and neither button does
            // anything.
            DialogUtils.getInstance().MoneyBalanceWithdrawalHint(this, warningExplain, new DialogUtilsInterface() {
                @Override
                public void onNegativeButton() {

                }

                @Override
                public void onPositiveButton() {

                }
            });
        }
    }

    /**
     * Non-VIP users get a prompt instead of the detail screen, and accepting it goes to vipPay.
     * The flag is stored by the 428 branch of onSucceed.
     */
    void vipHint(String UserCashBalanceBC) {
        if (SaveData.getInstance().getBoolean("MyGeneralizeVip")) {//是
            SaveData.getInstance().savaString("UserCashBalanceBC", UserCashBalanceBC);
            startActivity(MyMoneyBalanceAllActivity.class);
        } else {
            DialogUtils.getInstance().CustomHint(this, "取消", "去开通", "团队收入为VIP合伙人8大权益之一，是否成为VIP合伙人？", new DialogUtilsInterface() {
                @Override
                public void onNegativeButton() {

                }

                @Override
                public void onPositiveButton() {
                    vipPay();
                }
            });
        }
    }

    /**
     * A cached VipQyUrl opens the VIP page at once. Otherwise the jump-URL request is sent, and
     * the 3688 branch stores the URL and opens the page, so later taps skip the request.
     */
    void vipPay() {
        if (!SaveData.getInstance().getString("VipQyUrl","").isEmpty()){
            startActivity(VipH5Activity.class);
        }else {
            HttpQCGPApi.get().getVIPSearchOrderDetailJump(this,this);
        }
    }

    /**
     * Checks the same MyGeneralizeVip flag as vipHint, not an agent flag. Non-VIP users are
     * offered the agent sign-up screen.
     */
    void agentHint(String UserCashBalanceBC) {
        if (SaveData.getInstance().getBoolean("MyGeneralizeVip")) {//是
            SaveData.getInstance().savaString("UserCashBalanceBC", UserCashBalanceBC);
            startActivity(MyMoneyBalanceAllActivity.class);
        } else {
            DialogUtils.getInstance().AgentHint(this, new DialogUtilsInterface() {
                @Override
                public void onNegativeButton() {

                }

                @Override
                public void onPositiveButton() {
                    startActivity(AgentAddActivity.class);
                }
            });
        }
    }

    /**
     * 发起签约
     * @param templateMessage
     */
    private void sendMoneyBaiPact(String templateMessage) {
        // SendMoneyBaiH5Url has already been stored by the 3762 branch before this runs, so the
        // opened page can read it.
        DialogUtils.getInstance().CustomHint(this, "取消", "去签约", templateMessage, new DialogUtilsInterface() {
            @Override
            public void onNegativeButton() {}

            @Override
            public void onPositiveButton() {
                startActivity(SendMoneyBaiH5Activity.class);
            }
        });
    }

    @Override
    public void onSucceed(int what, JSONObject jb) {
        // Dispatches on the request code. A code not listed here is ignored.
        if (what == 913) {
            jsonCashBalance(jb);
        }else if (what == 427) { //认证状态
            JSONArray jsonArray = jb.optJSONArray("ReturnValue");//状态
            try {
                // Any non-empty list marks the person as certified and resets the company flag.
                // The company flag and the upgrade label are set only when an entry is "Company"
                // and HomeHintIdentity is stored as 0 (default 1). Example: ["Person","Company"]
                // with HomeHintIdentity 0 sets both flags true. An empty or missing array clears
                // both.
                if (jsonArray != null && jsonArray.length() > 0) {
                    SaveData.getInstance().saveBoolean("IdentityPersonOk", true);
                    SaveData.getInstance().saveBoolean("IdentityCompanyOk", false);
                    for (int i = 0; i < jsonArray.length(); i++) {
                        String s = jsonArray.getString(i);
                        if ("Company".equals(s) && SaveData.getInstance().getInt("HomeHintIdentity", 1) == 0) {
                            tvBusinessAccount2.setVisibility(View.GONE);
                            tvBusinessAccount.setVisibility(View.VISIBLE);
                            SaveData.getInstance().saveBoolean("IdentityCompanyOk", true);
                        }
                    }
                } else {
                    SaveData.getInstance().saveBoolean("IdentityCompanyOk", false);
                    SaveData.getInstance().saveBoolean("IdentityPersonOk", false);
                }
            }catch (JSONException e){
                e.printStackTrace();
            }
        } else if (what == 428) { //VIP状态
            // Stores the VIP state. Once it is true, onResume stops sending the VIP check.
            JSONObject jsonObject = jb.optJSONObject("ReturnValue");
            boolean isVIP = jsonObject.optBoolean("IsVIP");
            SaveData.getInstance().saveBoolean("MyGeneralizeVip", isVIP);
        } else if (what == 981) {//代金券
            // Same badge rule as the red packets: above 99 shows "99+", and 0 or missing hides the
            // badge.
            int RecordCount = jb.optInt("RecordCount");
            if (RecordCount > 0) {//有可用代金券
                mTvVouchersNum.setVisibility(View.VISIBLE);
                if (RecordCount > 99) {
                    mTvVouchersNum.setText("99+");
                } else {
                    mTvVouchersNum.setText(String.valueOf(RecordCount));
                }
            } else {//无可用代金券
                mTvVouchersNum.setVisibility(View.GONE);
            }
        } else if (what == 2811){ //累计提现
            JSONObject jsonObject = jb.optJSONObject("ReturnValue");
            // Shown as the returned string, without the format call used for the other amounts.
            cumulativeCapital.setText(jsonObject.optString("BalanceTotalAmount"));
        } else if (what == 221) { //个人银行卡张数
            bankCardRecordCount = jb.optInt("RecordCount");
        } else if (what == 3688) {
            JSONObject jsonObject = jb.optJSONObject("ReturnValue");
            // The URL is cached so that vipPay can skip this request next time.
            String jumpUrl = jsonObject.optString("JumpUrl");
            SaveData.getInstance().savaString("VipQyUrl",jumpUrl);
            startActivity(VipH5Activity.class);
        } else if (what == 3762) {
            JSONObject jsonObject = jb.optJSONObject("ReturnValue");
            // These locals, not the fields of the same names, decide the branch.
            boolean isRegisterSign = jsonObject.optBoolean("IsRegisterSign");
            String message = jsonObject.optString("Message");
            String goUrl = jsonObject.optString("GoUrl");
            // Saved before branching, even when the user is already signed.
            SaveData.getInstance().savaString("SendMoneyBaiH5Url",goUrl);
            if (isRegisterSign) {
                // 已签约跳转
                Intent intent = new Intent(this,MyMoneyBalanceWithdrawalActivity.class);
                intent.putExtra("SourceCategory","");
                startActivity(intent);
            }else {
                // 没有签约
                if (!goUrl.trim().isEmpty()) {
                    //跳转到签约页面
                    sendMoneyBaiPact(message);
                }else {
                    ToastUtils.showLongHintToast("请稍后重试");
                }
            }
        }
    }

    private void jsonCashBalance(JSONObject jb) {
        // Sums only Normal, FreezeAmount and SecurityDeposit into the total. Example: Normal
        // 100.5, FreezeAmount 20, SecurityDeposit 0 and AgentPerformanceForDay 30 give 120.5. A
        // missing ReturnValue array shows "0" and leaves the other views unchanged.
        double allVal = 0;//总金额
        JSONArray jsonArray = jb.optJSONArray("ReturnValue");
        if (jsonArray != null) {
            int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject = jsonArray.optJSONObject(i);
                String BalanceCategory = jsonObject.optString("BalanceCategory");
                double BalanceAmount = jsonObject.optDouble("BalanceAmount");
                if ("Normal".equals(BalanceCategory)) {//正常余额
                    mTvNormalMoney.setText(format(BalanceAmount));
                } else if ("FreezeAmount".equals(BalanceCategory)) {//冻结余额
                    mTvFreezeMoney.setText(format(BalanceAmount));
                } else if ("SecurityDeposit".equals(BalanceCategory)) {//保证金
                    mTvCashDeposit.setText(format(BalanceAmount));
                } else if ("AgentPerformanceForDay".equals(BalanceCategory)) {//代理日收益
                    mTvAgentDay.setText(format(BalanceAmount));
                    // A positive amount sets the listener again only when the role flag stored
                    // under TypeItemsAgent is true. Team rows use TypeItemsPromoter, and personal
                    // rows need only a positive amount.
                    if (BalanceAmount > 0 && SaveData.getInstance().getBoolean("TypeItemsAgent"))
                        mTvAgentDay.setOnClickListener(this);
                } else if ("AgentPerformanceForWeek".equals(BalanceCategory)) {//代理周收益
                    mTvAgentWeek.setText(format(BalanceAmount));
                    if (BalanceAmount > 0 && SaveData.getInstance().getBoolean("TypeItemsAgent"))
                        mTvAgentWeek.setOnClickListener(this);
                } else if ("AgentPerformanceForMonth".equals(BalanceCategory)) {//代理月收益
                    mTvAgentMon.setText(format(BalanceAmount));
                    if (BalanceAmount > 0 && SaveData.getInstance().getBoolean("TypeItemsAgent"))
                        mTvAgentMon.setOnClickListener(this);
                } else if ("TeamPerformanceForDay".equals(BalanceCategory)) {//团队日收益
                    mTvTeamDay.setText(format(BalanceAmount));
                    if (BalanceAmount > 0 && SaveData.getInstance().getBoolean("TypeItemsPromoter"))
                        mTvTeamDay.setOnClickListener(this);
                } else if ("TeamPerformanceForWeek".equals(BalanceCategory)) {//团队周收益
                    mTvTeamWeek.setText(format(BalanceAmount));
                    if (BalanceAmount > 0 && SaveData.getInstance().getBoolean("TypeItemsPromoter"))
                        mTvTeamWeek.setOnClickListener(this);
                } else if ("TeamPerformanceForMonth".equals(BalanceCategory)) {//团队月收益
                    mTvTeamMon.setText(format(BalanceAmount));
                    if (BalanceAmount > 0 && SaveData.getInstance().getBoolean("TypeItemsPromoter"))
                        mTvTeamMon.setOnClickListener(this);
                } else if ("PersonalPerformanceForDay".equals(BalanceCategory)) {//个人日收益
                    mTvPersonDay.setText(format(BalanceAmount));
                    if (BalanceAmount > 0)
                        mTvPersonDay.setOnClickListener(this);
                } else if ("PersonalPerformanceForWeek".equals(BalanceCategory)) {//个人周收益
                    mTvPersonWeek.setText(format(BalanceAmount));
                    if (BalanceAmount > 0)
                        mTvPersonWeek.setOnClickListener(this);
                } else if ("PersonalPerformanceForMonth".equals(BalanceCategory)) {//个人月收益
                    mTvPersonMon.setText(format(BalanceAmount));
                    if (BalanceAmount > 0)
                        mTvPersonMon.setOnClickListener(this);
                }
                //总金额只计正常余额、冻结余额和保证金
                if ("Normal".equals(BalanceCategory) || "FreezeAmount".equals(BalanceCategory)
                        || "SecurityDeposit".equals(BalanceCategory))
                    allVal += BalanceAmount;
            }
            // Written after the loop, so the total reflects every qualifying entry in the array.
            mTvTotalMoney.setText(format(allVal));
        } else {
            mTvTotalMoney.setText("0");
        }
    }

    @Override
    public void onErr(int what, String reMessage) {

    }

    @Override
    public void onFailed(int what, String reMessage) {
        // Only balance, cumulative total and sign-state failures reach the user. Other tagged
        // failures are silent.
        if (what == 913 || what == 2811 || what == 3762) {
            ToastUtils.showLongToast(reMessage);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Red-packet counts are reloaded on every resume, while the voucher count loads only in
        // initData.
        getRedPacketList("", "Lock", 1, 1);
        // MyMoneyRefresh is a one-shot flag: it triggers a single balance reload and is then
        // cleared, so the next resume does not repeat it.
        if (SaveData.getInstance().getBoolean("MyMoneyRefresh", false)) {
            HttpUtils.getInstance().httpUserCashBalance(this,this);
            SaveData.getInstance().saveBoolean("MyMoneyRefresh", false);
        }
        if (isRefresh) {
            isRefresh = false;
            DataUtils.getInstance().httpUserBankCardFindList(this,"","Person",this);
        }

        // Keeps asking for VIP state on each resume until the 428 branch stores true.
        if (!SaveData.getInstance().getBoolean("MyGeneralizeVip")){
            HttpUtils.getInstance().httpPersonInfoCheckVIP(this,null);
        }
    }

    @Override
    protected int initLayout() {
        return R.layout.settings_my_money_activity;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        // Returns null. This screen calls the HTTP and data utilities directly instead of going
        // through a presenter or view.
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
