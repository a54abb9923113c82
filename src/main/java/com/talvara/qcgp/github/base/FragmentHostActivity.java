/*
 * Activity that hosts one fragment under a title bar. Subclasses supply the title, which also
 * becomes the statistics name, and the fragment. It uses no presenter and loads no data of its
 * own.
 */
package com.talvara.qcgp.github.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;

/**
 * 承载一个页面碎片的页面：标题加容器
 */
public abstract class FragmentHostActivity extends BaseMvpActivity {

    /**
     * 标题，也是页面统计名称
     */
    protected abstract String title();

    protected abstract Fragment createFragment();

    @Override
    protected int initLayout() {
        return R.layout.fragment_host_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue(title());
        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        tvTitle.setText(title());
        // The fragment is added only on the first creation; after recreation the fragment manager
        // restores the one already added, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.frameLayout, createFragment()).commit();
        }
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
