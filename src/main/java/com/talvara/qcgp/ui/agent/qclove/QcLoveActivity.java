/*
 * Shows a care-fund summary of order money and sanction money, each broken down into today, week,
 * month and total figures, and opens TransactionAmountInfoActivity for the figure tapped. Each
 * time the screen resumes, getHttpCareFundIndex sends a GET to CareFundIndex under request code
 * 814. onSucceed then copies the fields of ReturnValue into the sixteen breakdown cells and the
 * three top totals. A tap on a breakdown cell goes through onClick to startInfo, which sets the
 * list mode and filters that the detail screen reads when it starts.
 */
package com.talvara.qcgp.ui.agent.qclove;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.HttpUtils;
import com.talvara.qcgp.github.utils.SaveData;
import com.talvara.qcgp.interfaces.ResultListener;
import com.yanzhenjie.nohttp.NoHttp;
import com.yanzhenjie.nohttp.rest.Request;

import org.json.JSONObject;

public class QcLoveActivity extends BaseMvpActivity implements ResultListener {

    /**
     * The top totals show OrderMoney, SanctionMoney and AllMoney. In each row group below, the
     * cells ending in DT, BZ, BY and Total get the Today, Week, Month and suffix-less values in
     * onSucceed.
     */
    private TextView tvTransactionAmount, tvForfeitAmount, tvToTALAmount;
    private TextView incomeDT, incomeBZ, incomeBY, incomeTotal;
    private TextView expendDT, expendBZ, expendBY, expendTotal;
    /**
     * Award cells show the SanctionMoneyIncome values and fine cells show the
     * SanctionMoneyExpenses values.
     */
    private TextView awardDT, awardBZ, awardBY, awardTotal;
    private TextView fineDT, fineBZ, fineBY, fineTotal;

    @Override
    protected int initLayout() {
        return R.layout.qc_love_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("千城关爱");
        // setClick registers the three top totals for clicks, but onClick has no branch for them,
        // so tapping them does nothing.
        tvTransactionAmount = (TextView) setClick(R.id.tvTransactionAmount);
        tvForfeitAmount = (TextView) setClick(R.id.tvForfeitAmount);
        tvToTALAmount = (TextView) setClick(R.id.tvToTALAmount);

        incomeDT = (TextView) setClick(R.id.incomeDT);
        incomeBZ = (TextView) setClick(R.id.incomeBZ);
        incomeBY = (TextView) setClick(R.id.incomeBY);
        incomeTotal = (TextView) setClick(R.id.incomeTotal);

        expendDT = (TextView) setClick(R.id.expendDT);
        expendBZ = (TextView) setClick(R.id.expendBZ);
        expendBY = (TextView) setClick(R.id.expendBY);
        expendTotal = (TextView) setClick(R.id.expendTotal);

        awardDT = (TextView) setClick(R.id.awardDT);
        awardBZ = (TextView) setClick(R.id.awardBZ);
        awardBY = (TextView) setClick(R.id.awardBY);
        awardTotal = (TextView) setClick(R.id.awardTotal);

        fineDT = (TextView) setClick(R.id.fineDT);
        fineBZ = (TextView) setClick(R.id.fineBZ);
        fineBY = (TextView) setClick(R.id.fineBY);
        fineTotal = (TextView) setClick(R.id.fineTotal);
    }

    /**
     * Nothing loads here. The summary request is made in onResume, so it also runs when the user
     * comes back from the detail screen.
     */
    @Override
    protected void initData() {

    }

    /**
     * Each cell presets the detail screen's filters. Award cells pass "Expense" and fine cells
     * pass "Income", both with isCareFundOrderMoney false. This is because in bonus mode
     * TransactionAmountInfoActivity maps "Expense" to 奖励 and "Income" to 乐捐. Both mappings must
     * change together.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.incomeDT) {
            startInfo("Day", "Income", true);
        } else if (v.getId() == R.id.incomeBZ) {
            startInfo("Week", "Income", true);
        } else if (v.getId() == R.id.incomeBY) {
            startInfo("Month", "Income", true);
        } else if (v.getId() == R.id.incomeTotal) {
            // Total cells pass empty strings for both filters. The detail screen shows that as 全部
            // and sends the empty values unchanged in its list request.
            startInfo("", "", true);
        } else if (v.getId() == R.id.expendDT) {
            startInfo("Day", "Expense", true);
        } else if (v.getId() == R.id.expendBZ) {
            startInfo("Week", "Expense", true);
        } else if (v.getId() == R.id.expendBY) {
            startInfo("Month", "Expense", true);
        } else if (v.getId() == R.id.expendTotal) {
            startInfo("", "", true);
        } else if (v.getId() == R.id.awardDT) {
            startInfo("Day", "Expense", false);
        } else if (v.getId() == R.id.awardBZ) {
            startInfo("Week", "Expense", false);
        } else if (v.getId() == R.id.awardBY) {
            startInfo("Month", "Expense", false);
        } else if (v.getId() == R.id.awardTotal) {
            startInfo("", "", false);
        } else if (v.getId() == R.id.fineDT) {
            startInfo("Day", "Income", false);
        } else if (v.getId() == R.id.fineBZ) {
            startInfo("Week", "Income", false);
        } else if (v.getId() == R.id.fineBY) {
            startInfo("Month", "Income", false);
        } else if (v.getId() == R.id.fineTotal) {
            startInfo("", "", false);
        }
    }

    /**
     * The filter travels through SaveData, not Intent extras. TransactionAmountInfoActivity reads
     * these keys in init and showSelect. The values persist, so radio choices made on the detail
     * screen overwrite them as well. isCareFundOrderMoney true selects the order-money list; false
     * selects the bonus list.
     */
    private void startInfo(String timeType, String personType, boolean isCareFundOrderMoney) {
        SaveData.getInstance().savaString("TeamMemberTC", timeType);
        SaveData.getInstance().savaString("TeamMemberPC", personType);
        SaveData.getInstance().saveBoolean("ISCareFundOrderMoney", isCareFundOrderMoney);
        // The detail screen reads ISCareFundOrderMoney only once, during its init, so the mode
        // chosen here stays fixed for as long as that screen is open.
        startActivity(TransactionAmountInfoActivity.class);
    }

    /**
     * The reply is applied without checking what, because 814 is the only request this screen
     * sends. optDouble gives NaN for a missing or non-numeric key, so a missing figure reaches
     * format as NaN.
     */
    @Override
    public void onSucceed(int what, JSONObject jsonObject) {
        JSONObject j = jsonObject.optJSONObject("ReturnValue");
        tvTransactionAmount.setText(format(j.optDouble("OrderMoney")));
        tvForfeitAmount.setText(format(j.optDouble("SanctionMoney")));
        tvToTALAmount.setText(format(j.optDouble("AllMoney")));

        incomeDT.setText(format(j.optDouble("OrderMoneyIncomeToday")));
        incomeBZ.setText(format(j.optDouble("OrderMoneyIncomeWeek")));
        incomeBY.setText(format(j.optDouble("OrderMoneyIncomeMonth")));
        incomeTotal.setText(format(j.optDouble("OrderMoneyIncome")));

        expendDT.setText(format(j.optDouble("OrderMoneyExpensesToday")));
        expendBZ.setText(format(j.optDouble("OrderMoneyExpensesWeek")));
        expendBY.setText(format(j.optDouble("OrderMoneyExpensesMonth")));
        expendTotal.setText(format(j.optDouble("OrderMoneyExpenses")));

        awardDT.setText(format(j.optDouble("SanctionMoneyIncomeToday")));
        awardBZ.setText(format(j.optDouble("SanctionMoneyIncomeWeek")));
        awardBY.setText(format(j.optDouble("SanctionMoneyIncomeMonth")));
        awardTotal.setText(format(j.optDouble("SanctionMoneyIncome")));

        fineDT.setText(format(j.optDouble("SanctionMoneyExpensesToday")));
        fineBZ.setText(format(j.optDouble("SanctionMoneyExpensesWeek")));
        fineBY.setText(format(j.optDouble("SanctionMoneyExpensesMonth")));
        fineTotal.setText(format(j.optDouble("SanctionMoneyExpenses")));

    }

    @Override
    public void onErr(int what, String e) {

    }

    @Override
    public void onFailed(int what, String e) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching again on every resume refreshes the figures after a return from the detail
        // screen or from the background.
        getHttpCareFundIndex();
    }

    // 获取数据
    private void getHttpCareFundIndex() {
        // The root URL comes from the SaveData perpetual store. The access key goes as the ak
        // parameter of a GET request.
        String url = SaveData.getInstance().getPerpetualKey("WebApiRootUrlForQCGP") + "/UserCashBalance/CareFundIndex";
        Request<JSONObject> mRequest = NoHttp.createJsonObjectRequest(url);
        mRequest.add("ak", SaveData.getInstance().getAccessKey());
        // Code 814 is also the code TransactionAmountInfoActivity uses for this endpoint and sends
        // to its header parser.
        HttpUtils.getInstance().queueGet(814, mRequest, "加载中...", url, this, false, this);
    }

    /**
     * No presenter or view object is created; this screen calls HttpUtils directly.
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
