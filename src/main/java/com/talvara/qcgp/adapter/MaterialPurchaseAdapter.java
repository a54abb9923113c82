/*
 * Supplies material purchase entries to a list using the material_purchase_item layout. convert
 * sets nothing, so each row shows only what that layout defines.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MaterialPurchaseInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MaterialPurchaseAdapter extends BaseQuickAdapter<MaterialPurchaseInfo, BaseViewHolder> {
    public MaterialPurchaseAdapter(List<MaterialPurchaseInfo> data) {
        super(R.layout.material_purchase_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MaterialPurchaseInfo item) {

    }
}
