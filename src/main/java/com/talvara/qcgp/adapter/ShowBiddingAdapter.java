/*
 * Binds each driver bid to a bidding row: load weight, volume and distance lines appear only for
 * positive values, certification picks an icon, label and color, and up to four operation buttons
 * are shown from the bid's operate items. Rows are recycled, so every view whose state varies is
 * set on each bind.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Color;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.ShowBiddingInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.text.DecimalFormat;
import java.util.List;

public class ShowBiddingAdapter extends BaseQuickAdapter<ShowBiddingInfo, BaseViewHolder> {
    public ShowBiddingAdapter(List<ShowBiddingInfo> data) {
        super(R.layout.demand_list_show_bidding_item_new, data);
        df = new DecimalFormat("#0.00");
    }

    /**
     * The four operation button ids, filled in order; these slots cap how many operations can
     * show.
     */
    int[] id = {R.id.TypeOneTextView, R.id.TypeTwoTextView, R.id.TypeThreeTextView, R.id.TypeFourTextView};

    /**
     * 用于格式化double 型数据
     */
    protected DecimalFormat df = null;

    @Override
    protected void convert(BaseViewHolder helper, ShowBiddingInfo item) {
        double weight = item.getLoadWeight();
        // Each metric hides both its line and its text when zero or negative, and shows them
        // otherwise.
        helper.setVisible(R.id.tvGoodWeightLin, weight > 0D);
        helper.setVisible(R.id.tvGoodWeight, item.getLoadWeight() > 0D);
        helper.setVisible(R.id.tvGoodVolumeLin, item.getLoadCapacity() > 0D);
        helper.setVisible(R.id.tvGoodVolume, item.getLoadCapacity() > 0D);
        helper.setVisible(R.id.tvDistanceLin, item.getApartMileage() > 0D);
        helper.setVisible(R.id.tvDistance, item.getApartMileage() > 0D);
        helper.setText(R.id.tvDriveName, item.getRealName());
        // Values are concatenated as returned, followed by unit suffixes, without rounding.
        helper.setText(R.id.tvCarType, item.getLoadLength() + "米车");
        helper.setText(R.id.tvGoodWeight, item.getLoadWeight() + "吨");
        helper.setText(R.id.tvGoodVolume, item.getLoadCapacity() + "方");
        helper.setText(R.id.tvDistance, "距您" + item.getApartMileage() + "公里");
        helper.setText(R.id.tvTime, item.getReserveTime());
        if (item.isCertification()) {
            helper.setImageDrawable(R.id.ivIsCertification, mContext.getResources().getDrawable(R.drawable.icon_approve_yes));
            helper.setText(R.id.tvIsCertification, "已认证");
            helper.setTextColor(R.id.tvIsCertification, Color.parseColor("#1a952d"));
        } else {
            helper.setImageDrawable(R.id.ivIsCertification, mContext.getResources().getDrawable(R.drawable.icon_approve_no));
            helper.setText(R.id.tvIsCertification, "未认证");
            helper.setTextColor(R.id.tvIsCertification, Color.parseColor("#989898"));
        }
        // Credit, completed orders and registered days form one line, e.g. 98, 12 and 30 give "98分
        // | 12单 | 30天".
        helper.setText(R.id.tvShipperCreditOrderNum, item.getPersonCredit() + "分" + " | " + item.getOrderCompleteCount() + "单" + " | " + item.getRegisterDateCount() + "天");
        // The recommender text is always set but shown only when non-empty; a null value would
        // throw here.
        helper.setVisible(R.id.tvRecommendPerson, !item.getRecommandPerson().isEmpty());
        helper.setText(R.id.tvRecommendPerson, "(荐：" + item.getRecommandPerson() + ")");
        helper.setText(R.id.tvCarOwnerName, item.getPlateNumber());
        helper.setText(R.id.tvBidAmount, item.getBidAmount() + "");
        // An empty head image URL falls back to the local driver icon instead of loading a URL.
        if (item.getHeadImageUrl().isEmpty()) {
            helper.setImageDrawable(R.id.CarOwnerHeadImageUrl, mContext.getResources().getDrawable(R.drawable.driver_icon));
        } else {
            helper.setImageUrl(R.id.CarOwnerHeadImageUrl, item.getHeadImageUrl());
        }
        // With no operate items the whole button layout is hidden and the slots are left
        // untouched.
        int size = item.getOperateItems().size();
        helper.setVisible(R.id.OperateItemsLayout, size > 0);
        if (size > 0) {
            // More than four items are cut to four, so with six items only the first four show.
            if (size > 4) {
                size = 4;
            }
            // All four slots are hidden first so a recycled row with more buttons than this bid
            // loses the extras.
            for (int i = 0; i < 4 ; i++) {
                helper.setVisible(id[i], false);
            }
            for (int i = 0; i < size; i++) {
                helper.setVisible(id[i], true);
                helper.setText(id[i], item.getOperateItems().get(i).getOperateCaption());
                helper.addOnClickListener(id[i], item);
                // Adopt gets a distinct background; any other key, or a null key, gets the
                // default.
                if("Adopt".equals(item.getOperateItems().get(i).getOperateKey())){
                    helper.setBackgroundRes(id[i],R.drawable.shape_add_team_green);
                }else {
                    helper.setBackgroundRes(id[i],R.drawable.shape_base_text_view);
                }
            }
        }
    }
}
