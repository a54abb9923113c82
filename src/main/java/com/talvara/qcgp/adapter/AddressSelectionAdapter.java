/*
 * Shows a sender and receiver address picker. Every row hides the add, delete and distance
 * controls and fills in the address detail. Position 0 is treated as the sender with the start
 * marker, and any other position as the receiver with the end marker. Blank fields show
 * placeholder prompts instead.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AddressRouteItem;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class AddressSelectionAdapter extends BaseQuickAdapter<AddressRouteItem, BaseViewHolder> {
    public AddressSelectionAdapter(List<AddressRouteItem> data) {
        super(R.layout.home_supplier_car_frament_item_city_new, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressRouteItem item) {
        // This click listener is registered without an item, unlike the other adapters here, so
        // the handler must identify the row by its position.
        helper.addOnClickListener(R.id.CityItemLayout);
        int pos = helper.getLayoutPosition();

        helper.setVisible(R.id.addCityLayout, false);
        helper.setVisible(R.id.KMInfoTextView, false);
        helper.setVisible(R.id.SpecialCarDel, false);
        helper.setVisible(R.id.SpecialCarAdd, false);

        // Joining with two spaces makes the string non-empty even when name and phone are both
        // blank. The trim in the checks below reduces that to empty, which triggers the
        // placeholder.
        String addressName = item.getContactName() + "  " + item.getMobilePhone();
        String addressDeatail = item.getAddressDetail();
        helper.setText(R.id.AddressDetailTextView, addressDeatail.trim().isEmpty() ? "请选择地址":
            addressDeatail);

        if (pos == 0) {
            helper.setText(R.id.AddressNameTextView, addressName.trim().isEmpty() ? "发货人信息":
                addressName);
            helper.setImageResource(R.id.markImageView, R.drawable.icon_select_city_start);
        } else {
            helper.setText(R.id.AddressNameTextView, addressName.trim().isEmpty() ? "收货人信息":
                addressName);
            helper.setImageResource(R.id.markImageView, R.drawable.icon_select_city_end);
        }
    }
}
