/*
 * Binds mall products to rows showing a name, an optional subtitle, the price, a struck-through
 * original price, a buyer count and the main image. Which optional parts are visible is decided
 * from the raw string fields before the texts are set. A tap on the row layout is reported with
 * the item.
 */
package com.talvara.qcgp.adapter;

import android.graphics.Paint;
import android.widget.TextView;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MaterialPurchaseInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;
import com.talvara.qcgp.github.utils.Utils;

import java.util.List;

public class CommodityListAdapter extends BaseQuickAdapter<MaterialPurchaseInfo,BaseViewHolder>{

    public CommodityListAdapter(List<MaterialPurchaseInfo> data) {
        super(R.layout.commodity_list_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialPurchaseInfo item) {
        helper.addOnClickListener(R.id.rlLayout,item);
        String prodSubtitle = item.getProdSubtitle();
        String originalPrice = item.getOriginalPrice();
        String purchasePersonQty = item.getPurchasePersonQty();
        // The subtitle is hidden when it is empty or the literal text "null"; isEmpty means a real
        // null value would throw here.
        helper.setVisible(R.id.tvProdSubtitle,!("null".equals(prodSubtitle) || prodSubtitle.isEmpty()));
        // The original price shows only when the number parsed from Utils.stringFormat's result is
        // above zero, so "0" hides it. parseDouble throws NumberFormatException on text that is
        // not numeric.
        helper.setVisible(R.id.tvOriginalPrice,Double.parseDouble(Utils.stringFormat(originalPrice)) > 0);
        // Only the exact string "0" hides the buyer count.
        helper.setVisible(R.id.tvPurchasePersonQty,!"0".equals(purchasePersonQty));
        TextView originalPriceTextView = helper.getView(R.id.tvOriginalPrice);
        // OR-ing the strike-through flag keeps the view's existing paint flags.
        originalPriceTextView.getPaint().setFlags(originalPriceTextView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        String prodMainImageUrl = item.getProdMainImageUrl();
        helper.setText(R.id.tvProdName,item.getProdName());
        helper.setText(R.id.tvProdSubtitle,prodSubtitle);
        helper.setText(R.id.tvPrice,"¥ " + item.getPrice());
        helper.setText(R.id.tvOriginalPrice,"¥ " + originalPrice);
        helper.setText(R.id.tvPurchasePersonQty,purchasePersonQty + "人购买");
        // An empty URL falls back to a bundled drawable instead of loading a remote image.
        if (prodMainImageUrl.isEmpty()){
            helper.setImageResource(R.id.ivPicture,R.drawable.app_logo_notification);
        }else {
            helper.setImageUrl(R.id.ivPicture,prodMainImageUrl);
        }
    }
}
