/*
 * Binds saved vehicle route entries to rows of the vehicle_line_info_list_item layout, using a
 * list the caller supplies. For each item, convert registers taps on the delete view and on the
 * whole row, then fills five text views: caption, departure time, plate number, start address and
 * end address.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.VehicleLineListInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class FreeCarCommonRouteAdapter extends BaseQuickAdapter<VehicleLineListInfo, BaseViewHolder> {

    public FreeCarCommonRouteAdapter(List<VehicleLineListInfo> AdapterData) {
        super(R.layout.vehicle_line_info_list_item, AdapterData);
    }

    @Override
    protected void convert(BaseViewHolder helper, VehicleLineListInfo item) {
        // Both tap targets carry the same vehicle line code, so only the view id tells a delete
        // tap from an edit tap.
        helper.addOnClickListener(R.id.DeleteTextView, item.getVehicleLineInfoCode())//删除
                .addOnClickListener(R.id.ListLayout, item.getVehicleLineInfoCode());//编辑
        //线路名称
        helper.setText(R.id.LineCaptionTextView, item.getLineCaption());
        //出发时间
        helper.setText(R.id.DepartureTimeTextView, item.getDepartureTime());
        //车牌号
        helper.setText(R.id.PlateNumberTextView, item.getPlateNumber());
        //起点
        helper.setText(R.id.StartCityTextView, item.getStartAddressName());
        //终点
        helper.setText(R.id.EndCityTextView, item.getEndAddressName());
    }
}
