/*
 * Binds activeness detail items to rows with real name, login time, person info, and an optional
 * referrer and type caption; the call and SMS buttons both carry the item's phone number.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.ActivenessDetailItems;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MyTargetInfoAdapter  extends BaseQuickAdapter<ActivenessDetailItems, BaseViewHolder> {

    public MyTargetInfoAdapter(List<ActivenessDetailItems> spinnerData){
        super(R.layout.my_target_info_item,spinnerData);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivenessDetailItems item) {

        helper.addOnClickListener(R.id.MobilePhoneImageView,item.getMobilePhone())
                .addOnClickListener(R.id.GeneralizeSMSImageView,item.getMobilePhone());
        helper.setText(R.id.RealName,item.getRealName());
        helper.setText(R.id.LoginTime,item.getLoginTime());
        helper.setText(R.id.PersonInfo,item.getPerson());

        //设置推荐人是否显示
        helper.setVisible(R.id.RecommendPerson,!item.getRecommendPerson().isEmpty());
        // Both optional labels are hidden when their source string is empty, but their decorated
        // text (the " | 推荐人:" prefix, the parentheses) is still set, so a hidden view holds a
        // label around an empty value.
        helper.setVisible(R.id.PersonTypeCaption,!item.getPersonTypeCaption().isEmpty());

        helper.setText(R.id.RecommendPerson," | 推荐人:" + item.getRecommendPerson());
        helper.setText(R.id.PersonTypeCaption,"(" + item.getPersonTypeCaption() + ")");
    }

}
