/*
 * Binds order summaries in a newer layout: category caption, creation time, status, short address,
 * description and freight amount, plus optional shipper and car owner deposit blocks and a status
 * color. The appoint and insurance markers are toggled from the order's flags. The appoint click
 * passes the whole order, while the row click passes only the order code.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.Utils;

import java.util.List;

public class AgentRegionOrderNewAdapter extends BaseQuickAdapter<OrderInfos, BaseViewHolder> {
    public AgentRegionOrderNewAdapter(List<OrderInfos> data) {
        super(R.layout.agent_region_order_new_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfos item) {
        helper.addOnClickListener(R.id.tvAppointSj, item)
            .addOnClickListener(R.id.orderItemLayout, item.getOrderCode());

        helper.setVisible(R.id.tvAppointSj, item.isAppoint());
        helper.setVisible(R.id.tvInsurance, item.isSafeTransport());

        helper.setText(R.id.tvOrderType, item.getOrderCategoryCaption());
        // At least 16 characters are required. For a yyyy-MM-dd HH:mm:ss value, this keeps the
        // time down to the minute.
        helper.setText(R.id.tvOrderTime, item.getOrderCreateTime().substring(0, 16));
        helper.setText(R.id.tvOrderStateAndTime, item.getOrderStatusCaption());
        helper.setText(R.id.tvAddress, item.getShortAddress());
        helper.setText(R.id.tvCarAndGoods, item.getDescription1());
        helper.setText(R.id.tvFreightAmount, "¥" + Utils.stringFormat(item.getFreightAmount()));

        /**
         * 保证金数据处理
         * 如果货主保证金大于0.0，则显示货主保证金信息
         * 如果车主保证金不等于0.0，则显示车主保证金信息
         */
        double shipperEarnest = item.getShipperEarnest();
        // Appending an empty string turns the double into text such as 100.0 before it is
        // formatted. The shipper block toggles its three views one by one.
        if (shipperEarnest > 0.0) {
            helper.setText(R.id.tvShipperEarnest, "¥" + Utils.stringFormat(shipperEarnest + ""));
            helper.setText(R.id.tvShipperEarnestDescription, item.getShipperEarnestDescription());
            helper.setVisible(R.id.tvShipper, true);
            helper.setVisible(R.id.tvShipperEarnestDescription, true);
            helper.setVisible(R.id.tvShipperEarnest, true);
        } else {
            helper.setVisible(R.id.tvShipper, false);
            helper.setVisible(R.id.tvShipperEarnestDescription, false);
            helper.setVisible(R.id.tvShipperEarnest, false);
        }

        double carOwnerEarnest = item.getCarOwnerEarnest();
        // The car owner block is toggled through its single container. A negative amount such as
        // -20.0 still shows it, while a negative shipper deposit is hidden.
        if (carOwnerEarnest != 0.0) {
            helper.setText(R.id.tvCarOwnerEarnest, "¥" + Utils.stringFormat(carOwnerEarnest + ""));
            helper.setText(R.id.tvCarOwnerEarnestDescription, item.getCarOwnerEarnestDescription());
            helper.setVisible(R.id.llCarOwner, true);
        } else {
            helper.setVisible(R.id.llCarOwner, false);
        }

        /**
         * 订单状态文字颜色：
         * Create、Complete 为绿色
         * Handle、Check 为桔色
         * Invalid、Cancel 为红色
         * 其他状态为灰色
         */
        String orderStatus = item.getOrderStatus();
        if ("Create".equals(orderStatus) || "Complete".equals(orderStatus)) {
            helper.setTextColor(R.id.tvOrderStateAndTime, Color.parseColor("#1a952d"));
        } else if ("Handle".equals(orderStatus) || "Check".equals(orderStatus)) {
            helper.setTextColor(R.id.tvOrderStateAndTime, Color.parseColor("#ff9900"));
        } else if ("Invalid".equals(orderStatus) || "Cancel".equals(orderStatus)) {
            helper.setTextColor(R.id.tvOrderStateAndTime, Color.parseColor("#cc0000"));
        } else {
            helper.setTextColor(R.id.tvOrderStateAndTime, Color.parseColor("#989898"));
        }
    }
}
