/*
 * Lists red-envelope rewards, one row each with phone, amount in yuan and a reward-type caption.
 * The caption's background depends on the reward type, and rows have no click handling.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.RedPackageRewardItemsInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class RedPackageDataAdapter extends BaseQuickAdapter<RedPackageRewardItemsInfo, BaseViewHolder> {

    public RedPackageDataAdapter( List<RedPackageRewardItemsInfo> infos) {
        super(R.layout.red_package_data_item , infos);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackageRewardItemsInfo item) {
        helper.setText(R.id.tv_phone,item.getMobliePhone());
        // The amount is shown as given with a "元" suffix, e.g. 5 becomes "5元".
        helper.setText(R.id.tv_get_money,item.getRedEnvelope()+"元");
        helper.setText(R.id.tv_type,item.getRewardTypesCaption());
        // Only reward type 1 gets the set_my_money_pwd background; every other type value gets the
        // green one.
        if (item.getRewardTypes() == 1){
            helper.setBackgroundRes(R.id.tv_type, R.drawable.set_my_money_pwd);
        }else {
            helper.setBackgroundRes(R.id.tv_type, R.drawable.text_bg_green);
        }
    }
}
