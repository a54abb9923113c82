/*
 * Lets the user edit the shipper remark for a new order, kept through SaveData's perpetual string
 * store under "AddOrderShipperRemark". init loads the saved text into the field, or an empty
 * string when none exists. Tapping the OK view stores the trimmed text under the same key and
 * closes the page. The presenter and view factories return null.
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
public class OrderRemarkActivity extends BaseMvpActivity {
    EditText RemarkEditText;

    @Override
    protected int initLayout() {
        return R.layout.order_remark_activity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setStatisticsValue("订单备注");
        RemarkEditText = byId(R.id.RemarkEditText);
        String AddOrderShipperRemark = SaveData.getInstance().getPerpetualString("AddOrderShipperRemark", "");
        RemarkEditText.setText(AddOrderShipperRemark);
        setClick(R.id.OkRemarkTextView);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.OkRemarkTextView) {
            // Trimming stores a remark of only spaces as the empty string. The field is then blank
            // the next time the page opens.
            String remark = RemarkEditText.getText().toString().trim();
            SaveData.getInstance().savePerpetualString("AddOrderShipperRemark", remark);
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
