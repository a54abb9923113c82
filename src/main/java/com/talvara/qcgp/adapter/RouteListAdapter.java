/*
 * Fills route_list_item rows with a route's start and end areas, an optional vehicle description,
 * an order-count badge and a delete control driven by the item's del flag.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.RouteListInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class RouteListAdapter extends BaseQuickAdapter<RouteListInfo, BaseViewHolder> {
    public RouteListAdapter(List<RouteListInfo> data) {
        super(R.layout.route_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RouteListInfo item) {
        helper.addOnClickListener(R.id.rlRouteListLayout, item);
        helper.addOnClickListener(R.id.tvDel, item);
        helper.setText(R.id.tvStartAreaName, item.getStartAreaName());
        helper.setText(R.id.tvEndAreaName, item.getEndAreaName());
        // Type and spec descriptions are concatenated, so the line hides only when both are empty;
        // "Box" plus "" still shows "Box".
        String SpecDescription = item.getVehicleTypeDescription() + item.getVehicleSpecDescription();
        if (!SpecDescription.isEmpty()) {
            helper.setVisible(R.id.tvCarLongType, true);
            helper.setText(R.id.tvCarLongType, SpecDescription);
        } else {
            helper.setVisible(R.id.tvCarLongType, false);
        }
        // Only positive counts show the badge: 3 shows "3", while 0 or below hides it.
        if (item.getFindOrderCount() > 0) {
            helper.setVisible(R.id.tvNum, true);
            helper.setText(R.id.tvNum, item.getFindOrderCount() + "");
        } else {
            helper.setVisible(R.id.tvNum, false);
        }
        // Visibility is set in both branches so a reused row never keeps the previous item's
        // delete state.
        if (item.isDel()) {
            helper.setVisible(R.id.tvDel, true);
        } else {
            helper.setVisible(R.id.tvDel, false);
        }
    }
}
