/*
 * Renders an ordered route of loading and unloading stops, where a loadAndUnload value of 1 marks
 * a loading stop and any other value an unloading stop. Each row's buttons and icon depend on its
 * position in getData(): the first and last rows hide delete, and the last row shows add-end. A
 * row whose successor has a different stop type shows add-start. Row taps and the three buttons
 * are all reported through addOnClickListener, and only the row tap carries the item.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CityEntity;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class CityAdapter extends BaseQuickAdapter<CityEntity,BaseViewHolder> {

    public CityAdapter(List<CityEntity> data) {
        super(R.layout.city_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityEntity item) {
        helper.addOnClickListener(R.id.itemLayout,item)
                .addOnClickListener(R.id.del)
                .addOnClickListener(R.id.addStart)
                .addOnClickListener(R.id.addEnd);
        helper.setText(R.id.cityNameTextView,item.getTitle());
        helper.setText(R.id.cityAddressTextView,item.getAddressDetail());
        // The holder's position is used as an index into getData(), so the two must agree for the
        // neighbour lookup below to be right.
        int position = helper.getAdapterPosition();
        int count = getData().size();
        // Rows 0 and count-1 keep delete hidden. With a single row, both tests refer to that same
        // row.
        if (position == 0){
            helper.setVisible(R.id.del,false);
        } else if (position == count - 1){
            helper.setVisible(R.id.del,false);
        }else {
            helper.setVisible(R.id.del,true);
        }
        // Both add buttons are reset first so a reused holder never keeps a button from its
        // previous position.
        helper.setVisible(R.id.addStart,false);
        helper.setVisible(R.id.addEnd,false);
        if (position == count - 1){
            helper.setVisible(R.id.addEnd,true);
        }else {
            // This read is only reached when the row is not last, so position+1 stays inside the
            // list. Example: with stops [load, load, unload], row 1 sees an unload successor and
            // shows addStart, while row 0 does not.
            CityEntity cityEntity = getData().get(position + 1);
            if (cityEntity.getLoadAndUnload() != item.getLoadAndUnload()){
                helper.setVisible(R.id.addStart,true);
            }
        }
        // Only the first row of a loading stop and the last row of an unloading stop get the
        // highlighted icons; the others get the gray variants.
        if (item.getLoadAndUnload() == 1){
            helper.setHint(R.id.cityAddressTextView,"请选择装货地址");
            if (position == 0){
                helper.setImageResource(R.id.isStart, R.drawable.icon_select_city_start);
            }else {
                helper.setImageResource(R.id.isStart, R.drawable.icon_select_city_start_gray);
            }
        }else {
            helper.setHint(R.id.cityAddressTextView,"请选择卸货地址");
            if (position == count - 1){
                helper.setImageResource(R.id.isStart, R.drawable.icon_select_city_end);
            }else {
                helper.setImageResource(R.id.isStart, R.drawable.icon_select_city_end_gray);
            }
        }
    }
}
