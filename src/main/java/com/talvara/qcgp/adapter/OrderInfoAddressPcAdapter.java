/*
 * Shows the stops of a carpool order, with a navigation button on the first stop and contact
 * details plus operation buttons on the others. Each bind hides the navigation, divider and call
 * views, and then the position branch shows what that stop needs; phoneData fills in the contact
 * area for every stop after the first. Operation buttons are rebuilt into an SQLFlowLayout on
 * every bind and report taps to the listener with the operation and the row position.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AMapNaviInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.diyview.SQLFlowLayout;
import com.talvara.qcgp.interfaces.OrderItemPcListener;

import java.util.List;

/**
 * 订单详情拼车地址
 */
public class OrderInfoAddressPcAdapter extends BaseQuickAdapter<AMapNaviInfo, BaseViewHolder> {

    private LayoutInflater mInflater;
    private OrderItemPcListener listener;

    public OrderInfoAddressPcAdapter(List<AMapNaviInfo> data, Context context, OrderItemPcListener listener) {
        super(R.layout.order_info_address_carpooling, data);
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final AMapNaviInfo item) {
        // The call, goods-info and navigation views are registered for clicks, each with this stop
        // as its payload.
        helper.addOnClickListener(R.id.ivPhoneCall, item)
                .addOnClickListener(R.id.tvGoodsInfoPc, item)
                .addOnClickListener(R.id.isNaviImageView, item);

        // Reset before the position branches, which show them again only for the stops that use them.
        helper.setVisible(R.id.isNaviImageView, false);
        helper.setVisible(R.id.viewLine, false);
        helper.setVisible(R.id.ivPhoneCall, false);
        String phone = item.getMobilePhone();
        String name = item.getContactName();

        helper.setText(R.id.AddressNameTextView, item.getShortAddress());
        helper.setText(R.id.AddressDetailTextView, item.getAddressDetail());
        // Captured by the button listeners below, so taps report the position the row had when it
        // was bound.
        int position = helper.getLayoutPosition();
        if (position == 0) {
            helper.setVisible(R.id.isNaviImageView, true);//导航是开始地址显示
            // Every branch sets this layout: here it is hidden, and phoneData shows it for all
            // later stops.
            helper.setVisible(R.id.functionBaseLayout, false);//开头地址隐藏联系人等讯息

            helper.setBackgroundRes(R.id.MarkView, R.drawable.icon_select_city_start);
        } else if (position == getItemCount() - 1) {
            phoneData(helper, phone, name);
            helper.setBackgroundRes(R.id.MarkView, R.drawable.icon_select_city_end);
        } else {
            phoneData(helper, phone, name);
            helper.setBackgroundRes(R.id.MarkView, R.drawable.icon_select_city_tu_center);
        }

        SQLFlowLayout showLayout = helper.getView(R.id.functionLayout);

        showLayout.lineMode = 1;

        showLayout.removeAllViews();
        // getOperateItems must not be null here; an empty list just leaves the cleared layout
        // empty.
        for (final AMapNaviInfo.OperateItemsBean i : item.getOperateItems()) {
            TextView view = (TextView) mInflater.inflate(R.layout.base_function, showLayout, false);
            view.setText(i.getOperateCaption());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onOrderItemClick(i, position);
                }
            });

            showLayout.addView(view);
        }
    }


    /**
     * Fills the contact area for a non-first stop. An empty phone clears the number and hides the
     * call button.
     */
    private void phoneData(BaseViewHolder helper, String phone, String name) {
        helper.setText(R.id.tvPersonName, name);
        helper.setVisible(R.id.viewLine, true);
        helper.setVisible(R.id.functionBaseLayout, true);

        if (phone.isEmpty()) {
            helper.setText(R.id.tvPersonPhone, "");
            helper.setVisible(R.id.ivPhoneCall, false);
        } else {
            // Masks the middle digits, so "12345678901" becomes "123***8901". The phone needs at
            // least 11 characters or substring throws, and any characters after the eleventh are
            // dropped.
            String phoneNumber = phone.substring(0, 3) + "***" + phone.substring(7, 11);
            helper.setText(R.id.tvPersonPhone, "(" + phoneNumber + ")");
            helper.setVisible(R.id.ivPhoneCall, true);
        }
    }
}
