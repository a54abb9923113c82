/*
 * Binds each order into one row of the demand order list, in the same way as the bid list. The row
 * gets a fixed category label and the plain custom code, and it has no mileage or plate fields.
 * The order is the click payload for the row and its operation bar. Up to seven operation items
 * fill the button slots.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class OrderListDemandAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {
    /**
     * These are the seven button slot ids in display order. The slot count is tied to the cap of
     * seven used in convert.
     */
    int[] type={R.id.TypeOneTextView,R.id.TypeTwoTextView,R.id.TypeThreeTextView,R.id.TypeFourTextView,R.id.TypeFiveTextView,R.id.TypeSixTextView,R.id.TypeSevenTextView};

    public OrderListDemandAdapter(List<OrderInfo> data) {
        super(R.layout.order_activity_demand_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderInfo bean) {
        helper.addOnClickListener(R.id.orderItemLayout,bean);
        helper.addOnClickListener(R.id.OperateItemsLayout,bean);
        helper.setText(R.id.OrderCarStateTextView,"车货配");
        helper.setText(R.id.CustomCodeTextView,bean.getCustomCodeInfo());
        helper.setText(R.id.OrderCaptionInfoTextView,bean.getOrderCaptionInfo());
        helper.setText(R.id.ReserveTimeTextView,bean.getReserveTimeInfo());
        helper.setText(R.id.OrderStatusCaptionTextView,bean.getOrderStatusCaption());
        helper.setText(R.id.StartCityTextView,bean.getStartAddressDetail());
        helper.setText(R.id.EndCityTextView,bean.getEndAddressDetail());
        helper.setText(R.id.VehicleTypeNameTextView,bean.getVehicleTypeNameInfo());
        helper.setText(R.id.TotalAmountTextView,bean.getTotalAmountInfo());
        // A count above seven is cut to seven. For example, twelve items produce seven visible
        // buttons, and the rest are dropped.
        int OperateItemsLength=bean.getOperateItems().size();
        if (OperateItemsLength>0){
            if (OperateItemsLength>7){
                OperateItemsLength=7;
            }
            helper.setVisible(R.id.OperateItemsLineView,true);
            helper.setVisible(R.id.OperateItemsLayout,true);
            // Every slot is reset to hidden first, because a reused row may still show buttons
            // from a previously bound order that had more items.
            for (int i=0;i<7;i++){
                helper.setVisible(type[i],false);
            }
            for (int i=0;i<OperateItemsLength;i++){
                helper.setVisible(type[i],true);
                // Each button carries its own operation item as the click payload.
                helper.addOnClickListener(type[i],bean.getOperateItems().get(i));
                helper.setText(type[i],bean.getOperateItems().get(i).getOperateCaption());
            }
        }else {
            // An empty list hides both the separator and the bar.
            helper.setVisible(R.id.OperateItemsLineView,false);
            helper.setVisible(R.id.OperateItemsLayout,false);
        }
    }
}
