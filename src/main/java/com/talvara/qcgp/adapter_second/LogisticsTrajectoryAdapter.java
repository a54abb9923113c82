/*
 * Draws a vertical timeline of transport track entries, one KeyBean per row, with the tab key as
 * the status text and the tab name as the time. The marker icon and the connecting line depend on
 * where the row sits in the whole data list. The first row gets an orange car marker, the last
 * gets a grey order marker with no line below it, and middle rows get a padded grey dot.
 */
package com.talvara.qcgp.adapter_second;

import android.view.View;
import android.widget.ImageView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.KeyBean;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 物流中的运输轨迹
 */
public class LogisticsTrajectoryAdapter extends BaseQuickAdapter<KeyBean,BaseViewHolder> {


    public LogisticsTrajectoryAdapter(List<KeyBean> data) {
        super(R.layout.logistice_trajectory_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, KeyBean item) {

        helper.setText(R.id.tvStateInfo, item.getTabBarKey());
        helper.setText(R.id.tvStateTime, item.getTabBarName());
        ImageView iv = helper.getView(R.id.ivState);
        // Padding is reset first because rows are recycled, and only the dot cases add the 8-pixel
        // padding back.
        iv.setPadding(0,0,0,0);
        View view = helper.getView(R.id.viewLine);
        int layoutPosition = helper.getLayoutPosition();
        //获取数据源list总数
        int count = getData().size();
        // A single entry shows just a dot with no connector, since there is nothing to join it to.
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
