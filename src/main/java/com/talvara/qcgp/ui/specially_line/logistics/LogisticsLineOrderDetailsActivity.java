/*
 * Order details screen whose only behaviour is clearing the "LineOrderCode" entry in SaveData when
 * it is destroyed; it shows its layout with no data loading or click handling.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.os.Bundle;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;

//发货人订单详情
@SuppressWarnings("all")
public class LogisticsLineOrderDetailsActivity extends BaseMvpActivity {

    @Override
    protected int initLayout() {
        return R.layout.logistics_line_order_details_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Once this screen is gone, any later reader of "LineOrderCode" gets an empty string
        // instead of the code this screen was opened with.
        SaveData.getInstance().savaString("LineOrderCode", "");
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
