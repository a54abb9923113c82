/*
 * Binds each stop of a route to a row with its address, a contact line with the phone number
 * masked, a marker icon picked by row position, and text colors picked by position and the stop's
 * progress flags. The first row is always drawn as the start and ignores the flags. Later rows are
 * colored by whether the stop is in progress, finished, or neither. The last row gets the end
 * marker.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.AMapNaviInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class AMapNaviAdapter extends BaseQuickAdapter<AMapNaviInfo, BaseViewHolder> {
    public AMapNaviAdapter(List<AMapNaviInfo> data) {
        super(R.layout.amap_navi_items, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AMapNaviInfo item) {
        // Each of the three click targets is registered with the item passed along, so the handler
        // receives the stop together with the view id.
        helper
            .addOnClickListener(R.id.MobilePhoneImageView, item)
            .addOnClickListener(R.id.addressLayout, item)
            .addOnClickListener(R.id.tvToGaoDe, item);

        int pos = helper.getLayoutPosition();
        // This is the index of the last row. With three stops size is 2, so row 2 gets the end
        // marker.
        int size = getData().size() - 1;
        String mobilePhone = item.getMobilePhone();
        helper.setText(R.id.PersonInfoTextView, item.getAddressDetail());
        // The phone icon is hidden for an empty number, so clicks on it only happen for rows that
        // have one.
        helper.setVisible(R.id.MobilePhoneImageView, !mobilePhone.isEmpty());
        // The masking below needs any non-empty number to be at least 11 characters. For
        // 13812345678 it keeps indexes 0-2 and 7-10, giving 138***5678.
        helper.setText(R.id.AddressNameTextView, item.getAddressName());

        // 隐藏号码中间位数字，使用123***7899显示
        String startPhone = mobilePhone.isEmpty() ? "" :
            mobilePhone.substring(0, 3) + "***" + mobilePhone.substring(7, 11);
        // The contact line is made visible again first because rows are recycled. A row hidden at
        // position 0 would otherwise stay hidden when it is rebound to a later stop.
        helper.setVisible(R.id.NamePhone, true);
        if (pos == 0) {
            helper.setTextColor(R.id.PersonInfoTextView, Color.parseColor("#0c0c0c"));
            helper.setTextColor(R.id.AddressNameTextView, Color.parseColor("#0c0c0c"));
            // Only the first row can hide the contact line, and only when both the name and the
            // phone are empty.
            if (item.getContactName().isEmpty() && item.getMobilePhone().isEmpty()) {
                helper.setVisible(R.id.NamePhone, false);
            } else {
                helper.setText(R.id.NamePhone, "(" + item.getContactName() + " " + startPhone + ")");
                helper.setTextColor(R.id.NamePhone, Color.parseColor("#0c0c0c"));
            }
        } else {
            // isItinerary is tested before isCompleteInerary, so a stop with both flags set is
            // shown as in progress.
            if (item.isItinerary()) {
                helper.setText(R.id.NamePhone, "(" + "派送中/" + item.getContactName() + " " + startPhone + ")");
                helper.setTextColor(R.id.PersonInfoTextView, Color.parseColor("#ee6913"));
                helper.setTextColor(R.id.AddressNameTextView, Color.parseColor("#ee6913"));
                helper.setTextColor(R.id.NamePhone, Color.parseColor("#ee6913"));
            } else if (item.isCompleteInerary()) {
                helper.setText(R.id.NamePhone, "(已完成/" + item.getContactName() + " " + startPhone + ")");
                helper.setTextColor(R.id.PersonInfoTextView, Color.parseColor("#a5a5a5"));
                helper.setTextColor(R.id.AddressNameTextView, Color.parseColor("#a5a5a5"));
                helper.setTextColor(R.id.NamePhone, Color.parseColor("#a5a5a5"));
            } else {
                helper.setText(R.id.NamePhone, "(" + item.getContactName() + startPhone + ")");
                helper.setTextColor(R.id.PersonInfoTextView, Color.parseColor("#0c0c0c"));
                helper.setTextColor(R.id.AddressNameTextView, Color.parseColor("#0c0c0c"));
                helper.setTextColor(R.id.NamePhone, Color.parseColor("#0c0c0c"));
            }
        }

        // Position 0 is tested first, so a one-row list (pos 0, size 0) shows the start marker
        // rather than the end marker.
        if (pos == 0) {
            helper.setImageResource(R.id.markImageView, R.drawable.icon_select_city_start);
        } else if (pos == size) {
            helper.setImageResource(R.id.markImageView, R.drawable.icon_select_city_end);
        } else {
            helper.setImageResource(R.id.markImageView, R.drawable.icon_select_city_tu_center);
        }
    }
}
