/*
 * Binds selectable option chips for vehicle attributes. The constructor's type string decides
 * whether a metre suffix is added to the displayed name, and the selection flag switches between
 * orange and grey styling.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SupplierSpecialCarInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class CarLongTypeSelAdapter  extends BaseQuickAdapter<SupplierSpecialCarInfo, BaseViewHolder> {
    /**
     * Mode key compared against "TIME_WEIGHT" and "CAR_TYPE". Any other value adds the suffix.
     */
    private String type;

    public CarLongTypeSelAdapter(List<SupplierSpecialCarInfo> data, String type) {
        super(R.layout.grid_orange_bg_item, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder holder, SupplierSpecialCarInfo item) {
        holder.addOnClickListener(R.id.tvProvinceCity,item);
        String customName = item.getCustomName();
        // Time options never get the metre suffix.
        if ("TIME_WEIGHT".equals(type)){ //用车时效不用拼米
          holder.setText(R.id.tvProvinceCity, customName);
        } else {
            // Position 0 always shows the plain name. In a length list, a name "4.2" at position 2
            // shows "4.2米".
            if (holder.getLayoutPosition() == 0) {
                holder.setText(R.id.tvProvinceCity, customName);
            } else {
                if ("CAR_TYPE".equals(type)) {
                    holder.setText(R.id.tvProvinceCity, customName);
                } else {
                    holder.setText(R.id.tvProvinceCity,customName+"米");
                }
            }
        }

        // A selected chip gets an orange border and orange text, and an unselected one gets a grey
        // shape and dark text.
        if (item.isSelect()){
            holder.setBackgroundRes(R.id.tvProvinceCity,R.drawable.margin_orange_bg_pink);
            holder.setTextColor(R.id.tvProvinceCity, Color.parseColor("#ed6a12"));
        } else {
            holder.setBackgroundRes(R.id.tvProvinceCity,R.drawable.shape_gray);
            holder.setTextColor(R.id.tvProvinceCity,Color.parseColor("#2b2b2b"));
        }
    }
}
