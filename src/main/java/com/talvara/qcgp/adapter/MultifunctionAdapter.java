/*
 * One adapter serves several picker lists and picks the row label by the item's type code: 0 gives
 * cities under a group-code header, 1 license type code and name, 2 certificate type, 3 vehicle
 * type, 4 alias and province. The constructor keeps its own reference to the data list so the
 * header check can compare neighbouring items.
 */
package com.talvara.qcgp.adapter;

import com.talvara.qcgp.R;
import com.talvara.qcgp.entity.MultifunctionInfo;
import com.talvara.qcgp.github.baseadapter.BaseQuickAdapter;
import com.talvara.qcgp.github.baseadapter.BaseViewHolder;

import java.util.List;

public class MultifunctionAdapter extends BaseQuickAdapter<MultifunctionInfo, BaseViewHolder> {

    private List<MultifunctionInfo> cityInfoData;

    public MultifunctionAdapter(List<MultifunctionInfo> cityInfoData) {
        super(R.layout.multifunction_item, cityInfoData);
        this.cityInfoData = cityInfoData;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultifunctionInfo item) {
        helper.addOnClickListener(R.id.cityItemlayout, item);

        // Hidden first so rows of types 1 to 4 never show a header left over from a reused city
        // row.
        helper.setVisible(R.id.titleTextureView, false);

        if (item.getType() == 0) {
            helper.setText(R.id.titleTextureView, item.getGroupCode());
            helper.setText(R.id.nameTextureView, item.getCityName());
            helper.setVisible(R.id.titleTextureView, isVisible(helper.getAdapterPosition()));
        } else if (item.getType() == 1) {
            helper.setText(R.id.nameTextureView, item.getDriverLicenseTypeCode() + " - " + item.getDriverLicenseTypeName());
        } else if (item.getType() == 2) {
            helper.setText(R.id.nameTextureView, item.getQualificationCertificateTypeName());
        } else if (item.getType() == 3) {
            helper.setText(R.id.nameTextureView, item.getVehicleTypeName());
        } else if (item.getType() == 4) {
            helper.setText(R.id.nameTextureView, item.getAliasName() + " - " + item.getProvinceName());
        }
    }

    /**
     * Shows a group header at the first row and wherever the group code differs from the previous
     * row's; codes A, A, B give headers at positions 0 and 2 only, so headers appear once per
     * group only when equal codes sit next to each other.
     */
    private boolean isVisible(int pos) {
        if (pos == 0)
            return true;
        else
            return !(cityInfoData.get(pos - 1).getGroupCode().equals(cityInfoData.get(pos).getGroupCode()));
    }

}
