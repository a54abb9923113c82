/*
 * Renders logistics line entries in shuttle_company_line_item rows with origin, destination, heavy
 * and light goods prices and an optional transit city, then adjusts clickable and visible views by
 * a mode fixed at construction.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.LogisticsLineInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class ShuttleCompanyLineAdapter extends BaseQuickAdapter<LogisticsLineInfo, BaseViewHolder> {
    /**
     * Set once in the constructor and read on every bind; values other than 1 to 3 match no branch
     * below.
     */
    private int type;

    /**
     * @param type 1、2、3 决定列表项显示哪些控件
     */
    public ShuttleCompanyLineAdapter(int type, List<LogisticsLineInfo> data) {
        super(R.layout.shuttle_company_line_item, data);
        this.type = type;
    }

    @Override
    protected void convert(BaseViewHolder helper, LogisticsLineInfo item) {
        helper.addOnClickListener(R.id.tvSearch, item);
        String transitCity = item.getTransitCity();
        // The transit line hides when the city is empty, though its label text is still set.
        helper.setVisible(R.id.tvTransitCity, !transitCity.isEmpty());
        helper.setText(R.id.tvOriginatingPlace, item.getOriginatingPlace());
        helper.setText(R.id.tvDestination, item.getDestination());
        helper.setText(R.id.tvHeavyGoodPrice, item.getHeavyGoodPrice() + "元/吨");
        helper.setText(R.id.tvLightGoodPrice, item.getLightGoodPrice() + "元/方");
        helper.setText(R.id.tvTransitCity, "中转城市：" + transitCity);
        // Mode 1 shows the company name when non-empty and keeps tvSearch as the click target.
        if (type == 1) {
            String companyName = item.getCompanyName();
            helper.setText(R.id.tvCompanyName, companyName);
            helper.setVisible(R.id.tvCompanyName, !companyName.isEmpty());
        } else if (type == 2) {
            helper.addOnClickListener(R.id.llItem, item);
            helper.setVisible(R.id.tvSearch, false);
        } else if (type == 3) {
            helper.addOnClickListener(R.id.llItem, item);
            helper.setVisible(R.id.tvSearch, false);
            helper.setVisible(R.id.tvType, false);
            helper.setVisible(R.id.ll13, false);
        }
    }
}
