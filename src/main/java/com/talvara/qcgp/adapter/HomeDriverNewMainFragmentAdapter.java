/*
 * Binds each ChpOrderListInfo order to one row of the driver's home order list. It fills in route,
 * cargo, shipper and freight texts, and shows, hides or styles views from the item's flags and
 * strings. Rows are reused, so every view convert touches is given a value on each branch of each
 * choice. As a result, nothing from a previously bound order carries over to the next. The quote
 * button is registered as a clickable child together with its item.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.ChpOrderListInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.Utils;

import java.util.List;

public class HomeDriverNewMainFragmentAdapter extends BaseQuickAdapter<ChpOrderListInfo, BaseViewHolder> {

    /**
     * Every row uses the fixed layout home_driver_new_main_fragment_item, and the list passed in
     * is the data the adapter shows.
     */
    public HomeDriverNewMainFragmentAdapter(List<ChpOrderListInfo> datas) {
        super(R.layout.home_driver_new_main_fragment_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChpOrderListInfo item) {

        holder.addOnClickListener(R.id.tvOfferReceivingOrder,item);
        holder.setVisible(R.id.tvOfferReceivingOrder,item.isReceivable());//不可接单时隐藏报价按钮
        // getRecommandPerson must not be null here, because isEmpty is called on it. An empty name
        // only hides the label: the text set below still becomes "(荐：)" behind the hidden view.
        holder.setVisible(R.id.tvReferrerPerson,!item.getRecommandPerson().isEmpty());//空的则隐藏
        // The placeholder labels and the value labels use the same test, so a weight or volume of
        // 0, or a negative one, hides both the unit placeholder and the number.
        holder.setVisible(R.id.tvLoadWeightKong,item.getLoadWeight()>0);//当前订单吨位大于0，则展示吨
        holder.setVisible(R.id.tvLoadCapacityKong,item.getLoadCapacity()>0);//当前订单方大于0，则展示方
        holder.setVisible(R.id.tvLoadWeight,item.getLoadWeight()>0);//当前订单吨位大于0，则展示吨
        holder.setVisible(R.id.tvLoadCapacity,item.getLoadCapacity()>0);//当前订单方大于0，则展示方

        // The number is appended by plain string concatenation, so a weight of 12 gives "12吨".
        // This text is set even when the view was hidden above.
        holder.setText(R.id.tvLoadWeight, item.getLoadWeight()+"吨");//吨
        holder.setText(R.id.tvLoadCapacity, item.getLoadCapacity()+"方");//方
        holder.setText(R.id.tvReferrerPerson, "(荐："+item.getRecommandPerson()+")");//推荐人
        holder.setText(R.id.tvLoadTime, item.getReserveTime() + "装货");//预约装货
        holder.setText(R.id.tvStatus, item.getOrderStatusCaption());//竞价状态
        holder.setText(R.id.tvBiddingStatusInterval, " | "+item.getTimeSpanCatption());//竞价状态左边间隔
        holder.setText(R.id.tvStartCity, item.getStartAddressCityName());//开始城市
        holder.setText(R.id.tvStartCityDetail, item.getStartAddressDetail());//开始城市详细
        holder.setText(R.id.tvEndCity, item.getEndAddressCityName());//结束城市
        holder.setText(R.id.tvEndCityDetail, item.getEndAddressDetail());//结束城市详细
        holder.setText(R.id.tvGoodNameWeight, item.getOrderCaption());//货物和重量
        holder.setText(R.id.tvDistance, "距您"+item.getApartMileage()+"公里");//距离
        holder.setText(R.id.tvShipperName, item.getShipperName()); //货主名称
        // Three counters are joined into one label. For example, credit 95, 12 completed orders
        // and 300 days gives "95分 | 12单 | 300天".
        holder.setText(R.id.tvShipperCreditOrderNum, item.getShipperCredit()+"分 | "+item.getOrderCompleteCount()+"单 | "+ item.getRegisterDateCount()+"天");//信誉分 单数 注册时间
        holder.setText(R.id.tvPayType, item.getPaymentModeCaption());//支付方式
        holder.setText(R.id.tvTotalKm,""+item.getTotalMileage());//后面的公里数
        holder.setText(R.id.tvCarTypeLode,item.getVehicleTypeInfoName());//车型载重
        // The freight amount is first turned into a string with String.valueOf, then passed
        // through Utils.stringFormat, and the result is shown after "¥ ".
        holder.setText(R.id.tvMoneyState,"¥ "+ Utils.stringFormat(String.valueOf(item.getFreightAmount())));//运费
        // Statuses are matched exactly and case-sensitively. equals is called on the literal, so a
        // null status falls to the grey branch instead of throwing.
        if ("Create".equals(item.getOrderStatus())) {//待接单 字体绿色
            holder.setTextColor(R.id.tvStatus, Color.parseColor("#1a952d"));
        } else if ("Handle".equals(item.getOrderStatus())) {//处理中 橙色
            holder.setTextColor(R.id.tvStatus, Color.parseColor("#ff9900"));
        } else {//其他状态灰色
            holder.setTextColor(R.id.tvStatus, Color.parseColor("#989898"));
        }

        String orderCategory = item.getOrderCategory();
        // Only these five categories set an icon. Any other value clears ivOrderType.
        if ("TurningBackCar".equals(orderCategory)) {//回程车
            holder.setImageDrawable(R.id.ivOrderType,mContext.getResources().getDrawable(R.drawable.home_drive_turning_back));
        } else if ("SpecialCar".equals(orderCategory)) {//专车
            holder.setImageDrawable(R.id.ivOrderType,mContext.getResources().getDrawable(R.drawable.home_drive_special));
        } else if ("Carpooling".equals(orderCategory)) {//拼车
            holder.setImageDrawable(R.id.ivOrderType,mContext.getResources().getDrawable(R.drawable.home_drive_pooling));
        } else if ("CarGoodsMatch".equals(orderCategory)) {//车货匹配
            holder.setImageDrawable(R.id.ivOrderType,mContext.getResources().getDrawable(R.drawable.home_drive_goods_match));
        } else if ("FreeRideCar".equals(orderCategory)) {//顺风车
            holder.setImageDrawable(R.id.ivOrderType,mContext.getResources().getDrawable(R.drawable.home_drive_freeride));
        } else {
            // Clearing the drawable is needed because rows are recycled. Without it, an
            // uncategorised order would keep the icon of the order shown before it.
            holder.setImageDrawable(R.id.ivOrderType, null);
        }

        // The certification flag drives the icon, the label and its colour together, so all three
        // agree within a row.
        if(item.isCertification()){
            holder.setImageDrawable(R.id.ivIsCertification,mContext.getResources().getDrawable(R.drawable.icon_approve_yes));
            holder.setText(R.id.tvIsCertification,"已认证");
            holder.setTextColor(R.id.tvIsCertification,Color.parseColor("#1a952d"));
        }else{
            holder.setImageDrawable(R.id.ivIsCertification,mContext.getResources().getDrawable(R.drawable.icon_approve_no));
            holder.setText(R.id.tvIsCertification,"未认证");
            holder.setTextColor(R.id.tvIsCertification,Color.parseColor("#989898"));
        }
    }
}
