/*
 * Binds SpecLineListInfo entries to rows of a dedicated-line listing, showing route, schedule,
 * company, browse count and prices. Zero prices and a "0" frequency or time limit are shown as
 * "电询" instead of the value. The company status text is displayed and also picks the label's
 * background. The whole row is registered for clicks with its item.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SpecLineListInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class HomeSupplierZZXAdapter extends BaseQuickAdapter<SpecLineListInfo, BaseViewHolder> {

    public HomeSupplierZZXAdapter(List<SpecLineListInfo> datas) {
        super(R.layout.home_supplier_zzx_item, datas);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpecLineListInfo item) {
        holder.addOnClickListener(R.id.llItem, item);

        double heavyGoodPrice = item.getHeavyGoodPrice();//重货
        double lightGoodPrice = item.getLightGoodPrice();//轻货
        String deliveryFrequency = item.getDeliveryFrequency();//班次频率
        String transTimeLimit = item.getTransTimeLimit();//运输时限

        holder.setText(R.id.tvShortAddress, item.getShortAddress());
        holder.setText(R.id.tvTimeSpanCaption, item.getTimeSpanCaption());
        // Only the exact string "0" is replaced, so an empty string is shown as empty.
        holder.setText(R.id.tvDeliveryFrequency, "0".equals(deliveryFrequency)?"电询":deliveryFrequency);
        holder.setText(R.id.tvTransTimeLimit,  "0".equals(transTimeLimit)?"电询":transTimeLimit);
        holder.setText(R.id.tvCompanyName, item.getCompanyName());
        holder.setText(R.id.tvCompanyAddress, item.getCompanyAddress());
        holder.setText(R.id.tvBrowseNum, item.getBrowseNum());
        // The double is compared exactly with 0. For example, 0.0 shows "电询", while 0.5 is
        // concatenated to "0.5".
        if(heavyGoodPrice==0){
            holder.setText(R.id.tvHeavyGoodPrice,"电询");
        }else{
            holder.setText(R.id.tvHeavyGoodPrice, item.getHeavyGoodPrice()+"");
        }

        if(lightGoodPrice==0){
            holder.setText(R.id.tvLightGoodPrice,"电询");
        }else{
            holder.setText(R.id.tvLightGoodPrice,lightGoodPrice+"");
        }

        String companyStatus = item.getCompanyStatus();
        String userBodyImgUrl = item.getUserBodyImgUrl();
        holder.setText(R.id.tvCompanyStatus,companyStatus);
        // getUserBodyImgUrl must not be null, because isEmpty is called on it. An empty URL uses
        // the local default avatar instead of loading an image.
        if(userBodyImgUrl.isEmpty()){
            holder.setImageDrawable(R.id.ivUserHead, mContext.getResources().getDrawable(R.drawable.icon_setting_person_d));
        }else{
            holder.setImageUrl(R.id.ivUserHead, userBodyImgUrl);
        }

        // A status containing "已" anywhere gets the green background, and all others get the red
        // one. getCompanyStatus must not be null here.
        if(companyStatus.contains("已")){
            holder.setBackgroundRes(R.id.tvCompanyStatus, R.drawable.shape_order_green_4dp);
        }else{
            holder.setBackgroundRes(R.id.tvCompanyStatus, R.drawable.tv_bg_red_4dp);
        }
    }
}
