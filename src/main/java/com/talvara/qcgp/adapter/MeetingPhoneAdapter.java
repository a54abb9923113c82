/*
 * Binds meeting statistics entries to list rows with contact name, optional referrer, creation
 * time, a category icon and a selection checkbox. The login phone is read once from saved data
 * when the adapter is built, so for the adapter's whole lifetime it decides whether rows also show
 * each entry's phone number. The phone icon's click is registered with the entry's phone number
 * attached, and the checkbox's click with the whole entry.
 */
package com.talvara.qcgp.adapter;

import android.support.v4.content.ContextCompat;
import android.widget.CheckBox;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MeetingStatisticsDataInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.SaveData;

import java.util.List;

public class MeetingPhoneAdapter extends BaseQuickAdapter<MeetingStatisticsDataInfo, BaseViewHolder>{
    /**
     * Read at construction and defaults to an empty string when nothing is saved, which never
     * matches the fixed number compared below.
     */
    String loginPhone = SaveData.getInstance().getString("LoginPhone","");
    public MeetingPhoneAdapter(List<MeetingStatisticsDataInfo> spinnerData){
        super(R.layout.my_meeting_statistics_info_item_new,spinnerData);
    }

    @Override
    protected void convert(BaseViewHolder helper, final MeetingStatisticsDataInfo item) {

        helper.addOnClickListener(R.id.GeneralizePhoneImageView,item.getMobilePhone());
        helper.addOnClickListener(R.id.cbVouchers,item);
        CheckBox checkBox = helper.getView(R.id.cbVouchers);

        //姓名
        helper.setText(R.id.NameTextView, item.getContactName());

        //是否有推荐人
        if(!item.getRecommandPerson().isEmpty()) { //有推荐人
            // Only a non-empty referrer gets the "(荐:...)" label; the else branch clears it so a
            // reused row does not keep a previous entry's text.
            helper.setText(R.id.tvReferrerPerson, "(荐:" + item.getRecommandPerson() + ")");
        }else{
            helper.setText(R.id.tvReferrerPerson, "");
        }
        //如果是指定账号，并列显示手机号
        if("13800000000".equals(loginPhone)){
            helper.setText(R.id.CreateTimeTextView, item.getMobilePhone()+"   "+item.getCreateTime());
        }else {
            helper.setText(R.id.CreateTimeTextView, item.getCreateTime());
        }

        // Any category other than "Person" or "Team", including null, falls to the third icon;
        // equals is called on the literal, so a null category does not throw here.
        String personCategory = item.getPersonCategory();
        if ("Person".equals(personCategory)) {
            helper.setImageDrawable(R.id.imageView, ContextCompat.getDrawable(mContext, R.drawable.role_left_personage));
        } else if ("Team".equals(personCategory)) {
            helper.setImageDrawable(R.id.imageView, ContextCompat.getDrawable(mContext, R.drawable.role_left_team));
        } else {
            helper.setImageDrawable(R.id.imageView, ContextCompat.getDrawable(mContext, R.drawable.home_supplier_special_pressed));
        }

        // Set on both branches because row views are reused; the checked state comes only from the
        // entry's select flag.
        if(item.isSelect()){
            checkBox.setChecked(true);
        }else {
            checkBox.setChecked(false);
        }

    }

}
