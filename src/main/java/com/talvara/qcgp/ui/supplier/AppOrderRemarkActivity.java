/*
 * Lets the user edit an order remark kept in SaveData under "AppAddOrderRemarkInfo". init loads
 * the stored text into the field, or an empty string when nothing is saved. Tapping the OK view
 * writes the trimmed text back under the same key and closes the page. The presenter and view
 * factories return null, so this page runs without MVP collaborators.
 */
package com.talvara.qcgp.ui.supplier;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.talvara.qcgp.R;
import com.talvara.qcgp.github.base.BaseMvpActivity;
import com.talvara.qcgp.github.base.presenter.MvpBasePresenter;
import com.talvara.qcgp.github.base.view.MvpBaseView;
import com.talvara.qcgp.github.utils.SaveData;

/**
 * 功能描述：订单备注
 */
public class AppOrderRemarkActivity extends BaseMvpActivity {
    EditText RemarkEditText;

    @Override
    protected int initLayout() {
        return R.layout.order_remark_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("订单备注");
        RemarkEditText = byId(R.id.RemarkEditText);
        String AppAddOrderShipperRemark = SaveData.getInstance().getString("AppAddOrderRemarkInfo", "");
        RemarkEditText.setText(AppAddOrderShipperRemark);
        setClick(R.id.OkRemarkTextView);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.OkRemarkTextView) {
            // Trimming means a remark of only spaces is saved as the empty string. The next open
            // then shows an empty field.
            String remark = RemarkEditText.getText().toString().trim();
            SaveData.getInstance().savaString("AppAddOrderRemarkInfo", remark);
            close();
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
