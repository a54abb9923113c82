/*
 * Renders one row per supplier order: creation time cut to minutes, route, goods details, a status
 * label coloured by status code, goods and delivery type joined into one label, and the payment
 * mode with the total amount. When the order has a company name, a carrier block shows the
 * company, contact name and phone, a call button and a logo; otherwise that block is hidden.
 * Clicks on the whole row and on the call button are registered with the order attached.
 */
package com.talvara.qcgp.adapter_second;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SupplierLineOrderInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.interfaces.OrderItemListener;

import java.util.List;

/**
 * 货源的订单列表
 */
public class SupplierLineOrderListAdapter extends BaseQuickAdapter<SupplierLineOrderInfo,BaseViewHolder> {


    private LayoutInflater mInflater;
    OrderItemListener listener;

    /**
     * The context is used only to create the layout inflater stored in mInflater.
     */
    public SupplierLineOrderListAdapter(List<SupplierLineOrderInfo> data, Context context, OrderItemListener listener) {
        super(R.layout.order_activity_supplier_item, data);
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierLineOrderInfo item) {

        helper.addOnClickListener(R.id.orderItemLayout, item).addOnClickListener(R.id.tvPtCallPhone, item);
        helper.setVisible(R.id.tvOrderType, false);
        // Keeps the first 16 characters, so a value shaped like yyyy-MM-dd HH:mm:ss shows as
        // yyyy-MM-dd HH:mm; a shorter string throws StringIndexOutOfBoundsException.
        helper.setText(R.id.tvOrderTime, item.getCreateTime().substring(0, 16));
        helper.setText(R.id.tvStartAddress, item.getRouteInfoDescript());
        helper.setText(R.id.tvOrderState, item.getOrderStatusCN());
        helper.setVisible(R.id.tvUnLoadTime, false);
        helper.setText(R.id.tvLoadTime, item.getOrderInfoDescript());
        //获取车长.获取车型
        String deliverType = item.getDeliverTypeDescript();
        //货物类型
        String goodType = item.getRaiseTypeDescript();

        // Goods type "A" with delivery type "B" gives "A，B", with a full-width comma; an empty
        // delivery type gives just "A", and when both are empty the label is hidden.
        String typeText = goodType+ (deliverType.isEmpty() ? "" : "，" + deliverType);
        helper.setVisible(R.id.tvCarType, !typeText.isEmpty());
        helper.setText(R.id.tvCarType, typeText);
        helper.setText(R.id.tvMoney, "付款方式 ");
        // Shows the payment mode caption, then a yuan sign, then the total amount, always in red.
        helper.setText(R.id.tvCarOwnerEarnest, item.getPaymentModeCaption() + " ¥ " + item.getTotalAmount());
        helper.setTextColor(R.id.tvCarOwnerEarnest, Color.parseColor("#cc0000"));

        RelativeLayout layout = (RelativeLayout) helper.getView(R.id.lineView);
        String orderStatus = item.getOrderStatus();

        // Create and Complete are green, Check is orange, Invalid and Cancel are red, and any
        // other code, including null, is grey.
        if ("Create".equals(orderStatus) || "Complete".equals(orderStatus)) {
            helper.setTextColor(R.id.tvOrderState, Color.parseColor("#1a952d"));
        } else if ("Check".equals(orderStatus)) {
            helper.setTextColor(R.id.tvOrderState, Color.parseColor("#ff9900"));
        } else if ("Invalid".equals(orderStatus) || "Cancel".equals(orderStatus)) {
            helper.setTextColor(R.id.tvOrderState, Color.parseColor("#cc0000"));
        } else {
            helper.setTextColor(R.id.tvOrderState, Color.parseColor("#989898"));
        }

        String companyName = item.getCompanyName();

        // A non-empty company name is what decides whether the carrier block is shown.
        if (!companyName.isEmpty()) {
            //有司机
            String phone = item.getContactPhone();
            String name = item.getContactName();
            // A present contact name gets two trailing spaces so the line reads "name  phone"; an
            // empty name leaves only the phone.
            name = name.isEmpty() ? "" : name + "  ";
            /**显示平台调度布局*/
            helper.setVisible(R.id.rlPtLayout, true);
            // The distance label in the carrier block is always hidden in this list.
            helper.setVisible(R.id.tvPtDistance, false);
            //司机名称
            helper.setText(R.id.tvPtDriveName, companyName);
            //设置车主信誉度 车主金额
            helper.setText(R.id.tvPtDriveCredit, name + phone);
            //显示前端平台调度的打电话
            helper.setVisible(R.id.tvPtCallPhone, !phone.isEmpty());
            //车主头像
            String logoImgUrl = item.getLogoImgUrl();
            // Without a logo URL, the bundled company certification drawable is used.
            if (logoImgUrl.isEmpty()) {
                helper.setImageDrawable(R.id.ptCarOwnerHeadImageUrl, mContext.getResources().getDrawable(R.drawable.line_company_rz));

            } else {
                helper.setImageUrl(R.id.ptCarOwnerHeadImageUrl, item.getLogoImgUrl());
            }
            // The line container's padding is cleared only when the carrier block is shown.
            layout.setPadding(0, 0, 0, 0);

        } else {
            /**隐藏平台调度布局*/
            helper.setVisible(R.id.rlPtLayout, false);

        }

    }
}
