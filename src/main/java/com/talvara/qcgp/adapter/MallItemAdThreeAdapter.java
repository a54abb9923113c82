/*
 * Binds mall advertisement items to rows that show an image and the goods name. The whole item
 * layout is registered as a clickable child that carries the item.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MallMainItem;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MallItemAdThreeAdapter extends BaseQuickAdapter<MallMainItem, BaseViewHolder> {
    public MallItemAdThreeAdapter(List<MallMainItem> data) {
        super(R.layout.mall_main_ad_three, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallMainItem item) {
        helper.addOnClickListener(R.id.itemLayout,item);
        helper.setImageNewUrl(R.id.urlImageView,item.getImageCode());
        helper.setText(R.id.titleTextView,item.getGoodsName());
    }
}
