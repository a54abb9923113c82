/*
 * Binds delivery addresses to rows showing the contact, the full address, the type caption and a
 * default-address checkbox. Edit, delete and default-toggle clicks always carry the item. The type
 * value given at construction decides whether the whole row is also clickable.
 */
package com.talvara.qcgp.adapter;

import android.widget.CheckBox;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.DeliveryAddressInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class DeliveryAddressAdapter extends BaseQuickAdapter<DeliveryAddressInfo,BaseViewHolder> {

    /**
     * Only the value 1 enables the row-level click in convert.
     */
    private int type;

    public DeliveryAddressAdapter(int type,List<DeliveryAddressInfo> data) {
        super(R.layout.delivery_address_item, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, DeliveryAddressInfo item) {
        helper.addOnClickListener(R.id.ivUpDateAddress,item)
                .addOnClickListener(R.id.ivDelAddress,item)
                .addOnClickListener(R.id.cbIsDefaultAddress,item);
        helper.setText(R.id.tvRealName,item.getRealName());
        helper.setText(R.id.tvMobilePhone,item.getMobilePhone());
        // The prefix and the detail are joined with no separator between them.
        helper.setText(R.id.tvPreAddress,item.getPreAddress() + item.getAddressDetail());
        helper.setText(R.id.tvAddressTypeCaption,item.getAddressTypeCaption());
        CheckBox checkBox = helper.getView(R.id.cbIsDefaultAddress);
        // The checkbox is set both ways on every bind from getIsDeafult() == 1, so a reused
        // checkbox never keeps another row's state.
        if (item.getIsDeafult() == 1){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
        // For any other type value, this adapter adds no listener for addressLayout.
        if (type == 1){
            helper.addOnClickListener(R.id.addressLayout,item);
        }
    }
}
