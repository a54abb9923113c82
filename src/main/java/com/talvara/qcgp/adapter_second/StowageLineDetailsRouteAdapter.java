/*
 * Shows the stops of a delivery line's route as rows with a round text badge: "发" on green for the
 * origin and "收" on red for every later stop. Each row shows the use status caption, regional
 * caption, creation time and agent info code from AgentMyAreaInfo. The vertical connector is
 * hidden after the last row, and with a single entry it is not shown at all.
 */
package com.talvara.qcgp.adapter_second;

import android.view.View;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AgentMyAreaInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 配货线路配线详情中的途经多地的布局
 */
public class StowageLineDetailsRouteAdapter extends BaseQuickAdapter<AgentMyAreaInfo,BaseViewHolder> {
    public StowageLineDetailsRouteAdapter(List<AgentMyAreaInfo> data) {
        super(R.layout.stowage_line_details_route_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentMyAreaInfo item) {

        helper.setText(R.id.tvStateInfo, item.getUseStatusCaption());
        helper.setText(R.id.tvContent, item.getRegionalCaption());
        helper.setText(R.id.tvStateTime, item.getCreateTime());
        //货物数量
        helper.setText(R.id.tvAmount,item.getAgentInfoCode());
        TextView textView = helper.getView(R.id.tvState);
        View view = helper.getView(R.id.viewLine);
        int layoutPosition = helper.getLayoutPosition();
        //获取数据源list总数
        int count = getData().size();
        // A single entry is shown as the origin with no connector.
        if (count == 1) {
            view.setVisibility(View.GONE);
            textView.setBackgroundResource(R.drawable.dot_green);
            textView.setText("发");
        } else {
            view.setVisibility(View.VISIBLE);
            if (layoutPosition == 0) {
                textView.setBackgroundResource(R.drawable.dot_green);
                textView.setText("发");
            } else if (layoutPosition == count - 1) {
                textView.setText("收");
                textView.setBackgroundResource(R.drawable.dot_red);
                view.setVisibility(View.GONE);
            } else {
                // Intermediate stops look like the destination but keep their connector so the
                // route continues downward.
                textView.setText("收");
                textView.setBackgroundResource(R.drawable.dot_red);
            }

        }
    }
}
