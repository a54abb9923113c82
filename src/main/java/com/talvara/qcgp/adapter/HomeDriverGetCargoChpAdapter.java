/*
 * Binds cargo orders to home_driver_getcargo_chp_item rows in one of two styles, chosen by the
 * type given at construction. convert first fills the fields both styles share: addresses,
 * caption, distance, shipper details, certification badge, credit summary, referrer and head
 * image. It then applies the style. DRIVER_SFC shows the specify amount and an accept label, while
 * any other type shows the car length and switches the label and amount on the price category. The
 * whole item is attached to the accept button for taps.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.ChpOrderListInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.Utils;

import java.util.List;

public class HomeDriverGetCargoChpAdapter extends BaseQuickAdapter<ChpOrderListInfo, BaseViewHolder> {
    //列表类型，DRIVER_SFC 时按顺风车样式显示
    private String type;

    public HomeDriverGetCargoChpAdapter(List<ChpOrderListInfo> AdapterData, String type) {

        super(R.layout.home_driver_getcargo_chp_item, AdapterData);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChpOrderListInfo item) {
        helper.addOnClickListener(R.id.tvOfferReceivingOrder, item);//接单

        helper.setText(R.id.tvLoadTime, item.getReserveTime() + "装货");//装货时间

        helper.setText(R.id.tvBiddingStatusInterval, item.getOrderStatusCaption() + " | " + item.getTimeSpanCatption());//竞价状态,时间差
        helper.setText(R.id.tvStartCity, item.getStartAddressCityName());//出发城市
        helper.setText(R.id.tvStartCityDetail, item.getStartAddressDetail());//出发详细地址
        helper.setText(R.id.tvEndCity, item.getEndAddressCityName());//目的地城市
        helper.setText(R.id.tvEndCityDetail, item.getEndAddressDetail());//目的地详细地址
        helper.setText(R.id.tvGoodNameWeight, item.getOrderCaption());//商品名称
        helper.setText(R.id.tvDistance, "距您" + item.getDistance() + "公里");//距离
        helper.setText(R.id.tvShipperName, item.getShipperName());//发货方公司名称
        helper.setText(R.id.tvPayType, item.getPaymentModeCaption());//付款方式

        helper.setText(R.id.tvShipperName, item.getShipperName());//发货公司名
        helper.setText(R.id.tvTotalKm, "" + item.getTotalMileage());//总里程
        // Weight and volume views and their divider lines show only for values above zero; for
        // example, weight 0 with volume 12 hides the weight pair and shows the volume pair.
        helper.setVisible(R.id.tvGoodWeightLin, item.getLoadWeight() > 0);
        helper.setVisible(R.id.tvGoodWeight, item.getLoadWeight() > 0);
        helper.setVisible(R.id.tvGoodVolumeLin, item.getLoadCapacity() > 0);
        helper.setVisible(R.id.tvGoodVolume, item.getLoadCapacity() > 0);

        //是否认证
        if (item.isCertification()) {
            helper.setImageDrawable(R.id.ivIsCertification, mContext.getResources().getDrawable(R.drawable.icon_approve_yes));
            helper.setText(R.id.tvIsCertification, "已认证");
            helper.setTextColor(R.id.tvIsCertification, Color.parseColor("#1a952d"));

        } else {
            helper.setImageDrawable(R.id.ivIsCertification, mContext.getResources().getDrawable(R.drawable.icon_approve_no));
            helper.setText(R.id.tvIsCertification, "未认证");
            helper.setTextColor(R.id.tvIsCertification, Color.parseColor("#989898"));

        }

        // Credit, completed orders and registration days join into one line; for example 95, 12
        // and 300 give "95分 | 12单 | 300天".
        helper.setText(R.id.tvShipperCreditOrderNum, item.getShipperCredit() + "分 | " + item.getOrderCompleteCount() + "单 | " + item.getRegisterDateCount() + "天");//信用分,完成单数,注册天数

        // The referrer line shows only when the name is non-empty, but its text is set either way.
        helper.setVisible(R.id.tvReferrerPerson, !item.getRecommandPerson().isEmpty());//推荐人
        helper.setText(R.id.tvReferrerPerson, "(荐：" + item.getRecommandPerson() + ")");//推荐人
        //发货公司头像
        if (item.getShipperHeadImageUrl().isEmpty()) {
            // An empty URL falls back to a grey placeholder, so a recycled row does not keep the
            // previous shipper's picture.
            helper.setImageDrawable(R.id.ivHeadImageUrl, mContext.getResources().getDrawable(R.drawable.head_circle_gray));
        } else {
            helper.setImageUrl(R.id.ivHeadImageUrl, item.getShipperHeadImageUrl());
        }
        // The accept button is visible only for orders in Check status; the DRIVER_SFC branch
        // below repeats this check after setting its label.
        if ("Check".equals(item.getOrderStatus())) {
            helper.setVisible(R.id.tvOfferReceivingOrder, true);
        } else {
            helper.setVisible(R.id.tvOfferReceivingOrder, false);
        }

        // This branch runs after the shared visibility rules, so hiding the weight divider here
        // overrides the weight check above even when the weight is positive.
        if ("DRIVER_SFC".equals(type)) {
            helper.setVisible(R.id.tvCarType, false);//车长
            helper.setVisible(R.id.tvGoodWeightLin, false);//重量灰条
            helper.setText(R.id.tvGoodWeight, item.getLoadWeight() + "吨");//重量
            helper.setText(R.id.tvGoodVolume, item.getLoadCapacity() + "方");//体积
            if ("Check".equals(item.getOrderStatus())) {
                helper.setText(R.id.tvOfferReceivingOrder, "接单");//按钮
                helper.setVisible(R.id.tvOfferReceivingOrder, true);
            } else {
                helper.setVisible(R.id.tvOfferReceivingOrder, false);
            }
            // The SFC style shows the specify amount, passed through Utils.stringFormat, whatever
            // the price category.
            helper.setText(R.id.tvMoneyState, "¥" + Utils.stringFormat(String.valueOf(item.getSpecifyAmount())));//金额
        } else {
            helper.setText(R.id.tvCarType, item.getLoadLength() + "米车");//车长
            helper.setText(R.id.tvGoodWeight, item.getLoadWeight() + "吨");//重量
            helper.setText(R.id.tvGoodVolume, item.getLoadCapacity() + "方");//体积
            // For the Specify price category the button reads awaiting acceptance and the specify
            // amount is shown. Any other category reads awaiting bids, with the amount shown as to
            // be determined.
            if ("Specify".equals(item.getPriceCategory())) {
                helper.setText(R.id.tvOfferReceivingOrder, "待接单");//按钮
            } else {
                helper.setText(R.id.tvOfferReceivingOrder, "待竞价");//按钮
            }
            if ("Specify".equals(item.getPriceCategory())) {
                helper.setText(R.id.tvMoneyState, "¥" + Utils.stringFormat(String.valueOf(item.getSpecifyAmount())));//金额
            } else {
                helper.setText(R.id.tvMoneyState, "待定");//金额
            }
        }
    }
}
