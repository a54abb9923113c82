/*
 * Shows the user's bank cards of the card type passed in the intent, and reloads the list every
 * time the activity resumes. The unbind, amend and add actions each first ask the server through
 * getHandleBankCard whether the action is allowed. If it is, amend opens the edit screen at once,
 * while unbind and add open a password panel. Submitting the password starts a check whose result
 * either opens the add-card screen or deletes the card saved under "CustomCode", and a finished
 * delete reloads the list. The isAddBankAccount flag and the saved "CustomCode" carry the pending
 * action from the permission step to the password step, and onSucceed tells the replies apart by
 * their request flag.
 */
package com.talvara.qcgp.ui.menu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.talvara.qcgp.R;
import com.talvara.qcgp.adapter.CardListAdapter;
import com.talvara.qcgp.entity.BankCardBean;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.utils.DataUtils;
import com.talvara.qcgp.github.utils.DialogUtils;
import com.talvara.qcgp.github.utils.HttpQCGPApi;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.github.utils.ToastUtils;
import com.talvara.qcgp.interfaces.DialogUtilsInterface;
import com.talvara.qcgp.interfaces.ResultListener;
import com.talvara.qcgp.ui.bankAcount.AddUserBackAccount;
import com.talvara.qcgp.ui.bankAcount.UpdateBankCardActivity;
import com.talvara.qcgp.ui.rests.AuthenticationActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the ResultListener for the list, password-check and delete requests, so all three
 * replies meet in onSucceed and onFailed and are told apart by their flag.
 */
public class MyMoneyBankCardActivity extends BaseMvpActivity implements ResultListener {
    private RecyclerView mRecyclerView;
    /**
     * The same list object is handed to the adapter, so clearing it and calling
     * notifyDataSetChanged empties the visible list.
     */
    private List<BankCardBean> bankCardData;
    private CardListAdapter mCardListAdapter;

    /**
     * Overlay with the password entry; it is shown after an allowed unbind or add, and hidden when
     * the check succeeds or back is pressed.
     */
    private RelativeLayout userAuthenticationPwdLayout;
    /**
     * Holds the password typed into the overlay, and is cleared after every check reply.
     */
    private EditText bidMoneyEditText;
    /**
     * Read from the "CardType" intent extra; it filters the list request and is forwarded to the
     * add-card screen.
     */
    private String cardType;
    //确认是否添加银行卡的标记true需要跳转到添加银行卡界面
    private boolean isAddBankAccount = false;

    @Override
    protected int initLayout() {
        return R.layout.app_bank_account_template_fragment;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("用户银行卡列表");
        userAuthenticationPwdLayout = (RelativeLayout) setClick(R.id.userAuthenticationPwdLayout);

        bidMoneyEditText = (EditText) findViewById(R.id.bidMoneyEditText);

        setClick(R.id.bidOkTextView);
        setClick(R.id.backTextView);

        mRecyclerView = (RecyclerView) byId(R.id.mRecyclerView);
        bankCardData = new ArrayList<>();
        mCardListAdapter = new CardListAdapter(bankCardData);
        mRecyclerView.setAdapter(mCardListAdapter);

        setClick(R.id.tvAddBankAccount);
    }

    @Override
    protected void initData() {
        final Intent intent = getIntent();
        cardType = intent.getStringExtra("CardType");
        mCardListAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position, Object object) {
                int i = view.getId();
                // Unbinding waits for the server's IsAllow answer; if it is refused, the server's
                // warning text is shown in a dialog instead.
                if (i == R.id.tvBankUnBundle) {
                    final String customCode = ((BankCardBean) object).getCustomCode();
                    HttpQCGPApi.get().getHandleBankCard(customCode, MyMoneyBankCardActivity.this, new ResultListener() {
                        @Override
                        public void onSucceed(int flag, JSONObject json) {
                            JSONObject jsonObject = json.optJSONObject("ReturnValue");
                            String MsgWarnning = jsonObject.optString("MsgWarnning");
                            boolean IsAllow = jsonObject.optBoolean("IsAllow");
                            if (IsAllow) {
                                // Reset so that a passed password check deletes this card rather
                                // than opening the add screen.
                                isAddBankAccount = false;
                                // Persisted because the password reply handler reads the card code
                                // back from SaveData, not from this listener.
                                SaveData.getInstance().savaString("CustomCode", customCode);
                                userAuthenticationPwdLayout.setVisibility(View.VISIBLE);
                            } else {
                                onDialog(MsgWarnning);
                            }
                        }

                        @Override
                        public void onFailed(int flag, String msg) {
                            ToastUtils.showLongHintToast(msg);
                        }

                        @Override
                        public void onErr(int flag, String msg) {

                        }
                    });
                } else if (i == R.id.tvBankAmend) {
                    // Amending skips the password step: it stores the card's holder, account, bank
                    // name and code in SaveData for UpdateBankCardActivity to read.
                    final BankCardBean info = (BankCardBean) object;
                    final String customCode = info.getCustomCode();
                    HttpQCGPApi.get().getHandleBankCard(customCode, MyMoneyBankCardActivity.this, new ResultListener() {
                        @Override
                        public void onSucceed(int flag, JSONObject json) {
                            JSONObject jsonObject = json.optJSONObject("ReturnValue");
                            String MsgWarnning = jsonObject.optString("MsgWarnning");
                            boolean IsAllow = jsonObject.optBoolean("IsAllow");
                            if (IsAllow) {
                                /* 保存持久数据 */
                                SaveData.getInstance().savaString("CardHolderName", info.getCardHolderName());
                                SaveData.getInstance().savaString("BankAccount", info.getBankAccount());
                                SaveData.getInstance().savaString("BankName", info.getBankName());
                                SaveData.getInstance().savaString("CustomCode", customCode);
                                startActivity(UpdateBankCardActivity.class);
                            } else {
                                onDialog(MsgWarnning);
                            }
                        }

                        @Override
                        public void onFailed(int flag, String msg) {
                            ToastUtils.showLongHintToast(msg);
                        }

                        @Override
                        public void onErr(int flag, String msg) {

                        }
                    });
                }
            }
        });
    }

    @Override
    public void onSucceed(int flag, JSONObject json) {
        switch (flag) {
            //银行卡列表
            case 221:
                jsonBankCardListData(json);
                break;
            case 229:
                // The password field is cleared whether the check passed or not.
                bidMoneyEditText.setText("");
                // ReturnValue is read as a boolean; if it is absent or not a boolean, optBoolean
                // gives false and the failure toast is shown.
                boolean save = json.optBoolean("ReturnValue");
                if (save) {
                    userAuthenticationPwdLayout.setVisibility(View.GONE);
                    if (isAddBankAccount) {
                        isAddBankAccount = false;
                        Intent intent = new Intent(MyMoneyBankCardActivity.this, AddUserBackAccount.class);
                        intent.putExtra("CardType", cardType);
                        startActivity(intent);
                    } else {
                        // Deletes the card whose code was saved during the unbind step; if no code
                        // was stored, an empty string is sent.
                        deleteBankCard(SaveData.getInstance().getString("CustomCode", ""));
                    }
                } else {
                    ToastUtils.showLongToast("验证失败");
                }
                break;
            case 225:
                ToastUtils.showLongToast("解绑成功！");
                // Clears the list before reloading, because the list parser appends to the adapter
                // instead of replacing it.
                bankCardData.clear();
                mCardListAdapter.notifyDataSetChanged();
                getBankList("加载中...");
                break;
        }
    }

    @Override
    public void onFailed(int flag, String msg) {
        ToastUtils.showLongToast(msg);
        // Only a failed password check clears the input; other failures just show the message.
        if (flag == 229) {
            bidMoneyEditText.setText("");
        }
    }

    @Override
    public void onErr(int flag, String msg) {
    }

    /**
     * 银行卡列表
     */
    private void jsonBankCardListData(JSONObject jsonObject) {
        JSONArray jsonArray = jsonObject.optJSONArray("ReturnValue");
        // A RecordCount of 0 shows a no-data header and returns before the array is read.
        if (jsonObject.optInt("RecordCount") == 0) {
            View view = View.inflate(this, R.layout.recyclerview_no_data, null);
            mCardListAdapter.removeAllHeaderView();
            mCardListAdapter.addHeaderView(view);
            mCardListAdapter.notifyDataSetChanged();
            return;
        }
        // Each array element becomes one BankCardBean; for example, three elements append three
        // cards after the no-data header is removed.
        if (jsonArray.length() > 0) {
            List<BankCardBean> cardBeens = new ArrayList<>();
            int length = jsonArray.length();
            BankCardBean info = null;
            for (int i = 0; i < length; i++) {
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                info = new BankCardBean(jsonObj);
                cardBeens.add(info);
            }
            mCardListAdapter.removeAllHeaderView();
            mCardListAdapter.addData(cardBeens);
            mCardListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * No presenter or MVP view is used; the activity handles its requests itself.
     */
    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list after returning from the add or update
        // screens; the clear stops the appended results from doubling the list.
        bankCardData.clear();
        mCardListAdapter.notifyDataSetChanged();
        getBankList("加载中...");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvAddBankAccount) {//添加银行卡
            // Without a stored real-name verification flag, the add path stops at a dialog whose
            // positive button opens AuthenticationActivity.
            boolean IdentityPersonOk = SaveData.getInstance().getBoolean("IdentityPersonOk");
            if (!IdentityPersonOk) {
                DialogUtils.getInstance().getMoneyHint(MyMoneyBankCardActivity.this, "您还没实名认证，请先认证。", new DialogUtilsInterface() {
                    @Override
                    public void onPositiveButton() {
                        startActivity(AuthenticationActivity.class);
                    }

                    @Override
                    public void onNegativeButton() {

                    }
                });
            } else {
                // An empty custom code asks whether a new card may be added, rather than asking
                // about an existing card.
                HttpQCGPApi.get().getHandleBankCard("", MyMoneyBankCardActivity.this, new ResultListener() {
                    @Override
                    public void onSucceed(int flag, JSONObject json) {
                        JSONObject jsonObject = json.optJSONObject("ReturnValue");
                        String MsgWarnning = jsonObject.optString("MsgWarnning");
                        boolean IsAllow = jsonObject.optBoolean("IsAllow");
                        if (IsAllow) {
                            // Set so that the next passed password check opens AddUserBackAccount
                            // instead of deleting a card.
                            isAddBankAccount = true;
                            userAuthenticationPwdLayout.setVisibility(View.VISIBLE);
                        } else {
                            onDialog(MsgWarnning);
                        }
                    }

                    @Override
                    public void onFailed(int flag, String msg) {
                        ToastUtils.showLongHintToast(msg);
                    }

                    @Override
                    public void onErr(int flag, String msg) {

                    }
                });
            }
        } else if (v.getId() == R.id.bidOkTextView) {
            String bidMoney = bidMoneyEditText.getText().toString().trim();
            // The trimmed input must have at least 6 characters; for example, "12345" only shows
            // the hint toast and sends nothing.
            if (bidMoney.length() < 6) {
                ToastUtils.showLongToast("请输入6位密码");
            } else {
                putHttpCheckPassword(bidMoney);
            }
        } else if (v.getId() == R.id.backTextView) {
            // Back hides the overlay without resetting isAddBankAccount; the next allowed unbind
            // or add overwrites that flag anyway.
            bidMoneyEditText.setText("");
            userAuthenticationPwdLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取银行卡列表
     */
    private void getBankList(String msg) {
        DataUtils.getInstance().httpUserBankCardFindList(MyMoneyBankCardActivity.this, msg, cardType, this);
    }

    /**
     * 删除银行卡
     */
    private void deleteBankCard(String CustomCode) {
        // The delete URL is the stored root URL plus "/UserBankCard/Delete", and the request uses
        // flag 225 so its reply reaches the 225 case of onSucceed.
        String serverIP = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP");
        String deleteBankCard = serverIP + "/UserBankCard/Delete";
        JSONObject json = new JSONObject();
        try {
            json.put("AccessKey", SaveData.getInstance().getAccessKey());
            json.put("CustomCode", CustomCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.getInstance().queuePost(225,
                json, "解绑中...", deleteBankCard, this,
                false, MyMoneyBankCardActivity.this);
    }

    /**
     * 验证支付密码
     *
     * @param password
     */
    private void putHttpCheckPassword(String password) {
        // Passes this activity as the listener, so the check result comes back to onSucceed and
        // onFailed.
        DataUtils.getInstance().httpCheckPassword(MyMoneyBankCardActivity.this, this, password);
    }

    /**
     * 账户余额提现弹框提示
     */
    private void onDialog(String msg) {
        // Both buttons do nothing; the dialog only shows the server's refusal message.
        DialogUtils.getInstance().MoneyBalanceWithdrawalHint(this, msg, new DialogUtilsInterface() {
            @Override
            public void onPositiveButton() {

            }

            @Override
            public void onNegativeButton() {

            }
        });
    }

}
