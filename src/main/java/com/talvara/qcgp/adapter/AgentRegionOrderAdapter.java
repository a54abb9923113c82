/*
 * Binds order summaries to rows: vehicle type and time span, creation time, status, start and end
 * addresses, goods caption, amount and payment label. The payment label, status color and category
 * icon are each chosen by comparing the order's code strings. The appoint button is shown only for
 * orders that allow it; it passes the whole order, while the row click passes only the order code.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.Utils;

import java.util.List;

/**
 *
 * 区域经理名下订单适配器
 *
 */
public class AgentRegionOrderAdapter extends BaseQuickAdapter<OrderInfos, BaseViewHolder> {
    public AgentRegionOrderAdapter(List<OrderInfos> data) {
        super(R.layout.agent_region_order_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfos item) {
        helper.addOnClickListener(R.id.tvAppointSj, item)
            .addOnClickListener(R.id.orderItemLayout, item.getOrderCode());

        helper.setVisible(R.id.tvAppointSj, item.isAppoint());
        // Vehicle type and time span are shown joined by a vertical bar.
        helper.setText(R.id.tvCarType, item.getVehicleTypeInfoName() +
            " | " + item.getTimeSpanCaption());
        // The creation time must have at least 16 characters. For a yyyy-MM-dd HH:mm:ss value, the
        // first 16 keep the minutes and drop the seconds.
        helper.setText(R.id.tvOrderTime, "下单时间：" +
            item.getOrderCreateTime().substring(0, 16));
        helper.setText(R.id.tvOrderStateAndTime, item.getOrderStatusCaption());
        helper.setText(R.id.tvAddressCityFrom, item.getStartAddressCityName());
        helper.setText(R.id.tvAddressDetailFrom, item.getStartAddressDetail());
        helper.setText(R.id.tvAddressCityTo, item.getEndAddressCityName());
        helper.setText(R.id.tvAddressDetailTo, item.getEndAddressDetail());
        helper.setText(R.id.tvGoodName, item.getOrderCaption());
        // The amount goes through Utils.stringFormat before the ¥ prefix is added.
        helper.setText(R.id.tvMoney, "¥" + Utils.stringFormat(item.getTotalAmount()));
        helper.setText(R.id.tvPaymentAndPay, item.getPaymentModeCaption());

        // Two known payment modes replace the caption that was just set. Any other mode keeps the
        // server caption.
        if ("CarriagePrepaid".equals(item.getOrderPaymentMode())) {
            helper.setText(R.id.tvPaymentAndPay, "现付：");
        } else if ("FreightCollect".equals(item.getOrderPaymentMode())) {
            helper.setText(R.id.tvPaymentAndPay, "到付：");
        }

        // Only the Create status gets its own color. Every other status shares the second color.
        if ("Create".equals(item.getOrderStatus())) {
            helper.setTextColor(R.id.tvOrderStateAndTime, Color.parseColor("#1a952d"));
        } else {
            helper.setTextColor(R.id.tvOrderStateAndTime, Color.parseColor("#989898"));
        }

        // Each known category maps to its own drawable. An unmatched category clears the image.
        String orderCategory = item.getOrderCategory();
        if ("TurningBackCar".equals(orderCategory)) {
            // The drawable is looked up from the context's resources on every bind, once per
            // matched category.
            helper.setImageDrawable(R.id.ivOrderType, mContext.getResources().getDrawable(R.drawable.order_turning_back_car));
        } else if ("SpecialCar".equals(orderCategory)) {
            helper.setImageDrawable(R.id.ivOrderType, mContext.getResources().getDrawable(R.drawable.order_special_car));
        } else if ("Carpooling".equals(orderCategory)) {
            helper.setImageDrawable(R.id.ivOrderType, mContext.getResources().getDrawable(R.drawable.order_carpooling));
        } else if ("CarGoodsMatch".equals(orderCategory)) {
            helper.setImageDrawable(R.id.ivOrderType, mContext.getResources().getDrawable(R.drawable.order_car_goods_match));
        } else if ("FreeRideCar".equals(orderCategory)) {
            helper.setImageDrawable(R.id.ivOrderType, mContext.getResources().getDrawable(R.drawable.order_free_ride_car));
        } else {
            helper.setImageDrawable(R.id.ivOrderType, null);
        }
    }
}
