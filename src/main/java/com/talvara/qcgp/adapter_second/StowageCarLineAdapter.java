/*
 * Lists the stops of a vehicle route the user is building, one city per row, with taps on remove
 * (ivSub), add (ivAdd) and the city name. The first row is the origin: it gets a green hollow
 * marker and no remove button. Later rows get red markers. The last row hides both the vertical
 * connector and the horizontal line below it. All choices depend on the row's position in the full
 * data list.
 */
package com.talvara.qcgp.adapter_second;

import android.view.View;
import android.widget.ImageView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.CitySelectionInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 找车线路界面
 */
public class StowageCarLineAdapter extends BaseQuickAdapter<CitySelectionInfo, BaseViewHolder> {

    public StowageCarLineAdapter(List<CitySelectionInfo> data) {
        super(R.layout.stowage_car_line_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, CitySelectionInfo item) {
        // Only the remove listener carries the item; the add and name listeners are registered
        // without a payload.
        helper.addOnClickListener(R.id.ivSub,item).addOnClickListener(R.id.ivAdd).addOnClickListener(R.id.tvStateInfo);
        helper.setText(R.id.tvStateInfo,item.getName());
        ImageView iv = helper.getView(R.id.ivState);
        View view = helper.getView(R.id.viewLine);
        int layoutPosition = helper.getLayoutPosition();
        //获取数据源list总数
        int count = getData().size();
        // The remove button is reset to visible on each bind because rows are recycled; the origin
        // and single-row cases hide it again below.
        helper.setVisible(R.id.ivSub,true);
        // When only one city is in the list, it is the origin and cannot be removed.
        if (count == 1) {
            view.setVisibility(View.GONE);
            helper.setVisible(R.id.ivSub,false);
            iv.setImageResource(R.drawable.hollow_circle_green);
        } else {
            view.setVisibility(View.VISIBLE);
            if (layoutPosition == 0) {
                helper.setVisible(R.id.ivSub,false);
                iv.setImageResource(R.drawable.hollow_circle_green);
            } else if (layoutPosition == count - 1) {
                iv.setImageResource(R.drawable.hollow_circle_red);
                view.setVisibility(View.GONE);
                //主要是最后一条下面竖的线的控制
                helper.getView(R.id.horizontalLine).setVisibility(View.GONE);
            } else {
                // Middle rows restore the horizontal line, which a recycled last-row view may have
                // hidden.
                helper.getView(R.id.horizontalLine).setVisibility(View.VISIBLE);
                iv.setImageResource(R.drawable.hollow_circle_red);
            }

        }

    }
}
