/*
 * Binds a tailwind order to its row. It shows text fields and a ¥-prefixed total, plus up to seven
 * operation labels placed in fixed TextView slots. Each visible slot is registered as a child
 * click tagged with its operate item, so the click handler knows which operation was chosen.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class OrderListTailwindAdapter extends BaseQuickAdapter<OrderInfo, BaseViewHolder> {

    /**
     * Seven slot ids in display order; operate item i is shown in type[i].
     */
    int[] type = {R.id.TypeOneTextView,R.id.TypeTwoTextView,R.id.TypeThreeTextView,R.id.TypeFourTextView,R.id.TypeFiveTextView,R.id.TypeSixTextView,R.id.TypeSevenTextView};

    public OrderListTailwindAdapter(List<OrderInfo> infos) {
        super(R.layout.order_activity_tailwind_item, infos);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderInfo item) {
        // The row and the operations area are both tagged with the order for the base adapter's
        // child-click callback.
        helper.addOnClickListener(R.id.orderItemLayout, item)
                .addOnClickListener(R.id.OperateItemsLayout, item);

        helper.setText(R.id.OrderStatusCaptionTextView, item.getOrderStatusCaption());

        helper.setText(R.id.CustomCodeTextView, item.getTailwindCustomCodeInfo());
        helper.setText(R.id.OrderCaptionInfoTextView, item.getOrderCaptionInfo());

        helper.setText(R.id.LoadWeightTextView,item.getLoadWeight());
        helper.setText(R.id.CapacityItemsInfoTextView,item.getCapacityItemsInfo());
        helper.setText(R.id.TotalMileageTextView,item.getTailwindTotalMileage());
        helper.setText(R.id.TotalAmountTextView,"¥"+item.getTotalAmount());
        helper.setText(R.id.ReserveTimeTextView,item.getReserveTimeInfo());
        helper.setText(R.id.StartCityTextView,item.getStartAddressDetail());
        helper.setText(R.id.EndCityTextView,item.getEndAddressDetail());

        int arrSize = item.getOperateItems().size();

        // With no operations, both the divider and the operations layout are hidden.
        if (arrSize > 0){

            // Capped at the seven available slots; items past the seventh are never shown.
            if (arrSize > 7){

                arrSize = 7;
            }
            helper.setVisible(R.id.OperateItemsLineView,true);
            helper.setVisible(R.id.OperateItemsLayout,true);

            // Every slot is hidden first so a reused row keeps no old labels. For example, 3 items
            // show slots 0–2 and hide slots 3–6.
            for (int i = 0; i < type.length; i++) {
                helper.setVisible(type[i],false);
            }

            for (int i = 0; i < arrSize ; i++) {

                helper.setVisible(type[i],true);
                helper.addOnClickListener(type[i],item.getOperateItems().get(i));
                helper.setText(type[i],item.getOperateItems().get(i).getOperateCaption());
            }
        }else {

            helper.setVisible(R.id.OperateItemsLineView,false);
            helper.setVisible(R.id.OperateItemsLayout,false);
        }



    }
}
