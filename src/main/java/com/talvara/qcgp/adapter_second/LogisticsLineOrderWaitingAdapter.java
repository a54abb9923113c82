/*
 * Binds each logistics line order to one row of the order list, filling route, mileage, time,
 * payment, view count, goods text, shipper name and head image. The type string given to the
 * constructor is checked on every bind to decide whether the grab-order button is shown. Clicks on
 * the call button, the grab-order button and the whole row are registered with the item attached,
 * so the host's child-click handler gets the tapped order.
 */
package com.talvara.qcgp.adapter_second;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.LogisticsLineOrderListInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 待我抢单
 * 我接受的业务
 */
public class LogisticsLineOrderWaitingAdapter extends BaseQuickAdapter<LogisticsLineOrderListInfo,BaseViewHolder> {

    /**
     * Mode set once at construction; of its values, only "Waiting" changes how a row is drawn.
     */
    private String type;

    public LogisticsLineOrderWaitingAdapter(String type, List<LogisticsLineOrderListInfo> data) {
        super(R.layout.logistics_line_order_list_item, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsLineOrderListInfo item) {

        helper.addOnClickListener(R.id.tvCallPhone,item)
                .addOnClickListener(R.id.tvRobOrder,item)
                .addOnClickListener(R.id.rlOrder,item);

        //抢单
        if ("Waiting".equals(type)){
            // This branch only ever makes the button visible; in other modes its visibility comes
            // from the layout.
            helper.setVisible(R.id.tvRobOrder,true);
        }

        String mobilePhone = item.getMobilePhone();
        // The call button is shown only when the order has a non-empty mobile number.
        helper.setVisible(R.id.tvCallPhone,!mobilePhone.isEmpty());

        String routeInfoDescript = item.getRouteInfoDescript();
        int totalMileage = item.getTotalMileage();
        // The mileage label is hidden when the value is zero or less, but its text is still set;
        // for example 120 gives "约120公里".
        helper.setVisible(R.id.tvApartMileage,totalMileage > 0);
        helper.setText(R.id.tvApartMileage,"约"+totalMileage+"公里");
        helper.setText(R.id.tvAddress,routeInfoDescript);

        helper.setText(R.id.tvTime,item.getCreateTimeDescript());
        helper.setText(R.id.tvPay,item.getPaymentModeDescript());
        helper.setText(R.id.tvSeeCount, item.getSeeCountDescript());
        helper.setText(R.id.tvGoodInfo, item.getOrderInfoDescript());
        helper.setText(R.id.tvShipperName, item.getRealName());
        String headImageUrl = item.getHeadImageUrl();
        // An empty image URL falls back to the bundled default person icon instead of loading from
        // the network.
        if (headImageUrl.isEmpty()){
            helper.setImageResource(R.id.ivHeadImage,R.drawable.icon_setting_person_d);
        } else {
            helper.setImageNewUrl(R.id.ivHeadImage, headImageUrl);
        }
    }
}
