package com.talvara.qcgp.ui.specially_line.logistics;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;

/**
 * 专线待接单：承载 LogisticsLineOrderWaitingFragment
 */
public class LogisticsLineOrderWaitingActivity extends BaseMvpActivity {

    @Override
    protected int initLayout() {
        return R.layout.logistics_line_order_waiting_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("待接单");
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("待接单");
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new LogisticsLineOrderWaitingFragment()).commit();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {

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
