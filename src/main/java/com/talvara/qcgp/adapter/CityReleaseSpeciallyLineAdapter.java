/*
 * Renders the ordered loading and unloading stops of a line listing into the
 * city_item_specially_line layout, where a loadAndUnload value of 1 means a loading stop. Every
 * decision depends on the row's position within getData(): both ends hide delete, and the last row
 * shows add-end. A change of stop type between a row and the next one shows add-start. Row taps
 * and the delete, add-start and add-end buttons are forwarded as child clicks, and only the row
 * tap carries the item.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CityEntity;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class CityReleaseSpeciallyLineAdapter extends BaseQuickAdapter<CityEntity,BaseViewHolder> {

    public CityReleaseSpeciallyLineAdapter(List<CityEntity> data) {
        super(R.layout.city_item_specially_line, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityEntity item) {
        helper.addOnClickListener(R.id.itemLayout,item)
                .addOnClickListener(R.id.del)
                .addOnClickListener(R.id.addStart)
                .addOnClickListener(R.id.addEnd);
        helper.setText(R.id.cityNameTextView,item.getTitle());
        helper.setText(R.id.cityAddressTextView,item.getAddressDetail());
        // The holder's position doubles as the index into getData() for the successor lookup.
        int position = helper.getAdapterPosition();
        int count = getData().size();
        // Neither end of the route can be deleted, so only middle rows show delete; a two-row list
        // shows it on neither row.
        if (position == 0){
            helper.setVisible(R.id.del,false);
        } else if (position == count - 1){
            helper.setVisible(R.id.del,false);
        }else {
            helper.setVisible(R.id.del,true);
        }
        // Both add buttons are reset before deciding, since holders are reused across positions.
        helper.setVisible(R.id.addStart,false);
        helper.setVisible(R.id.addEnd,false);
        if (position == count - 1){
            helper.setVisible(R.id.addEnd,true);
        }else {
            // Only reached for a row that is not last, so position+1 is in range. Example: with
            // [load, unload], row 0 shows addStart and row 1 shows addEnd.
            CityEntity cityEntity = getData().get(position + 1);
            if (cityEntity.getLoadAndUnload() != item.getLoadAndUnload()){
                helper.setVisible(R.id.addStart,true);
            }
        }
        // The icon is highlighted only at the route's first row when it is a loading stop, or at
        // its last row when it is an unloading stop. The hint asks for a loading or an unloading
        // address according to the type.
        if (item.getLoadAndUnload() == 1){
            if (position == 0){
                helper.setImageResource(R.id.isStart, R.drawable.icon_select_city_start);
            }else {
                helper.setImageResource(R.id.isStart, R.drawable.icon_select_city_start_gray);
            }
            helper.setHint(R.id.cityAddressTextView,"请选择装货地址");
        }else {
            if (position == count - 1){
                helper.setImageResource(R.id.isStart, R.drawable.icon_select_city_end);
            }else {
                helper.setImageResource(R.id.isStart, R.drawable.icon_select_city_end_gray);
            }
            helper.setHint(R.id.cityAddressTextView,"请选择卸货地址");
        }
    }
}
