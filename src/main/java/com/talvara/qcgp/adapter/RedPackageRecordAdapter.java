/*
 * Binds each red-package activity record to a red_package_record_item row, showing its theme,
 * creation time and amount, and registers click listeners on three child views, passing the row's
 * record with each.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.RedPackageRecordInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class RedPackageRecordAdapter extends BaseQuickAdapter<RedPackageRecordInfo, BaseViewHolder> {

    public RedPackageRecordAdapter(List<RedPackageRecordInfo> data) {
        super(R.layout.red_package_record_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RedPackageRecordInfo item) {
        helper.addOnClickListener(R.id.tv_share_circle, item);//分享给朋友圈
        helper.addOnClickListener(R.id.tv_share_group, item);//分享给好友、群
        helper.addOnClickListener(R.id.tv_data, item);//查看数据
        helper.setText(R.id.tv_red_package_theme, item.getActivityName());//红包主题
        helper.setText(R.id.tv_start_time, item.getCreateTime());//活动开始时间
        // The amount is concatenated as returned, with the yuan suffix appended directly and no
        // formatting.
        helper.setText(R.id.red_package_money, item.getActivityAmount() + "元");//红包金额
    }
}
