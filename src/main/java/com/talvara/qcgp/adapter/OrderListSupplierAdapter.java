/*
 * Fills one supplier-facing order row per OrderInfos: times, category, cost lines, distance, a
 * status colour, and a row of operation buttons. It then shows either a fixed-account contact
 * block or a regular car-owner block. Each conditional view is set in both branches, so a reused
 * row does not keep the previous order's state. Clicks take two routes. Fixed child ids are
 * registered with the base adapter and tagged with the order. Operation buttons inflated at
 * runtime call the OrderItemListener given to the constructor directly.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderInfos;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.diyview.SQLFlowLayout;
import com.talvara.qcgp.github.utils.Utils;
import com.talvara.qcgp.interfaces.OrderItemListener;

import java.util.List;

public class OrderListSupplierAdapter extends BaseQuickAdapter<OrderInfos, BaseViewHolder> {

    /**
     * Inflates the operation buttons into the flow layout; built from the constructor's context.
     */
    private LayoutInflater mInflater;
    /**
     * Receives clicks from the inflated operation buttons, which are not registered through
     * addOnClickListener.
     */
    OrderItemListener listener;

    public OrderListSupplierAdapter(List<OrderInfos> infos, Context context, OrderItemListener listener) {
        // Each row uses order_activity_supplier_item, and the list itself is held by the base
        // adapter.
        super(R.layout.order_activity_supplier_item, infos);
        this.mInflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final OrderInfos item) {
        // Tagging each view with the order lets the base adapter's child-click callback know which
        // order's row, navigation icon or call button was tapped.
        helper.addOnClickListener(R.id.orderItemLayout, item)
                .addOnClickListener(R.id.isNaviImageView, item)
                .addOnClickListener(R.id.tvCallPhone, item).addOnClickListener(R.id.tvPtCallPhone, item);

        String status = item.getOrderStatus();
        String description1 = item.getDescription1();
        RelativeLayout relativeLayout = helper.getView(R.id.lineView);

        helper.setVisible(R.id.tvCallPhone,true);
        helper.setVisible(R.id.tvInsurance, item.isSafeTransport());
        // The car-type label is hidden when description1 is empty, but its text is still set
        // below.
        helper.setVisible(R.id.tvCarType, !description1.isEmpty());

        // Keeps only the first 16 characters, e.g. up to the minutes of a "yyyy-MM-dd HH:mm:ss"
        // value; a string shorter than 16 characters makes substring throw.
        helper.setText(R.id.tvOrderTime, item.getOrderCreateTime().substring(0, 16));
        helper.setText(R.id.tvOrderType, item.getOrderCategoryCaption());
        helper.setText(R.id.tvCarType, description1);
        helper.setText(R.id.tvStartAddress, item.getShortAddress());
        helper.setText(R.id.tvOrderState, item.getOrderStatusCaption());
        String  singularTransport = "";
        String mCarOwnerDeposit = "";
        // Only the first two cost items are shown: index 0 goes to tvMoney and index 1 to
        // tvCarOwnerEarnest. Later items are ignored, and a missing item leaves that view empty.
        for (int i = 0,size = item.getCostItems().size() ; i < size ; i ++){
            String remark = item.getCostItems().get(i).getCostDescription();
            String costCaption = item.getCostItems().get(i).getCostCaption();
            String costAmount ="¥"+item.getCostItems().get(i).getCostAmount();
            // Example: caption "Freight", amount 100, description "tax" gives "Freight¥100(tax)"
            // with "¥100" in red. An empty description adds nothing.
            remark =remark.isEmpty()?"":"("+remark+")";
            if (i == 0 ){
                singularTransport = costCaption + "<font color='#cc0000'>"+costAmount+"</font>" + remark;
            }else if (i == 1){
                mCarOwnerDeposit = costCaption + "<font color='#cc0000'>"+costAmount+"</font>" + remark;
            }
        }
        // Html.fromHtml turns the font tag into red colour spans.
        helper.setText(R.id.tvMoney, Html.fromHtml(singularTransport));
        helper.setText(R.id.tvCarOwnerEarnest, Html.fromHtml(mCarOwnerDeposit));

        String distance = item.getApartMileageDescript();
        helper.setVisible(R.id.tvDistance, !distance.isEmpty());
        helper.setVisible(R.id.tvCarNumber, true);
        helper.setText(R.id.tvDistance, distance);
        // The navigation icon appears only for Handle or Check orders that have no PayEarnest
        // operation.
        helper.setVisible(R.id.isNaviImageView, getOperateItem(item) && ("Handle".equals(item.getOrderStatus()) || "Check".equals(item.getOrderStatus())));


        String loadTime = item.getLoadTime();
        String unLoadTime = item.getUnLoadTime();
        // The whole time block is hidden when both times are empty; otherwise each time line is
        // shown or hidden on its own.
        if (!loadTime.isEmpty() || !unLoadTime.isEmpty()) {
            helper.setVisible(R.id.llTime,true);
            helper.setVisible(R.id.tvLoadTime, !loadTime.isEmpty());
            helper.setVisible(R.id.tvUnLoadTime, !unLoadTime.isEmpty());
            helper.setText(R.id.tvLoadTime, item.getLoadTime());
            helper.setText(R.id.tvUnLoadTime, item.getUnLoadTime());
        }else {
            helper.setVisible(R.id.llTime,false);
        }

        // Status colours: green for Create/Complete, orange for Handle/Check, red for
        // Invalid/Cancel, grey for anything else. Calling equals on the literal means a null
        // status also falls to grey.
        if ("Create".equals(status) || "Complete".equals(status)) {
            helper.setTextColor(R.id.tvOrderState, Color.parseColor("#1a952d"));
        } else if ("Handle".equals(status) || "Check".equals(status)) {
            helper.setTextColor(R.id.tvOrderState, Color.parseColor("#ff9900"));
        } else if ("Invalid".equals(status)||"Cancel".equals(status)){
            helper.setTextColor(R.id.tvOrderState, Color.parseColor("#cc0000"));
        }   else {
                helper.setTextColor(R.id.tvOrderState, Color.parseColor("#989898"));
            }

        SQLFlowLayout functionLayout = helper.getView(R.id.functionLayout);

        // Clearing first is needed because a reused row would otherwise pile up the previous
        // order's buttons.
        functionLayout.removeAllViews();
        for (final OrderInfos.OperateItemsBean i : item.getOperateItems()) {
            // Copied into a final local so the anonymous click listener can read it.
            final String operateKey = i.getOperateKey();
            // Utils.payText picks the green button style for some keys; both styles report through
            // the listener.
            if (Utils.payText(i.getOperateKey())) {
                TextView payOrder = (TextView) mInflater.inflate(R.layout.base_function_green, functionLayout, false);
                payOrder.setText(i.getOperateCaption());
                payOrder.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onOrderItemClick(i);
                    }
                });

                functionLayout.addView(payOrder);
            } else {
                TextView function = (TextView) mInflater.inflate(R.layout.base_function, functionLayout, false);
                String functionName = i.getOperateCaption();
                function.setText(functionName);
                function.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // UpdateOrder hands the whole order to the share callback, while every
                        // other key passes just the operate item.
                        if ("UpdateOrder".equals(operateKey)){
                            listener.onOrderItemShareClick(item);   //修改，弹出线程更多，分享
                        }else {
                            listener.onOrderItemClick(i);
                        }
                    }
                });

                functionLayout.addView(function);
            }
        }
        String carOwnerName = item.getRealName();   //其中的一个存在，其他的隐藏。

        //特殊账号结构
        if ("AMS20190904092630Ua8fd591570814992bd6260245503e0dc".equals(item.getCarOwnerUserInfoCode())){ //特殊账号的编码
            helper.setVisible(R.id.rlPtLayout,true);    //显示特殊账号的结构layout
            helper.setVisible(R.id.userInfoLayout,false);

            helper.setText(R.id.tvPtDriveName, carOwnerName);
            helper.setText(R.id.tvPtDistance, "客服电话："+item.getMobilePhone());
            if (item.getHeadImageUrl().isEmpty()){
                helper.setImageDrawable(R.id.ptCarOwnerHeadImageUrl,mContext.getResources().getDrawable(R.drawable.app_logo_hint));
            }else {
                //加载头像。
                helper.setImageUrl(R.id.ptCarOwnerHeadImageUrl,item.getHeadImageUrl());
            }
            // Both account branches clear lineView's padding except the no-owner case below, which
            // sets 10px on top.
            relativeLayout.setPadding(0,0,0,0);
        }else{  //普通的结构

            helper.setVisible(R.id.rlPtLayout,false); //隐藏特殊账号的结构layout
            // With no owner name the user block is hidden and lineView gets 10px of top padding
            // instead.
            if (!carOwnerName.isEmpty()){
                helper.setVisible(R.id.userInfoLayout,true);

                helper.setText(R.id.tvDriveName, carOwnerName);
                helper.setText(R.id.tvCarNumber, item.getPlateNumber());

                // The certification badge icon, text and colour switch together: green approved or
                // red unapproved.
                if (true == item.isCertification()) {
                    helper.setImageDrawable(R.id.ivIsCertification, mContext.getResources().getDrawable(R.drawable.icon_approve_yes));
                    helper.setText(R.id.tvIsCertification, "已认证");
                    helper.setTextColor(R.id.tvIsCertification, Color.parseColor("#1a952d"));
                } else {
                    helper.setImageDrawable(R.id.ivIsCertification, mContext.getResources().getDrawable(R.drawable.icon_approve_no));
                    helper.setText(R.id.tvIsCertification, "未认证");
                    helper.setTextColor(R.id.tvIsCertification, Color.parseColor("#cc0000"));
                }

                // Example: credit 95, 12 orders, 300 days shows "95分 | 12单 | 300天".
                helper.setText(R.id.tvDriveCredit, item.getPersonCredit() + "分 | " + item.getOrderCompleteCount() + "单 | " + item.getRegisterDateCount() + "天");

                String recommandPerson = item.getRecommandPerson();
                // The referrer text is always set; visibility alone hides it when the name is
                // empty.
                helper.setVisible(R.id.tvReferrerPerson, !recommandPerson.isEmpty());
                helper.setText(R.id.tvReferrerPerson, "(荐：" + recommandPerson + ")");
                helper.setTextColor(R.id.tvReferrerPerson, Color.parseColor("#989898"));
                if (item.getHeadImageUrl().isEmpty()){
                    helper.setImageDrawable(R.id.CarOwnerHeadImageUrl, mContext.getResources().getDrawable(R.drawable.icon_setting_person_d));
                }else {
                    //加载头像。
                    helper.setImageUrl(R.id.CarOwnerHeadImageUrl,item.getHeadImageUrl());
                }
                relativeLayout.setPadding(0,0,0,0);
            }else {
                relativeLayout.setPadding(0,10,0,0);
                helper.setVisible(R.id.userInfoLayout,false);
            }
        }


    }
    /**
     * Returns false as soon as any operate item has key PayEarnest, and true otherwise, including
     * for an empty list.
     */
    private boolean getOperateItem(OrderInfos item) {
        for (OrderInfos.OperateItemsBean value : item.getOperateItems()) {
            if ("PayEarnest".equals(value.getOperateKey())) {
                return false;
            }
        }
        return true;
    }


}
