/*
 * Shows one image per OrderAddImgInfo entry in company_img_item rows, loading it from the entry's
 * URL and registering a click listener on the image with that entry.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.OrderAddImgInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class SingleImgAdapter extends BaseQuickAdapter<OrderAddImgInfo, BaseViewHolder> {
    public SingleImgAdapter(List<OrderAddImgInfo> data) {
        super(R.layout.company_img_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderAddImgInfo item) {
        helper.addOnClickListener(R.id.ivImg, item);
        helper.setImageUrl(R.id.ivImg, item.getImageUrl());
    }
}
