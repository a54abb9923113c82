/*
 * Binds owner person items to rows with name, referrer, a credit/orders/days summary, head image,
 * certification badge and a selection checkbox. Certification decides whether plate and load
 * length show and whether the checkbox can appear; within certified rows the allow-add flag then
 * decides the checkbox. The checked state is set from the select flag at the end of binding,
 * whatever the checkbox's visibility.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;
import android.widget.CheckBox;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.PersonItemInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MyTargetInfoOwnerAdapter  extends BaseQuickAdapter<PersonItemInfo, BaseViewHolder> {

    public MyTargetInfoOwnerAdapter(List<PersonItemInfo> spinnerData){
        super(R.layout.my_target_info_owner_item,spinnerData);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonItemInfo item) {

        helper.addOnClickListener(R.id.MobilePhoneImageView,item.getMobilePhone());
        // Fetched before the branches so its checked state can be set after visibility has been
        // decided.
        CheckBox checkBox = helper.getView(R.id.cbVouchers);

        helper.setVisible(R.id.tvReferrerPerson,!item.getRecommandPerson().isEmpty());

        helper.setText(R.id.tvPersonName,item.getRealName());

        helper.setText(R.id.tvReferrerPerson,"(荐:"+item.getRecommandPerson()+")");
        // Builds one summary line: credit 90, 15 completed orders and 30 days give "90分 | 15单 |
        // 30天".
        helper.setText(R.id.tvShipperCreditOrderNum,item.getPersonCredit()+"分 | "
                +item.getOrderCompleteCount()+"单 | "+item.getRegisterDateCount()+"天");

        // An empty head image URL falls back to the default person drawable.
        if (item.getHeadImageUrl().isEmpty()) {
            helper.setImageDrawable(R.id.uIV, mContext.getResources().getDrawable(R.drawable.icon_setting_person_d));
        } else {
            helper.setImageUrl(R.id.uIV, item.getHeadImageUrl());
        }

        if(item.isCertification()){
            helper.setVisible(R.id.tvCarNumLongOrder,true);
            helper.setVisible(R.id.tvCarLongType,true);

            //已认证
            helper.setImageDrawable(R.id.ivIsCertification,mContext.getResources().getDrawable(R.drawable.icon_approve_yes));
            helper.setText(R.id.tvIsCertification,"已认证");
            helper.setTextColor(R.id.tvIsCertification,Color.parseColor("#1a952d"));

            //车牌
            helper.setText(R.id.tvCarNumLongOrder,item.getPlateNumber());

            //车长
            if(!item.getSpecial().isEmpty()){
                // With a special spec the load length is followed by a slash and the spec, so
                // length "6.8" and spec "X" give "6.8/X"; otherwise the length is shown alone.
                helper.setText(R.id.tvCarLongType,item.getLoadLength()+"/"+item.getSpecial());
            }else{
                helper.setText(R.id.tvCarLongType,item.getLoadLength());
            }
            // Only certified items that allow adding show the checkbox with the item attached to
            // its click; every other case hides it.
            if (item.isAllowAdd()) {
                helper.setVisible(R.id.cbVouchers,true);
                helper.addOnClickListener(R.id.cbVouchers,item);
            }else{
                helper.setVisible(R.id.cbVouchers,false);
                helper.addOnClickListener(R.id.cbVouchers,false);
            }
        }else{
            helper.setVisible(R.id.tvCarNumLongOrder,false);
            helper.setVisible(R.id.tvCarLongType,false);

            //未认证
            helper.setImageDrawable(R.id.ivIsCertification,mContext.getResources().getDrawable(R.drawable.icon_approve_no));
            helper.setText(R.id.tvIsCertification,"未认证");
            helper.setTextColor(R.id.tvIsCertification,Color.parseColor("#cc0000"));

            helper.setVisible(R.id.cbVouchers,false);
            helper.addOnClickListener(R.id.cbVouchers,false);
        }

        // Reset on every bind because rows are reused; a hidden checkbox still takes the item's
        // select state.
        if(item.isSelect()){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }

    }

}
