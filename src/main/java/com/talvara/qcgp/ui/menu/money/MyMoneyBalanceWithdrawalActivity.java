/*
 * Runs a screen for withdrawing a balance to a bank card, confirmed with a payment password in a
 * panel that slides up from the bottom. Each network request passes this activity as its listener,
 * and every reply comes back to onSucceed or onFailed, where the request code picks the branch.
 * Those branches fill the shared fields that the text watcher and onClick read: the fee rate,
 * maxApplyAmount, AllBalance, the selected card and the risk-hint flags. initData asks for an
 * opening quote with amount "0" and wires the card list. onResume reloads the balance and the card
 * list each time the screen comes back. tvOk checks the amount and opens the password panel, and
 * PayMoneyTextView submits the order.
 */
package com.talvara.qcgp.ui.menu.money;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.BalanceWithdrawalCardSelAdapter;
import com.talvara.qcgp.entity.BankCardBean;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.AnimationManager;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.LoadMoreRefreshUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.bankAcount.AddUserBackAccount;
import com.talvara.qcgp.ui.withdraw.MoneyValueFilter;
import com.talvara.qcgp.ui.withdraw.WithDrawalList;
import com.talvara.qcgp.ui.withdraw.WithDrawalSuccessful;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyMoneyBalanceWithdrawalActivity extends BaseMvpActivity implements ResultListener {
    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView bankRecyclerView;
    private BalanceWithdrawalCardSelAdapter balanceWithdrawalCardSelAdapter;
    /**
     * Handed to the adapter when it is built and cleared before each card-list reply is applied;
     * the card click handler treats its last index as the "new card" placeholder entry.
     */
    private List<BankCardBean> bankCardData;
    private LinearLayout bankCardSelLayout;
    private RelativeLayout userAuthenticationPwdLayout;
    private EditText bidMoneyEditText;

    private ImageView ivBankLogo;
    private TextView tvBankNme;
    private TextView tvAllWithdraw;
    private LoadMoreRefreshUtils loadMoreRefreshUtils;
    /**
     * bankName, bankAccount, branchName and customCode hold the selected card. They are copied
     * from the first list entry on each card-list reply and from any real card the user taps. tvOk
     * requires bankAccount to be non-empty, and moneyPay sends all four.
     */
    private String bankName;
    private String bankAccount;
    private String branchName;
    private String cardType;
    private String customCode;
    /**
     * Percent text built by parsePercent from ExtraRate in the 935 reply and reused in every fee
     * line.
     */
    private String rate;
    EditText etTxMoney;
    /**
     * NormalBalance from the 813 or 3666 reply; it decides whether the "withdraw all" link is
     * shown and which amount that link requests.
     */
    private double AllBalance = 0;
    /**
     * Set by tvAllWithdraw so that the next 935 reply fills the amount field. While it is true,
     * the text watcher sends no quote request, so the setText done in onSucceed does not start
     * another request.
     */
    Boolean isclickAllSubmit = false;
    /**
     * True only until the first 935 reply, which answers the "0" quote from initData and supplies
     * the upper limit.
     */
    Boolean isMaxApplyAmount = true;
    /**
     * Upper limit enforced by afterTextChanged. It stays 0 until the first 935 reply, so until
     * then any positive entry is cleared.
     */
    double maxApplyAmount;
    boolean selectIdcar = true;
    /**
     * Read from the launching intent and sent with quote and order requests. The value
     * "EnterpriseCashBalance" makes onResume use the enterprise balance request.
     */
    private String sourceCategory="";
    private String CustomCode;
    private String msgWarnning="";//余额提现风险提示
    private boolean isAllow=false;//是否弹出风险提示

    TextView tvCanWithdrawMoney;
    TextView tvWithdrawCharge;//提现手续费
    View PayMoneyLayout;
    /**
     * 货物金额
     */
    TextView ShippingAmountTextView;
    /**
     * 输入支付密码
     */
    EditText PayPasswordEditText;
    /**
     * 确认支付
     */
    TextView PayMoneyTextView;
    /**
     * 额外费用
     */
    TextView ExtraCostTextView;
    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int initLayout() {
        return R.layout.my_money_balance_withdrawal_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("我的余额提现");
        userAuthenticationPwdLayout = (RelativeLayout) setClick(R.id.userAuthenticationPwdLayout);
        bidMoneyEditText = (EditText) findViewById(R.id.bidMoneyEditText);
        setClick(R.id.bidOkTextView);
        setClick(R.id.backTextView);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        bankRecyclerView = (RecyclerView) findViewById(R.id.bankRecyclerView);
        // Pull-to-refresh is switched off, and the load-more callbacks below are empty, because
        // the whole card list arrives in one reply.
        swipeRefreshLayout.setEnabled(false);
        bankCardData = new ArrayList<>();
        balanceWithdrawalCardSelAdapter = new BalanceWithdrawalCardSelAdapter(bankCardData, "BalanceWithdrawal");
        ivBankLogo = (ImageView) findViewById(R.id.ivBankLogo);
        tvBankNme = (TextView) findViewById(R.id.tvBankNme);
        etTxMoney = (EditText) findViewById(R.id.etTxMoney);
        setClick(R.id.tvChangeBankCard);
        tvAllWithdraw = (TextView) setClick(R.id.tvAllWithdraw);
        setClick(R.id.tvOk);
        setClick(R.id.ivClose);
        tvCanWithdrawMoney = (TextView) byId(R.id.tvCanWithdrawMoney);

        tvWithdrawCharge = (TextView) byId(R.id.tvWithdrawCharge);


        bankCardSelLayout = (LinearLayout) setClick(R.id.bankCardSelLayout);
        loadMoreRefreshUtils = new LoadMoreRefreshUtils(balanceWithdrawalCardSelAdapter, bankRecyclerView, swipeRefreshLayout) {
            @Override
            protected void onLoadMore(int page) {

            }

            @Override
            protected void onUpdate(int page) {

            }
        };
        // MoneyValueFilter works on each edit before the text watcher below sees the text.
        etTxMoney.setFilters(new InputFilter[]{new MoneyValueFilter()});
        etTxMoney.addTextChangedListener(new TextWatcher() {
            /**
             * 输入的字符广播
             * param s 为输入的字符
             * param start 为输入字符的位置
             * param before 为被替换的字符数
             * param count 为正在增加的字符数
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String monetary= s.toString();
                if(!TextUtils.isEmpty(monetary)) {
                    // Amounts is the entry in hundredths. A quote is requested only above 999:
                    // "9.99" gives 999 and sends nothing, while "10" gives 1000 and sends
                    // "1000.0". The value sent is built with BigDecimal from the text, so "12.34"
                    // goes out exactly as "1234.0".
                    double  Amounts = Double.parseDouble(s.toString()) *100;
                    if (Amounts > 999 &&!isclickAllSubmit) {
                      String  Amount = new BigDecimal(s.toString()).movePointRight(2).setScale(1, BigDecimal.ROUND_HALF_UP).toPlainString();
                        isclickAllSubmit =false;
                        getCashApply(Amount);
                    }
                }


            }

            /**
             * 输入之前的字符广播
             * param se 为输入的字符
             */
            @Override
            public void beforeTextChanged(CharSequence se, int start, int count, int after) {
            }

            /**
             * 输入之后的字符广播
             * param edt
             */
            @Override
            public void afterTextChanged(Editable edt) {
                    String monetary = edt.toString();
                if (!TextUtils.isEmpty(monetary)) {

                    double monetarys = Double.parseDouble(monetary);
                    // An entry above 200000 or above maxApplyAmount is wiped. The setText("") call
                    // re-enters this watcher with empty text, which takes the else branch and
                    // resets the fee line to zero.
                    if (monetarys > 200000) {
                        etTxMoney.setText("");
                        return;
                    } else if (monetarys > maxApplyAmount) {
                        etTxMoney.setText("");
                        return;
                    }
                } else {
                    // An empty field shows a zero fee at the last known rate without asking the
                    // server.
                    tvWithdrawCharge.setText("额外扣除0元手续费(费率" + rate + ")");
                }


            }


        });
        // The panel backdrop is clickable; in onClick it shares the close action with
        // ClosePayMoneyImageButton.
        PayMoneyLayout = setClick(R.id.PayMoneyLayout);

        ShippingAmountTextView = (TextView) findViewById(R.id.ShippingAmountTextView);
        /*输入支付密码*/
        PayPasswordEditText = (EditText) findViewById(R.id.PayPasswordEditText);

        /*确认支付*/
        PayMoneyTextView =(TextView) setClick(R.id.PayMoneyTextView);
        setClick(R.id.ClosePayMoneyImageButton);
        /*额外费用*/
        ExtraCostTextView = (TextView)findViewById(R.id.ExtraCostTextView);


       setClick(R.id.ivBalanceList);
    }

    @Override
    protected void initData() {
        // The CardType extra is passed on when listing cards and when opening AddUserBackAccount.
        // The "0" quote is the one whose reply sets maxApplyAmount.
        Intent intent=getIntent();
        sourceCategory=intent.getStringExtra("SourceCategory");
        cardType=intent.getStringExtra("CardType");
        getCashApply("0");
        balanceWithdrawalCardSelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object item) {
                if (view.getId() == R.id.cbBank) {
                    final BankCardBean dataBack = (BankCardBean) item;
              /*
              当数据长度-1时到添加银行卡，不需做被选中事件
               */
                    if (position != bankCardData.size() - 1) {
                        for (BankCardBean bean : bankCardData) {
                            if (bean.isSelect()) {
                                bean.setSelect(false);
                            }
                        }
                        dataBack.setSelect(true);
                    }
                    balanceWithdrawalCardSelAdapter.notifyDataSetChanged();

              /*
              选中新卡时，允许则先验证密码，否则弹出风险提示
               */
                   if (dataBack.getBankAccount().isEmpty()) {
                      if(isAllow){
                          userAuthenticationPwdLayout.setVisibility(View.VISIBLE);
                      }else{
                          onDialog();
                      }

                } else {
                    bankName = dataBack.getBankName();
                    bankAccount = dataBack.getBankAccount();
                    customCode = dataBack.getCustomCode();
                    branchName = dataBack.getBranchName();
                    tvBankNme.setText(bankName + "(" + bankAccount + ")");
                    ivBankLogo.setImageResource(BankCardBean.getBankLogo(bankName));
                }
                // The card sheet closes after any tap on a card's check box.
                bankCardSelLayout.setVisibility(View.GONE);
                }
            }
        });
        HttpQCGPApi.get().getHandleBankCard("",this,this);
    }
    /*
  监听返回键
   */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here and other keys get the default handling. Back first closes
        // an open payment panel and only then closes the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (PayMoneyLayout.getVisibility() == View.VISIBLE){
                PayMoneyLayout.setVisibility(View.GONE);
                etTxMoney.setEnabled(true);
                isKeyboard(PayMoneyLayout);
            }else{
                close();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * The password must have 6 to 16 characters. The amount field is disabled while the panel is
     * open, so the parsed amount matches the one shown in ShippingAmountTextView.
     */
    private void  moneyPay(){
        String passWord = PayPasswordEditText.getText().toString();
        if (passWord.length() > 16 || passWord.length() < 6) {
            ToastUtils.showShortHintToast("请您输入正确的密码");
            return;
        }
        double ApplyAmount= Double.parseDouble(etTxMoney.getText().toString());
        DataUtils.getInstance().httpAddCashApplyOrder(passWord,customCode,bankAccount,bankName,branchName,ApplyAmount,sourceCategory,MyMoneyBalanceWithdrawalActivity.this,this);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvOk:

                        // With no card chosen, for example when the list held only the
                        // placeholder, the user is prompted and the card sheet opens.
                        if (TextUtils.isEmpty(bankAccount)) {
                            ToastUtils.showShortHintToast("请选择提现银行卡");
                            bankCardSelLayout.setVisibility(View.VISIBLE);
                            return;
                        }
                        // The amount must lie between SingleApplyAmountMin and
                        // SingleApplyAmountMax stored in SaveData. With a minimum of 10 and a
                        // maximum of 50000, an entry of 5 shows the range toast and the panel
                        // stays closed.
                        if (TextUtils.isEmpty(etTxMoney.getText().toString().trim())||Double.parseDouble(etTxMoney.getText().toString().trim())> Double.parseDouble(SaveData.getInstance().getString("SingleApplyAmountMax", ""))||Double.parseDouble(etTxMoney.getText().toString().trim())<Double.parseDouble(SaveData.getInstance().getString("SingleApplyAmountMin", ""))) {
                            ToastUtils.showShortHintToast("请输入提现金额：" + SaveData.getInstance().getString("SingleApplyAmountMin", "") + "—" + SaveData.getInstance().getString("SingleApplyAmountMax", "") + "元");
                            return;
                        }else{
                            // Locks the amount and copies it and the current fee line into the
                            // panel. The password field is cleared so an earlier attempt is not
                            // reused.
                            etTxMoney.setEnabled(false);
                            PayMoneyLayout.setEnabled(true);
                            PayMoneyLayout.setFocusable(true);
                            PayMoneyLayout.setFocusableInTouchMode(true);
                            PayMoneyLayout.requestFocus();
                            PayMoneyLayout.setVisibility(View.VISIBLE);
                            ShippingAmountTextView.setText(etTxMoney.getText().toString());
                            ExtraCostTextView.setText(tvWithdrawCharge.getText().toString());
                            PayPasswordEditText.setText("");
                            PayMoneyLayout.startAnimation(AnimationManager.getInstance().getBottomBarShowAnimation());
                        }


                break;
            case R.id.PayMoneyLayout:
            case R.id.ClosePayMoneyImageButton:

                // Hiding the panel unlocks the amount field again, the same as the back key does
                // in onKeyDown.
                etTxMoney.setEnabled(true);
                PayMoneyLayout.setEnabled(false);
                PayMoneyLayout.setVisibility(View.GONE);
                PayMoneyLayout.startAnimation(AnimationManager.getInstance().getBottomBarHideAnimation());
                isKeyboard(PayMoneyLayout);
                break;
            case R.id.PayMoneyTextView:
                moneyPay();
                break;
            case R.id.tvAllWithdraw:
                // The flag makes the next 935 reply write the quoted amount into the field. Above
                // 200000 the request sends 20000000, which is 200000 in the same hundredths the
                // text watcher uses; otherwise it sends "0".
                isclickAllSubmit = true;
                if (AllBalance>200000) {
                    getCashApply(String.valueOf(20000000));
                    return;
                }
              getCashApply(String.valueOf(0));

                break;
            case R.id.tvChangeBankCard:
                hideInputWindow(this);
                bankCardSelLayout.setVisibility(View.VISIBLE);

                break;
            case R.id.ivClose:
                bankCardSelLayout.setVisibility(View.GONE);
                break;
            case R.id.bidOkTextView:
                // Fewer than 6 characters only shows a toast. Otherwise the password check runs,
                // and its 229 result is handled in onSucceed or onFailed.
                String password = bidMoneyEditText.getText().toString().trim();
                if (password.length() < 6) {
                    ToastUtils.showLongToast("请输入6位密码");
                } else {
                    putHttpCheckPassword(password);
                }

                break;
            case R.id.backTextView:
                bidMoneyEditText.setText("");
                userAuthenticationPwdLayout.setVisibility(View.GONE);
                break;
            case R.id.ivBalanceList:
                Intent intentx=new Intent(this, WithDrawalList.class);
                intentx.putExtra("SourceCategory",sourceCategory);
                startActivity(intentx);
                break;
            default:
                break;
        }

    }
    /**
     * applyAmount is either "0" or an amount in hundredths, as built by the text watcher and
     * tvAllWithdraw.
     */
    private void  getCashApply(String applyAmount){
        DataUtils.getInstance().httpGetCashApplyOrder("",applyAmount,sourceCategory,this,this);
    }


    @Override
    public void onErr(int requestCode, String err) {

    }

    @Override
    public void onSucceed(int requestCode, JSONObject o) {
        if (935 == requestCode) {
            JSONObject jasonObject = o.optJSONObject("ReturnValue");
            rate =  parsePercent(jasonObject.optDouble("ExtraRate"));
             tvWithdrawCharge.setText("额外扣除" +jasonObject.optDouble("ExtraCost") + "元手续费(费率"+rate+")");
            // The first reply answers the "0" quote, so it sets the limit and replaces the fee
            // line with a zero fee.
            if (isMaxApplyAmount) {
                maxApplyAmount =  jasonObject.optDouble("ApplyAmount");
                isMaxApplyAmount=false;
                tvWithdrawCharge.setText("额外扣除0元手续费(费率" + rate + ")");
            }
            // The quoted ApplyAmount also becomes the new limit, so afterTextChanged does not
            // clear the value just written. The cursor moves to the end of the text. The flag is
            // still true during setText and is cleared only afterwards.
            if (isclickAllSubmit) {
                maxApplyAmount = jasonObject.optDouble("ApplyAmount");
                etTxMoney.setText(String.valueOf(maxApplyAmount));
                etTxMoney.setSelection(etTxMoney.getText().toString().length());
            }

            isclickAllSubmit=false;

        } else if (933 == requestCode) {
            // MyMoneyRefresh is stored as true before the success screen opens, and this screen
            // finishes so Back does not return to it.
            SaveData.getInstance().saveBoolean("MyMoneyRefresh",true);
            Intent intent = new Intent(this, WithDrawalSuccessful.class);
            intent.putExtra("ApplyAmount", etTxMoney.getText().toString());
            startActivity(intent);
            finish();
        } else if (221 == requestCode) {
            jsonBankCardListData(o);

        } else if (229 == requestCode) {
            // The password field is cleared whatever the result, so a wrong password must be typed
            // again.
            bidMoneyEditText.setText("");
            //判断是否验证成功
            if(o.optBoolean("ReturnValue")){
                userAuthenticationPwdLayout.setVisibility(View.GONE);
                Intent intent = new Intent(this, AddUserBackAccount.class);
                intent.putExtra("CardType",cardType);
                startActivity(intent);
            }else {
                ToastUtils.showLongToast("验证失败");
            }
        }else if (813 == requestCode || 3666 ==requestCode) {
            JSONObject jasonObject = o.optJSONObject("ReturnValue");
            // The "withdraw all" link is shown only for a positive balance, and nothing in this
            // code hides it again.
            AllBalance = jasonObject.optDouble("NormalBalance");
            tvCanWithdrawMoney.setText("可提现金额" + AllBalance + "元,");
            if (AllBalance > 0) {
                tvAllWithdraw.setVisibility(View.VISIBLE);
            }
        }else if(8510==requestCode){
            JSONObject jasonObject = o.optJSONObject("ReturnValue");
            // These two values decide what tapping the "new card" entry does in initData.
            msgWarnning=jasonObject.optString("MsgWarnning");
            isAllow=jasonObject.optBoolean("IsAllow");
        }

    }
    /**
     * Multiplies by 100 and appends "%", so 0.5 gives "50.0%"; double concatenation always keeps a
     * decimal part.
     */
    private String parsePercent(double fraction) {
        return 100*fraction + "%";
    }
    @Override
    public void onFailed(int code, String message) {

        // Every failure shows the server message; the 229 code also clears the verification
        // password.
        ToastUtils.showLongToast(message);
        if (229 == code) {
            bidMoneyEditText.setText("");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if("EnterpriseCashBalance".equals(sourceCategory)){
            HttpQCGPApi.get().getEnterpriseRecharge(this,this);
        }else{
            HttpUtils.getInstance().httpFindShipperOrder(this,this);
        }

        getHttpUserBankCardFindList();
    }

    /**
     * Rebuilds the list from ReturnValue as the cards in order, then the "new card" placeholder
     * last, with the first entry selected. If there are no cards, the list holds only the
     * placeholder.
     */
    private void jsonBankCardListData(JSONObject o) {
        JSONArray datas = o.optJSONArray("ReturnValue");
        //添加卡
        BankCardBean addBankCardData = new BankCardBean();
        addBankCardData.setBankName("使用新卡提现");
        addBankCardData.setBankAccount("");
        addBankCardData.setBranchName("");
        addBankCardData.setCardHolderName("");
        addBankCardData.setSelect(false);

        /*切入页面时，移除旧的数据
         */
        bankCardData.clear();
        ArrayList<BankCardBean> manageBankCardData = new ArrayList<>();
        if (datas.length() > 0) {
            int size = datas.length();
            for (int i = 0; i < size; i++) {
                BankCardBean bankCardData = new BankCardBean(datas.optJSONObject(i));
                manageBankCardData.add(bankCardData);
            }
            //在数据集合的最后一个位置添加
            manageBankCardData.add(manageBankCardData.size(), addBankCardData);
            //被选中
            manageBankCardData.get(0).setSelect(true);
            balanceWithdrawalCardSelAdapter.addData(manageBankCardData);
            balanceWithdrawalCardSelAdapter.notifyDataSetChanged();


        } else { //数据为空时，添加卡
            manageBankCardData.add(0, addBankCardData);
            balanceWithdrawalCardSelAdapter.addData(manageBankCardData);
            balanceWithdrawalCardSelAdapter.notifyDataSetChanged();
        }
        loadMoreRefreshUtils.isLoadMore(false);

        // The first entry becomes the selected card. With no cards that entry is the placeholder,
        // whose empty account makes tvOk ask for a card.
        bankName = manageBankCardData.get(0).getBankName();
        bankAccount = manageBankCardData.get(0).getBankAccount();
        customCode = manageBankCardData.get(0).getCustomCode();
        branchName = manageBankCardData.get(0).getBranchName();
        tvBankNme.setText(bankName + "(" + bankAccount + ")");
        ivBankLogo.setImageResource(BankCardBean.getBankLogo(bankName));
    }
    /*
查询绑定的银行卡
 */
    private void getHttpUserBankCardFindList() {
        // The card type from the intent is sent as a filter, and "加载中..." is passed with the
        // request.
        DataUtils.getInstance().httpUserBankCardFindList(this, "加载中...", cardType, this);

    }
    private void putHttpCheckPassword(String password) {
        DataUtils.getInstance().httpCheckPassword(this, this, password);
    }

    /**
     * 余额提现风险提示弹窗
     */
    private void onDialog() {
        // Both button callbacks are empty, so the dialog only shows msgWarnning and changes no
        // state here.
        DialogUtils.getInstance().MoneyBalanceWithdrawalHint(this, msgWarnning, new DialogUtilsInterface() {
            @Override
            public void onPositiveButton() {
            }

            @Override
            public void onNegativeButton() {
            }
        });
    }
}
