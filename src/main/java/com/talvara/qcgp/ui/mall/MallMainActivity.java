/*
 * Hosts the mall screen. Choosing its layout also saves the person category type as Shipper, and a
 * tap on the title text opens product search.
 */
package com.talvara.qcgp.ui.mall;

import android.os.Bundle;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;

public class MallMainActivity extends BaseMvpActivity {
    @Override
    protected int initLayout() {
        // Written each time the base class asks for the layout, before the layout id is returned.
        SaveData.getInstance().savaString("PersonCategoryType", "Shipper");
        return R.layout.mall_main_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setClick(R.id.mallTitleTextView);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mallTitleTextView:
                startActivity(ProductSearchActivity.class);
                break;
        }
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
