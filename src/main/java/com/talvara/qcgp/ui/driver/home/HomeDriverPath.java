package com.talvara.qcgp.ui.driver.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;

/**
 * 车主常跑线路管理：承载 HomeDriverPathFragment
 */
public class HomeDriverPath extends BaseMvpActivity {

    @Override
    protected int initLayout() {
        return R.layout.home_driver_path;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("线路管理");
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("线路管理");
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new HomeDriverPathFragment()).commit();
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
