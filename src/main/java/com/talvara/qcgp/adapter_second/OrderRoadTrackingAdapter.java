/*
 * Draws the vertical tracking timeline for an order, one AgentMyAreaInfo per row, with the use
 * status caption as the state, the regional caption as the content and the creation time as the
 * timestamp. Marker and connector follow the row's position in the full data list. The first row
 * gets an orange car marker, the last a grey order marker with no line below, and middle rows a
 * padded grey dot.
 */
package com.talvara.qcgp.adapter_second;

import android.view.View;
import android.widget.ImageView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AgentMyAreaInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 订单跟踪---车辆物流详情
 */
public class OrderRoadTrackingAdapter extends BaseQuickAdapter<AgentMyAreaInfo,BaseViewHolder> {
    public OrderRoadTrackingAdapter(List<AgentMyAreaInfo> data) {
        super(R.layout.order_road_tracking_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentMyAreaInfo item) {

        helper.setText(R.id.tvStateInfo,item.getUseStatusCaption());
        helper.setText(R.id.tvContent,item.getRegionalCaption());
        helper.setText(R.id.tvStateTime,item.getCreateTime());
        ImageView iv = helper.getView(R.id.ivState);
        // Padding is cleared on every bind because views are reused, and only the dot branches set
        // the 8-pixel padding again.
        iv.setPadding(0,0,0,0);
        View view = helper.getView(R.id.viewLine);
        int layoutPosition = helper.getLayoutPosition();
        //获取数据源list总数
        int count = getData().size();
        // A list with one entry shows only a dot with no connecting line.
        if (count == 1) {
            view.setVisibility(View.GONE);
            iv.setImageResource(R.drawable.dot_gray);
            iv.setPadding(8, 8, 8, 8);
        } else {
            view.setVisibility(View.VISIBLE);
            if (layoutPosition == 0) {
                iv.setImageResource(R.drawable.car_circle_orange);
            } else if (layoutPosition == count - 1) {
                iv.setImageResource(R.drawable.order_circle_gray);
                view.setVisibility(View.GONE);
            } else {
                iv.setImageResource(R.drawable.dot_gray);
                iv.setPadding(8, 8, 8, 8);
            }

        }
    }
}
