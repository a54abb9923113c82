/*
 * Binds people who can be granted vouchers to rows showing the name, an optional referrer, credit,
 * order and day counts, an avatar, a certification badge and, for certified car owners, plate and
 * vehicle length. The badge and the vehicle lines depend on two inputs, isCertification and
 * whether businessIntention equals "CarOwner"; any other intention is treated as a shipper. The
 * checkbox mirrors the item's select flag. A tap on the phone icon reports the mobile number, and
 * a tap on the row reports the item.
 */
package com.talvara.qcgp.adapter;

import android.widget.CheckBox;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.PersonItemInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class DiscountsAccreditAdapter extends BaseQuickAdapter<PersonItemInfo,BaseViewHolder>{

    public DiscountsAccreditAdapter(List<PersonItemInfo> data) {
        super(R.layout.discounts_accredit_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonItemInfo item) {
        // The phone icon's click carries just the mobile number string.
        helper.addOnClickListener(R.id.MobilePhoneImageView,item.getMobilePhone());
        helper.addOnClickListener(R.id.rlVouchers,item);
        CheckBox checkBox = helper.getView(R.id.cbVouchers);
        // The referrer label appears only when a recommending person is present, though its text
        // is set either way.
        helper.setVisible(R.id.tvReferrerPerson,!item.getRecommandPerson().isEmpty());
        helper.setText(R.id.tvPersonName,item.getRealName());
        helper.setText(R.id.tvReferrerPerson,"(荐:" + item.getRecommandPerson() + ")");
        // Example: credit 90, 12 orders and 30 days render as "90分 | 12单 | 30天".
        helper.setText(R.id.tvShipperCreditOrderNum,item.getPersonCredit() + "分 | "
                + item.getOrderCompleteCount() + "单 | "
                + item.getRegisterDateCount() + "天");
        // An empty avatar URL falls back to a local default drawable.
        if (item.getHeadImageUrl().isEmpty()){
            helper.setImageDrawable(R.id.uIV,mContext.getResources().getDrawable(R.drawable.icon_setting_person_d));
        }else {
            helper.setImageUrl(R.id.uIV,item.getHeadImageUrl());
        }
        boolean certification = item.isCertification();
        String businessIntention = item.getBusinessIntention();
        // A certified car owner gets the vehicle details. A certified shipper gets a shipper badge
        // with both vehicle lines hidden. An uncertified person gets the neutral badge with both
        // lines hidden.
        if (certification){
            if ("CarOwner".equals(businessIntention)){
                helper.setBackgroundRes(R.id.tvIsCertification,R.drawable.shape_order_green_4dp);
                helper.setText(R.id.tvIsCertification,"已认证车主");
                String special = item.getSpecial();
                String plateNumber = item.getPlateNumber();
                double carLong = item.getCarLong();
                // With no plate, both vehicle lines are hidden even when a length is known.
                if (plateNumber.isEmpty()){
                    helper.setVisible(R.id.tvCarLongType,false);
                    helper.setVisible(R.id.tvCarNumLongOrder,false);
                }else {
                    helper.setText(R.id.tvCarNumLongOrder,plateNumber);
                    helper.setVisible(R.id.tvCarLongType,true);
                    helper.setVisible(R.id.tvCarNumLongOrder,true);
                    // Example: length 9.6 with special "X" gives "9.6米/X"; length 9.6 with an
                    // empty special gives "9.6米"; a length of 0 hides the line but keeps the
                    // plate.
                    if (!special.isEmpty() && carLong > 0.0){
                        helper.setText(R.id.tvCarLongType,carLong + "米/" + item.getSpecial());
                    }else if (carLong > 0.0){
                        helper.setText(R.id.tvCarLongType,carLong + "米");
                    }else {
                        helper.setVisible(R.id.tvCarLongType,false);
                    }
                }
            }else {
                helper.setBackgroundRes(R.id.tvIsCertification,R.drawable.set_my_money_pwd);
                helper.setText(R.id.tvIsCertification,"已认证货主");
                helper.setVisible(R.id.tvCarLongType,false);
                helper.setVisible(R.id.tvCarNumLongOrder,false);
            }
        }else {
            helper.setVisible(R.id.tvCarNumLongOrder,false);
            helper.setVisible(R.id.tvCarLongType,false);
            helper.setBackgroundRes(R.id.tvIsCertification,R.drawable.shape_fully_gray_4dp);
            if ("CarOwner".equals(businessIntention)) {
                helper.setText(R.id.tvIsCertification, "未认证车主");
            }else {
                helper.setText(R.id.tvIsCertification,"未认证货主");
            }
        }
        // The checkbox is set both ways on every bind, so reused rows stay in step with
        // item.isSelect().
        if (item.isSelect()){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }
    }
}
