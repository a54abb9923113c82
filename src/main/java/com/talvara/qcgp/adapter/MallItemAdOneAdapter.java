/*
 * Binds mall advertisement items to rows that show an image, the goods name and the goods
 * description. The whole item layout is registered as a clickable child that carries the item.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MallMainItem;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MallItemAdOneAdapter extends BaseQuickAdapter<MallMainItem, BaseViewHolder> {

    public MallItemAdOneAdapter(List<MallMainItem> data) {
        super(R.layout.mall_main_ad_one, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MallMainItem item) {
        helper.addOnClickListener(R.id.itemLayout,item);
        helper.setImageNewUrl(R.id.url,item.getImageCode());
        helper.setText(R.id.title,item.getGoodsName());
        helper.setText(R.id.payNumber,item.getGoodsDescr());
    }
}
