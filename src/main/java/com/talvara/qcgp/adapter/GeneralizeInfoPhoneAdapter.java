/*
 * Lists promotion contacts in my_generalize_info_item rows. convert attaches the mobile phone to
 * both the SMS icon and the call icon. It joins member name, recommender name and business
 * intention into one name line, and shows identity icons from the item's type list.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.GeneralizeInfoPhone;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class GeneralizeInfoPhoneAdapter extends BaseQuickAdapter<GeneralizeInfoPhone, BaseViewHolder> {

    public GeneralizeInfoPhoneAdapter(List<GeneralizeInfoPhone> data) {
        super(R.layout.my_generalize_info_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GeneralizeInfoPhone item) {
        helper.addOnClickListener(R.id.GeneralizeSMSImageView, item.getMobilePhone())//短信
                .addOnClickListener(R.id.GeneralizePhoneImageView, item.getMobilePhone());//电话

        helper.setText(R.id.NameTextView, item.getMemberName() + item.getRecommendPersonName() + item.getBusinessIntention());
        helper.setText(R.id.CreateTimeTextView, item.getCreateTime());//时间
        // All three identity icons are hidden first, so a recycled row does not keep icons from an
        // earlier item. The loop then turns on one icon per recognised type string and ignores
        // unknown strings; an empty list leaves all three hidden.
        helper.setVisible(R.id.IdentityVipImageView, false);//推广
        helper.setVisible(R.id.IdentityDriverImageView, false);
        helper.setVisible(R.id.IdentityAgencyImageView, false);
        List<String> list = item.getTypeItems();
        for (String str : list) {
            if ("Agent".equals(str)) {
                helper.setVisible(R.id.IdentityAgencyImageView, true);
            } else if ("CarOwner".equals(str)) {
                helper.setVisible(R.id.IdentityDriverImageView, true);
            } else if ("Promoter".equals(str)) {
                helper.setVisible(R.id.IdentityVipImageView, true);
            }
        }
    }
}
