/*
 * Renders an invitation list whose rows differ by person type. Car owners and shippers show a
 * certification badge, credit score, referrer label and order and registration counts. Any other
 * type is shown as unregistered, with those views hidden. Both registered branches call
 * initCertification, which re-shows the views that the unregistered branch hides, so a recycled
 * row stays right when its type changes. The checkbox follows the item's select flag on every
 * bind.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;
import android.widget.CheckBox;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.PersonItemInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class AddressInviteAdapter extends BaseQuickAdapter<PersonItemInfo, BaseViewHolder> {
    public AddressInviteAdapter(List<PersonItemInfo> data) {
        super(R.layout.address_invite_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonItemInfo item) {
        CheckBox cbVouchers = helper.getView(R.id.cbVouchers);
        // The row click passes the whole item, while the phone icon click passes only the phone
        // string.
        helper.addOnClickListener(R.id.rlVouchers, item);
        helper.addOnClickListener(R.id.MobilePhoneImageView, item.getMobilePhone());
        helper.setText(R.id.tvPersonName, item.getRealName());
        // The credit value is appended with the 分 suffix, so 95 shows as 95分.
        helper.setText(R.id.tvShipperCreditOrderNum, item.getPersonCredit() + "分");

        boolean isCertification = item.isCertification();
        // The string literal is the receiver of equals, so a null person type falls through to the
        // unregistered branch instead of throwing.
        if ("CarOwner".equals(item.getPersonType())) {
            initCertification(helper, isCertification);
            // 设置用户类型
            helper.setTextColor(R.id.tvReferrerPerson, Color.parseColor("#ee6a12"));
            // An empty referrer shows only the type label. Otherwise the referrer's name follows a
            // separator inside the same parentheses.
            if (item.getRecommandPerson().isEmpty()) {
                helper.setText(R.id.tvReferrerPerson, "(车主)");
            } else {
                helper.setText(R.id.tvReferrerPerson, "(车主 | 荐:" + item.getRecommandPerson() + ")");
            }
            // Certified car owners get plate, load length with the special note in parentheses,
            // then the counts, e.g. 12 orders and 30 days end in 12单 | 30天. Uncertified car owners
            // get only the counts.
            if (isCertification) {
                helper.setText(R.id.vouchersTitle,
                    item.getPlateNumber() + " | " +
                        item.getLoadLength() + "(" + item.getSpecial() + ") | " +
                        item.getOrderCompleteCount() + "单 | " +
                        item.getRegisterDateCount() + "天"
                );
            } else {
                helper.setText(R.id.vouchersTitle,
                    item.getOrderCompleteCount() + "单 | " + item.getRegisterDateCount() + "天"
                );
            }
        } else if ("Shipper".equals(item.getPersonType())) {
            helper.setText(R.id.vouchersTitle,
                item.getOrderCompleteCount() + "单 | " + item.getRegisterDateCount() + "天");
            initCertification(helper, isCertification);
            // 设置用户类型
            helper.setTextColor(R.id.tvReferrerPerson, Color.parseColor("#ee6a12"));
            if (item.getRecommandPerson().isEmpty()) {
                helper.setText(R.id.tvReferrerPerson, "(货主)");
            } else {
                helper.setText(R.id.tvReferrerPerson, "(货主 | 荐:" + item.getRecommandPerson() + ")");
            }
        } else {
            // These are the same four views that initCertification makes visible, which keeps the
            // two kinds of rows consistent when they are recycled.
            helper.setVisible(R.id.vouchersTitle, false);
            helper.setVisible(R.id.ivIsCertification, false);
            helper.setVisible(R.id.tvIsCertification, false);
            helper.setVisible(R.id.tvShipperCreditOrderNum, false);

            helper.setText(R.id.tvReferrerPerson, "(未注册)");
            helper.setTextColor(R.id.tvReferrerPerson, Color.parseColor("#cc0000"));
        }

        // The checkbox is set in both directions because a recycled checkbox keeps its last state.
        if (item.isSelect()) {
            cbVouchers.setChecked(true);
        } else {
            cbVouchers.setChecked(false);
        }
    }

    /**
     * Makes the badge views visible, then picks the approved or not-approved drawable, label and
     * color from the flag.
     */
    private void initCertification(BaseViewHolder helper, boolean isCertification) {
        helper.setVisible(R.id.vouchersTitle, true);
        helper.setVisible(R.id.ivIsCertification, true);
        helper.setVisible(R.id.tvIsCertification, true);
        helper.setVisible(R.id.tvShipperCreditOrderNum, true);

        if (isCertification) {
            helper.setImageDrawable(R.id.ivIsCertification,
                mContext.getResources().getDrawable(R.drawable.icon_approve_yes));
            helper.setText(R.id.tvIsCertification, "已认证");
            helper.setTextColor(R.id.tvIsCertification, Color.parseColor("#1a952d"));
        } else {
            helper.setImageDrawable(R.id.ivIsCertification,
                mContext.getResources().getDrawable(R.drawable.icon_approve_no));
            helper.setText(R.id.tvIsCertification, "未认证");
            helper.setTextColor(R.id.tvIsCertification, Color.parseColor("#cc0000"));
        }
    }
}
