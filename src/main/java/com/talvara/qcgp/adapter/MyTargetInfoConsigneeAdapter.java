/*
 * Binds consignee person items to rows that switch on the allow-add flag. Registered users show
 * creation time, days registered, and credit with completed-order count (credit 95 and 12 orders
 * give "95分 | 12单"), plus the referrer in dark text. Other users have those three views hidden and
 * show "(未注册)" in red. Call and SMS buttons carry the phone number.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.PersonItemInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MyTargetInfoConsigneeAdapter  extends BaseQuickAdapter<PersonItemInfo, BaseViewHolder> {

    public MyTargetInfoConsigneeAdapter(List<PersonItemInfo> spinnerData){
        super(R.layout.my_target_info_consignee_item,spinnerData);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonItemInfo item) {

        helper.addOnClickListener(R.id.MobilePhoneImageView,item.getMobilePhone())
                .addOnClickListener(R.id.GeneralizeSMSImageView,item.getMobilePhone());

        helper.setText(R.id.tvRealName,item.getRealName());

        // Visibility, caption text and caption colour are set in both branches, since a reused row
        // may have been bound to a user of the other kind.
        if (item.isAllowAdd()) {
            //------注册用户
            helper.setVisible(R.id.tvTime, true);
            helper.setVisible(R.id.tvLoginDay,true);
            helper.setVisible(R.id.tvPersonInfo,true);

            //创建时间
            helper.setText(R.id.tvTime, item.getCreateTime());
            //注册天数
            helper.setText(R.id.tvLoginDay,"(已注册"+item.getRegisterDateCount()+"天)");
            //信誉 | 运单
            helper.setText(R.id.tvPersonInfo,item.getPersonCredit()+"分 | "+item.getOrderCompleteCount()+"单");

            helper.setText(R.id.tvPersonTypeCaption,"(荐:"+item.getRecommandPerson()+")");

            helper.setTextColor(R.id.tvPersonTypeCaption,Color.parseColor("#060606"));
        }else{
            //------未注册用户
            helper.setVisible(R.id.tvTime, false);
            helper.setVisible(R.id.tvLoginDay,false);
            helper.setVisible(R.id.tvPersonInfo,false);

            helper.setText(R.id.tvPersonTypeCaption,"(未注册)");
            helper.setTextColor(R.id.tvPersonTypeCaption,Color.parseColor("#cc0000"));
        }
    }

}
