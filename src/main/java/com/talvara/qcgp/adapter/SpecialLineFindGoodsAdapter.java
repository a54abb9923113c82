/*
 * Binds each special-line goods entry to one row of the special_line_find_goods_item layout, with
 * the whole row carrying the entry as its click payload. The base adapter calls convert for every
 * row it shows. Convert fills route, time, description, mileage, payment, view count, driver name,
 * certification badge, credit summary, referrer and avatar from the entry. Because rows reuse
 * views, each field that can change is set on every bind, and each two-way choice sets both
 * outcomes.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.SpecialLineFindGoodsInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

/**
 * 专线信息列表 适配器
 */
public class SpecialLineFindGoodsAdapter extends BaseQuickAdapter<SpecialLineFindGoodsInfo, BaseViewHolder> {
    //条目数据
    public SpecialLineFindGoodsAdapter(List<SpecialLineFindGoodsInfo> data) {
        super(R.layout.special_line_find_goods_item, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, SpecialLineFindGoodsInfo info) {
        //设置点击事件
        holder.addOnClickListener(R.id.orderItemLayout, info);
        //设置拨号可见
        holder.setVisible(R.id.tvCallPhone, true);
        // Mileage is a string here. An empty value hides the mileage view, but the text below is
        // still built, so "120" shows as 约120公里.
        String totalMileage = info.getTotalMileage();
        //设置总里程
        holder.setVisible(R.id.tvTotalMileage, !totalMileage.isEmpty());
        //条目设置文字和图片 比如设置图片的时候 需要在值得前面加上控件的id
        holder.setText(R.id.tvShortAddress, info.getShortAddress());
        holder.setText(R.id.tvTimeSpanCaption, info.getTimeSpanCaption());
        holder.setText(R.id.tvDescription, info.getDescription());
        //行驶总里程
        holder.setText(R.id.tvTotalMileage, "约"+totalMileage + "公里");
        //设置支付模式
        holder.setText(R.id.tvPaymentMode, info.getPaymentModeCaption() + info.getFreightAmountDes());
        //设置被查看数量
        holder.setText(R.id.tvSeeCount, info.getSeeCount());

        //设置司机名称
        holder.setText(R.id.tvDriveName, info.getRealName());
        //设置已认证
        if (info.isIsCertification()) {
            // Both branches set the icon, the label and the color, so a reused row never keeps the
            // previous driver's badge.
            holder.setImageDrawable(R.id.ivIsCertification, mContext.getResources().getDrawable(R.drawable.icon_approve_yes));
            holder.setText(R.id.tvIsCertification, "已认证");
            holder.setTextColor(R.id.tvIsCertification, Color.parseColor("#1a952d"));
        } else {
            holder.setImageDrawable(R.id.ivIsCertification, mContext.getResources().getDrawable(R.drawable.icon_approve_no));
            holder.setText(R.id.tvIsCertification, "未认证");
            holder.setTextColor(R.id.tvIsCertification, Color.parseColor("#cc0000"));
        }

        //设置司机信用
        holder.setText(R.id.tvDriveCredit, info.getPersonCredit()+"分"+" | "+""+info.getOrderCompleteCount()+"单"+" | "+""+info.getRegisterDateCount()+"天");

        //推荐人
        holder.setVisible(R.id.tvReferrerPerson, !info.getRecommandPerson().isEmpty());
        // Shown as (荐：name). The visibility line above hides it when the name is empty, though its
        // text and color are still set.
        holder.setText(R.id.tvReferrerPerson, "(" + "荐" + "：" + info.getRecommandPerson() + ")");
        holder.setTextColor(R.id.tvReferrerPerson, Color.parseColor("#989898"));
        //用户头像
        //同理设置图片 需要在布局的时候给控件设置一个id
        if (info.getHeadImageUrl().isEmpty()) {
            // An empty avatar URL falls back to a bundled default drawable. Otherwise the image is
            // loaded from the URL.
            holder.setImageDrawable(R.id.CarOwnerHeadImageUrl, mContext.getResources().getDrawable(R.drawable.icon_setting_person_d));
        } else {
            holder.setImageUrl(R.id.CarOwnerHeadImageUrl, info.getHeadImageUrl());
        }
    }
}
