/*
 * Renders each logistics line company found by a search, with name, address, logo, a company
 * certification icon and four qualification badges. A row click passes the whole item, but a click
 * on the phone icon passes only the contact phone string, so the host's click handler receives a
 * different payload type depending on which view was tapped. Each badge is a SuperTextView whose
 * drawable is tinted orange when the qualification counts as held and grey when it does not.
 */
package com.talvara.qcgp.adapter_second;

import android.graphics.Color;

import com.coorchice.library.SuperTextView;
import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.LogisticsLineInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class LogisticsLineSearchAdapter extends BaseQuickAdapter<LogisticsLineInfo,BaseViewHolder> {


    public LogisticsLineSearchAdapter(List<LogisticsLineInfo> data) {
        super(R.layout.logistics_line_search_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsLineInfo item) {
        String contactPhone = item.getContactPhone();
        //设置条目的点击事件
        helper.addOnClickListener(R.id.llItem,item).addOnClickListener(R.id.ivPhoneCall,contactPhone);
        helper.setText(R.id.tvCompanyName,item.getCompanyName());//公司名称
        helper.setText(R.id.tvCompanyAddress,item.getCompanyAddress());//公司地址
        // The phone icon is hidden when the company has no contact phone.
        helper.setVisible(R.id.ivPhoneCall,!contactPhone.isEmpty());
        //公司认证
        int companyStatus = item.getCompanyStatus();
        String imgUrl = item.getImgUrl();
        // The certification icon appears only when the status is exactly 1; every other value
        // hides it.
        helper.setVisible(R.id.ivCommodityRz,companyStatus == 1);
        //资质认证
        SuperTextView stvBusinessAuthorize = helper.getView(R.id.stvBusinessAuthorize);
        SuperTextView stvOperateAuthorize = helper.getView(R.id.stvOperateAuthorize);
        SuperTextView stvMemberLevel = helper.getView(R.id.stvMemberLevel);
        SuperTextView stvPlaceAuthorize = helper.getView(R.id.stvPlaceAuthorize);
        // Without a logo URL, the app's own logo drawable is shown.
        if (!imgUrl.isEmpty()){
            helper.setImageNewUrl(R.id.ivCommodityLogo,imgUrl);
        }else {
            helper.setImageResource(R.id.ivCommodityLogo,R.drawable.app_logo_notification);
        }

        // A value of 0 means not granted and gives grey; any other value, negative ones included,
        // gives orange.
        if (item.getBusinessAuthorize() == 0 ){
            stvBusinessAuthorize.setDrawableTint(Color.parseColor("#a2a2a2"));
        }else {
            stvBusinessAuthorize.setDrawableTint(Color.parseColor("#ee6a12"));
        }

        if (item.getOperateAuthorize() == 0 ){
            stvOperateAuthorize.setDrawableTint(Color.parseColor("#a2a2a2"));
        }else {
            stvOperateAuthorize.setDrawableTint(Color.parseColor("#ee6a12"));
        }

        // Member level works on a threshold instead of zero: level 1 or lower stays grey and level
        // 2 or higher turns orange.
        if (item.getMemberLevel() > 1 ){
            stvMemberLevel.setDrawableTint(Color.parseColor("#ee6a12"));
        }else {
            stvMemberLevel.setDrawableTint(Color.parseColor("#a2a2a2"));
        }

        // Same zero test as the business and operating badges.
        if (item.getPlaceAuthorize() == 0 ){
            stvPlaceAuthorize.setDrawableTint(Color.parseColor("#a2a2a2"));
        }else {
            stvPlaceAuthorize.setDrawableTint(Color.parseColor("#ee6a12"));
        }
    }
}
