/*
 * Binds each delivery order from StowageListInfo into a row showing its code, company, status,
 * route, goods, owner and payment texts, plus one button per operate item. Clicks on the phone
 * icon and on the order area are registered on the holder. Each operate button calls the
 * StowageOrderItemListener with the row's item and that operation's key.
 */
package com.talvara.qcgp.adapter_second;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.StowageListInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.diyview.SQLFlowLayout;
import com.talvara.qcgp.interfaces.StowageOrderItemListener;

import java.util.List;

/**
 * 配送 订单Adapter
 */
public class DeliveryOrderAdapter extends BaseQuickAdapter<StowageListInfo.ReturnValueBean, BaseViewHolder> {
    private LayoutInflater mInflater;
    private StowageOrderItemListener listener;

    public DeliveryOrderAdapter(Context context, List<StowageListInfo.ReturnValueBean> data, StowageOrderItemListener listener) {
        super(R.layout.logistics_line_order_stowage_item, data);
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final StowageListInfo.ReturnValueBean item) {
        // The phone icon is registered with the mobile number and the order area with the order
        // code, each as the extra argument.
        helper.addOnClickListener(R.id.ivCallPhone, item.getMobilePhone()).addOnClickListener(R.id.rlOrder, item.getOrderCode());
        // getMobilePhone must not be null, since isEmpty is called on it; an empty number hides
        // the call icon.
        helper.setVisible(R.id.ivCallPhone, !item.getMobilePhone().isEmpty());
        helper.setText(R.id.tvCustomCode, item.getCustomCode() + "（" + item.getCompanyName() + "）");
        helper.setText(R.id.tvOrderStatusCN, item.getOrderStatusCN());//订单状态
        helper.setText(R.id.tvAddress, item.getRouteInfoDescript());//订单拼接地址
        helper.setText(R.id.tvOrderInfoDescript, item.getOrderInfoDescript());//订单详情
        helper.setText(R.id.tvCarOwnerDescript, item.getCarOwnerDescript());//车主信息
        helper.setText(R.id.tvTotalAmountDescript, item.getTotalAmountDescript());//订单支付情况
        helper.setText(R.id.tvCarOwnerDescript, item.getCarOwnerDescript());
        //操作按钮
        SQLFlowLayout functionLayout = helper.getView(R.id.functionLayout);
        // Rows are recycled, so buttons left from the previously bound item are removed before
        // this item's buttons are added.
        functionLayout.removeAllViews();
        List<StowageListInfo.ReturnValueBean.OperateBean> opBeans = item.getOperateItems();
        // getOperateItems must not be null; an empty list leaves the button area empty.
        for (final StowageListInfo.ReturnValueBean.OperateBean operate : opBeans) {
            TextView view = (TextView) mInflater.inflate(R.layout.base_function, functionLayout, false);
            view.setText(operate.getOperateCaption());
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // item and operate are final captures, so each button reports the order and
                    // key it was built for.
                    listener.onOrderItemClick(item, operate.getOperateKey());
                }
            });
            functionLayout.addView(view);
        }
    }
}
