/*
 * Binds mall advertisement items to image-only rows: it loads each item's image code into the
 * image view and registers the whole item layout as a clickable child that carries the item.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MallMainItem;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MallItemAdAdapter extends BaseQuickAdapter<MallMainItem, BaseViewHolder> {

    public MallItemAdAdapter(List<MallMainItem> data) {
        super(R.layout.mall_main_ad_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallMainItem item) {
        helper.addOnClickListener(R.id.itemLayout,item);
        helper.setImageNewUrl(R.id.urlImageView,item.getImageCode());
    }
}
