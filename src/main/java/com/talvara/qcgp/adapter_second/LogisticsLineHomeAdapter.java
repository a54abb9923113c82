/*
 * Fills a two-column grid of home entries, each with a title, a description and an icon loaded by
 * URL. The row click is registered with the entry's tab key, and divider lines are toggled by
 * position.
 */
package com.talvara.qcgp.adapter_second;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.LogisticsLineHomeBean;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class LogisticsLineHomeAdapter extends BaseQuickAdapter<LogisticsLineHomeBean.ReturnValueBean, BaseViewHolder> {

    public LogisticsLineHomeAdapter(List<LogisticsLineHomeBean.ReturnValueBean> data) {
        super(R.layout.logistics_line_home_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsLineHomeBean.ReturnValueBean item) {
        helper.addOnClickListener(R.id.rlItem, item.getTabBarKey());
        helper.setText(R.id.tvTitleName, item.getTabBarName());
        helper.setText(R.id.tvInfo, item.getTabBarDescript());
        helper.setImageNewUrl(R.id.ivIcon, item.getImageUrl());
        int pos = helper.getLayoutPosition();
        int size = getData().size();
        // 两列网格：右列隐藏竖线，最后一行隐藏横线
        helper.setVisible(R.id.verticalView, pos % 2 == 0);
        // Reset on every bind because a recycled holder may come from a last-row position.
        helper.setVisible(R.id.horizontalView, true);
        // With 6 items the last row holds positions 4 and 5; with 5 items it holds only position
        // 4, which sits in the left column.
        if (size % 2 == 0) {
            if (pos == size - 1 || pos == size - 2)
                helper.setVisible(R.id.horizontalView, false);
        } else {
            if (pos == size - 1)
                helper.setVisible(R.id.horizontalView, false);
        }
    }
}
