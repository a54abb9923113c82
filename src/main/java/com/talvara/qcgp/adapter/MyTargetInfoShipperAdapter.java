/*
 * Binds shipper person items to rows with creation time as the title, name, optional referrer, a
 * credit/orders/days summary, head image and certification badge. Only the call button is
 * registered, carrying the phone number. Unlike the owner rows, certification here changes only
 * the badge icon, text and colour.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.PersonItemInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MyTargetInfoShipperAdapter  extends BaseQuickAdapter<PersonItemInfo, BaseViewHolder> {

    public MyTargetInfoShipperAdapter(List<PersonItemInfo> spinnerData){
        super(R.layout.my_target_info_shipper_item,spinnerData);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonItemInfo item) {

        helper.addOnClickListener(R.id.MobilePhoneImageView,item.getMobilePhone());

        // Hidden when there is no referrer, though the "(荐:...)" text is still set below.
        helper.setVisible(R.id.tvReferrerPerson,!item.getRecommandPerson().isEmpty());

        helper.setText(R.id.vouchersTitle,item.getCreateTime());

        helper.setText(R.id.tvPersonName,item.getRealName());

        helper.setText(R.id.tvReferrerPerson,"(荐:"+item.getRecommandPerson()+")");
        helper.setText(R.id.tvShipperCreditOrderNum,item.getPersonCredit()+"分 | "
                +item.getOrderCompleteCount()+"单 | "+item.getRegisterDateCount()+"天");

        if (item.getHeadImageUrl().isEmpty()) {
            helper.setImageDrawable(R.id.uIV, mContext.getResources().getDrawable(R.drawable.icon_setting_person_d));
        } else {
            helper.setImageUrl(R.id.uIV, item.getHeadImageUrl());
        }

        // Both branches set icon, text and colour so a reused row never keeps the other state:
        // green text for certified, red for not.
        if(item.isCertification()){
            //已认证
            helper.setImageDrawable(R.id.ivIsCertification,mContext.getResources().getDrawable(R.drawable.icon_approve_yes));
            helper.setText(R.id.tvIsCertification,"已认证");
            helper.setTextColor(R.id.tvIsCertification,Color.parseColor("#1a952d"));
        }else{
            //未认证
            helper.setImageDrawable(R.id.ivIsCertification,mContext.getResources().getDrawable(R.drawable.icon_approve_no));
            helper.setText(R.id.tvIsCertification,"未认证");
            helper.setTextColor(R.id.tvIsCertification,Color.parseColor("#cc0000"));
        }
    }

}
