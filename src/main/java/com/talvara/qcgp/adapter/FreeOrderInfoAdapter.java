/*
 * Binds FreeOrderInfo orders to order_info_free_item rows. convert attaches the business code to
 * the show-order text and the navigation icon, and the source code to the source text. It then
 * fills the order number, status, source category, reserve time and the combined city info.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.FreeOrderInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class FreeOrderInfoAdapter extends BaseQuickAdapter<FreeOrderInfo, BaseViewHolder> {
    public FreeOrderInfoAdapter(List<FreeOrderInfo> AdapterData) {
        super(R.layout.order_info_free_item, AdapterData);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeOrderInfo item) {
        // The show-order and navigation views share the business code, while the source view
        // carries a different code, so the value that comes with a tap depends on which view was
        // tapped.
        helper.addOnClickListener(R.id.ShowOrderTextView, item.getBusinessCode())
                .addOnClickListener(R.id.SourceTextView, item.getSourceCode())
                .addOnClickListener(R.id.isNaviImageView, item.getBusinessCode());
        helper.setText(R.id.BusinessCustomCodeTextView, item.getBusinessCustomCode());//订单单号
        helper.setText(R.id.BusinessStatusCaptionTextView, item.getBusinessStatusCaption());//装车状态
        helper.setText(R.id.SourceCategoryCaptionTextView, item.getSourceCategoryCaption());
        helper.setText(R.id.BusinessReserveTimeTextView, item.getBusinessReserveTime());//时间
        helper.setText(R.id.StartEndInfoTextView, item.getCityInfo());//出发点 目的
    }
}
