/*
 * Binds HomeDriverSupplierInfo entries to rows of a supplier order list, copying pre-formatted
 * text fields straight into labels. Two separate checks then style the row. The bid flag sets the
 * status colour and shows or hides the action button, while the amount text decides the button's
 * caption.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.HomeDriverSupplierInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class HomeDriverSupplierAdapter  extends BaseQuickAdapter<HomeDriverSupplierInfo, BaseViewHolder> {

    public HomeDriverSupplierAdapter(List<HomeDriverSupplierInfo> datas) {
        super(R.layout.home_driver_supplier_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeDriverSupplierInfo item) {

        // The action button is registered together with its item, so a click can be tied to this
        // entry.
        holder.addOnClickListener(R.id.isStartBidTextView,item);
        holder.setText(R.id.CustomCodeTextView, item.getCustomCodeInfo());
        holder.setText(R.id.OrderCaptionInfoTextView, item.getOrderCaptionInfo());
        holder.setText(R.id.VehicleTypeNameTextView, item.getVehicleTypeNameInfo());
        holder.setText(R.id.ReserveTimeTextView, item.getReserveTimeInfo());
        holder.setText(R.id.TotalMileageTextView, item.getTotalMileageInfo());
        holder.setText(R.id.TotalAmountTextView, item.getTotalAmountInfo());
        holder.setText(R.id.StartCityTextView, item.getStartCity());
        holder.setText(R.id.EndCityTextView, item.getEndCity());
        holder.setText(R.id.DistanceTextView, item.getDistance());
        holder.setText(R.id.OrderStatusCaptionTextView, item.getOrderStatusCaption());

        // The caption below is set whether or not the button is visible, so it only shows when
        // isCarBidOrderCode is true.
        if(item.isCarBidOrderCode()){
            holder.setTextColor(R.id.OrderStatusCaptionTextView,0xffee6a12);
            holder.setVisible(R.id.isStartBidTextView,true);
        }else{
            holder.setTextColor(R.id.OrderStatusCaptionTextView,0xff737373);
            holder.setVisible(R.id.isStartBidTextView,false);
        }

        // The caption depends on an exact match with "竞价金额: 待定". Any other wording, even different
        // spacing, gives "我要接单".
        if("竞价金额: 待定".equals(item.getTotalAmountInfo())){
            holder.setText(R.id.isStartBidTextView,"我要竞价");
        }else{
            holder.setText(R.id.isStartBidTextView,"我要接单");
        }
    }
}
