/*
 * Lists phone contacts in home_agent_all_item rows. convert attaches the item's name value to both
 * the SMS icon and the call icon, shows that same value and the creation time, and shows the VIP
 * icon only when isType() is true.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.PhoneInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class GeneralizePhoneAdapter extends BaseQuickAdapter<PhoneInfo, BaseViewHolder> {

    public GeneralizePhoneAdapter(List<PhoneInfo> data) {
        super(R.layout.home_agent_all_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PhoneInfo item) {
        helper.addOnClickListener(R.id.GeneralizeSMSImageView, item.getName())//短信
                .addOnClickListener(R.id.GeneralizePhoneImageView, item.getName());//电话

        helper.setText(R.id.NameTextView, item.getName());//手机号
        helper.setText(R.id.CreateTimeTextView, item.getCreateTime());//时间
        helper.setVisible(R.id.isVipImageView, item.isType());
    }
}
