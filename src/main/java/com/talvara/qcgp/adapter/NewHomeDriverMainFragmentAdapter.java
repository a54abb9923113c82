/*
 * Binds each order summary in the driver's home list to one row, showing distance, payment mode,
 * time caption, price, a reservation icon and a vertical list of route stops. The base adapter
 * calls convert once per bound row, so every view whose state depends on the order has its
 * visibility or color set on each call, or recycled rows would keep values from an earlier order.
 * Route stops are inflated fresh into addressLayout on every bind, using the inflater created once
 * in the constructor. The order row is registered for clicks together with its item.
 */
package com.talvara.qcgp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.ChpOrderListInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.Utils;

import java.util.List;

import org.json.JSONObject;

public class NewHomeDriverMainFragmentAdapter extends BaseQuickAdapter<ChpOrderListInfo, BaseViewHolder> {

    /**
     * Created once from the constructor's context and reused to inflate every route-stop view in
     * convert.
     */
    private LayoutInflater mInflater;

    public NewHomeDriverMainFragmentAdapter(List<ChpOrderListInfo> data, Context context) {
        super(R.layout.home_driver_main_fragment_item, data);
        mInflater = LayoutInflater.from(context);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ChpOrderListInfo item) {

        helper.addOnClickListener(R.id.rlOrder, item);

        int ApartMileage = item.getApartMileage();//距离
        double PlatformSubsidyAmount = item.getPlatformSubsidyAmount();//平台补贴
        String freight = item.getNewFreightAmount();//运费
        String ShipperRemark = item.getShipperRemark();

        // Distances below 1, including 0, hide the label, although its text is still set just
        // below.
        helper.setVisible(R.id.tvApartMileage, (ApartMileage >= 1));//距离我大于等于1 显示距离我多少公里
        // Hidden by default; the reserve-time switch further down shows it again only for types 1
        // and 2.
        helper.setVisible(R.id.ivReserveTime, false);
        helper.setText(R.id.tvApartMileage, "距您" + ApartMileage + "公里");
        helper.setVisible(R.id.tvIsRobOrder, item.isRobOrder());//是否为抢单
        // ShipperRemark must not be null here; an empty remark hides the label even though the
        // "备注：" text is still set below.
        helper.setVisible(R.id.tvShipperRemark, (!ShipperRemark.isEmpty()));

        String payMode = item.getPaymentModeCaption();
        helper.setVisible(R.id.tvPayMode, (!payMode.isEmpty()));//是否有支付方式
        helper.setText(R.id.tvPayMode, payMode);

        helper.setText(R.id.tvTransportationType, item.getOrderCategoryCaption());

        helper.setText(R.id.tvNewTimeSpanCaption, item.getNewTimeSpanCaption());
        helper.setText(R.id.tvCreateTime, item.getCreateTime());
        helper.setText(R.id.tvNewDescription1, item.getNewDescription1());
        helper.setText(R.id.tvShipperRemark, "备注：" + ShipperRemark);
        helper.setText(R.id.tvIsSpecify, item.getPriceDescription());

        // Shown by default so that a recycled row hidden earlier reappears; only the fixed-price
        // branch with no positive freight hides it again.
        helper.setVisible(R.id.tvPayMoney, true);
        if (item.isSpecify()) {//固定总价
            // For fixed-price orders freight must be a numeric string; a null or non-numeric value
            // throws here.
            double tempF = Double.parseDouble(freight);
            helper.setVisible(R.id.tvYj, true);
            helper.setVisible(R.id.tvIsSpecify, true);
            // Example: freight "200" with subsidy 15.0 shows the formatted freight followed by
            // "+15.0", because the subsidy is appended as a raw double.
            if (PlatformSubsidyAmount > 0 && tempF > 0) {//有补贴 有运费
                helper.setText(R.id.tvPayMoney, Utils.stringFormat(freight) + "+" + PlatformSubsidyAmount);
            } else if (tempF > 0) {//没补贴 有运费
                helper.setText(R.id.tvPayMoney, Utils.stringFormat(freight));
            } else {//运费为0
                // A zero or negative freight hides both the amount and tvYj.
                helper.setVisible(R.id.tvPayMoney, false);
                helper.setVisible(R.id.tvYj, false);
            }

        } else {//不是固定总价
            helper.setVisible(R.id.tvYj, false);
            helper.setVisible(R.id.tvIsSpecify, false);
            // For non-fixed prices the price description text fills the amount field, and the
            // separate description label stays hidden.
            helper.setText(R.id.tvPayMoney, item.getPriceDescription());
        }

        // Any type other than 1 or 2 hides the icon and resets the caption to the default dark
        // color, so a recycled row loses an earlier highlight.
        switch (item.getReserveTimeType()) {
            case 1://预约时间
                helper.setTextColor(R.id.tvNewTimeSpanCaption, Color.parseColor("#ee6a12"));
                helper.setImageDrawable(R.id.ivReserveTime, mContext.getResources().getDrawable(R.drawable.use_car_arr_make));
                helper.setVisible(R.id.ivReserveTime, true);
                break;
            case 2://立即出车
                helper.setTextColor(R.id.tvNewTimeSpanCaption, Color.parseColor("#1a952d"));
                helper.setImageDrawable(R.id.ivReserveTime, mContext.getResources().getDrawable(R.drawable.use_car_arr_without));
                helper.setVisible(R.id.ivReserveTime, true);
                break;
            default:
                helper.setVisible(R.id.ivReserveTime, false);
                helper.setTextColor(R.id.tvNewTimeSpanCaption, Color.parseColor("#222222"));
                break;
        }

        LinearLayout addressLayout = helper.getView(R.id.addressLayout);
        // Cleared first because the holder's layout is reused; without this, stops from a
        // previously bound order would stay in the list.
        addressLayout.removeAllViews();

        // The first stop gets the start marker and no connecting line, the last gets the end
        // marker, and any stop between them gets the middle marker with grey text. With a single
        // stop only the first case applies, so it is shown as a start.
        for (int i = 0; i < item.getRouteItems().size(); i++) {
            View view = mInflater.inflate(R.layout.home_driver_main_address, null);
            TextView tvAddressDetail = view.findViewById(R.id.tvAddressDetail);
            ImageView imageLine = view.findViewById(R.id.imageLine);
            ImageView markView = view.findViewById(R.id.markView);
            if (i == 0) {
                imageLine.setVisibility(View.GONE);
                markView.setImageResource(R.drawable.icon_select_city_start);
            } else if (i == item.getRouteItems().size() - 1) {
                imageLine.setVisibility(View.VISIBLE);
                markView.setImageResource(R.drawable.icon_select_city_end);
            } else {
                imageLine.setVisibility(View.VISIBLE);
                markView.setImageResource(R.drawable.icon_select_city_tu_center);
                tvAddressDetail.setTextColor(Color.parseColor("#989898"));
            }
            // Each route item is cast to JSONObject, and optString gives an empty string when
            // "AddressDetail" is absent.
            tvAddressDetail.setText(((JSONObject) item.getRouteItems().get(i)).optString("AddressDetail"));
            addressLayout.addView(view);
        }

    }
}
