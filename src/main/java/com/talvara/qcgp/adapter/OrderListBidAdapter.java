/*
 * Binds each order into one row of the bid order list. Each bind registers the order as the click
 * payload for the row and for its operation bar. It then fills the text fields from the order's
 * display getters and shows up to seven operation buttons, one per operation item.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class OrderListBidAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {
    /**
     * These are the seven button slot ids in display order. Slot i shows operation item i, so this
     * array's length must match the cap of seven in convert.
     */
    int[] type={R.id.TypeOneTextView,R.id.TypeTwoTextView,R.id.TypeThreeTextView,R.id.TypeFourTextView,R.id.TypeFiveTextView,R.id.TypeSixTextView,R.id.TypeSevenTextView};

    public OrderListBidAdapter(List<OrderInfo> data) {
        super(R.layout.order_activity_bid_item, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final OrderInfo bean) {
        helper.addOnClickListener(R.id.orderItemLayout,bean);
        helper.addOnClickListener(R.id.OperateItemsLayout,bean);
        helper.setText(R.id.CustomCodeTextView,bean.getBidCustomCodeInfo());
        helper.setText(R.id.OrderCaptionInfoTextView,bean.getOrderCaptionInfo());
        helper.setText(R.id.ReserveTimeTextView,bean.getReserveTimeInfo());
        helper.setText(R.id.OrderStatusCaptionTextView,bean.getOrderStatusCaption());
        helper.setText(R.id.StartCityTextView,bean.getStartAddressDetail());
        helper.setText(R.id.EndCityTextView,bean.getEndAddressDetail());
        helper.setText(R.id.VehicleTypeNameTextView,bean.getVehicleTypeNameInfo());
        helper.setText(R.id.TotalMileageTextView,bean.getTotalMileageInfo());
        helper.setText(R.id.PlateNumberTextView,bean.getPlateNumberInfo());
        helper.setText(R.id.TotalAmountTextView,bean.getTotalAmountInfo());
        // Any count above seven is cut to seven. For example, with nine items only the first seven
        // get a slot, and items eight and nine are never shown.
        int OperateItemsLength=bean.getOperateItems().size();
        if (OperateItemsLength>0){
            if (OperateItemsLength>7){
                OperateItemsLength=7;
            }
            helper.setVisible(R.id.OperateItemsLineView,true);
            helper.setVisible(R.id.OperateItemsLayout,true);
            // All slots are hidden before any are shown because row views are reused. Without
            // this, a row that last showed five items would keep stale slots four and five visible
            // when it is bound to an order with only three.
            for (int i=0;i<7;i++){
                helper.setVisible(type[i],false);
            }
            for (int i=0;i<OperateItemsLength;i++){
                helper.setVisible(type[i],true);
                // A slot's click payload is the operation item itself, not the order. The handler
                // can therefore tell which action was tapped.
                helper.addOnClickListener(type[i],bean.getOperateItems().get(i));
                helper.setText(type[i],bean.getOperateItems().get(i).getOperateCaption());
            }
        }else {
            // With no operation items, the separator and the whole bar are hidden. The slot
            // visibility inside the bar is left as it was, since the container covers it.
            helper.setVisible(R.id.OperateItemsLineView,false);
            helper.setVisible(R.id.OperateItemsLayout,false);
        }
    }
}
