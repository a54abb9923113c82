/*
 * Shows a cost caption, amount and item text read from SaveData under the DemandCostShowCost keys,
 * which must be saved before this activity starts. The values are read once in init, and a missing
 * key shows as empty text.
 */
package com.talvara.qcgp.ui.supplier.demand;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;

public class DemandListShowCostShowActivity extends BaseMvpActivity {

    TextView HintMoneyTextView,MoneyTextView,SumMoneyTextView;

    @Override
    protected int initLayout() {
        return R.layout.demand_cost_show_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("查看费用");

        HintMoneyTextView = (TextView) byId(R.id.HintMoneyTextView);
        MoneyTextView = (TextView) byId(R.id.MoneyTextView);
        SumMoneyTextView = (TextView) byId(R.id.SumMoneyTextView);

        // Each value falls back to "" when its key was never saved.
        HintMoneyTextView.setText(SaveData.getInstance().getString("DemandCostShowCostCaption",""));
        MoneyTextView.setText(SaveData.getInstance().getString("DemandCostShowCostAmount",""));
        SumMoneyTextView.setText(SaveData.getInstance().getString("DemandCostShowCostItems",""));

    }

    @Override
    protected void initData() {

    }
    @Override
    public void onClick(View view) {

    }

    @Override
    public MvpBasePresenter createPresenter() {
        return null;
    }

    @Override
    public MvpBaseView createView() {
        return null;
    }
}
