/*
 * Lists active people with name, login time, person text with registered days, and a call button
 * that carries the phone. The avatar comes from the URL, or from a bundled driver icon when the
 * URL is empty.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.ActivenessDetailItems;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class AgentActivenessStatisticAdapter extends BaseQuickAdapter<ActivenessDetailItems, BaseViewHolder> {
    public AgentActivenessStatisticAdapter(List<ActivenessDetailItems> data) {
        super(R.layout.agent_activeness_detail_items, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ActivenessDetailItems item) {
        helper.addOnClickListener(R.id.MobilePhoneImageView, item.getMobilePhone());
        helper.setText(R.id.RealName, item.getRealName());
        helper.setText(R.id.LoginTime, item.getLoginTime());
        // Unlike the order statistic adapter, the days suffix is always added here, with spaces
        // around the separator, e.g. | 已注册15天.
        helper.setText(R.id.PersonInfo, item.getPerson() + " | 已注册"
            + item.getRegisterDay() + "天");

        // Both branches set the avatar, so a recycled row never shows the previous person's
        // picture.
        if (item.getHeadImageUrl().isEmpty()) {
            helper.setImageResource(R.id.HeadImageUrl, R.drawable.driver_icon);
        } else {
            helper.setImageNewUrl(R.id.HeadImageUrl, item.getHeadImageUrl());
        }
    }
}
