/*
 * Shows a fixed layout and closes itself when SupplierSendSpecialFragment reports a selection
 * through its callback. The lifecycle hooks and click handler are empty, and no presenter or view
 * is created.
 */
package com.talvara.qcgp.ui.specially_line.logistics;

import android.os.Bundle;
import android.view.View;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.ui.specially_line.SupplierSendSpecialFragment;

public class LogisticsLineSendSpecialActivity extends BaseMvpActivity implements SupplierSendSpecialFragment.OnSelectedAddressCallback {
    @Override
    protected int initLayout() {
        return R.layout.logistics_line_send_special_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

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

    @Override
    public void onSelected(boolean selected) {
        // A false selection keeps the screen open; only true finishes it.
        if ( selected ){
            finish();
        }
    }
}
