/*
 * Lists orders a driver can take in home_driver_get_order_item rows. convert attaches true to the
 * whole-row tap and shows the vehicle type, time span, full start and end details, payment mode
 * with the formatted total amount, and an optional goods caption. It then colours the payment text
 * and picks an order-type icon from the order category.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.Utils;

import java.util.List;

public class HomeDriverGetOrderAdapter extends BaseQuickAdapter<OrderInfos, BaseViewHolder> {

    public HomeDriverGetOrderAdapter(List<OrderInfos> AdapterData) {
        super(R.layout.home_driver_get_order_item, AdapterData);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfos item) {
        helper.addOnClickListener(R.id.llOrder, true);
        helper.setText(R.id.tvCarTypeAndName, item.getVehicleTypeInfoName() + " | ");//车型
        helper.setText(R.id.tvTimeDifference, item.getTimeSpanCaption());//时间差
        helper.setText(R.id.tvAddressStart, item.getStartAllDetail());//出发
        helper.setText(R.id.tvAddressEnd, item.getEndAllDetail());//终点
        helper.setText(R.id.tvPayTypeAndMoney, item.getPaymentModeCaption() + "¥" + Utils.stringFormat(String.valueOf(item.getTotalAmount())));//付款方式,全额
        String strGoodName = item.getOrderCaption();//商品名称
        // The goods name view is hidden when the caption is empty, and its text is still set
        // either way.
        helper.setVisible(R.id.tvGoodName, !strGoodName.isEmpty());//商品名称
        helper.setText(R.id.tvGoodName, strGoodName);//商品名称

        // The colour is chosen by exact match on the payment caption: pay-on-arrival gets one
        // colour and every other mode the other.
        if ("到付".equals(item.getPaymentModeCaption())) {
            helper.setTextColor(R.id.tvPayTypeAndMoney, Color.parseColor("#2b2b2b"));//到付
        } else {
            helper.setTextColor(R.id.tvPayTypeAndMoney, Color.parseColor("#cc0000"));
        }
        // Five known categories map to their own icons. Any other value, including null, clears
        // the icon so a recycled row does not show the previous order's type.
        String category = item.getOrderCategory();
        //按订单类型显示图标
        if ("TurningBackCar".equals(category)) {
            helper.setImageDrawable(R.id.ivOrderType, mContext.getResources().getDrawable(R.drawable.home_drive_turning_back));//回程车订单
        } else if ("SpecialCar".equals(category)) {
            helper.setImageDrawable(R.id.ivOrderType, mContext.getResources().getDrawable(R.drawable.home_drive_special));//专线订单
        } else if ("Carpooling".equals(category)) {
            helper.setImageDrawable(R.id.ivOrderType, mContext.getResources().getDrawable(R.drawable.home_drive_pooling));//拼货订单
        } else if ("CarGoodsMatch".equals(category)) {
            helper.setImageDrawable(R.id.ivOrderType, mContext.getResources().getDrawable(R.drawable.home_drive_goods_match));//车货匹配
        } else if ("FreeRideCar".equals(category)) {
            helper.setImageDrawable(R.id.ivOrderType, mContext.getResources().getDrawable(R.drawable.home_drive_freeride));//顺风车
        } else {
            helper.setImageDrawable(R.id.ivOrderType, null);
        }
    }
}
