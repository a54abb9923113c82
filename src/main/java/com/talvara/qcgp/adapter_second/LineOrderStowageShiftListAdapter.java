/*
 * Binds each LogisticsLineOrderListInfo into a shift-list row with route, time, payment, goods,
 * shipper name and head image. The row also has a mileage label and a checkbox that follows the
 * item's selected flag. Clicks on the phone view and the row are registered with the item itself.
 */
package com.talvara.qcgp.adapter_second;

import android.widget.CheckBox;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.LogisticsLineOrderListInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class LineOrderStowageShiftListAdapter extends BaseQuickAdapter<LogisticsLineOrderListInfo, BaseViewHolder> {
    public LineOrderStowageShiftListAdapter(List<LogisticsLineOrderListInfo> data) {
        super(R.layout.line_order_stowage_shift_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsLineOrderListInfo item) {
        helper.addOnClickListener(R.id.tvCallPhone, item).addOnClickListener(R.id.rlOrder, item);
        String addrInfo = item.getRouteInfoDescript();
        int milege = item.getTotalMileage();
        // A mileage of 12 shows "约12公里"; zero or less hides the label, although its text is still
        // set.
        helper.setVisible(R.id.tvApartMileage, milege > 0);
        helper.setText(R.id.tvApartMileage, "约" + milege + "公里");
        helper.setText(R.id.tvAddress, addrInfo);
        helper.setText(R.id.tvTime, item.getCreateTimeDescript());
        helper.setText(R.id.tvPay, item.getPaymentModeDescript());
        helper.setText(R.id.tvGoodInfo, item.getOrderInfoDescript());
        // getMobilePhone and getHeadImageUrl must be non-null, since isEmpty is called on both; an
        // empty URL falls back to the default person icon.
        helper.setVisible(R.id.tvCallPhone, !item.getMobilePhone().isEmpty());
        helper.setText(R.id.tvShipperName, item.getRealName());
        String head = item.getHeadImageUrl();
        if (head.isEmpty())
            helper.setImageResource(R.id.ivHeadImage, R.drawable.icon_setting_person_d);
        else helper.setImageNewUrl(R.id.ivHeadImage, head);
        CheckBox checkBox = helper.getView(R.id.cbVouchers);
        // The checked state is set both ways on every bind, so a recycled checkbox does not keep
        // the previous row's state.
        if (item.isSelector()) checkBox.setChecked(true);
        else checkBox.setChecked(false);
    }
}
