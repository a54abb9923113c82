/*
 * Lists an agent's regions in home_agent_list_item rows. convert attaches the whole
 * AgentMyAreaInfo to the row layout for taps, and shows the region caption, creation time and
 * usage status caption.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AgentMyAreaInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class HomeAgentMyAreaAdapter extends BaseQuickAdapter<AgentMyAreaInfo, BaseViewHolder> {

    public HomeAgentMyAreaAdapter(List<AgentMyAreaInfo> data) {
        super(R.layout.home_agent_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentMyAreaInfo item) {
        helper.addOnClickListener(R.id.AgentItemLayout, item);//布局

        helper.setText(R.id.NameTextView, item.getRegionalCaption());//区域
        helper.setText(R.id.CreateTimeTextView, item.getCreateTime());//时间
        helper.setText(R.id.StateTextView, item.getUseStatusCaption());//状态
    }
}
