package com.talvara.qcgp.ui.specially_line.home;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;

/**
 * 发布专线：承载公司专线列表 SpecialLinePublish
 */
public class SpecialLinePublishActivity extends BaseMvpActivity {

    @Override
    protected int initLayout() {
        return R.layout.special_line_publish_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("发布专线");
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText("发布专线");
        getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, new SpecialLinePublish()).commit();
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
