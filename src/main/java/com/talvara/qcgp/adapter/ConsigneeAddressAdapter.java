/*
 * Shows saved consignee addresses with the address name, the contact info and the detail in the
 * history_address_item layout.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SupplierSpecialCityInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class ConsigneeAddressAdapter extends BaseQuickAdapter<SupplierSpecialCityInfo,BaseViewHolder> {

    public ConsigneeAddressAdapter(List<SupplierSpecialCityInfo> data) {
        super(R.layout.history_address_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SupplierSpecialCityInfo item) {
        // The row body, the delete icon and the edit icon all report clicks with the same item, so
        // the host can only tell the actions apart by view id.
        helper.addOnClickListener(R.id.leftLayout, item)
                .addOnClickListener(R.id.AddressDelImageView,item)
                .addOnClickListener(R.id.AddressUpdateImageView,item);
        helper.setText(R.id.AddressNameTextView,item.getAddressName());
        helper.setText(R.id.ContactInfoTextView,item.getContactInfo());
        helper.setText(R.id.AddressDetailTextView,item.getAddressDetail());
    }
}
