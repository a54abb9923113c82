/*
 * Binds each driver order into a detailed list row. The row shows timing, category, amounts,
 * address, status colour, driver certification, credit and avatar. Taps on the row, the navigation
 * icon and the call button are registered on the holder with the order as payload. Operation
 * buttons are instead inflated into a flow layout on every bind and wired straight to the listener
 * passed to the constructor. Green or plain styling depends on the operation key, and a
 * pay-earnest key routes to the share callback instead.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.diyview.SQLFlowLayout;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.OrderItemListener;

import java.util.List;

public class OrderListDriverAdapter extends BaseQuickAdapter<OrderInfos, BaseViewHolder> {
    /**
     * This is built once from the constructor's context and reused to inflate operation buttons on
     * each bind.
     */
    private LayoutInflater mInflater;
    /**
     * This receives the operation button clicks. It is captured by the anonymous click handlers
     * created in convert.
     */
    OrderItemListener listener;
    public OrderListDriverAdapter(List<OrderInfos> datas, Context mContext, OrderItemListener listener) {
        super(R.layout.order_activity_driver_item,datas);
        // The mContext referenced later in convert is the adapter's inherited field, not this
        // parameter, because the class declares no field of that name.
        mInflater = LayoutInflater.from(mContext);
        this.listener=listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderInfos item) {
        helper.addOnClickListener(R.id.orderItemLayout,item);
        helper.addOnClickListener(R.id.isNaviImageView,item);
        helper.addOnClickListener(R.id.tvCallPhone,item);

        final String orderStatus=item.getOrderStatus();
        String carTypeDes=item.getDescription1();
        double earnestNumber=item.getCarOwnerEarnest();
        String earnestDesc=item.getCarOwnerEarnestDescription();


        //设置控件隐藏
        //保险标记
        helper.setVisible(R.id.tvCallPhone,true);
        // The insurance tag shows only for safe-transport orders. The car type tag shows only when
        // the first description is non-empty.
        helper.setVisible(R.id.tvInsurance,item.isSafeTransport() ? true : false);
        helper.setVisible(R.id.tvCarType,carTypeDes.isEmpty() ? false : true);
        //定金
        helper.setVisible(R.id.rlEarnest,earnestNumber > 0 ? true :false);
        //描述
        helper.setVisible(R.id.tvEarnestDescription,earnestDesc.isEmpty() ? false :true);

        //赋值
        //创建时间
        helper.setText(R.id.tvOrderTime,item.getOrderCreateTime().substring(0, 16));
        //货物类型
        helper.setText(R.id.tvOrderType,item.getOrderCategoryCaption());
        //车型
        helper.setText(R.id.tvCarType,carTypeDes);
        //描述
        helper.setText(R.id.tvEarnestDescription,"("+earnestDesc+")");
        //订单状态
        helper.setText(R.id.tvOrderState,item.getOrderStatusCaption());

        //主要金额
        helper.setText(R.id.tvMoney,"¥"+ Utils.stringFormat(item.getTotalAmount()));
        //定金金额
        helper.setText(R.id.tvCarOwnerEarnest,"¥"+Utils.stringFormat(String.valueOf(earnestNumber)));
        //运费金额
        helper.setText(R.id.tvCarOwnerFreight,"¥"+Utils.stringFormat(item.getCarOwnerFreight()));

        // The time row is hidden only when both the load and unload times are empty. Otherwise
        // each time shows on its own. For example, a load time of "x" with an empty unload time
        // shows the row with only the load text.
        String loadTime=item.getLoadTime();
        String unLoadTime=item.getUnLoadTime();
        if (loadTime.isEmpty() && unLoadTime.isEmpty()){
            helper.setVisible(R.id.llTime,false);
        }else {
            helper.setVisible(R.id.llTime,true);
            helper.setVisible(R.id.tvLoadTime,loadTime.isEmpty() ? false : true);
            helper.setVisible(R.id.tvUnLoadTime,unLoadTime.isEmpty() ? false : true);
            helper.setText(R.id.tvLoadTime,item.getLoadTime());
            helper.setText(R.id.tvUnLoadTime,item.getUnLoadTime());
        }

        // The distance and plate fields are hidden on every bind. The plate text is still written
        // further down.
        helper.setText(R.id.tvStartAddress,item.getShortAddress());

        helper.setVisible(R.id.tvDistance,false);
        helper.setVisible(R.id.tvCarNumber,false);
        // The navigation icon appears only for the "Handle" status.
        helper.setVisible(R.id.isNaviImageView,"Handle".equals(orderStatus) ? true :false);

        //设置订单状态颜色
        if ("Create".equals(orderStatus) || "Complete".equals(orderStatus)){
            helper.setTextColor(R.id.tvOrderState, Color.parseColor("#1a952d"));
        }else if ("Handle".equals(orderStatus) || "Check".equals(orderStatus)){
            helper.setTextColor(R.id.tvOrderState,Color.parseColor("#ff9900"));
        }else if ("Invalid".equals(orderStatus) || "Cancel".equals(orderStatus)){
            helper.setTextColor(R.id.tvOrderState,Color.parseColor("#cc0000"));
        }else {
            helper.setTextColor(R.id.tvOrderState,Color.parseColor("#989898"));
        }

        //绑定点事件
        SQLFlowLayout layout=helper.getView(R.id.functionLayout);
        // The old buttons must be cleared because rows are reused. Without this, each rebind would
        // append another full set of buttons.
        layout.removeAllViews();
        // One button is added per operation item, in list order. Unlike the bid and demand lists,
        // this list has no cap.
        for (final OrderInfos.OperateItemsBean i:item.getOperateItems()){
            View view=null;
            // Keys for which Utils.payText returns true get the green layout. All other keys get
            // the plain layout.
            if (Utils.payText(i.getOperateKey())){
                view=mInflater.inflate(R.layout.base_function_green,layout,false);
                // The cast relies on the inflated layout's root being a TextView.
                TextView tv=(TextView) view;
                tv.setText(i.getOperateCaption());
                // A PayEarnest button passes the whole order to the share callback. Other green
                // buttons pass only their operation item.
                if ("PayEarnest".equals(i.getOperateKey())){
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onOrderItemShareClick(item);
                        }
                    });
                }else {
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onOrderItemClick(i);
                        }
                    });
                }
                layout.addView(view);
            }else {
                view=mInflater.inflate(R.layout.base_function,layout,false);
                TextView tv=(TextView) view;
                tv.setText(i.getOperateCaption());
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plain buttons always pass their operation item to the item-click
                        // callback.
                        listener.onOrderItemClick(i);
                    }
                });
                layout.addView(view);
            }
        }

        helper.setText(R.id.tvDriveName,item.getRealName());
        helper.setText(R.id.tvCarNumber,item.getPlateNumber());

        // Certification status sets a matching icon, label and colour together: green "已认证" when
        // certified, red "未认证" otherwise.
        if (item.isCertification()==true){
            helper.setImageDrawable(R.id.ivIsCertification,mContext.getResources().getDrawable(R.drawable.icon_approve_yes));
            helper.setText(R.id.tvIsCertification,"已认证");
            helper.setTextColor(R.id.tvIsCertification,Color.parseColor("#1a952d"));
        }else {
            helper.setImageDrawable(R.id.ivIsCertification,mContext.getResources().getDrawable(R.drawable.icon_approve_no));
            helper.setText(R.id.tvIsCertification,"未认证");
            helper.setTextColor(R.id.tvIsCertification,Color.parseColor("#cc0000"));
        }

        // The credit text joins score, completed orders and registered days. For example, 98, 12
        // and 30 give "98分 | 12单 | 30天".
        helper.setText(R.id.tvDriveCredit,
                item.getPersonCredit()+"分 | "+
                        item.getOrderCompleteCount()+"单 | "+
                        item.getRegisterDateCount()+"天");

        // The referrer tag is hidden when the name is empty, but its text is still set. A
        // non-empty name such as "A" shows as "(荐：A)".
        helper.setVisible(R.id.tvReferrerPerson,item.getRecommandPerson().isEmpty() ? false : true);
        helper.setText(R.id.tvReferrerPerson,"(荐："+item.getRecommandPerson()+")");
        helper.setTextColor(R.id.tvReferrerPerson,Color.parseColor("#989898"));

        // An empty avatar URL falls back to the bundled default image. Otherwise the holder loads
        // the URL.
        if (item.getHeadImageUrl().isEmpty()){
            helper.setImageDrawable(R.id.CarOwnerHeadImageUrl,mContext.getResources().getDrawable(R.drawable.icon_setting_person_d));
        }else {
            helper.setImageUrl(R.id.CarOwnerHeadImageUrl,item.getHeadImageUrl());
        }

    }
}
