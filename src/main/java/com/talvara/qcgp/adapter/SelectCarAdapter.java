/*
 * Shows each car's plate number as a chip whose background and text color switch between two
 * styles by the car's selected flag; the chip's click listener is registered with the car.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SelectCar;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class SelectCarAdapter extends BaseQuickAdapter<SelectCar, BaseViewHolder> {
    public SelectCarAdapter(List<SelectCar> data) {
        super(R.layout.home_driver_main_fragment_select_car_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectCar item) {
        helper.addOnClickListener(R.id.selectCarCodeTextView, item);
        helper.setText(R.id.selectCarCodeTextView, item.getPlateNumber());
        // Both style calls read isSelectCar, so changing the flag and rebinding the row restyles
        // it.
        helper.setBackgroundRes(R.id.selectCarCodeTextView, item.isSelectCar() ? R.drawable.shape_white_orange : R.drawable.shape_white_gray);
        helper.setTextColor(R.id.selectCarCodeTextView, item.isSelectCar() ? 0xffee6a12 : 0xff1a1a1a);
    }
}
